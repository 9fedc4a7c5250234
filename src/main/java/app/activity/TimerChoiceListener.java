/*
 * Applies the sleep-timer option chosen from TimerDialogListener's list to three fields on Index:
 * timerEnabled, timerStartTime and timerDuration. It then shows a toast that names the chosen
 * duration. Each position in the list must line up with one branch here.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.App;

public class TimerChoiceListener implements DialogInterface.OnClickListener {
    public final TimerDialogListener timerDialog;

    public TimerChoiceListener(TimerDialogListener timerDialog) {
        this.timerDialog = timerDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Position 0 switches the timer off and sets both start time and duration to zero, so
        // nothing else stays from an earlier setting.
        if (which == 0) {
            this.timerDialog.index.timerEnabled = false;
            this.timerDialog.index.timerStartTime = 0;
            this.timerDialog.index.timerDuration = 0;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了不定时停止");
        } else if (which == 1) {
            this.timerDialog.index.timerEnabled = true;
            this.timerDialog.index.timerStartTime = System.currentTimeMillis();
            // Durations are in milliseconds: 1 minute is 60,000.
            this.timerDialog.index.timerDuration = 60000;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了1分钟后停止播放");
        } else if (which == 2) {
            this.timerDialog.index.timerEnabled = true;
            this.timerDialog.index.timerStartTime = System.currentTimeMillis();
            // 5 minutes is 5 × 60,000, which gives 300,000 ms.
            this.timerDialog.index.timerDuration = 300000;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了5分钟后停止播放");
        } else if (which == 3) {
            this.timerDialog.index.timerEnabled = true;
            this.timerDialog.index.timerStartTime = System.currentTimeMillis();
            this.timerDialog.index.timerDuration = 600000;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了10分钟后停止播放");
        } else if (which == 4) {
            this.timerDialog.index.timerEnabled = true;
            this.timerDialog.index.timerStartTime = System.currentTimeMillis();
            // Example: position 4 gives 20 × 60,000, which is 1,200,000 ms.
            this.timerDialog.index.timerDuration = 1200000;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了20分钟后停止播放");
        } else if (which == 5) {
            this.timerDialog.index.timerEnabled = true;
            this.timerDialog.index.timerStartTime = System.currentTimeMillis();
            this.timerDialog.index.timerDuration = 1800000;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了30分钟后停止播放");
        } else if (which == 6) {
            this.timerDialog.index.timerEnabled = true;
            this.timerDialog.index.timerStartTime = System.currentTimeMillis();
            this.timerDialog.index.timerDuration = 2700000;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了45分钟后停止播放");
        } else if (which == 7) {
            this.timerDialog.index.timerEnabled = true;
            this.timerDialog.index.timerStartTime = System.currentTimeMillis();
            this.timerDialog.index.timerDuration = 3600000;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了1小时后停止播放");
        } else if (which == 8) {
            this.timerDialog.index.timerEnabled = true;
            this.timerDialog.index.timerStartTime = System.currentTimeMillis();
            // Position 8, an hour and a half: 90 × 60,000 gives 5,400,000 ms.
            this.timerDialog.index.timerDuration = 5400000;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了1个半小时后停止播放");
        } else if (which == 9) {
            this.timerDialog.index.timerEnabled = true;
            this.timerDialog.index.timerStartTime = System.currentTimeMillis();
            this.timerDialog.index.timerDuration = 7200000;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了2小时后停止播放");
        } else if (which == 10) {
            this.timerDialog.index.timerEnabled = true;
            this.timerDialog.index.timerStartTime = System.currentTimeMillis();
            // Position 10, three hours: 180 × 60,000 gives 10,800,000 ms, the longest option.
            this.timerDialog.index.timerDuration = 10800000;
            App.getInstance().showSingleToast(this.timerDialog.index, "设置了3小时后停止播放");
        }
    }
}
