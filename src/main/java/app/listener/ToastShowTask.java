/*
 * TimerTask that shows the given toast each time it runs. The toast must be non-null, because it
 * is shown without a null check.
 */
package app.listener;

import android.widget.Toast;

import com.talnerio.App;

import java.util.TimerTask;

public class ToastShowTask extends TimerTask {
    private final App app;
    private final  Toast toast;

    public ToastShowTask(App app, Toast toast){
        this.app = app;
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.show();
    }
}
