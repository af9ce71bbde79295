/*
 * Renders a single-choice dropdown: a bordered header row shows the selected item's icon, its text
 * and an arrow. Tapping the header toggles a local expanded flag that opens a Material 3
 * DropdownMenu listing every entry of items. Picking an entry closes the menu and passes the item
 * to onItemSelected. The choice is not stored here, so the header only changes when the caller
 * passes the chosen item back as selectedItem.
 */
package com.melnetro.myenel.solicitari.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnetro.myenel.common.compose.clickableNoRipple
import com.melnetro.myenel.common.compose.components.SpacerXS
import com.melnetro.myenel.common.compose.components.mediumShape
import com.melnetro.myenel.common.compose.theme.appColors
import com.melnetro.myenel.common.compose.theme.appTypography
import com.melnetro.myenel.common.compose.theme.spacing

@Composable
internal fun DropDownElement(
    modifier: Modifier = Modifier,
    items: List<DropDownItem>,
    selectedItem: DropDownItem = DropDownItem("0", ""),
    onItemSelected: (DropDownItem) -> Unit = {}
) {
    // Held with remember, so the flag survives recomposition but resets when the composable leaves
    // the composition.
    var expanded by remember { mutableStateOf(false) }
    val RoundedShape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
    // Set to the header row's top-left position in root coordinates each time the row is placed.
    var colorState by remember { mutableStateOf(Offset.Zero) }

    Column(modifier) {
        // The click handler and border come before padding, so the whole padded box is tappable
        // and the padding sits inside the border.
        Row(
            modifier = Modifier
                .clickableNoRipple(onClick = { expanded = !expanded })
                .onGloballyPositioned { coordinates -> colorState = coordinates.positionInRoot() }
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = appColors.border,
                    // while expanded only the top corners are rounded
                    shape = if (expanded) RoundedShape else mediumShape
                )
                .padding(spacing.small),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // The icon is optional; when it is null no image is drawn, but the spacer still
            // indents the text.
            selectedItem.icon?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                )
            }

            SpacerXS()

            // weight(1f) gives the text all leftover width so the arrow stays at the end, and long
            // text is cut to one line with an ellipsis.
            Text(
                modifier = Modifier.padding(end = spacing.small).weight(1f),
                text = selectedItem.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography.button(color = appColors.text, fontSize = 12.sp),
            )

            // The arrow points up while the menu is open and down while it is closed.
            if (expanded) {
                Icon(
                    Icons.Filled.KeyboardArrowUp,
                    contentDescription = null,
                )
            }
            else {
                Icon(
                    Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                )
            }
        }

        // The caller's modifier is applied to both the Column and the menu, and tapping outside
        // the menu or pressing back clears expanded.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = modifier
        ) {
            items.forEach {
                // A choice can arrive by two routes, the inner Item row's own click or this menu
                // item's onClick. Each route closes the menu and calls onItemSelected, only in a
                // different order.
                DropdownMenuItem(
                    text = { Item(it) { item -> expanded = false
                        onItemSelected(item)} },
                    onClick = {
                        onItemSelected(it)
                        expanded = false
                    }
                )
            }
        }
    }
}



/**
 * Draws one menu entry in the same icon, spacer and text layout as the header, and reports its own
 * item when tapped.
 */
@Composable
private fun Item(item: DropDownItem, onItemClick: (DropDownItem) -> Unit) {
    // Because clickable comes after the vertical padding, the padding strip above and below the
    // row does not trigger onItemClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spacing.small)
            .clickableNoRipple(onClick = { onItemClick(item) })
    ) {
        item.icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
            )
        }

        SpacerXS()

        Text(
            modifier = Modifier.padding(end = spacing.small).weight(1f),
            text = item.text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appTypography.button(color = appColors.text, fontSize = 12.sp),
        )

    }
}
