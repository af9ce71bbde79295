/*
 * Provides two full-width horizontal dividers in the theme's decorative colour.
 */
package com.melnetro.myenel.common.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getSpacing

@Composable
fun ItemDivider() {
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = getAppColors().decorative,
    )
}

@Composable
fun ItemDividerWithPadding() {
    // Padding applied after fillMaxWidth insets the drawn line by the medium spacing on each side
    // within the full width.
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = getSpacing().medium),
        color = getAppColors().decorative,
    )
}
