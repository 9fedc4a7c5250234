/*
 * Runnable that clears Glide's disk cache for the given context, unless App maps that context to
 * an activity that is already finishing.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.talnerio.App;

public class ActivityDismissTask implements Runnable {
    private final App app;
    private final Context context;

    public ActivityDismissTask(App app, Context context){
        this.app = app;
        this.context = context;
    }

    @Override
    public void run() {
        Activity activity = App.getInstance().findActivity(context);
        // A null lookup does not stop the clear; only a finishing activity does.
        if(activity != null && activity.isFinishing()){
            return;
        }
        Glide.get(context).clearDiskCache();
    }
}
