package com.melnetro.myenel.common.compose.theme

import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The colours AppTheme gives its screens: dark text on a light background, white on the brand blue.
 */
object ThemeColors {

    fun appColors(): AppColors {
        val primary = Color(color = 0xFF003B71)
        val background = Color(color = 0xFFF4F6F8)
        return AppColors(
            background = background,
            text = Color(color = 0xFF000000),
            primary = primary,
            material = lightColorScheme(
                primary = primary,
                onPrimary = Color.White,
                background = background,
                onBackground = Color.Black,
                surface = Color.White,
                onSurface = Color.Black
            )
        )
    }
}
