package com.melnetro.myenel.common.compose.theme;

import units.Dimensions;

public abstract class AppSpacingKt {

    /**
     * Seven spacing steps of 4, 8, 16, 24, 32, 48 and 56 dp, created once and shared.
     */
    private static final AppSpacing spacing = new AppSpacing(Dimensions.dp(4), Dimensions.dp(8), Dimensions.dp(16),
            Dimensions.dp(24), Dimensions.dp(32), Dimensions.dp(48), Dimensions.dp(56), null);

    public static final AppSpacing getSpacing() {
        return spacing;
    }

}
