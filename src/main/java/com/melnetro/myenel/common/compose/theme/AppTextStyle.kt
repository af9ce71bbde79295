/*
 * Builds Compose text styles for the screens and a Material type scale, both in the AppFonts
 * family. Screens reach a weight through any of the alias names, and each alias calls one of the
 * three builders. defaultTypography gives Material components the same family when they style
 * their own text.
 */
package com.melnetro.myenel.common.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Stateless singleton. The three styles differ only in font weight and always use the AppFonts
 * family. Color defaults to the theme text colour and size to 16 sp.
 */
object AppTextStyle {

    /**
     * Composable because the default colour reads appColors from the current theme; each call
     * returns a new TextStyle.
     */
    @Composable
    fun text400(color: Color = appColors.textColor, size: TextUnit = 16.sp): TextStyle =
        TextStyle(color = color, fontSize = size, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily)

    /**
     * Medium maps to the regular font file in AppFonts, the same file that text400 uses.
     */
    @Composable
    fun text500(color: Color = appColors.textColor, size: TextUnit = 16.sp): TextStyle =
        TextStyle(color = color, fontSize = size, fontWeight = FontWeight.Medium, fontFamily = AppFonts.fontFamily)

    /**
     * Bold maps to the bold font file.
     */
    @Composable
    fun text700(color: Color = appColors.textColor, size: TextUnit = 16.sp): TextStyle =
        TextStyle(color = color, fontSize = size, fontWeight = FontWeight.Bold, fontFamily = AppFonts.fontFamily)

    // The names the screens call, each standing for one of the three weights above.
    @Composable
    fun regular(color: Color, size: TextUnit): TextStyle = text400(color, size)

    /**
     * Unlike the builders, the aliases have no defaults, so every call must pass both colour and
     * size.
     */
    @Composable
    fun body(color: Color, fontSize: TextUnit): TextStyle = text400(color, fontSize)

    @Composable
    fun styled(color: Color, fontSize: TextUnit): TextStyle = text400(color, fontSize)

    @Composable
    fun textStyle(color: Color, size: TextUnit): TextStyle = text400(color, size)

    @Composable
    fun withColorAndSize(color: Color, size: TextUnit): TextStyle = text400(color, size)

    @Composable
    fun copy(color: Color, fontSize: TextUnit): TextStyle = text400(color, fontSize)

    /**
     * These two aliases give the Medium weight.
     */
    @Composable
    fun labelButton(color: Color, size: TextUnit): TextStyle = text500(color, size)

    @Composable
    fun button(color: Color, fontSize: TextUnit): TextStyle = text500(color, fontSize)

    /**
     * These two aliases give the Bold weight.
     */
    @Composable
    fun title(color: Color, size: TextUnit): TextStyle = text700(color, size)

    @Composable
    fun header(color: Color, size: TextUnit): TextStyle = text700(color, size)
}

/**
 * Material's default type scale set in the AppFonts family.
 */
fun defaultTypography(): Typography {
    // Builds a fresh Material scale on each call.
    val base = Typography()
    // Only these five styles change family and keep their sizes and weights; the other styles keep
    // Material's default family.
    return base.copy(
        bodyLarge = base.bodyLarge.copy(fontFamily = AppFonts.fontFamily),
        bodyMedium = base.bodyMedium.copy(fontFamily = AppFonts.fontFamily),
        bodySmall = base.bodySmall.copy(fontFamily = AppFonts.fontFamily),
        labelLarge = base.labelLarge.copy(fontFamily = AppFonts.fontFamily),
        titleMedium = base.titleMedium.copy(fontFamily = AppFonts.fontFamily)
    )
}
