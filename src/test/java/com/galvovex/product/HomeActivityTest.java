package com.galvovex.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galvovex.product.home.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startOpensHomeColumn() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        FrameLayout container = activity.findViewById(R.id.fl_news_webview);
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("https://news.example/home?user=&tenant=galvovex", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_webview_top).getVisibility());
    }
}
