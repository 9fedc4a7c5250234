package app.activity;

import android.content.DialogInterface;

import com.talnerio.App;
import com.talnerio.activity.Index;

/**
 * Handles a dialog button by calling App.rateApp. The Index it holds is not read when the button
 * is clicked.
 */
public class ExitAppListener implements DialogInterface.OnClickListener {
    public final Index index;

    public ExitAppListener(Index index) {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.getInstance().rateApp();
    }
}
