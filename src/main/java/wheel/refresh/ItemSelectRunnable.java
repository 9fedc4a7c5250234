/*
 * Runnable that tells the wheel's item-selected listener the current item; that listener must be
 * set before this runs.
 */
package wheel.refresh;

import com.contrarywind.view.WheelView;

public class ItemSelectRunnable implements Runnable {
    private final WheelView wheel;

    public ItemSelectRunnable(WheelView wheel){
        this.wheel = wheel;
    }

    @Override
    public void run() {
        wheel.getOnItemSelectedListener().onItemSelected(wheel.getCurrentItem());
    }
}
