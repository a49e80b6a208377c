/*
 * Hosts a WebView for a link column: it fills placeholder tokens in the column URL from the
 * signed-in account and tenant, signs store URLs, then loads the page. loadArguments supplies url
 * and column, prepareUrl rewrites and loads url, and initViewsAndEvents configures the WebView and
 * attaches PageClient, WebChromeHandler and JsBridge. PageClient catches app schemes (login,
 * Alipay, WeChat pay, paper share) and keeps shareUrl on the current page. File uploads flow from
 * onShowFileChooser through the chooser popup, takePhoto or pickImage, to onActivityResult; the
 * stored upload callback is shared state that must be answered exactly once. Share popups and
 * long-press image saving also live here.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.WebViewBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.share.ShareHelper;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.model.ImageSaver;
import com.galvovex.product.util.LogUtil;
import com.galvovex.product.util.SignUtil;
import com.galvovex.product.util.TextUtil;
import com.galvovex.product.util.ToastUtil;
import com.galvovex.product.util.DeviceUtil;
import com.galvovex.product.util.WindowUtil;
import com.galvovex.product.util.ThemeUtil;
import com.galvovex.product.view.SharePicCardChannelsView;
import com.galvovex.product.view.SharePicCardView;

import java.io.File;
import java.net.URLDecoder;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

public class NewsWebViewFragment extends WebViewBaseFragment {

    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.layout_webview_top)
    View layout_webview_top;
    @Bind(R.id.flVideoContainer)
    FrameLayout flVideoContainer;
    /**
     * Page address from the "URL" argument; prepareUrl rewrites it in place, and canGoBackInPage
     * and goBackOrFinish compare against the rewritten value.
     */
    private String url;
    //栏目对象
    private Column column = null;
    private String columnName = "";

    protected int parentColumnId = 0;
    /**
     * Link passed to every share path: prepareUrl sets it with isShare=true appended, then
     * PageClient replaces it with each http(s) URL the page navigates to.
     */
    private String shareUrl;
    private PopupWindow sharePopup;//菜单
    private Account account;
    public String shareImageUrl;
    private PopupWindow filePopup;
    /**
     * Pending upload callbacks from the WebView; each must get exactly one value (a result or
     * null) and then be cleared, or the page's file input keeps waiting. uploadCallbackArray is
     * filled by onShowFileChooser.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Request codes matched in onActivityResult to tell gallery or file results from camera
     * results.
     */
    private static int requestCodeChooser = 100;
    private static int requestCodeCamera = 200;
    /**
     * Requested together whenever any storage or camera permission check in takePhoto or pickImage
     * fails.
     */
    private static String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Content URI of the file the camera writes into; kept across the camera activity so
     * onActivityResult can hand it to the page.
     */
    private Uri photoUri;
    /**
     * Set and cleared by page script through JsBridge; while true, a touch-down asks parent views
     * not to intercept, so the page keeps the gesture.
     */
    private boolean touchBlocked = false;
    private String photoPath;
    /**
     * Set by the chooser popup's buttons before they dismiss it, so the dismiss listener does not
     * also cancel the pending upload callbacks.
     */
    boolean fromChooserPopup = false;
    private final int modeDefault = 0;
    private final int modeFirst = 1;
    private final int modeSecond = 2;
    /**
     * When true, prepareUrl loads an empty URL and hides the WebView instead of showing the page,
     * so it must be set before prepareUrl runs.
     */
    private boolean hidden = false;
    /**
     * Account values cached for the store parameters and the loginSuccess script call; the
     * defaults "0" and "" are what gets sent when nobody is signed in.
     */
    private String uid = "0";
    private String userId = "0";
    private String nickname = "";
    private String head = "";
    private String phone = "";
    private String score="";

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.news_webview_fragment;
    }

    @Override
    protected void loadArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
        url = bundle.getString("URL");
        columnName = column.getColumnName();
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    protected void prepareUrl() {
        String columnUrl = null;
        Account account = readApp.getAccount();
        // Placeholder substitution applies only to http and https URLs; other schemes go straight
        // to the account, store and share steps.
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            // With account data present, each token is filled from the account, or removed when
            // that value is empty.
            if (!TextUtil.isEmpty(url) && account != null && account.getData() != null) {
                Uri parseUri = Uri.parse(url);
                String user = parseUri.getQueryParameter("user");
                String name = parseUri.getQueryParameter("name");
                String phone = parseUri.getQueryParameter("phone");
                String head = parseUri.getQueryParameter("head");

                // "user"参数
                if (!TextUtil.isEmpty(user)) {
                    if (user.trim().equals("[usercode]")) {
                        String usercode = account.getData().getUserid();
                        if (!TextUtil.isEmpty(usercode)) {
                            // String.replace swaps every occurrence of the token anywhere in the
                            // URL, not just inside the matching query value.
                            columnUrl = url.replace("[usercode]", usercode);
                            url = columnUrl;
                        } else {
                            columnUrl = url.replace("[usercode]", "");
                            url = columnUrl;
                        }
                    }
                }
                // "name"参数
                if (!TextUtil.isEmpty(name)) {
                    if (name.trim().equals("[username]")) {
                        String username = account.getData().getNickname();
                        if (!TextUtil.isEmpty(username)) {
                            columnUrl = url.replace("[username]", username);
                            url = columnUrl;
                        } else {
                            columnUrl = url.replace("[username]", "");
                            url = columnUrl;
                        }
                    }
                }
                // "phone"参数
                if (!TextUtil.isEmpty(phone)) {
                    if (phone.trim().equals("[mobilenumber]")) {
                        String mobilenumber = account.getData().getPhone();
                        if (!TextUtil.isEmpty(mobilenumber)) {
                            columnUrl = url.replace("[mobilenumber]", mobilenumber);
                            url = columnUrl;
                        } else {
                            columnUrl = url.replace("[mobilenumber]", "");
                            url = columnUrl;
                        }
                    }
                }
                // "head"参数
                if (!TextUtil.isEmpty(head)) {
                    if (head.trim().equals("[userhead]")) {
                        String userhead = account.getData().getHead();
                        if (!TextUtil.isEmpty(userhead)) {
                            columnUrl = url.replace("[userhead]", userhead);
                            url = columnUrl;
                        } else {
                            columnUrl = url.replace("[userhead]", "");
                            url = columnUrl;
                        }
                    }
                }
            } else {
                // Without account data, every recognised token is replaced by an empty string, so
                // "?user=[usercode]" becomes "?user=".
                Uri parseUri = Uri.parse(url);
                String user = parseUri.getQueryParameter("user");
                String name = parseUri.getQueryParameter("name");
                String phone = parseUri.getQueryParameter("phone");
                String head = parseUri.getQueryParameter("head");

                // "user"参数
                if (!TextUtil.isEmpty(user)) {
                    if (user.trim().equals("[usercode]")) {
                        columnUrl = url.replace("[usercode]", "");
                        url = columnUrl;
                    }
                }
                // "name"参数
                if (!TextUtil.isEmpty(name)) {
                    if (name.trim().equals("[username]")) {
                        columnUrl = url.replace("[username]", "");
                        url = columnUrl;
                    }
                }
                // "phone"参数
                if (!TextUtil.isEmpty(phone)) {
                    if (phone.trim().equals("[mobilenumber]")) {
                        columnUrl = url.replace("[mobilenumber]", "");
                        url = columnUrl;
                    }
                }
                // "head"参数
                if (!TextUtil.isEmpty(head)) {
                    if (head.trim().equals("[userhead]")) {
                        columnUrl = url.replace("[userhead]", "");
                        url = columnUrl;
                    }
                }
            }
            // "tenant"参数
            if (!TextUtil.isEmpty(url)) {
                // The tenant token is handled after both branches, so the URL is parsed again
                // after the earlier replacements; readApp.tenantCode fills the token, or the token
                // is removed when it is empty.
                Uri parseUri = Uri.parse(url);
                String tenant = parseUri.getQueryParameter("tenant");
                if (!TextUtil.isEmpty(tenant)) {
                    if (tenant.trim().equals("[tenantcode]")) {
                        String tenantCode = null;
                        if (readApp != null) {
                            tenantCode = readApp.tenantCode;
                        }
                        if (!TextUtil.isEmpty(tenantCode)) {
                            columnUrl = url.replace("[tenantcode]", tenantCode);
                            url = columnUrl;
                        } else {
                            columnUrl = url.replace("[tenantcode]", "");
                            url = columnUrl;
                        }
                    }
                }

            }
        }
        // The account fields are cached even for non-http URLs; score is set only here, not in the
        // login paths, so the store parameters use the score from this call.
        if (account != null && account.getData() != null) {
            uid = account.getData().getUid();
            userId = account.getData().getId();
            nickname = account.getData().getNickname();
            head = account.getData().getHead();
            phone = account.getData().getPhone();
            score = account.getData().getScore();

        }
        //商城URl处理
        if (url.contains("store.example")) {
            //商城参数：签名 sign 与四位随机数
            Random random = new Random();
            // nextInt(9000) yields 0 to 8999, and adding 1000 gives a four-digit nonce from 1000
            // to 9999.
            String nonce = String.valueOf(random.nextInt(9000) + 1000);
            String timestamp =String.valueOf(System.currentTimeMillis());
            // The signature input is the store secret, timestamp and nonce joined as plain
            // strings, and the same timestamp and nonce values go into the query below, so the two
            // must stay identical.
            String sign= SignUtil.sign(readApp.mallAppSecret+timestamp+nonce);
            // Appends with & when the URL already has a query and with ? otherwise. The uid
            // parameter carries userId (the account id), not the uid field.
            url=url+(url.contains("?") ? "&" : "?")+"timestamp="+timestamp+"&nonce="+nonce+"&sign="+sign+"&appkey="+readApp.mallAppKey+"&uid="+userId+"&credits="+score+"&phone="+phone+"&appID="+context.getResources().getString(R.string.app_Id);
        }

        if (url.contains("?")) {
            shareUrl = url + "&isShare=true";
        } else {
            shareUrl = url + "?isShare=true";
        }

        if (!hidden) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        } else {
            webView.loadUrl("");
            webView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the top bar only for columns of type "4003", and even then hides it when linkStyle is
     * 1 and the host is not HomeActivity; every other type hides it. Before the views are bound,
     * layout_webview_top is null and nothing changes.
     */
    public void updateTopLayout() {
        if (column == null) return;
        String type = column.getColumnType();
        if (!StringUtils.isBlank(type) && "4003".equals(type)) {
            if (column.getLinkStyle() == 1 && context != null && !(context instanceof HomeActivity)) {
                if (layout_webview_top != null) {
                    layout_webview_top.setVisibility(View.GONE);
                }

            } else {
                if (layout_webview_top != null) {
                    layout_webview_top.setVisibility(View.VISIBLE);
                }

            }

        } else {
            if (layout_webview_top != null) {
                layout_webview_top.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Share text, reset to the column and app defaults by initViewsAndEvents and showSharePopup,
     * and overwritten by a papershare link from the page.
     */
    public String shareTitle = "";
    public String shareContent = "";

    @Override
    protected void initViewsAndEvents() {
        // Base setup runs first and the fields below use webView after it; updateTopLayout needs
        // column, which loadArguments has already set.
        super.initViewsAndEvents();
        updateTopLayout();
        //背景显示
        WindowUtil.setBackgroundAlpha(context, 1.0f);

        //设置分享
        shareTitle = "链接栏目";
        if (column != null) {
            shareTitle = column.getColumnName();
        }

        if (readApp != null) {
            //分享内容
            shareContent = readApp.defaultShareContent;
            //默认的一张小图
            shareImageUrl = readApp.defaultShareImageUrl;

        }

        if (webView != null) {
            WebSettings settings = webView.getSettings();
            // JavaScript must be on for the gansuyun bridge and for the loginSuccess call injected
            // after login.
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            // LOAD_NO_CACHE sends every load to the network instead of serving it from the HTTP
            // cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);


            settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
            settings.setSupportZoom(true); // 支持缩放
            settings.setBuiltInZoomControls(true);//设置内置的缩放控件
            settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
            settings.setBlockNetworkImage(false);//加载网络图片
            settings.setLoadsImagesAutomatically(true); //支持自动加载图片
            settings.setAppCacheEnabled(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            settings.setGeolocationEnabled(true);
            // On API 16 and above, pages loaded from file URLs may not read other files or other
            // origins, while general file and content access set above stays on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            // Remote debugging of web contents follows the app's debuggable flag, so it is on only
            // in debuggable builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                boolean debuggable = context != null
                        && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                WebView.setWebContentsDebuggingEnabled(debuggable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http subresources, following the
                // platform's rules for that mode.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            if (DeviceUtil.supportsAutoPlay()) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }

            webView.setScrollbarFadingEnabled(false);
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new WebChromeHandler());
            // Page scripts reach JsBridge as the global object gansuyun. The three removed names
            // are interfaces that some older platform WebViews add by default.
            webView.addJavascriptInterface(new JsBridge(), "gansuyun");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The listener always returns false, so the WebView still handles every event;
                    // while touchBlocked is set, it only adds the disallow-intercept request on
                    // touch-down.
                    if (!touchBlocked) return false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (webView != null) {
                                webView.requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                    }
                    return false;
                }
            });

        }
        if (DeviceUtil.supportsAutoPlay()) {
            if (webView != null)
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // addView throws if webView already has a parent, so this may run only once for each
        // WebView instance.
        flNewsWebview.addView(webView);
        if (proNewslist != null) {
            // Tints the progress bar with the theme color; parseColor throws on a malformed color
            // string.
            proNewslist.setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp.themeConfig
                    .getThemeColor())));
        }
        // Registering the WebView routes long-presses to onCreateContextMenu, which offers the
        // save-image item.
        registerForContextMenu(webView);
    }

    // 转义后放入 JS 单引号字符串
    private static String escapeJs(String value) {
        // Callers wrap the result in single quotes, so null yields the script string 'null'.
        if (value == null) {
            return "null";
        }
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled; for example O'Neil becomes O\'Neil inside the literal.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Drives navigation: it shows and hides the progress bar around loads and intercepts
     * app-specific links before the WebView loads them.
     */
    private class PageClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops any load with a certificate error; no page with such an error is
            // shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (proNewslist != null)
                proNewslist.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d(TAG + "-shouldOverrideUrlLoading-url-" + url);
            // Each http(s) navigation becomes the share link, so sharing points at the page
            // currently shown; startsWith("http") already matches https.
            if (url.startsWith("http") || url.startsWith("https")) {
                shareUrl = url;
            }
            if (!TextUtil.isEmpty(url) && url.contains("login:///")) {
                if (!ReaderApplication.isLogin) {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    account = ReaderApplication.getInstance().getAccount();
                    if (account != null && account.getData() != null) {
                        uid = account.getData().getUid();
                        userId = account.getData().getId();
                        nickname = account.getData().getNickname();
                        head = account.getData().getHead();
                        phone = account.getData().getPhone();
                    }
                    if (webView != null) {
                        // Arguments are user id, nickname, head, phone and site id, each in a
                        // single-quoted literal. onActivityResult builds the same call after
                        // login, so the two must stay in step.
                        webView.loadUrl("javascript:loginSuccess('"  + escapeJs(userId) + "','" + escapeJs(nickname) + "','" + escapeJs(head) + "','" + escapeJs(phone) + "','" + String.valueOf(readApp.siteId) + "')");
                    }
                }

                return true;
            }
            // The intent: URI is parsed with URI_INTENT_SCHEME; the BROWSABLE category and null
            // component keep it from naming an explicit target component. Any failure shows a
            // toast, and the URL is consumed either way.
            if (isAlipayUrl(url)) {
                try {
                    Uri.parse(url);
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(context, "跳转支付宝失败!");
                }
                return true;
            }

            // WeChat pay links go to whatever activity handles ACTION_VIEW for them; if there is
            // none, startActivity throws and a toast is shown.
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(context, "跳转微信失败!");
                }
                return true;
            }
            //套红分享
            if (url.contains("papershare:///")) {
                try {
                    String modelString = url.substring(url.indexOf("/") + 3);// 获取json部分字符串
                    if (!TextUtil.isEmpty(modelString)) {
                        modelString = URLDecoder.decode(URLDecoder.decode(modelString, "utf-8"), "utf-8");
                        JSONObject json = new JSONObject(modelString);

                        // getString throws when a key is absent; the catch then keeps the earlier
                        // share text, and the share panel still opens below.
                        String title = json.getString("title");// 分享的标题
                        if (!TextUtil.isEmpty(title)) shareTitle = title;
                        String content = json.getString("content");
                        if (!TextUtil.isEmpty(content)) shareContent = content;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareFromView(flNewsWebview);
                return true;
            }

            // Anything that is not a valid URL, such as other custom schemes, is consumed without
            // loading.
            if (!URLUtil.isValidUrl(url)) {
                return true;
            }
            // Below API 26 the WebView is told to load the link itself. From API 26, returning
            // false lets the WebView continue the navigation on its own.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (webView != null) {
                    webView.loadUrl(url);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (proNewslist != null)
                proNewslist.setVisibility(View.GONE);
        }
    }

    // 判断是否为支付宝支付的链接
    public boolean isAlipayUrl(String url) {
        // Matches the Alipay prefix anywhere in the URL, case-sensitive.
        if (url.contains("alipays://platformapi/startApp?")) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null)
                webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // resumeTimers restores the process-wide WebView timers before the view is destroyed; the
        // null check covers a WebView that was never created.
        super.onDestroy();
        if (webView != null) {
            webView.resumeTimers();
            webView.destroy();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null)
                webView.onResume();
        }
    }

    /**
     * True when the WebView has history and the current entry's original URL differs from url.
     * After following a link it is true; when it is back on the first loaded page it is false.
     */
    public boolean canGoBackInPage() {
        if (webView == null) {
            return false;
        }
        WebBackForwardList webBackForwardList = webView
                .copyBackForwardList();
        WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();
        String beforeUrl = webHistoryItem != null ? webHistoryItem.getOriginalUrl() : null;
        return (webView.canGoBack() && !url
                .equals(beforeUrl));
    }

    /**
     * Pages whose url contains the store host always finish the activity instead of going back.
     * Other pages step back through WebView history and finish once there is none left.
     */
    public void goBackOrFinish(Activity activity) {
        if (url.contains("store.example")) {
            if (activity != null) {
                activity.finish();
            }
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void openChooser(WebChromeClient.FileChooserParams params) {
        showChooserDialog(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeChooser) {
            if (uploadCallback == null && uploadCallbackArray == null) {
                return;
            }
            // result is null on cancel or when there is no data, which tells the page that no file
            // was chosen.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uploadCallbackArray != null) {
                handleFileResult(requestCode, resultCode, data, null);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else if (requestCode == requestCodeCamera) {
            if (uploadCallback == null && uploadCallbackArray == null) {
                return;
            }
            if (uploadCallbackArray != null) {
                // handleFileResult checks resultCode, so a cancelled capture gives the array
                // callback null; the single callback receives photoUri whatever the resultCode.
                handleFileResult(requestCode, resultCode, null, photoUri);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(photoUri);
                uploadCallback = null;
            }
        } else if (requestCode == 2000) {

            // If the login did not finish, nothing is sent to the page.
            if (ReaderApplication.isLogin) {
                // 登录成功后处理
                account = readApp.getAccount();
                if (account != null && account.getData() != null) {
                    uid = account.getData().getUid();
                    userId = account.getData().getId();
                    nickname = account.getData().getNickname();
                    head = account.getData().getHead();
                    phone = account.getData().getPhone();
                }
                if (webView != null) {
                    webView.loadUrl("javascript:loginSuccess('"  + escapeJs(userId) + "','" + escapeJs(nickname) + "','" + escapeJs(head) + "','" + escapeJs(phone) + "','" + String.valueOf(readApp.siteId) + "')");
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode, int resultCode, Intent data, Uri photoUri) {
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // The data string wins over ClipData, so a result carrying both yields a single
                // URI; picking three images with no data string yields an array of length 3.
                if (dataString != null) {
                    // Single file
                    result = new Uri[]{Uri.parse(dataString)};
                } else if (clipData != null) {
                    // Multiple files
                    result = new Uri[clipData.getItemCount()];

                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
            } else {
                if (photoUri != null) {
                    result = new Uri[]{photoUri};
                }
            }
        }
        uploadCallbackArray.onReceiveValue(result);
        uploadCallbackArray = null;
    }

    /**
     * Checks write-storage, then read-storage, then camera permission. A missing storage
     * permission requests the set with code 1 and cancels the pending upload; a missing camera
     * permission requests it with code 1103 and leaves the callback pending.
     */
    public void takePhoto() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 未获取权限
            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
            resetFileCallbacks();
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
            resetFileCallbacks();
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 1103);
        } else {
            // 有权限
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The file is named after the current time in milliseconds, under the external
                // storage root.
                photoPath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
                File imageFile = new File(photoPath);
                // Creates the missing parent directories for a new file, or deletes a leftover
                // file with the same name so the camera writes a new one.
                if (!imageFile.exists()) {
                    imageFile.getParentFile().mkdirs();
                } else {
                    if (imageFile.exists())
                        imageFile.delete();
                }
                // The authority is the package name plus ".provider", which FileProvider requires
                // to match a provider declared by the app; the grant flags let the camera app
                // write to the URI.
                photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, requestCodeCamera);

            } catch (Exception e) {
                // Any failure cancels the upload so the page is not left waiting.
                e.printStackTrace();
                resetFileCallbacks();
            }
        }
    }

    /**
     * Answers each pending callback with null (no file) and clears it, so a callback is never
     * answered twice.
     */
    public void resetFileCallbacks() {
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
            uploadCallbackArray = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    public void showChooserDialog(final WebChromeClient.FileChooserParams params) {
        // A bottom popup with camera, file and cancel choices; the window is dimmed to 0.5 and
        // restored to full opacity on dismiss.
        View popwindow_openfile = View.inflate(context, R.layout.layout_webview_openfile_dialog, null);
        filePopup = new PopupWindow(popwindow_openfile, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        filePopup.setOutsideTouchable(true);
        filePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowUtil.setBackgroundAlpha(context, 0.5f);
        filePopup.setAnimationStyle(R.style.PopupAnimation);
        filePopup.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        filePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtil.setBackgroundAlpha(context, 1.0f);
                // A dismiss by tapping outside or pressing back leaves the flag false and cancels
                // the upload. The buttons set it first, so the dismiss does not cancel the action
                // they start.
                if (fromChooserPopup) {
                    fromChooserPopup = false;
                } else {
                    resetFileCallbacks();
                }
            }
        });
        TextView tv_takePhoto = (TextView) popwindow_openfile.findViewById(R.id.tv_takePhoto);
        TextView tv_takeFile = (TextView) popwindow_openfile.findViewById(R.id.tv_takeFile);
        TextView tv_cancel = (TextView) popwindow_openfile.findViewById(R.id.tv_cancel);
        // All three labels use the theme color; parseColor throws on a malformed value.
        tv_takePhoto.setTextColor(Color.parseColor(themeColor));
        tv_takeFile.setTextColor(Color.parseColor(themeColor));
        tv_cancel.setTextColor(Color.parseColor(themeColor));
        tv_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromChooserPopup = true;
                filePopup.dismiss();
                takePhoto();
            }

        });
        tv_takeFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromChooserPopup = true;
                filePopup.dismiss();
                pickImage(params);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromChooserPopup = true;
                filePopup.dismiss();
                // Cancel sets the flag like the other buttons, then cancels the upload itself.
                resetFileCallbacks();
            }
        });
    }

    /**
     * Runs the same storage checks as takePhoto. Without params it opens a GET_CONTENT image
     * chooser; otherwise it picks from the image media store and allows multiple selection when
     * the page asked for MODE_OPEN_MULTIPLE. Both paths use requestCodeChooser.
     */
    public void pickImage(WebChromeClient.FileChooserParams params) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 未获取权限
            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
            resetFileCallbacks();
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
            resetFileCallbacks();
        } else {
            // 有权限
            if (params == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Image Chooser"), requestCodeChooser);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                if (params != null) {
                    if (params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                }
                startActivityForResult(intent, requestCodeChooser);
            }

        }
    }

    /**
     * Reports load progress, starts the upload chooser, and moves fullscreen video into
     * flVideoContainer and back.
     */
    private class WebChromeHandler extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides once progress passes 50, earlier than onPageFinished: 51 hides it, 50
            // shows it.
            if (newProgress > 50) {
                if (proNewslist != null)
                    proNewslist.setVisibility(View.GONE);
            } else {
                if (proNewslist != null)
                    proNewslist.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true commits to calling filePathCallback later, exactly once, through
            // handleFileResult or resetFileCallbacks.
            uploadCallbackArray = filePathCallback;
            openChooser(fileChooserParams);
            return true;
        }

        CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            LogUtil.d("ToVmp  onShowCustomView");
            // The fullscreen view takes the WebView's place inside flVideoContainer, and the
            // activity's orientation is fixed to portrait.
            webView.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            customViewCallback = callback;
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            LogUtil.d("ToVmp  onHideCustomView");
            // Shows the WebView again and empties the container that held the fullscreen view.
            webView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The item is added only when the long-press hit an image or an image inside a link;
        // getExtra then gives the image URL.
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 这里可以拦截很多类型，我们只处理图片类型就可以了
            menu.add(0, 1, 0, "保存图片").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String url = hitTestResult.getExtra();
                    if (URLUtil.isValidUrl(url)) {
                        saveImage(url);
                    } else {
                        Toast.makeText(context, "图片地址无效！", Toast.LENGTH_LONG).show();
                    }

                    // Returning false lets the click go on to the remaining handlers.
                    return false;
                }
            });
        }
    }

    private void saveImage(String url) {
        // ImageSaver runs on a new thread. Its callbacks post 0 for saved, 1 for failed and 2 for
        // already existing to messageHandler, which shows the toasts. Reading the field into a
        // local first covers onDestroyView nulling it in between.
        ImageSaver imageSaver = new ImageSaver(context, url, new ImageSaver.ImageSaveCallback() {
            @Override
            public void onSaved(Bitmap bitmap) {
                Handler handler = messageHandler;
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onFailed() {
                Handler handler = messageHandler;
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onExists() {
                Handler handler = messageHandler;
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        });
        new Thread(imageSaver).start();

    }

    /**
     * Turns the save result codes into toasts on the thread that created the fragment;
     * onDestroyView clears and nulls it, so late results are dropped.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.show(context, "保存成功");
                    break;
                case 1:
                    ToastUtil.show(context, "下载失败");
                    break;
                case 2:
                    ToastUtil.show(context, "图片已存在");
                    break;
            }
        }
    };

    /**
     * Page script calls these methods off the UI thread, so touchBlocked is changed through
     * runOnUiThread, the thread on which the touch listener reads it.
     */
    public class JsBridge {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void disAllowTouch() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    touchBlocked = true;
                }
            });

        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void allowTouch() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    touchBlocked = false;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the chooser popup and resets the touch and popup flags so a recreated view starts
        // from defaults; removing the handler's messages drops pending save toasts.
        super.onDestroyView();
        if (filePopup != null) {
            filePopup.dismiss();
            filePopup = null;
        }
        touchBlocked = false;
        fromChooserPopup = false;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    /**
     * Opens the ShareHelper panel anchored to shareView with the current share fields; it needs
     * column for its CAS names.
     */
    private void shareFromView(View shareView) {

        ShareHelper.getInstance(context).showShare(
                context,
                shareView,
                isGray, readApp,
                shareTitle,
                shareContent,
                "",
                "",
                shareImageUrl,
                shareUrl,
                -1,-1,
                column.getCasNames()

        );
    }

    //分享界面的编写
    public void showSharePopup() {

        //设置分享
        shareTitle = "链接栏目";
        // The share text and image are reset to the column and app defaults each time, replacing
        // anything a papershare link set earlier.
        if (column != null) {
            shareTitle = column.getColumnName();
        }

        if (readApp != null) {
            //分享内容
            shareContent = readApp.defaultShareContent;
            //默认的一张小图
            shareImageUrl = readApp.defaultShareImageUrl;

        }
        View popwindow_share = View.inflate(context, R.layout.newsdetail_popwindow, null);
        // A full-screen transparent popup; tapping its blank background dismisses it, and the
        // window stays dimmed until then.
        sharePopup = new PopupWindow(popwindow_share, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowUtil.setBackgroundAlpha(context, 0.5f);
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(flNewsWebview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtil.setBackgroundAlpha(context, 1f);
            }
        });


        //微信朋友圈
        LinearLayout shareWeChatMoments = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_wechatmoments);//微信朋友圈,以下都是对应的
        LinearLayout shareWeChat = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_wechat);
        ImageView share_wxms = (ImageView) popwindow_share.findViewById(R.id.share_wechatmoments);//灰色主题
        ImageView share_wechat = (ImageView) popwindow_share.findViewById(R.id.share_wechat);
        ImageView share_sina = (ImageView) popwindow_share.findViewById(R.id.share_sina);
        ImageView share_QQ = (ImageView) popwindow_share.findViewById(R.id.share_qq);
        ImageView share_Qzone = (ImageView) popwindow_share.findViewById(R.id.share_qzone);
        LinearLayout shareQQ = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_qq);
        LinearLayout shareQzone = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_qzone);
        LinearLayout shareSina = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout nightmode = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_night);
        LinearLayout fontSize = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_fontsize);
        LinearLayout copy = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_copy_url);
        LinearLayout record = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_collect);
        LinearLayout shareOther = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_more_share);
        final ImageView Image_collect = (ImageView) popwindow_share.findViewById(R.id.popwindow_collect_img);
        final ImageView nightimage = (ImageView) popwindow_share.findViewById(R.id.popwindow_night_im);
        LinearLayout shareDingding = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_dingding);
        LinearLayout popwindow_expose = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_expose);
        LinearLayout sharePic = (LinearLayout) popwindow_share.findViewById(R.id.popwindow_pic);
        final SharePicCardView mNewSharePicCard = (SharePicCardView) popwindow_share.findViewById(R.id.layout_share_picview);
        final SharePicCardChannelsView mNewSharePicChannels = (SharePicCardChannelsView) popwindow_share.findViewById(R.id.view_new_share_pic_channels);
        final LinearLayout mNewCustomChannels = (LinearLayout) popwindow_share.findViewById(R.id.layout_share_custom_channels);

        // Choosing a picture-card channel closes the whole share popup.
        mNewSharePicChannels.setOnClick(new SharePicCardChannelsView.OnChannelClickListener() {
            @Override
            public void onChannelClick() {
                sharePopup.dismiss();
            }
        });
        mNewSharePicCard.setLongClick(new SharePicCardView.OnCardLongClickListener() {
        });

        //微信的大图，图标等图片形式
        mNewSharePicCard.setShareData(
                shareTitle,
                shareContent,
                shareImageUrl);
        // The picture card receives the same title, content, image and link as the other channels.
        mNewSharePicCard.setShareUrl(shareUrl);

        View shareBlankBg = popwindow_share.findViewById(R.id.layout_share_blank_bg);
        shareBlankBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        // Falls back to the application singleton, so the channel flags below are read even if the
        // field was null.
        if (readApp == null) {
            readApp = ReaderApplication.getInstance();
        }
        //分享按钮，后台控制
        if (readApp != null) {
            // Each platform entry is visible only when its flag in the app configuration is on.
            if (readApp.shareWechatMomentsEnabled) {
                shareWeChatMoments.setVisibility(View.VISIBLE);
            } else {
                shareWeChatMoments.setVisibility(View.GONE);
            }
            if (readApp.shareWechatEnabled) {
                shareWeChat.setVisibility(View.VISIBLE);
            } else {
                shareWeChat.setVisibility(View.GONE);
            }


            if (readApp.shareSinaEnabled) {
                shareSina.setVisibility(View.VISIBLE);
            } else {
                shareSina.setVisibility(View.GONE);
            }

            if (readApp.shareQQEnabled) {
                shareQQ.setVisibility(View.VISIBLE);
            } else {
                shareQQ.setVisibility(View.GONE);
            }

            if (readApp.shareQzoneEnabled) {
                shareQzone.setVisibility(View.VISIBLE);
            } else {
                shareQzone.setVisibility(View.GONE);
            }
        }

        if (readApp != null && readApp.shareDingdingEnabled) {
            shareDingding.setVisibility(View.VISIBLE);
        } else {
            shareDingding.setVisibility(View.GONE);
        }

        // Night mode, font size, collect and popwindow_expose entries are always hidden in this
        // popup.
        nightmode.setVisibility(View.GONE);
        fontSize.setVisibility(View.GONE);
        record.setVisibility(View.GONE);
        popwindow_expose.setVisibility(View.GONE);

        //配合主题
        if (isGray) {
            // In gray mode the platform icons get the gray color filter.
            share_wxms.setColorFilter(ThemeUtil.getGrayFilter());
            share_wechat.setColorFilter(ThemeUtil.getGrayFilter());
            share_sina.setColorFilter(ThemeUtil.getGrayFilter());
            share_QQ.setColorFilter(ThemeUtil.getGrayFilter());
            share_Qzone.setColorFilter(ThemeUtil.getGrayFilter());
        }

        SharedPreferences nightModePrefs = readApp.getSharedPreferences("NightModeMsg",
                Context.MODE_PRIVATE);
        boolean nightMode = nightModePrefs.getBoolean("nightState", false);

        //微信朋友圈点击
        shareWeChatMoments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares first, then closes the popup.
                shareTo(WechatMoments.NAME);
                sharePopup.dismiss();

            }
        });

        //微信好友点击
        shareWeChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        //qq好友
        shareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        //qq空间
        shareQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        //新浪微博
        shareSina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });

        shareOther.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Other apps receive the fixed column label and shareUrl as plain text through the
                // system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "链接栏目\n" + shareUrl);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });

        //钉钉好友
        shareDingding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(Dingding.NAME);
                sharePopup.dismiss();
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies shareUrl to the clipboard, labelled with the app name string.
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(context.getString(R.string.app_name_plus), shareUrl);
                clip.setPrimaryClip(clipData);
                Toast.makeText(context, "所选内容已成功复制到剪贴板", Toast.LENGTH_SHORT).show();
                sharePopup.dismiss();
            }
        });

        sharePic.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Swaps the channel icons for the picture card and its channel row; needs column for
            // its CAS names.
            mNewSharePicCard.setVisibility(View.VISIBLE);
            mNewCustomChannels.setVisibility(View.GONE);


            mNewSharePicChannels.setVisibility(View.VISIBLE);
            mNewSharePicChannels.showChannels(
                    mNewSharePicCard, shareTitle, -1,
                    column.getCasNames());
        }
    });

    }

    /**
     * Shares directly to the platform named by a ShareSDK platform NAME constant, using the
     * current title, content, image and link.
     */
    public void shareTo(String name) {
        ShareHelper.getInstance(context).share(
                shareTitle,
                shareContent,
                "",
                shareImageUrl,
                shareUrl, name
        );
    }
}
