/*
 * Handles refusal of the privacy policy by clearing the same three consent records the agree
 * handler sets (marker directory, preference, in-memory flag) and then finishing the Index
 * activity.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.App;
import com.talnerio.activity.Index;

import java.io.File;

public class PrivacyDisagreeListener implements DialogInterface.OnClickListener {
    public final Index index;

    public PrivacyDisagreeListener(Index index) {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.getInstance().deleteRecursively(new File(App.getCacheDirPath() + "/privatepolicyagree/"));
        App.getInstance().preferences.put(this.index, "privatepolicy", false);
        App.getInstance().privacyAgreed = false;
        // Finishing comes last so that consent is already withdrawn before the activity closes.
        this.index.finish();
    }
}
