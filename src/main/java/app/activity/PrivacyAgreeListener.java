/*
 * Handles agreement to the privacy policy by requesting the given runtime permissions, then
 * recording consent in three places: the shared preference, a marker directory under the cache
 * dir, and App.privacyAgreed. PrivacyDisagreeListener undoes each of the three.
 */
package app.activity;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.talnerio.App;
import com.talnerio.activity.Index;

import java.io.File;

public class PrivacyAgreeListener implements DialogInterface.OnClickListener {
    public final Index index;
    public final String[] permissions;

    public PrivacyAgreeListener(Index index, String[] permis) {
        this.index = index;
        this.permissions = permis;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Request code 1 is the value the Index activity's permission-result callback will
        // receive. The permission list comes from the caller unchanged.
        ActivityCompat.requestPermissions(this.index, this.permissions, 1);
        App.getInstance().preferences.put(this.index, "privatepolicy", true);
        // mkdirs also creates any missing parent directories, and it simply returns false if the
        // directory already exists.
        new File(App.getCacheDirPath() + "/privatepolicyagree/").mkdirs();
        App.getInstance().privacyAgreed = true;
    }
}
