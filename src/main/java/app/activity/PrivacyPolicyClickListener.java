/*
 * Opens the privacy policy in the Webview activity, passing the page address and a title as intent
 * extras, and plays a zoom transition.
 */
package app.activity;

import android.content.Intent;
import android.view.View;

import com.talnerio.R;
import com.talnerio.activity.Index;
import com.talnerio.activity.Webview;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final Index index;

    public PrivacyPolicyClickListener(Index index) {
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.index, Webview.class);
        i.putExtra("url", "http://downloads.example:51702/sleep/privatepolicy.png");
        i.putExtra("title", "隐私政策");
        // Request code 42 lets Index recognise when the Webview activity returns a result.
        this.index.startActivityForResult(i, 42);
        // overridePendingTransition only applies if it is called right after the start call, so it
        // has to stay in this position.
        this.index.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
