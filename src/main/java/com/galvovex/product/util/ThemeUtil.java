/*
 * Builds a colour filter with saturation zero, which turns anything drawn through it into shades
 * of gray.
 */
package com.galvovex.product.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ThemeUtil {

    // 灰色主题：饱和度为零的滤镜
    public static ColorMatrixColorFilter getGrayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }
}
