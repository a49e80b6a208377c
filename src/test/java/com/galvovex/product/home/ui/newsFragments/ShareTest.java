package com.galvovex.product.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends HomeColumnTestBase {
    /**
     * The shared link is the home column URL with isShare=true added.
     */
    private static final String SHARE_URL = "https://news.example/home?user=&tenant=galvovex&isShare=true";
    private PopupWindow popup;

    /**
     * Each call clicks the share button again and keeps the newest popup, then returns the view
     * with the given id from that popup.
     */
    private View openPanel(int id) {
        activity.findViewById(R.id.btn_home_share).performClick();
        popup = shadowOf(app).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    // 分享SDK替身记录下的最后一次分享
    private static String lastShare() {
        // The stub logs the parameters as a TreeMap, so keys appear in sorted order and the
        // expected strings stay stable; with no share logged, the index is -1 and get throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void panelShowsEnabledChannelsAndSharesToOne() {
        // Turning Qzone off hides its channel, and with this ThemeConfig the wechat icon gets a
        // color filter.
        app.shareQzoneEnabled = false;
        app.themeConfig = new ReaderApplication.ThemeConfig("#C8102E", true);
        start();
        assertEquals(View.GONE, openPanel(R.id.popwindow_qzone).getVisibility());
        View content = popup.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.popwindow_qq).getVisibility());
        assertNotNull(((ImageView) content.findViewById(R.id.share_wechat)).getColorFilter());

        content.findViewById(R.id.popwindow_wechat).performClick();
        // The title is the column title, the text is a fixed default and the image fields are
        // empty; sharing also dismisses the popup.
        assertEquals("Wechat {imagePath=, imageUrl=, text=新闻资讯，尽在掌握, title=首页, url=" + SHARE_URL + "}", lastShare());
        assertFalse(popup.isShowing());
        // The stub reports completion at once, but the success toast only appears after the main
        // looper runs.
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyMoreAndBlankArea() {
        start();
        openPanel(R.id.popwindow_copy_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SHARE_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        openPanel(R.id.popwindow_more_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The more option wraps an ACTION_SEND intent in a chooser; its text is "链接栏目" and the
        // share URL on a new line.
        assertEquals("链接栏目\n" + SHARE_URL, send.getStringExtra(Intent.EXTRA_TEXT));

        // Clicking the blank background dismisses the popup.
        openPanel(R.id.layout_share_blank_bg).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void pageShareLinkSharesItsTitleAndContent() throws Exception {
        start();
        // The page passes its title and content as URL-encoded JSON after the scheme.
        String json = URLEncoder.encode("{\"title\":\"标题\",\"content\":\"内容\"}", "utf-8");
        assertTrue(open("papershare:///" + json));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(6, dialog.getItems().length);
        // The dialog lists six platforms, and item 2 is SinaWeibo, which shares the JSON's title
        // and content with the column's share URL.
        dialog.clickOnItem(2);
        assertEquals("SinaWeibo {imagePath=, imageUrl=, text=内容, title=标题, url=" + SHARE_URL + "}", lastShare());
    }

    @Test
    public void pictureCardChannelSharesAnImageFile() {
        start();
        // The picture option swaps the normal channels for the picture view and its own six
        // channels, of which child 3 is QQ.
        openPanel(R.id.popwindow_pic).performClick();
        View content = popup.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.layout_share_picview).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.layout_share_custom_channels).getVisibility());
        ViewGroup channels = content.findViewById(R.id.view_new_share_pic_channels);
        assertEquals(6, channels.getChildCount());
        channels.getChildAt(3).performClick();
        String share = lastShare();
        assertTrue(share, share.startsWith("QQ {imagePath=") && share.endsWith("title=首页, url=}"));
        // "QQ {imagePath=" is 14 characters long, so the image path starts at index 14 and runs to
        // ", imageUrl="; its url is empty.
        String path = share.substring(14, share.indexOf(", imageUrl="));
        // A non-empty file shows that the card image was actually written.
        assertTrue(new File(path).length() > 0);
        assertFalse(popup.isShowing());
    }
}
