package com.melnetro.myenel.common.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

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
) {
    // The names the screens read, each standing for one of the steps above.
    val contentPadding: Dp get() = medium
    val horizontalPadding: Dp get() = medium
    val dialogPadding: Dp get() = medium
    val s8: Dp get() = xsmall
}

/**
 * Seven spacing steps of 4, 8, 16, 24, 32, 48 and 56 dp, created once and shared.
 */
private val defaultAppSpacing = AppSpacing(4.dp, 8.dp, 16.dp, 24.dp, 32.dp, 48.dp, 56.dp)

fun defaultSpacing(): AppSpacing = defaultAppSpacing
