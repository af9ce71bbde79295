package com.melnetro.myenel.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimenUtils {
    private DimenUtils() {
    }

    /**
     * Converts dp to pixels with the display's density.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The same conversion as dpToPx.
     */
    public static float toPixels(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /**
     * The display's height in pixels.
     */
    public static int screenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
