package app.core.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.activity.SessionState;

/**
 * Counts started activities: when the last one stops the app goes to the background and
 * SessionState.startTime is taken; when one starts again after that, SessionState.mode becomes 1.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public int started = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        if (started == 1 && SessionState.startTime > 0) {
            SessionState.mode = 1;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
        if (started == 0) {
            SessionState.startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
