/*
 * Handles one dialog button that opens the paint app's package download link with an external VIEW
 * intent and then records a Umeng analytics event. The Index activity both launches the intent and
 * serves as the analytics context.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talnerio.activity.Index;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class DownloadPaintBrowserListener implements DialogInterface.OnClickListener {
    public final Index index;

    public DownloadPaintBrowserListener(Index index) {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The link is handed to whatever app handles a VIEW of that URI, usually a browser. If
        // nothing resolves, startActivity throws and the event below is not logged.
        intent.setData(Uri.parse("https://downloads.example/paint.apk"));
        this.index.startActivity(intent);
        HashMap<String, String> map = new HashMap<>();
        // The "kind" value separates this browser path from the market path, which logs the same
        // "downPaintApp" event id.
        map.put("kind", "liulanqi");
        MobclickAgent.onEvent(this.index, "downPaintApp", map);
    }
}
