package app.listener;

import android.app.Activity;
import android.content.Context;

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
        if(activity != null && activity.isFinishing()){
            return;
        }
        d.b.a.c_2.b(context).a();
    }
}
