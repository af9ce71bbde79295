/*
 * Rounded-corner shapes with radii from 2 dp to 30 dp, and a 1 dp button border whose colour comes
 * from the app's theme colours.
 */
package com.melnetro.myenel.common.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.melnetro.myenel.common.compose.theme.appColors

val smallShape = RoundedCornerShape(2.dp)
val mediumShape = RoundedCornerShape(6.dp)
private val largeShape = RoundedCornerShape(8.dp)
private val extraLargeShape = RoundedCornerShape(10.dp)

private val cardShape = RoundedCornerShape(12.dp)
private val dialogShape = RoundedCornerShape(16.dp)
private val sheetShape = RoundedCornerShape(28.dp)
private val chipShape = RoundedCornerShape(30.dp)

val buttonBorder: BorderStroke
    /**
     * A composable getter builds a new stroke on each read, so the border takes the current
     * appColors.borderColor instead of a value fixed at load.
     */
    @Composable
    get() = BorderStroke(1.dp, appColors.borderColor)
