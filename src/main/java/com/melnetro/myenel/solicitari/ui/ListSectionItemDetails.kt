/*
 * Lays out the same clickable row as ListSectionItem, with an optional leading icon, a weighted
 * text column and an optional trailing icon, but with the text emphasis reversed. Here the title
 * is a small 12sp label in the text colour whatever the style, and the subtitle is the larger 14sp
 * value coloured by the style.
 */
package com.melnetro.myenel.solicitari.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.melnetro.myenel.common.compose.components.SpacerS
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getAppTextStyle
import com.melnetro.myenel.common.compose.theme.getSpacing
import com.melnetro.myenel.common.compose.clickableNoRipple

@Composable
fun ListSectionItemDetails(
    modifier: Modifier = Modifier,
    model: ListSectionItemModel,
    onClick: () -> Unit = {},
) {
    // Padding is applied after clickableNoRipple, so the padded margin is part of the tap area.
    Row(
        modifier
            .clickableNoRipple(onClick)
            .padding(getSpacing().medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title serves as the icon's content description. The tint applies only when
        // iconTintColor is non-null, and SpacerS is added only alongside the icon.
        model.icon?.let { icon ->
            Image(
                modifier = Modifier
                    .size(
                        icon.size,
                    ),
                painter = icon.painter,
                contentDescription = model.title,
                colorFilter = model.iconTintColor?.let { tintColor ->
                    ColorFilter.tint(tintColor)
                }
            )
            SpacerS()
        }

        // The weight makes the column fill the width between the icons, which pins the end icon to
        // the right edge.
        Column(
            Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title ignores model.style, so ALERT and GREEN rows show the same label colour as
            // STANDARD rows. It is cut to one ellipsized line.
            Text(
                text = model.title,
                style = getAppTextStyle().text400(
                    getAppColors().text,
                    12.sp,
                ),
                color = Color.Unspecified,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // The subtitle carries the style colour: alert, green, or default for STANDARD. It has
            // no line limit, so it can wrap.
            model.subtitle?.let {
                Text(
                    text = it,
                    style = getAppTextStyle().text400(
                        color = when (model.style) {
                            ListSectionItemModel.ListSectionItemStyle.ALERT -> getAppColors().alert
                            ListSectionItemModel.ListSectionItemStyle.GREEN -> getAppColors().green
                            else -> getAppColors().default
                        },
                        size = 14.sp,
                    ),
                    color = Color.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // With a null content description the trailing icon has no spoken label, and its tint
        // applies only when endIconTintColor is set.
        model.endIcon?.let { endIcon ->
            Image(
                modifier = Modifier.size(
                    endIcon.size
                ),
                painter = endIcon.painter,
                contentDescription = null,
                colorFilter = model.endIconTintColor?.let { color ->
                    ColorFilter.tint(color)
                }
            )
        }
    }
}
