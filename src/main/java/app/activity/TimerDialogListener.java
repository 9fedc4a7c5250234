/*
 * Handles a dialog button by opening a second dialog that lists the sleep-timer durations. Tapping
 * an item goes to TimerChoiceListener and the neutral button goes to TimerCancelListener; both
 * receive this listener so they can reach its Index.
 */
package app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talnerio.R;
import com.talnerio.activity.Index;

public class TimerDialogListener implements DialogInterface.OnClickListener {
    public final Index index;

    public TimerDialogListener(Index index) {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The order of this array sets the which values that TimerChoiceListener matches, so
        // reordering or inserting entries means changing both files together.
        String[] items = {"不定时", "1分钟", "5分钟", "10分钟", "20分钟", "30分钟", "45分钟", "1小时", "1个半小时", "2小时", "3小时"};
        new AlertDialog.Builder(this.index).setTitle("选择定时时长").setIcon(R.drawable.logosmall).setItems(items, new TimerChoiceListener(this)).setNeutralButton("取消", new TimerCancelListener(this)).show();
    }
}
