/*
 * Bundles a dialog button's label, click action and color as one value.
 */
package com.melnetro.myenel.solicitari.ui

import androidx.compose.ui.graphics.Color

data class DialogButton(
    val text: String,
    val onClick: () -> Unit,
    val color: Color
)
