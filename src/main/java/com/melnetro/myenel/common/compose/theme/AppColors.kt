/*
 * Holds the app's palette as one immutable value, with a Material ColorScheme carried beside it.
 * Every named color has a default, but material has none, so every construction must supply a
 * scheme.
 */
package com.melnetro.myenel.common.compose.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Fields that share a default, such as textBlack, black and background, are still separate, so
 * overriding one leaves the others at their default.
 */
data class AppColors(
    val background: Color = Color(color = 0xFF000000),
    val textBlack: Color = Color(color = 0xFF000000),
    val black: Color = Color(color = 0xFF000000),
    val textBlue: Color = Color(color = 0xFF4285F4),
    val textBlue2: Color = Color(color = 0xFF5856D6),
    val text: Color = Color(color = 0xFFFFFFFF),
    val text2: Color = Color(color = 0xFF555C5F),
    val bgWhite: Color = Color(color = 0xFFFFFFFF),
    val white: Color = Color(color = 0xFFFFFFFF),
    val bg2: Color = Color(color = 0xFFFAFAFA),
    val divider: Color = Color(color = 0xFFD3D5D6),
    val border: Color = Color(color = 0xFFD3D5D6),
    val red: Color = Color(color = 0xFFFF2E00),
    val textError: Color = Color(color = 0xFFFF2E00),
    val textError2: Color = Color(color = 0xFF9E9E9E),
    val arrow: Color = Color(color = 0xFF6D6C71),
    val green: Color = Color(color = 0xFF01B747),
    val primary: Color = Color(color = 0xFF003B71),

    val material: ColorScheme
) {
    // The names the screens read, each standing for one of the fields above.
    val textColor: Color get() = text
    /**
     * These aliases are getters rather than stored values, so each tracks the field it reads:
     * copy(text2 = c) changes textSecondary, darkGray and oncolor at once. None of them takes part
     * in equals, hashCode or copy.
     */
    val borderColor: Color get() = border
    val textPrimary: Color get() = textBlack
    val textSecondary: Color get() = text2
    val darkGray: Color get() = text2
    val oncolor: Color get() = text2
    val default: Color get() = textBlack
    val surface: Color get() = bgWhite
    val containerColor: Color get() = bgWhite
    val inputBackground: Color get() = bgWhite
    val indicatorColor: Color get() = border
    val decorative: Color get() = divider
    val alert: Color get() = red
    val alertText: Color get() = textError
    val iconTint: Color get() = arrow
    val accent: Color get() = primary
    val onBlack: Color get() = white
}
