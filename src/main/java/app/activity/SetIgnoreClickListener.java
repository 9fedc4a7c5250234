/*
 * Dialog click listener bound to a Set activity whose onClick does nothing, so the chosen button
 * has no effect of its own.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.activity.Set;

public class SetIgnoreClickListener implements DialogInterface.OnClickListener {
    private final Set set;
    public SetIgnoreClickListener(Set set){
        this.set = set;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
