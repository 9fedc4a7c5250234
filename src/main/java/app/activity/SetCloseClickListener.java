/*
 * Dialog click listener that keeps a reference to a Set activity; its onClick body is empty, so a
 * click starts nothing here.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.activity.Set;

public class SetCloseClickListener implements DialogInterface.OnClickListener {
    private final Set set;
    public SetCloseClickListener(Set set){
        this.set = set;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
