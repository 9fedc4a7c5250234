/*
 * Runs on the handler's thread the wheel messages posted by the timer tasks. Message 1000 redraws
 * the wheel, 2000 starts a smooth scroll after a fling and 3000 reports the selected item; any
 * other code is ignored.
 */
package wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class ScrollHandler extends Handler {
    private final WheelView wheel;

    public ScrollHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                wheel.invalidate();
                break;
            }
            case 2000: {
                wheel.smoothScroll(WheelView.ACTION.FLING);
                break;
            }
            case 3000: {
                wheel.onItemSelected();
                break;
            }
            default: {
                break;
            }
        }
    }
}
