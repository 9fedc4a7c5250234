/*
 * TimerTask that cancels the given toast and then the Timer passed in with it, so that timer runs
 * no further tasks. Null arguments are skipped, and any Throwable raised while cancelling is
 * swallowed.
 */
package app.listener;

import android.widget.Toast;

import com.talnerio.App;

import java.util.Timer;
import java.util.TimerTask;

public class ToastCancelTask extends TimerTask {
    private final App app;
    private final Toast toast;
    private final Timer timer;
    public ToastCancelTask(App app, Toast toast, Timer timer){
        this.app = app;
        this.toast = toast;
        this.timer = timer;
    }
    @Override
    public void run() {
        try {
            if (toast != null) {
                toast.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        }catch (Throwable e){
            // Nothing
        }
    }
}
