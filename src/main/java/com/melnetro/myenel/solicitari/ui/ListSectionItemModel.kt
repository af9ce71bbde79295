package com.melnetro.myenel.solicitari.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/**
 * Only title is required; every other field defaults to null, or to STANDARD for style. Each null
 * field leaves its matching element out of the row.
 */
data class ListSectionItemModel(
    val title: String,
    val subtitle: String? = null,
    val icon: Icon? = null,
    val iconTintColor: Color? = null,
    val style: ListSectionItemStyle = ListSectionItemStyle.STANDARD,
    val endIcon: Icon? = null,
    val endIconTintColor: Color? = null,
) {
    data class Icon(
        val painter: Painter,
        val size: Dp,
    )

    enum class ListSectionItemStyle {
        STANDARD,
        ALERT,
        GREEN,
    }
}
