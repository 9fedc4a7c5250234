/*
 * Handler bound to a Webview activity and to the constructing thread's Looper; its handleMessage
 * ignores every message.
 */
package app.activity;

import android.os.Handler;
import android.os.Message;

import com.talnerio.activity.Webview;

public class WebviewHandler extends Handler {
    private final Webview webview;
    public WebviewHandler(Webview webview){
        super();
        this.webview = webview;
    }

    @Override
    public void handleMessage(Message msg) {
        
    }
}
