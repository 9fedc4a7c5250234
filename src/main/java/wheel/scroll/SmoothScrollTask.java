/*
 * Repeating timer step that eases the wheel through a given distance. Each run moves a tenth of
 * what remains, at least 1 toward the target, and posts a redraw. Once 1 or less remains, it
 * cancels the task and posts message 3000 to report the selection. On a wheel that does not loop,
 * a step that reaches either end is undone and ends the scroll early.
 */
package wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {
    private final WheelView wheel;
    private int totalDistance;

    private int step;
    private int remaining;

    public SmoothScrollTask(WheelView wheel, int totalDistance) {
        this.wheel = wheel;
        this.totalDistance = totalDistance;
        // Integer.MAX_VALUE marks that remaining has not yet been seeded from totalDistance.
        remaining = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = totalDistance;
        }
        // 每次移动剩余距离的十分之一
        step = (int) (remaining * 0.1F);
        // 纠正偏移
        if (step == 0) {
            // Example: a remaining distance of 7 gives 0.7, which truncates to 0, so the step
            // becomes 1; a remaining distance of 30 steps by 3.
            if (remaining < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        // Example: a remaining distance of 2 moves 1, and the next run sees 1 and ends the scroll.
        if (Math.abs(remaining) <= 1) {
            wheel.cancelFuture();
            wheel.getHandler().sendEmptyMessage(3000);
        } else {
            wheel.setTotalScrollY(wheel.getTotalScrollY() + step);
            if (!wheel.isLoop()) {
                float itemHeight=  wheel.getItemHeight();
                float top = (-wheel.getInitPosition()) * itemHeight;
                float bottom = (wheel.getItemsCount() - 1 - wheel.getInitPosition()) * itemHeight;
                // Reaching top or bottom counts as leaving the range, so the wheel is put back one
                // step inside it.
                if (wheel.getTotalScrollY() <= top || wheel.getTotalScrollY() >= bottom) {
                    wheel.setTotalScrollY(wheel.getTotalScrollY() - step);
                    wheel.cancelFuture();
                    wheel.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheel.getHandler().sendEmptyMessage(1000);
            remaining -= step;
        }
    }
}
