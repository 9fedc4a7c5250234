/*
 * No-op click handler for an Index dialog button; a press has no effect apart from the dialog
 * closing by default.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.activity.Index;

public class IndexEmptyListener implements DialogInterface.OnClickListener {
    public final Index index;

    public IndexEmptyListener(Index index) {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
