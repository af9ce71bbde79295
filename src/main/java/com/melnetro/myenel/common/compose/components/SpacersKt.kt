/*
 * Composable gaps for Row and Column content. RowScope variants set only width and ColumnScope
 * variants set only height. Each reads its size from the spacing composition local, so an AppTheme
 * higher up can change every gap.
 */
package com.melnetro.myenel.common.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melnetro.myenel.common.compose.theme.spacing

//region Margin

@Composable
fun RowScope.SpacerXS() {
    // With the default spacing, xsmall is 8 dp, so this adds an 8 dp horizontal gap.
    Spacer(modifier = Modifier.width(spacing.xsmall))
}

@Composable
fun RowScope.SpacerS() {
    Spacer(modifier = Modifier.width(spacing.small))
}

@Composable
fun ColumnScope.SpacerS() {
    Spacer(modifier = Modifier.height(spacing.small))
}

@Composable
fun ColumnScope.SpacerXS() {
    Spacer(modifier = Modifier.height(spacing.xsmall))
}

@Composable
fun ColumnScope.SpacerM() {
    Spacer(modifier = Modifier.height(spacing.medium))
}


//endregion
