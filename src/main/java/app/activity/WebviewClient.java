package app.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnerio.App;
import com.talnerio.activity.Webview;

import java.net.URISyntaxException;

public class WebviewClient extends WebViewClient {
    public final Webview webview;

    public WebviewClient(Webview wb) {
        this.webview = wb;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling stops the load whenever a certificate error occurs; no error is ever let
        // through.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // For these schemes a VIEW intent goes to the matching app. If it fails to launch, a
            // toast is shown, and returning true keeps the WebView from trying to load the link.
            if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://") || url.startsWith("dianping://") || url.startsWith("tbopen://") || url.startsWith("openapp.jdmobile://") || url.startsWith("tmast://") || url.startsWith("pinduoduo://")) {
                try {
                    this.webview.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e1) {
                    App.getInstance().showSingleToast(this.webview, "您所打开的第三方App未安装！");
                }
                return true;
            }
            if (url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // Adding BROWSABLE and clearing the explicit component and selector restricts
                    // the launch to activities that accept browser links, instead of a component
                    // named in the link.
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    // setSelector exists only from API 15 (ICE_CREAM_SANDWICH_MR1) on, so older
                    // devices skip that call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    if (this.webview.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        // Request code -1 means no result is expected back.
                        this.webview.startActivityIfNeeded(intent, -1);
                    }
                    return true;
                } catch (URISyntaxException e2) {
                }
            }
            // When checkUrl returns false, returning false lets the WebView handle the URL with
            // its default loading.
            if (!Webview.checkUrl(this.webview, url)) {
                super.shouldOverrideUrlLoading(view, url);
                return false;
            }
            // startsWith("http") also matches https, so only schemes other than these two are sent
            // to an external app here.
            if (!url.startsWith("http")) {
                try {
                    Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // NEW_TASK together with SINGLE_TOP starts the external handler in its own
                    // task and reuses its instance if it is already on top.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    this.webview.startActivity(intent1);
                } catch (Exception e3) {
                    App.getInstance().showSingleToast(this.webview, "您所打开的第三方App未安装！");
                }
                return true;
            }
        } catch (Exception e4) {
        }
        // Reached for http(s) links that pass checkUrl, and after any exception in the checks
        // above. The page loads in this same view, and returning true marks the navigation as
        // handled.
        view.loadUrl(url);
        return true;
    }
}
