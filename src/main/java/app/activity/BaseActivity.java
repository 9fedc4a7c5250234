/*
 * Base class for the app's activities. On create it registers the activity with the App singleton,
 * runs the one-time entry step and copies the app-wide screen size into its own fields. On destroy
 * it unregisters the activity. Resume and pause raise and lower a shared counter on App and report
 * the page to MobclickAgent analytics.
 */
package app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talnerio.App;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Defaults that onCreate overwrites with App's stored screen size.
     */
    public int screenWidth = 1080;
    public int screenHeight = 1920;
    public boolean active = false;

    public d.j.a.a.b_2 pendingDialog = null;
    public d.j.a.a.b_2 currentDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's default background drawable from the decor view.
        getWindow().getDecorView().setBackground(null);
        App.getInstance().addActivity(this);
        App.startEntryOnce();
        // 启动时更新屏幕参数
        if(App.getInstance().screenHeight == 1917){
            // The screen size is measured again from this activity only while App still holds a
            // height of 1917; otherwise the stored values are reused.
            App.getInstance().updateScreenSize(this);
        }
        screenWidth = App.getInstance().screenWidth;
        screenHeight = App.getInstance().screenHeight;
    }

    @Override
    public void onDestroy() {
        active = false;
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The guard means a pause without a matching resume never drives the counter below zero.
        if(App.unusedCounter > 0){
            App.unusedCounter --;
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        App.unusedCounter++;
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean show = (SessionState.mode == 1);
        if(show){
            if(App.getInstance().privacyAgreed && !App.getInstance().configured){
                long interval = System.currentTimeMillis() - SessionState.startTime;
            }
        }
    }
}
