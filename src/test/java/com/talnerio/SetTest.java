/*
 * Checks the settings screen and what it opens: the settings button's guard against repeated taps,
 * leaving by back key or back view, the rating flow and the store intent chosen for each market
 * id, the policy page in Webview, how WebviewClient routes each kind of link, and the version
 * dialog's download choices. Every test marks the app launched before it starts Set or Webview
 * directly. tearDown puts back the marketId, enabled and label values that tests change.
 */
package com.talnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnerio.activity.Index;
import com.talnerio.activity.Set;
import com.talnerio.activity.Webview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.activity.WebviewClient;

@RunWith(RobolectricTestRunner.class)
public class SetTest {
    private final App app = App.getInstance();

    @Before
    public void setUp() {
        Phone.setUp(true);
        // Set and Webview are started directly in these tests, so the app is marked launched
        // beforehand.
        app.launched = true;
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    private static Set openSet() {
        return Phone.start(Set.class, null);
    }

    /**
     * Store intents are started from the application, so they are read there; returns null when
     * none was started.
     */
    private Intent store() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void setButtonOpensSettingsOnceAndBackClosesThem() throws Exception {
        Index index = Phone.startApp();
        Phone.click(index, R.id.set);
        // Settings are opened for a result with request code 5.
        assertEquals(5, shadowOf(index).peekNextStartedActivityForResult().requestCode);
        Set set = (Set) Phone.next(index);
        // A repeat tap is ignored until the clock moves 1000 ms, after which a tap opens Set
        // again.
        Phone.click(index, R.id.set);
        assertNull(shadowOf(index).getNextStartedActivity());
        Phone.advance(1000);
        Phone.click(index, R.id.set);
        assertEquals(Set.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        // The back key and the back view each finish the screen.
        set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(set.isFinishing());
        Set other = openSet();
        Phone.click(other, R.id.back);
        assertTrue(other.isFinishing());
    }

    @Test
    public void ratingOpensTheStoreAndThanksOnReturn() {
        Set set = openSet();
        TextView rateText = set.findViewById(R.id.ratetext);
        assertEquals("未打好评", rateText.getText().toString());
        Phone.click(set, R.id.rate);
        Phone.tap(Phone.dialog("五星好评"), AlertDialog.BUTTON_NEGATIVE);
        // The negative button starts no store intent and rateState stays 0.
        assertNull(store());
        assertEquals(0, set.rateState);

        Phone.click(set, R.id.rate);
        Phone.tap(Phone.dialog("五星好评"), AlertDialog.BUTTON_POSITIVE);
        Intent intent = store();
        assertEquals("com.oppo.market", intent.getPackage());
        assertEquals(Uri.parse("market://details?id=com.talnerio"), intent.getData());
        // Coming back to the screen shows the thanks dialog, stores rate = true and changes the
        // label.
        Phone.backAgain(set);
        assertEquals("非常感谢您的五星好评！", shadowOf(Phone.dialog("评分成功")).getMessage().toString());
        assertEquals(true, app.preferences.get(set, "rate", false));
        assertEquals("已打好评", rateText.getText().toString());
    }

    @Test
    public void storeFollowsTheMarketIdAndFallsBackToThePlainLink() {
        // Each pair is a market id and the store package its intent must name.
        String[][] stores = {{"0", "com.meizu.mstore"}, {"13", "com.coolapk.market"}, {"20", "com.tencent.android.qqdownloader"}};
        for (String[] store : stores) {
            App.marketId = Integer.parseInt(store[0]);
            app.rateApp();
            assertEquals(store[1], store().getPackage());
        }
        App.marketId = 8;
        app.rateApp();
        Intent letv = store();
        // Id 8 targets a store component and passes the package name as an extra.
        assertEquals("com.letv.app.appstore", letv.getComponent().getPackageName());
        assertEquals("com.smartsmileapp", letv.getStringExtra("packageName"));

        // For id 2 the app is expected to fall back to the plain market details link with no
        // package set.
        App.marketId = 2;
        Intent plain = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talnerio"));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "some.market";
        market.activityInfo.name = "Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(plain, market);
        // With checkActivities on, starting an intent that nothing resolves throws, so the resolve
        // info above is needed.
        shadowOf(app).checkActivities(true);
        app.rateApp();
        Intent started = store();
        assertNull(started.getPackage());
        assertEquals(plain.getData(), started.getData());
    }

    private static Webview page(String url) {
        Intent intent = new Intent(App.getInstance(), Webview.class).putExtra("url", url).putExtra("title", "隐私政策");
        return Phone.start(Webview.class, intent);
    }

    @Test
    public void policyPageShowsTitleAndUrl() {
        Set set = openSet();
        Phone.click(set, R.id.banquan);
        // banquan opens Webview for a result; the test starts that intent itself to read the title
        // and the loaded URL.
        Intent intent = shadowOf(set).peekNextStartedActivityForResult().intent;
        Webview webview = Phone.start(Webview.class, intent);
        assertEquals("隐私政策", webview.getTitle().toString());
        assertEquals("http://app.example:51702/sleep/privatepolicy.png", shadowOf(webview.webView).getLastLoadedUrl());
    }

    @Test
    public void webviewClientRoutesEachKindOfLink() {
        Webview webview = page("http://app.example:51702/sleep/privatepolicy.png");
        WebView view = webview.webView;
        WebviewClient client = new WebviewClient(webview);

        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://dl/business"));
        assertEquals(Uri.parse("weixin://dl/business"), shadowOf(webview).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(view, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        assertNull(shadowOf(webview).getNextStartedActivity());

        // A link on the downloads host is left to the WebView and not loaded, so the policy page
        // stays last loaded; another http link is loaded in place.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://downloads.example:51702/x"));
        assertEquals("http://app.example:51702/sleep/privatepolicy.png", shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.app.com/page"));
        assertEquals("http://www.app.com/page", shadowOf(view).getLastLoadedUrl());

        // A link with no scheme goes out as a view intent; once nothing resolves it, the client
        // shows the not-installed toast instead.
        assertTrue(client.shouldOverrideUrlLoading(view, "www.app.com/page"));
        assertEquals(Uri.parse("www.app.com/page"), shadowOf(webview).getNextStartedActivity().getData());
        shadowOf(App.getInstance()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "www.app.com/page"));
        assertEquals("您所打开的第三方App未安装！", ShadowToast.getTextOfLatestToast());

        boolean[] cancelled = {false};
        client.onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        // The client cancels the load on an SSL error.
        assertTrue(cancelled[0]);
    }

    @Test
    public void versionSaysLatestOrOffersTheTwoDownloads() {
        Set set = openSet();
        Phone.click(set, R.id.version);
        // While App.enabled is true, the dialog says the installed version is the latest.
        assertTrue(shadowOf(Phone.dialog("版本情况")).getMessage().toString().contains("当前版本是最新版"));

        // enabled false with a label marks an update: the label appears, the positive button opens
        // the browser download and the negative one opens the store.
        App.enabled = false;
        App.label = "新版本修复了问题";
        Phone.click(set, R.id.version);
        AlertDialog outdated = Phone.dialog("版本情况");
        assertTrue(shadowOf(outdated).getMessage().toString().contains("新版本修复了问题"));
        assertEquals("去浏览器下载最新版", outdated.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        Phone.tap(outdated, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("https://downloads.example/sleep.apk"), shadowOf(set).getNextStartedActivity().getData());
        Phone.click(set, R.id.version);
        Phone.tap(Phone.dialog("版本情况"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("com.oppo.market", store().getPackage());
    }
}
