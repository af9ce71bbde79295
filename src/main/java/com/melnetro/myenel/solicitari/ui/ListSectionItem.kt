/*
 * Draws one clickable row from a ListSectionItemModel: an optional leading icon, a title with an
 * optional subtitle below it, and an optional trailing icon. Any null field in the model leaves
 * its element out. The model's style sets the colour of both texts. arrowIcon gives a ready 16dp
 * trailing arrow that callers can pass as endIcon.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnetro.myenel.common.compose.components.SpacerS
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getAppTextStyle
import com.melnetro.myenel.common.compose.theme.getSpacing
import com.melnetro.myenel.common.compose.clickableNoRipple
import ro.ppcenergy.myppc.R

@Composable
fun ListSectionItem(
    modifier: Modifier = Modifier,
    model: ListSectionItemModel,
    onClick: () -> Unit = {},
) {
    // clickableNoRipple comes before padding, so taps on the padded margin also fire onClick.
    Row(
        modifier
            .clickableNoRipple(onClick)
            .padding(getSpacing().medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title doubles as the icon's content description. A tint is applied only when
        // iconTintColor is set; otherwise the painter's own colours show. SpacerS is emitted only
        // with the icon, so a row without one has no leading gap.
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

        // weight(1f) gives the text column whatever width the icons leave. The end icon therefore
        // stays at the right edge, and long text is ellipsized instead of pushing it out.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is held to one ellipsized line. ALERT maps to the alert colour, GREEN to
            // green, and STANDARD falls to the else branch. Color.Unspecified lets the style's
            // colour take effect.
            Text(
                text = model.title,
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
                maxLines = 1,
            )

            // The subtitle has no maxLines, so it can wrap. For STANDARD it uses the text colour
            // rather than default, and it is 12sp against the title's 14sp.
            model.subtitle?.let {
                Text(
                    text = it,
                    style = getAppTextStyle().text400(
                        color = when (model.style) {
                            ListSectionItemModel.ListSectionItemStyle.ALERT -> getAppColors().alert
                            ListSectionItemModel.ListSectionItemStyle.GREEN -> getAppColors().green
                            else -> getAppColors().text
                        },
                        size = 12.sp
                    ),
                    color = Color.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // A null contentDescription leaves the trailing icon without a spoken label. No spacer
        // sits before it, so the column's weight sets the gap.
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

val arrowIcon: ListSectionItemModel.Icon
    @Composable
    get() = ListSectionItemModel.Icon(
        painter = painterResource(id = R.drawable.arrow_right),
        size = 16.dp
    )
