/*
 * Builds a two-tab Compose screen for claims, with a contact-update banner at the bottom. The
 * selected tab index is local remembered state. A tab click updates that index and then reports it
 * through onIndexChanged, and the when block picks the child view from it. The first tab hands the
 * location list, consumptionState, onStringTriple and onRangeChanged to SearchClaimView. The
 * second hands claimState, onDismiss and onStringPair to SingleClaimView. Both child views receive
 * onClaimSelected.
 */
package com.melnetro.myenel.solicitari.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getAppTextStyle
import com.melnetro.myenel.common.compose.theme.getSpacing
import com.melnetro.myenel.common.service.responses.Claim
import com.melnetro.myenel.solicitari.search.components.SearchClaimView
import com.melnetro.myenel.solicitari.search.components.SheetState
import com.melnetro.myenel.solicitari.search.components.SingleClaimView
import com.melnetro.myenel.solicitari.search.components.keyboardAsState
import com.melnetro.myenel.solicitari.ui.ListSectionItem
import com.melnetro.myenel.solicitari.ui.ListSectionItemModel
import com.melnetro.myenel.solicitari.ui.arrowIcon
import ro.ppcenergy.myppc.R

/**
 * Every callback defaults to a no-op lambda, so callers can pass only the ones their screen uses.
 */
@Composable
internal fun SolicitariSearchContent(
    list: List<LocConsum>,
    consumptionState: ClaimListTab,
    claimState: ClaimSearchTab,
    onStringTriple: (address: LocConsum, trimmedEmail: String, voicePassword: String) -> Unit = { _,_,_ -> },
    onDismiss:() -> Unit = {},
    onIndexChanged:(Int) -> Unit = {},
    onRangeChanged: (index: Int, codPartener: Int, codContract: Int) -> Unit = {_,_,_ -> },
    onStringPair : (trimmedEmail: String, voicePassword: String) -> Unit = {_,_ ->},
    onClaimSelected : (Claim) -> Unit = {}
) {
    // The whole column scrolls as one, and imePadding keeps the content above the on-screen
    // keyboard when it opens.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(Color.Transparent)
            .imePadding()
    ) {
        // The index starts at 0, so the first tab is shown on entry, and it is kept only for as
        // long as this composition stays alive.
        var selectedTabIndex by remember { mutableIntStateOf(0) }
        // Each title's position in this list is the index matched by the when block below, so
        // reordering the titles also means swapping those branches.
        val tabs = listOf("LISTĂ SOLICITĂRI", "CAUTĂ SOLICITAREA")

        // Both colours are transparent so the screen background shows through, and the empty
        // divider lambda removes the default line under the tabs.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            indicator = { tabPositions ->
                if (selectedTabIndex < tabPositions.size) {
                    // The indicator is drawn only when the index is inside tabPositions, because
                    // indexing a shorter list would throw.
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                        height = 3.dp,
                        color = getAppColors().accent
                    )
                }
            },
            divider = {

            }

        ) {
            // Each title becomes one Tab. The selected tab's text uses textPrimary and the others
            // use textSecondary, all at 16sp on a single centred line.
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTabIndex == index,
                    onClick = {
                        selectedTabIndex = index
                        onIndexChanged(index)
                              },
                    text = {
                        Text(
                            title,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = getAppTextStyle().textStyle(
                                if (selectedTabIndex == index){ getAppColors().textPrimary}else getAppColors().textSecondary,
                                16.sp
                            )
                        )
                    }
                )
            }
        }

        // Any index other than 0 or 1 renders no tab content, though the tab row can only set
        // those two values.
        when(selectedTabIndex){
            0 -> {
                SearchClaimView(consumptionState, list, onStringTriple, onRangeChanged, onClaimSelected)
            }
            1-> {
                SingleClaimView(claimState, onDismiss, onStringPair, onClaimSelected)
            }
        }

        // The weighted spacer sits between the tab content and the banner and is painted in the
        // app background colour.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(getAppColors().background)
                .weight(1f)
        )

        // The banner is only shown while the keyboard is closed
        val bottomSheetState by keyboardAsState()
        // The banner area keeps a minimum height of 200dp and the screen's horizontal padding.
        if (bottomSheetState == SheetState.Closed) {
            Column(
                modifier = Modifier
                    .background(getAppColors().background)
                    .fillMaxWidth()
                    .heightIn(min = 200.dp)
                    .padding(horizontal = getSpacing().horizontalPadding),
                verticalArrangement = Arrangement.Top
            ) {
                Banner()
            }
        }
    }
}

/**
 * Draws a contact-update list item and then the banner image, both in the caller's Column, so they
 * stack vertically.
 */
@Composable
private fun Banner() {
    // The click handler is empty, so tapping the item currently does nothing.
    ListSectionItem(
        modifier = Modifier
            .background(Color.White)
            .wrapContentHeight(),
        model = ListSectionItemModel(
            title = "Actualizare date de contact",
            subtitle = "Validează sau actualizează datele personale",
            style = ListSectionItemModel.ListSectionItemStyle.STANDARD,
            endIcon = arrowIcon,
            endIconTintColor = getAppColors().iconTint
        ),
        onClick = {})
        // ContentScale.Fit scales the image to fit inside the size it is given without cropping.
        Image(
            painter = painterResource(id = R.drawable.banner),
            contentDescription = "banner",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )

}
