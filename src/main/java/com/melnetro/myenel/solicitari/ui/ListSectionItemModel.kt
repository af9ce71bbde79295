package com.melnetro.myenel.solicitari.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/**
 * Every field is required; each null field leaves its matching element out of the row.
 */
data class ListSectionItemModel(
    val title: String,
    val subtitle: String?,
    val icon: Icon?,
    val iconTintColor: Color?,
    val style: ListSectionItemStyle,
    val endIcon: Icon?,
    val endIconTintColor: Color?,
) {
    data class Icon(
        val painter: Painter,
        val size: Dp,
    )

    enum class ListSectionItemStyle {
        ALERT,
        GREEN,
    }
}
