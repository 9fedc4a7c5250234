/*
 * Dialog button handler for the Set activity. It opens a download address through a view intent
 * started from Set, then logs a "downapk" analytics event tagged with a kind value.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talnerio.activity.Set;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SetBrowserDownloadListener implements DialogInterface.OnClickListener {
    private final Set set;
    public SetBrowserDownloadListener(Set set){
        this.set = set;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // This action string is the literal value of Intent.ACTION_VIEW.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://downloads.example/sleep.apk");
        intent.setData(content_url);
        set.startActivity(intent);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("kind", "liulanqi");
        MobclickAgent.onEvent(set,"downapk",map);
    }
}
