/*
 * Dialog click listener holding the App instance; its onClick has an empty body.
 */
package app.listener;

import android.content.DialogInterface;

import com.talnerio.App;

public class CancelListener implements DialogInterface.OnClickListener {
    private final App app;
    public CancelListener(App app){
        this.app = app;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
