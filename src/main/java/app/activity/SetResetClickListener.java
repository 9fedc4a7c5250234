/*
 * Dialog button handler that sets Set's rateState to 1 before calling App's rateApp, so the flag
 * already reads 1 while rateApp runs.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.App;
import com.talnerio.activity.Set;

public class SetResetClickListener implements DialogInterface.OnClickListener {
    private final Set set;
    public SetResetClickListener(Set set){
        this.set = set;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        set.rateState = 1;
        App.getInstance().rateApp();
    }
}
