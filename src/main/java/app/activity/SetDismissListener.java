/*
 * Holds a Set activity for a dialog button; the click handler has an empty body and performs no
 * work.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.activity.Set;

public class SetDismissListener implements DialogInterface.OnClickListener {
    private final Set set;
    public SetDismissListener(Set set){
        this.set = set;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
