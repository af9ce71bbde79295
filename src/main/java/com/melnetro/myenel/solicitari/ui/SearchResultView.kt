/*
 * Draws two pieces of the claim search screen: a list of claims returned by a search and a
 * bordered alert box holding an error message. ListClaimsView turns each Claim into one clickable
 * ListSectionItem and passes the tapped Claim back through its callback. ErrorView only displays
 * the text it is given. The two composables share no state and can be called in any order.
 */
package com.melnetro.myenel.solicitari.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.base.DateUtils

import com.melnetro.myenel.common.compose.components.ItemDivider
import com.melnetro.myenel.common.compose.components.SpacerXS
import com.melnetro.myenel.common.compose.components.mediumShape
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getAppTextStyle
import com.melnetro.myenel.common.compose.theme.getSpacing
import com.melnetro.myenel.common.service.responses.Claim

import ro.ppcenergy.myppc.R

@Composable
fun ListClaimsView(
    modifier: Modifier = Modifier,
    list: List<Claim>,
    onClick: (Claim) -> Unit = { },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        // The heading appears only when there are results, so an empty list draws nothing at all.
        if (list.isNotEmpty()) {
            Text(
                text = stringResource(id = R.string.solit_search_result),
                style = getAppTextStyle().regular(getAppColors().darkGray, 12.sp),
            )
            SpacerXS()
        }
        // A divider is drawn above the first row and below every row, so n claims give n + 1
        // dividers; for 3 claims that is 4, one on top and one under each row.
        list.forEachIndexed { index, element ->
            if (index == 0) {
                ItemDivider()
            }

            ListSectionItem(
                modifier = Modifier.background(Color.White),
                model = ListSectionItemModel(
                    title = element.claimNumber ?: "",
                    subtitle = DateUtils.formatDate(element.claimDate ?: ""),
                    style = ListSectionItemModel.ListSectionItemStyle.STANDARD,
                    endIcon = arrowIcon,
                    endIconTintColor = getAppColors().primary
                ),
                onClick = { onClick.invoke(element) }
            )
            ItemDivider()
        }
    }
}

@Composable
fun ErrorView(title: String) {
    // The outer Row only draws the 1dp alert-coloured border in mediumShape, and the inner Row
    // adds the padding so the content sits inside that border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = getAppColors().alert,
                shape = mediumShape
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Row(
            modifier = Modifier
                .padding(all = getSpacing().medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A null contentDescription means accessibility services skip the icon, leaving the
            // title text to carry the message. The 2dp top padding moves the icon down relative to
            // the top-aligned text.
            Image(
                painter = painterResource(
                    id = R.drawable.alert_triangle
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 2.dp)
            )
            SpacerXS()
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    style = getAppTextStyle().regular(getAppColors().alertText, 12.sp),
                )

            }
        }
    }
}
