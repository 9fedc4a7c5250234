/*
 * Handles a dialog button by calling App.rateApp. The held Index reference is not used by the
 * click.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.App;
import com.talnerio.activity.Index;

public class ExitAppConfirmListener implements DialogInterface.OnClickListener {
    public final Index index;

    public ExitAppConfirmListener(Index index) {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.getInstance().rateApp();
    }
}
