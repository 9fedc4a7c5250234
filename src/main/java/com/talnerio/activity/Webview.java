/*
 * Sets the activity title from the launching intent's "title" extra and loads its "url" extra into
 * the layout's WebView through a WebviewClient built on this activity. A WebviewHandler holding
 * the activity is created when the fields are set up, before onCreate runs.
 */
package com.talnerio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import app.activity.BaseActivity;
import app.activity.WebviewClient;
import app.activity.WebviewHandler;

import com.talnerio.App;
import com.talnerio.R;

// 网页页面：显示传入的标题并加载传入的地址（隐私政策等）
public class Webview extends BaseActivity {
    public WebView webView;
    public Handler handler = new WebviewHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitle(getIntent().getStringExtra("title"));
        // findViewById can find the WebView only because setContentView has already inflated the
        // layout.
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebviewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    // 地址是否符合应用的网址规则 App.pattern
    public static boolean checkUrl(Webview webview, String url) {
        // matches() needs the whole URL to fit App.pattern, so a URL that matches only in part
        // returns false.
        return App.pattern.matcher(url).matches();
    }
}
