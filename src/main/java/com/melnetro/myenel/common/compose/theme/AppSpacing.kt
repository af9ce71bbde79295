package com.melnetro.myenel.common.compose.theme

import androidx.compose.ui.unit.Dp

/**
 * All seven steps are required, and nothing enforces ascending order.
 */
data class AppSpacing(
    val xxsmall: Dp,
    val xsmall: Dp,
    val small: Dp,
    val medium: Dp,
    val large: Dp,
    val xlarge: Dp,
    val xxlarge: Dp
)
