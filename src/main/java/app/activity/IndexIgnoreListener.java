/*
 * Click handler with an empty body for an Index dialog button; pressing it just lets the dialog
 * dismiss itself.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.activity.Index;

public class IndexIgnoreListener implements DialogInterface.OnClickListener {
    public final Index index;

    public IndexIgnoreListener(Index index) {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
