package com.melnetro.myenel.common.utils;

import android.graphics.Color;

/**
 * Line colours of the consumption graph, one per year drawn.
 */
public final class ChartColors {
    private static final int[] COLORS = {
            Color.rgb(0, 102, 204),
            Color.rgb(230, 120, 0),
            Color.rgb(40, 150, 70),
            Color.rgb(200, 40, 60)
    };

    private ChartColors() {
    }

    /** The colour for the i-th series; indexes past the end wrap around. */
    public static int getColor(int index) {
        return COLORS[index % COLORS.length];
    }
}
