/*
 * Reacts to message 7 on the Entry activity's handler by saving a view size, refreshing the screen
 * size and opening Index. The entry's splashDone flag guards this, and any other message code is
 * ignored.
 */
package app.activity;

import android.os.Handler;
import android.os.Message;

import com.talnerio.App;
import com.talnerio.activity.Entry;

public class EntryHandler extends Handler {
    public final Entry entry;

    public EntryHandler(Entry entry) {
        this.entry = entry;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                // The step runs only while splashDone is false. Once the Entry activity sets that
                // flag, a repeated message 7 does nothing.
                if (!this.entry.splashDone) {
                    // A failure reading the back button's size is swallowed, so the screen-size
                    // update and openIndex still run.
                    try {
                        // When backButton is null, lastHeight and lastWidth keep whatever values
                        // they already had.
                        if (this.entry.backButton != null) {
                            App.getInstance().lastHeight = this.entry.backButton.getHeight();
                            App.getInstance().lastWidth = this.entry.backButton.getWidth();
                        }
                    } catch (Throwable th) {
                    }
                    App.getInstance().updateScreenSize(this.entry);
                    this.entry.openIndex();
                    break;
                }
                break;
        }
    }
}
