/*
 * Sets the whole window's alpha, from 0 for transparent to 1 for opaque. The context must be an
 * Activity or the cast throws ClassCastException.
 */
package com.galvovex.product.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class WindowUtil {

    // 设置页面窗口的透明度
    public static void setBackgroundAlpha(Context context, float alpha) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }
}
