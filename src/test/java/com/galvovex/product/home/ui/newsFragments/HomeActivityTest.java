/*
 * Robolectric tests that start HomeActivity through HomeColumnTestBase and check its web column
 * fragment. The tests cover the title, progress bar and top bar, and URLs built from application
 * fields and the current account, including the signed mall URL. They also cover link handling and
 * SSL errors in the WebViewClient, full-screen video through the WebChromeClient, the JS bridge's
 * touch block, and back navigation. Each test sets fields on the shared application before
 * start(), because the fragment reads them while the activity is set up.
 */
package com.galvovex.product.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends HomeColumnTestBase {

    @Test
    public void startOpensHomeColumn() {
        start();
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        // With no account set, the user parameter comes out empty, while the tenant is filled in.
        assertEquals("https://news.example/home?user=&tenant=galvovex", lastUrl());
        assertEquals(View.VISIBLE, fragment.layout_webview_top.getVisibility());
        assertEquals(Color.parseColor("#C8102E"), fragment.proNewslist.getProgressTintList().getDefaultColor());
        // Robolectric's WebView loads nothing, so the client callbacks are called by hand:
        // onPageStarted shows the progress bar and onPageFinished hides it again.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, lastUrl(), null);
        assertEquals(View.VISIBLE, fragment.proNewslist.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, lastUrl());
        assertEquals(View.GONE, fragment.proNewslist.getVisibility());
    }

    @Test
    public void topBarOnlyForLinkColumnAndHiddenColumnLoadsNothing() {
        // A Column built this way, unlike the default home column, leaves layout_webview_top
        // hidden.
        app.homeColumn = new Column("要闻", "4001", 0, "要闻");
        start();
        assertEquals(View.GONE, fragment.layout_webview_top.getVisibility());

        NewsWebViewFragment hidden = new NewsWebViewFragment();
        hidden.setArguments(fragment.getArguments());
        // The flag is set before the transaction is committed and executed, so it is already in
        // place when the fragment creates its WebView.
        hidden.setHidden(true);
        activity.getFragmentManager().beginTransaction().replace(R.id.fl_home_content, hidden).commit();
        // This runs the replace at once, so hidden.flNewsWebview exists on the next line.
        activity.getFragmentManager().executePendingTransactions();
        View hiddenWebView = hidden.flNewsWebview.getChildAt(0);
        assertEquals("", shadowOf((android.webkit.WebView) hiddenWebView).getLastLoadedUrl());
        assertEquals(View.GONE, hiddenWebView.getVisibility());
    }

    @Test
    public void placeholdersTakeAccountValues() {
        // Each bracketed name is replaced from the account, except tenantcode, which comes out as
        // galvovex. Traced with the DataBean below, usercode takes its third argument "u9",
        // username "Li", mobilenumber "138" and userhead "h.png".
        app.homeColumnUrl = "https://news.example/u?user=[usercode]&name=[username]&phone=[mobilenumber]&head=[userhead]&tenant=[tenantcode]";
        app.setAccount(new Account(new Account.DataBean("7", "8", "u9", "Li", "h.png", "138", "5")));
        start();
        // The URL was already loaded during start(), so clearing the account here leaves lastUrl()
        // unchanged.
        app.setAccount(null);
        assertEquals("https://news.example/u?user=u9&name=Li&phone=138&head=h.png&tenant=galvovex", lastUrl());
    }

    @Test
    public void mallUrlIsSignedWithItsOwnTimestampAndNonce() {
        app.homeColumnUrl = "https://store.example/mall";
        app.mallAppKey = "key";
        app.mallAppSecret = "secret";
        start();
        Uri uri = Uri.parse(lastUrl());
        String timestamp = uri.getQueryParameter("timestamp");
        String nonce = uri.getQueryParameter("nonce");
        // The expected sign is recomputed from the timestamp and nonce the URL itself carries, so
        // the test never depends on the clock or on a random value.
        assertEquals(4, nonce.length());
        assertEquals(SignUtil.sign("secret" + timestamp + nonce), uri.getQueryParameter("sign"));
        assertEquals("key", uri.getQueryParameter("appkey"));
        assertEquals("1", uri.getQueryParameter("appID"));
        // 商城页的返回直接关闭
        shadowOf(webView).pushEntryToHistory(lastUrl());
        // Two history entries would make a news page go back (see backGoesBackInPageThenFinishes),
        // but here goBack is never called and the activity finishes.
        shadowOf(webView).pushEntryToHistory("https://store.example/item");
        activity.onBackPressed();
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mallUrlWithAQueryKeepsItAndAddsTheSignature() {
        // The existing query survives, and the signature parameters are added after it.
        app.homeColumnUrl = "https://store.example/mall?from=home";
        start();
        Uri uri = Uri.parse(lastUrl());
        assertEquals("home", uri.getQueryParameter("from"));
        assertEquals(4, uri.getQueryParameter("nonce").length());
    }

    @Test
    public void paymentLinksStartTheirAppsOrToast() {
        start();
        String alipay = "alipays://platformapi/startApp?appId=1";
        // A true result means the fragment took the link itself and started an ACTION_VIEW
        // activity for the same URI.
        assertTrue(open(alipay));
        assertEquals(alipay, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(open("weixin://wap/pay?prepayid=1"));
        Intent weixin = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, weixin.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", weixin.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves, which drives the failure path that shows a toast.
        shadowOf(app).checkActivities(true);
        open(alipay);
        assertEquals("跳转支付宝失败!", ShadowToast.getTextOfLatestToast());
        open("weixin://wap/pay?prepayid=1");
        assertEquals("跳转微信失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidUrlsAreSwallowedAndSslErrorsCancel() {
        start();
        // An unparsable link is consumed without loading, while an https link returns false so
        // that the WebView loads it itself.
        assertTrue(open("bad:link"));
        assertFalse(open("https://news.example/next"));
        final boolean[] cancelled = {false};
        // Only cancel is overridden, so the flag shows whether the client cancels; the SslError is
        // passed as null.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void customViewShowsFullScreenAndHides() {
        start();
        View video = new View(activity);
        // Showing the custom view hides the WebView and puts the given view into flVideoContainer;
        // the callback is null.
        shadowOf(webView).getWebChromeClient().onShowCustomView(video, null);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(video, fragment.flVideoContainer.getChildAt(0));
        // Hiding restores the WebView and leaves the container hidden and empty.
        shadowOf(webView).getWebChromeClient().onHideCustomView();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, fragment.flVideoContainer.getVisibility());
        assertEquals(0, fragment.flVideoContainer.getChildCount());
    }

    @Test
    public void touchBridgeSwitchesTheTouchBlock() {
        start();
        // The bridge is looked up under the name "gansuyun", the name it is registered with.
        NewsWebViewFragment.JsBridge bridge = (NewsWebViewFragment.JsBridge) shadowOf(webView).getJavascriptInterface("gansuyun");
        assertNotNull(bridge);
        bridge.disAllowTouch();
        // The switch takes effect only after the main looper runs, so idle() must come before the
        // touch.
        idle();
        touch();
        assertTrue(shadowOf(webView).getDisallowInterceptTouchEvent());
        // Clearing the shadow's recorded flag first means the final assertFalse shows that a touch
        // after allowTouch no longer sets it.
        webView.requestDisallowInterceptTouchEvent(false);
        bridge.allowTouch();
        idle();
        touch();
        assertFalse(shadowOf(webView).getDisallowInterceptTouchEvent());
    }

    /**
     * Dispatches a single ACTION_DOWN at (1, 1), timed now, straight to the WebView.
     */
    private void touch() {
        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void backGoesBackInPageThenFinishes() {
        start();
        // A fresh page has no history, so back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A second start() builds a new activity, and the fields now point at it.
        start();
        shadowOf(webView).pushEntryToHistory(lastUrl());
        shadowOf(webView).pushEntryToHistory("https://news.example/article");
        activity.onBackPressed();
        // With two history entries, back steps once inside the page and keeps the activity open.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
