/*
 * Share support over ShareSDK: enabledChannels turns the app's six share toggles into a list of
 * platform-name and label pairs. showShare lists those labels in a dialog, and a tap calls share
 * for the chosen platform. Every result toast is posted to the main looper, whatever thread the
 * platform listener runs on. getInstance makes a new helper on each call, holding only the
 * application context.
 */
package com.galvovex.product.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//分享
public class ShareHelper {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ShareHelper(Context context) {
        // The application context outlives any activity, so a helper kept after its screen closes
        // does not hold that screen.
        this.context = context.getApplicationContext();
    }

    public static ShareHelper getInstance(Context context) {
        return new ShareHelper(context);
    }

    // 设置里开启的分享渠道：平台名与其名称
    public static List<String[]> enabledChannels(Context context, ReaderApplication app) {
        // The three arrays run in parallel: index i pairs a toggle, a platform name and a label,
        // so they must keep the same length and order. With only the first and fourth toggles on,
        // the result is two pairs, the Wechat entry then the QQ entry.
        boolean[] enabled = {app.shareWechatEnabled, app.shareWechatMomentsEnabled, app.shareSinaEnabled,
                app.shareQQEnabled, app.shareQzoneEnabled, app.shareDingdingEnabled};
        String[] names = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME, QZone.NAME, Dingding.NAME};
        int[] labels = {R.string.share_wechat, R.string.share_wechat_moments, R.string.share_sina,
                R.string.share_qq, R.string.share_qzone, R.string.share_dingding};
        List<String[]> channels = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (enabled[i]) {
                channels.add(new String[]{names[i], context.getString(labels[i])});
            }
        }
        return channels;
    }

    /**
     * Fills one ShareParams with every field exactly as given, including empty or null ones, and
     * shares to the platform looked up by name.
     */
    public void share(String title, String content, String imagePath, String imageUrl, String url, String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(content);
        params.setImagePath(imagePath);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                toast("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                toast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toast("取消分享");
            }
        });
        platform.share(params);
    }

    private void toast(final String msg) {
        // Posting to the main looper lets the toast show even when this is called from a
        // background thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(context, msg);
            }
        });
    }

    // 弹出已开启渠道的选择框，选中后分享
    public void showShare(Context context, View view, boolean isGray, ReaderApplication app, final String title,
                          final String content, final String imagePath, String videoUrl, final String imageUrl,
                          final String url, int articleId, int articleType, String casNames) {
        // The dialog uses the passed context rather than the stored application context, since an
        // AlertDialog needs an activity window.
        final List<String[]> channels = enabledChannels(context, app);
        String[] labels = new String[channels.size()];
        for (int i = 0; i < labels.length; i++) {
            // labels[i] matches channels.get(i), so the dialog's which index maps back to the
            // platform name. With every toggle off, the dialog shows only its title.
            labels[i] = channels.get(i)[1];
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.share)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(title, content, imagePath, imageUrl, url, channels.get(which)[0]);
                    }
                })
                .show();
    }
}
