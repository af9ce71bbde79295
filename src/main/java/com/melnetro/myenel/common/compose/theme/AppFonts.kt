package com.melnetro.myenel.common.compose.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import ro.ppcenergy.myppc.R

object AppFonts {

    /**
     * Five weight entries map onto two font files: the regular file serves three weights and the
     * bold file serves two. The family is built once when the object loads.
     */
    val fontFamily: FontFamily = FontFamily(
        Font(R.font.pingl_regular, FontWeight.Light),
        Font(R.font.pingl_bold, FontWeight.Bold),
        Font(R.font.pingl_bold, FontWeight.SemiBold),
        Font(R.font.pingl_regular, FontWeight.Medium),
        Font(R.font.pingl_regular, FontWeight.Normal)
    )
}
