/*
 * Dialog button handler for the Set activity. It calls App's rateApp and then records a "downapk"
 * analytics event with kind "market", which keeps it apart from the browser download path.
 */
package app.activity;

import android.content.DialogInterface;

import com.talnerio.App;
import com.talnerio.activity.Set;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SetMarketDownloadListener implements DialogInterface.OnClickListener {
    private final Set set;
    public SetMarketDownloadListener(Set set){
        this.set = set;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.getInstance().rateApp();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("kind", "market");
        MobclickAgent.onEvent(set,"downapk",map);

    }
}
