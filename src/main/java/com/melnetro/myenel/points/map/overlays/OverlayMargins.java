package com.melnetro.myenel.points.map.overlays;

import com.melnetro.myenel.common.utils.ArrayUtils;

/**
 * Picks a random extra bottom margin for the location overlay from a fixed set of values.
 */
class OverlayMargins {
    /**
     * These values are pixels, added without dp conversion, and each call may return a different
     * one.
     */
    public static int getBottomMargin() {
        return ArrayUtils.randomItem(new Integer[]{33, 50, 75, 100, 150});
    }
}
