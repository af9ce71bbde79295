package com.melnetro.myenel.common.compose.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import units.TextSizes;

/**
 * Stateless singleton. The three styles differ only in font weight and always use the AppFonts
 * family.
 */
public final class AppTextStyle {

    public static final AppTextStyle INSTANCE = new AppTextStyle();

    private AppTextStyle() {
    }

    /**
     * Bit value 1 of defaults swaps color for the theme text colour, and bit value 2 swaps
     * fontSize for 16 sp. So defaults 3 replaces both and 0 keeps both.
     */
    public final TextStyle text400(long color, long fontSize, Composer composer, int changed, int defaults) {
        composer.e(-39908309);
        if ((defaults & 1) != 0) {
            color = ThemeKt.getAppColors(composer, 0).getTextColor();
        }
        if ((defaults & 2) != 0) {
            fontSize = TextSizes.sp(16);
        }
        if (ComposerKt.G()) {
            // The key matches the one given at the start of this method, so change them together.
            ComposerKt.traceEventStart(
                    -39908309, changed, -1,
                    "com.melnetro.myenel.common.compose.theme.AppTextStyle.text400 (AppTextStyle.kt:15)");
        }
        TextStyle textStyle = new TextStyle(color, fontSize, FontWeight.Companion.f(), null, null,
                AppFonts.getFontFamily(), null, 0L, null, null,
                null, 0L, null,
                null, null, 0, 0, 0L,
                null, null, null, 0, 0,
                null, 16777176, null);
        if (ComposerKt.G()) {
            ComposerKt.R();
        }
        composer.K();
        return textStyle;
    }

    /**
     * Follows the same default rules as text400; only the weight and the key differ.
     */
    public final TextStyle text500(long color, long fontSize, Composer composer, int changed, int defaults) {
        composer.e(-1323819476);
        if ((defaults & 1) != 0) {
            color = ThemeKt.getAppColors(composer, 0).getTextColor();
        }
        if ((defaults & 2) != 0) {
            fontSize = TextSizes.sp(16);
        }
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                    -1323819476, changed, -1,
                    "com.melnetro.myenel.common.compose.theme.AppTextStyle.text500 (AppTextStyle.kt:26)");
        }
        TextStyle textStyle = new TextStyle(color, fontSize, FontWeight.Companion.c(), null, null,
                AppFonts.getFontFamily(), null, 0L, null, null,
                null, 0L, null,
                null, null, 0, 0, 0L,
                null, null, null, 0, 0,
                null, 16777176, null);
        if (ComposerKt.G()) {
            ComposerKt.R();
        }
        composer.K();
        return textStyle;
    }

    /**
     * Follows the same default rules as text400, with its own weight and key.
     */
    public final TextStyle text700(long color, long fontSize, Composer composer, int changed, int defaults) {
        composer.e(403325486);
        if ((defaults & 1) != 0) {
            color = ThemeKt.getAppColors(composer, 0).getTextColor();
        }
        if ((defaults & 2) != 0) {
            fontSize = TextSizes.sp(16);
        }
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                    403325486, changed, -1,
                    "com.melnetro.myenel.common.compose.theme.AppTextStyle.text700 (AppTextStyle.kt:37)");
        }
        TextStyle textStyle = new TextStyle(color, fontSize, FontWeight.Companion.a(), null, null,
                AppFonts.getFontFamily(), null, 0L, null, null,
                null, 0L, null,
                null, null, 0, 0, 0L,
                null, null, null, 0, 0,
                null, 16777176, null);
        if (ComposerKt.G()) {
            ComposerKt.R();
        }
        composer.K();
        return textStyle;
    }
}
