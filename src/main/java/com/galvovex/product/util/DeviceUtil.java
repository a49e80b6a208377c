/*
 * Reports whether the device runs API level 17 (JELLY_BEAN_MR1) or later.
 */
package com.galvovex.product.util;

import android.os.Build;

public class DeviceUtil {

    // 媒体自动播放从 JELLY_BEAN_MR1 起可用
    public static boolean supportsAutoPlay() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
