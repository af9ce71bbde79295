/*
 * Renders a claim search screen with three parts: a row of filter dropdowns, a search button, and
 * a results area chosen by `claimListTab.state`. The view keeps no selection of its own. Each
 * dropdown reports the full triple of location, status and period indices through
 * `onFilterChanged`, so a new choice only shows once the caller passes back a ClaimListTab holding
 * those indices. The search button is active only when the status and period indices resolve to
 * items. It then hands the current LocConsum and the two item ids to `onSearch`.
 */
package com.melnetro.myenel.solicitari.search.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.melnetro.myenel.common.compose.components.AppBlackButton
import com.melnetro.myenel.common.compose.components.AppButton
import com.melnetro.myenel.common.compose.components.ItemDivider
import com.melnetro.myenel.common.compose.components.SpacerS
import com.melnetro.myenel.common.compose.components.SpacerXS
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getAppTextStyle
import com.melnetro.myenel.common.compose.theme.getSpacing
import com.melnetro.myenel.common.service.responses.Claim
import com.melnetro.myenel.solicitari.search.LocConsum
import com.melnetro.myenel.solicitari.search.SearchState
import com.melnetro.myenel.solicitari.search.ClaimListTab
import com.melnetro.myenel.solicitari.ui.DropDownElement
import com.melnetro.myenel.solicitari.ui.DropDownItem
import com.melnetro.myenel.solicitari.ui.ErrorView
import com.melnetro.myenel.solicitari.ui.ListClaimsView
import ro.ppcenergy.myppc.R

@Composable
fun SearchClaimView(
    claimListTab: ClaimListTab,
    points: List<LocConsum>,
    onSearch: (LocConsum, String, String) -> Unit = NoOpSearchClaimCallback,
    onFilterChanged: (Int, Int, Int) -> Unit = NoOpIntCallback,
    onClaimClick: (Claim) -> Unit = NoOpClaimCallback
) {
    // Precondition: `points` is non-empty and `locConsumIndex` is a valid position, since a plain
    // list index throws otherwise.
    val locConsum = points[claimListTab.locConsumIndex]
    // `getOrNull` turns an index of -1 (nothing chosen) or an out-of-range index into null, which
    // is what disables the search button below.
    var status = statusOptions.toUiItems().getOrNull(claimListTab.statusIndex)
    var period = periodOptions.toUiItems().getOrNull(claimListTab.dateIndex)
    Column(
        modifier = Modifier
            .background(color = getAppColors().background), content = {
            Column(
                modifier = Modifier.padding(getSpacing().contentPadding)
            ) {
                Text(
                    stringResource(id = R.string.selecteaz_locul_t_u_de_consum),
                    style = getAppTextStyle().styled(
                        getAppColors().textColor,
                        fontSize = 12.sp
                    )
                )
                SpacerS()
                // A null location id becomes an empty item id. Supply type "EE" gets the
                // electricity icon and every other value gets the gas icon.
                val dropdownItems = points.map { point ->
                    DropDownItem(
                        itemId = point.idConsumptionLocation ?: "",
                        text = point.address,
                        icon = if (point.supplyType == "EE") R.drawable.electricitate else R.drawable.gaz
                    )
                }
                // Built with the same icon rule as the list entries, so the shown selection
                // matches its entry in the list.
                val selectedItem =
                    DropDownItem(
                        itemId = locConsum.idConsumptionLocation,
                        text = locConsum.address,
                        icon =
                            when (locConsum.supplyType) {
                                "EE" -> R.drawable.electricitate
                                else -> R.drawable.gaz
                            }
                    )

                // When a location is picked, it is looked up by id, not by position. For example,
                // ids "A", "B", "A": picking the third entry reports index 0. A location whose id
                // is null shows as "" and never equals null, so picking it reports nothing.
                DropDownElement(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = getAppColors().background),
                    items = dropdownItems,
                    onItemSelected = { item ->
                        // Găsim obiectul LocConsum care are idConsumptionLocation egal cu item.itemId
                        val selectedLocConsum = points.find { it.idConsumptionLocation == item.itemId }
                        selectedLocConsum?.let {
                            // `find` already returned the first match, so `indexOf` gives that
                            // same first position.
                            val index = points.indexOf(it)
                            // Only the location index changes; the current status and period
                            // indices are sent back unchanged.
                            onFilterChanged(
                                index, claimListTab.statusIndex, claimListTab.dateIndex
                            )
                        }
                    },
                    selectedItem = selectedItem
                )

                SpacerS()

                // The status and period pickers share the row, each with weight 1f, so they get
                // equal width.
                Row {
                    // BoxWithConstraints exposes `maxWidth`, which sizes the dropdown to its half
                    // of the row.
                    BoxWithConstraints(
                        modifier = Modifier.weight(1f)
                    ) {
                        Column {
                            Text(
                                "Status solicitări",
                                style = getAppTextStyle().styled(
                                    getAppColors().textColor,
                                    fontSize = 12.sp
                                )
                            )
                            SpacerXS()
                            // The reported status index is the picked item's position in this
                            // list, found with `indexOf`, so it lines up with `getOrNull` at the
                            // top.
                            val statusItems = statusOptions.toUiItems()
                            val itemWidth = this@BoxWithConstraints.maxWidth
                            // An index of -1 shows an "Alege status" placeholder with an empty id.
                            // Any other index is read directly, so it must be within
                            // `statusItems`.
                            DropDownElement(
                                modifier = Modifier
                                    .width(itemWidth)
                                    .background(color = getAppColors().background),
                                items = statusItems,
                                onItemSelected = { item ->
                                    status = item
                                    onFilterChanged(
                                        claimListTab.locConsumIndex,
                                        statusItems.indexOf(item),
                                        claimListTab.dateIndex
                                    )
                                },
                                selectedItem =
                                    if (claimListTab.statusIndex == -1)
                                        DropDownItem(itemId = "", text = "Alege status")
                                    else
                                        statusItems[claimListTab.statusIndex]
                            )

                        }
                    }

                    SpacerS()

                    // Mirrors the status picker, using `periodOptions` and `dateIndex`.
                    BoxWithConstraints(
                        modifier = Modifier.weight(1f)
                    ) {
                        Column {
                            Text(
                                "Interval de timp",
                                style = getAppTextStyle().styled(
                                    getAppColors().textColor,
                                    fontSize = 12.sp
                                )
                            )
                            SpacerXS()
                            val periodItems = periodOptions.toUiItems()
                            val itemWidth = this@BoxWithConstraints.maxWidth
                            // Only the period index changes here. An index of -1 shows the "Alege
                            // perioada" placeholder, and any other value must be within
                            // `periodItems`.
                            DropDownElement(
                                modifier = Modifier
                                    .width(itemWidth)
                                    .background(color = getAppColors().background),
                                items = periodItems,
                                onItemSelected = { item ->
                                    period = item
                                    onFilterChanged(
                                        claimListTab.locConsumIndex,
                                        claimListTab.statusIndex,
                                        periodItems.indexOf(item)
                                    )
                                },
                                selectedItem =
                                    if (claimListTab.dateIndex == -1)
                                        DropDownItem(itemId = "", text = "Alege perioada")
                                    else
                                        periodItems[claimListTab.dateIndex]
                            )
                        }
                    }
                }
                SpacerS()

            }
            ItemDivider()
        }
    )

    // The search button is drawn in its own Column, below the filters and divider.
    Column(
        modifier = Modifier
            .background(color = getAppColors().background)
    ) {
        SpacerS()
        // Both values are non-null only when both indices resolve. For example, statusIndex 0 with
        // dateIndex -1 gives a null period and takes the else branch.
        if (status != null && period != null) {
            // The click sends the location resolved at the top, not the dropdown item, together
            // with the status and period item ids.
            AppBlackButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = getSpacing().contentPadding),
                text = "Caută solicitarea",
                onClick = {
                    val statusId = status?.itemId ?: ""
                    val periodId = period?.itemId ?: ""

                    onSearch(locConsum, statusId, periodId)
                })
        } else {
            // Same label but no onClick, so this branch offers no search action.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = getSpacing().contentPadding),
                text = "Caută solicitarea"
            )
        }
    }

    // The results area depends only on `claimListTab.state`, not on the filter selections.
    Column(
        modifier = Modifier
            .background(color = getAppColors().background)
            .padding(getSpacing().contentPadding)
    ) {

        // Any SearchState not matched by the three branches draws nothing.
        when (val state = claimListTab.state) {
            is SearchState.ErrorState -> {

                // The error message is followed by the same hint text that the idle state shows.
                ErrorView(state.message)
                SpacerS()
                Text(
                    stringResource(R.string.solicitari_search_2),
                    modifier = Modifier.fillMaxWidth(),
                    style = getAppTextStyle().styled(getAppColors().textColor, fontSize = 12.sp),
                )


            }

            is SearchState.LoadedState -> {
                // A result heading above the claims list.
                Text(
                    stringResource(R.string.solit_search_result2),
                    modifier = Modifier.fillMaxWidth(),
                    style = getAppTextStyle().styled(getAppColors().textColor, fontSize = 12.sp),
                )
                SpacerS()
                // Claim taps are passed unchanged to `onClaimClick`.
                ListClaimsView(
                    modifier = Modifier.fillMaxWidth(),
                    list = state.claims,
                    onClick = onClaimClick,
                )

            }

            // Before any search, only the hint text is shown.
            SearchState.IdleState -> {
                Text(
                    stringResource(R.string.solicitari_search_2),
                    modifier = Modifier.fillMaxWidth(),
                    style = getAppTextStyle().styled(getAppColors().textColor, fontSize = 12.sp),
                )
            }


            else -> {}

        }

    }
}
