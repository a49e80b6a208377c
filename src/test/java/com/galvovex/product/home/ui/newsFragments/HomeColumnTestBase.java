/*
 * start() runs HomeActivity through setup and finds the NewsWebViewFragment in fl_home_content and
 * the WebView that is the first child of its flNewsWebview. open, lastUrl and idle all act on that
 * WebView through Robolectric shadows, so each test must call start() first.
 */
package com.galvovex.product.home.ui.newsFragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.ui.HomeActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// Starts the app at HomeActivity and reaches its web column
abstract class HomeColumnTestBase {
    /**
     * Tests change this application's fields before start() so the fragment picks them up.
     */
    final ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
    HomeActivity activity;
    NewsWebViewFragment fragment;
    WebView webView;

    void start() {
        activity = Robolectric.setupActivity(HomeActivity.class);
        fragment = (NewsWebViewFragment) activity.getFragmentManager().findFragmentById(R.id.fl_home_content);
        webView = (WebView) fragment.flNewsWebview.getChildAt(0);
    }

    boolean open(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void logOut() {
        // isLogin is static, so it is reset after each test and a login does not leak into the
        // next test.
        ReaderApplication.isLogin = false;
    }
}
