/*
 * Holds app-wide settings: onCreate copies the theme, tenant, mall keys, default share text and
 * image, six share toggles and the home column out of resources into public fields that screens
 * read directly. The static instance is set in onCreate, so getInstance returns null before that.
 * The login screen later fills account and the static isLogin flag.
 */
package com.galvovex.product;

import android.app.Application;
import android.content.res.Resources;

import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;

public class ReaderApplication extends Application {
    private static ReaderApplication instance;
    /**
     * Kept apart from account: setAccount does not touch this flag, so the login screen sets both.
     */
    public static boolean isLogin = false;

    private Account account;
    public ThemeConfig themeConfig;
    public String tenantCode;
    public int siteId;
    public String mallAppKey;
    public String mallAppSecret;
    public String defaultShareContent;
    public String defaultShareImageUrl;
    public boolean shareWechatEnabled;
    public boolean shareWechatMomentsEnabled;
    public boolean shareSinaEnabled;
    public boolean shareQQEnabled;
    public boolean shareQzoneEnabled;
    public boolean shareDingdingEnabled;
    //首页栏目
    public Column homeColumn;
    public String homeColumnUrl;

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this assignment runs.
        instance = this;
        Resources res = getResources();
        // The colour is kept as a string and later parsed with Color.parseColor, so the resource
        // must be in a form that method accepts, such as #RRGGBB.
        themeConfig = new ThemeConfig(res.getString(R.string.theme_color), res.getBoolean(R.bool.theme_gray));
        tenantCode = res.getString(R.string.tenant_code);
        siteId = res.getInteger(R.integer.site_id);
        mallAppKey = res.getString(R.string.mall_app_key);
        mallAppSecret = res.getString(R.string.mall_app_secret);
        defaultShareContent = res.getString(R.string.default_share_content);
        defaultShareImageUrl = res.getString(R.string.default_share_image_url);
        shareWechatEnabled = res.getBoolean(R.bool.share_wechat_enabled);
        shareWechatMomentsEnabled = res.getBoolean(R.bool.share_wechat_moments_enabled);
        shareSinaEnabled = res.getBoolean(R.bool.share_sina_enabled);
        shareQQEnabled = res.getBoolean(R.bool.share_qq_enabled);
        shareQzoneEnabled = res.getBoolean(R.bool.share_qzone_enabled);
        shareDingdingEnabled = res.getBoolean(R.bool.share_dingding_enabled);
        // The home column's link style comes from an integer resource; its other three parts are
        // strings.
        homeColumn = new Column(res.getString(R.string.home_column_name), res.getString(R.string.home_column_type),
                res.getInteger(R.integer.home_column_link_style), res.getString(R.string.home_column_cas_names));
        homeColumnUrl = res.getString(R.string.home_column_url);
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    //主题配置
    public static class ThemeConfig {
        private final String themeColor;
        public final boolean gray;

        public ThemeConfig(String themeColor, boolean gray) {
            this.themeColor = themeColor;
            this.gray = gray;
        }

        public String getThemeColor() {
            return themeColor;
        }
    }
}
