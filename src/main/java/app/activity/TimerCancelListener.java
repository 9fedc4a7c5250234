/*
 * Neutral "cancel" handler for the timer choice dialog: a click changes no timer state, so any
 * timer already set on Index stays in effect.
 */
package app.activity;

import android.content.DialogInterface;

public class TimerCancelListener implements DialogInterface.OnClickListener {
    public final TimerDialogListener timerDialog;

    public TimerCancelListener(TimerDialogListener timerDialog) {
        this.timerDialog = timerDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
