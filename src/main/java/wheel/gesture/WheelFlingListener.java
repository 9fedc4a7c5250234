/*
 * Gesture listener that passes the vertical fling velocity to the wheel's scrollBy and reports the
 * fling as consumed; horizontal velocity is ignored.
 */
package wheel.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    private final WheelView wheel;

    public WheelFlingListener(WheelView wheel){
        super();
        this.wheel = wheel;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheel.scrollBy(velocityY);
        return true;
    }
}
