/*
 * Handles one dialog button that calls App.rateTiantianApp and then logs the "downTuseApp"
 * analytics event with kind "market", using the Index activity as the analytics context.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.App;
import com.talnerio.activity.Index;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class DownloadTuseMarketListener implements DialogInterface.OnClickListener {
    public final Index index;

    public DownloadTuseMarketListener(Index index) {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.getInstance().rateTiantianApp();
        HashMap<String, String> map = new HashMap<>();
        // Shares the "downTuseApp" event id with the browser listener; this "kind" value is the
        // only difference between the two routes.
        map.put("kind", "market");
        MobclickAgent.onEvent(this.index, "downTuseApp", map);
    }
}
