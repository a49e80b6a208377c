package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Stand-in for the share SDK, which no registry here serves: a platform sends nothing anywhere,
 * it logs the share and reports it complete to its listener with the params it was given.
 */
public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public String getName() {
        return getClass().getSimpleName();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real ShareSDK, which hands the share to the platform's app or service, this stub
     * only logs the parameters and calls onComplete at once, never onError or onCancel.
     */
    public void share(ShareParams params) {
        Log.i("ShareSDK", getName() + " " + new TreeMap<>(params.values));
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, params.values);
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }
    }
}
