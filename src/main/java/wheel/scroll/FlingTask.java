/*
 * Repeating timer step for a wheel fling. Each run scrolls the wheel by a hundredth of the
 * velocity, moves the velocity 20 toward zero and posts a redraw message. At a speed of 20 or
 * less, it cancels the task and posts message 2000 to start the snap.
 */
package wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingTask extends TimerTask {
    private final WheelView wheel;
    private final float initialVelocity;

    private float velocity;

    /**
     * @param initialVelocity 初始速度
     */
    public FlingTask(WheelView wheel, float initialVelocity) {
        this.wheel = wheel;
        this.initialVelocity = initialVelocity;
        // Integer.MAX_VALUE marks a velocity not yet set; the first run replaces it.
        velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // 首次执行时确定起始速度，限制在±2000以内
        if (velocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000F) {
                // Example: an initial velocity of -3500 starts at -2000, while 1500 is used as it
                // is.
                velocity = initialVelocity > 0 ? 2000F : -2000F;
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
            // 速度降到20以内时不再滚动
            wheel.cancelFuture();
            wheel.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Example: a velocity of 2000 moves 20 units; after ten runs it is 1800 and moves 18, with
        // the cast truncating toward zero.
        int offset = (int) (velocity / 100F);
        wheel.setTotalScrollY(wheel.getTotalScrollY() - offset);
        if (!wheel.isLoop()) {
            float itemHeight = wheel.getItemHeight();
            float top = (-wheel.getInitPosition()) * itemHeight;
            float bottom = (wheel.getItemsCount() - 1 - wheel.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, that limit moves to the position before this step,
            // so the clamp below undoes the move.
            if (wheel.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheel.getTotalScrollY() + offset;
            } else if (wheel.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheel.getTotalScrollY() + offset;
            }

            if (wheel.getTotalScrollY() <= top) {
                // Hitting an end reverses the wheel at speed 40. The decay turns that into 20, so
                // the next run ends the fling.
                velocity = 40F;
                wheel.setTotalScrollY((int) top);
            } else if (wheel.getTotalScrollY() >= bottom) {
                wheel.setTotalScrollY((int) bottom);
                velocity = -40F;
            }
        }
        // 持续衰减力度
        if (velocity < 0.0F) {
            velocity += 20.0F;
        } else {
            velocity -= 20.0F;
        }
        wheel.getHandler().sendEmptyMessage(1000);
    }
}
