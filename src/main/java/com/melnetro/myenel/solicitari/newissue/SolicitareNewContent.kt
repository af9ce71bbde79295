/*
 * Draws the form for registering a new request from a SolicitateNewState: a header, then, until
 * sendState is true, a consumption-point dropdown, a description box and a send button. The chosen
 * point and the typed description live in remembered local state, and state.points supplies both
 * the dropdown entries and the default choice. Pressing send hands the description and the chosen
 * point's id to onSend. Once state.sendState is true, only the header is drawn, with its other
 * text.
 */
package com.melnetro.myenel.solicitari.newissue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.solicitari.ui.AppTextField
import com.melnetro.myenel.solicitari.ui.DropDownElement
import com.melnetro.myenel.solicitari.ui.DropDownItem

import ro.ppcenergy.myppc.R

@Composable
internal fun SolicitareNewContent(
    state: SolicitateNewState,
    onSend: (description: String, idLC: String) -> Unit = { _, _ -> },
) {
    // The first time points are non-empty, the first point becomes the default. With an empty list
    // the choice stays null, and a later change to the list never replaces a choice already made.
    var selectedItem by remember { mutableStateOf<ConsumptionPoint?>(null) }
    if (selectedItem == null) {
        if (state.points.isNotEmpty()) {
            selectedItem = state.points[0]
        }
    }
    Box(modifier = Modifier.fillMaxWidth().background(getAppColors().background)) {
        Column {
            Box(
                modifier = Modifier.background(getAppColors().surface)
                    .padding(getSpacing().medium),
            ) {
                Text(
                    text = stringResource(
                        if (state.sendState) {
                            R.string.inregistreaz_o_solicitare_nou_5
                        } else {
                            R.string.inregistreaz_o_solicitare_nou_2
                        },
                    ),
                    style = getAppTextStyle().title(getAppColors().text, 13.sp),
                )
            }
            ItemDivider()
            // Returning from the outer Column skips the whole form, so nothing below it is
            // composed after sending, including the remembered description.
            if (state.sendState) {
                return@Column
            }
            Column(
                modifier = Modifier.padding(
                    getSpacing().medium,
                ),
            ) {
                // A point whose supplyType is "EE" gets the electricity icon. Any other value,
                // null included, gets the gas icon.
                val items = state.points.map {
                    val resId =
                        if (it.supplyType == "EE") R.drawable.electricitate else R.drawable.gaz
                    // Every point must carry an address; a null one throws here. A null id becomes
                    // "" and can never be matched in onItemSelected.
                    DropDownItem(it.idConsumptionLocation ?: "", it.address!!, resId)
                }
                SpacerS()
                Text(
                    text = "Selectează locul tău de consum",
                    style = getAppTextStyle().title(getAppColors().text, 13.sp),
                )
                SpacerXS()
                // This follows the same icon rule as the list. With no selection, the dropdown
                // shows an empty id and address with the gas icon.
                var resId =
                    if (selectedItem?.supplyType == "EE") R.drawable.electricitate else R.drawable.gaz
                DropDownElement(
                    modifier = Modifier.fillMaxWidth().background(getAppColors().inputBackground),
                    items = items,
                    selectedItem = DropDownItem(
                        selectedItem?.idConsumptionLocation ?: "",
                        selectedItem?.address ?: "",
                        resId,
                    ),
                    onItemSelected = { item ->
                        val pt = state.points.firstOrNull {
                            // Points are matched by id, so with duplicate ids the first point
                            // wins. An item whose id matches no point leaves the selection
                            // unchanged.
                            it.idConsumptionLocation == item.itemId
                        }
                        if (pt != null) {
                            selectedItem = pt
                        }
                    },
                )
                SpacerS()
                Text(
                    text = stringResource(R.string.inregistreaz_o_solicitare_nou_3),
                    style = getAppTextStyle().body(getAppColors().textSecondary, 12.sp),
                )
                SpacerS()
                // Because this state comes after the early return, it is dropped when sendState
                // turns true, so the field starts empty if the form is shown again.
                var description by remember { mutableStateOf("") }
                // The length check is strict: text of up to 1999 characters is accepted, while an
                // edit that reaches 2000 keeps the previous text whole.
                AppTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = description,
                    onValueChange = {
                        // Input longer than the limit is ignored
                        if (it.length < 2000) description = it
                    },
                    minLines = 7,
                    maxLines = 10,
                    placeholder = stringResource(R.string.inregistreaz_o_solicitare_nou_4),
                )
                SpacerS()
                // Only a fully empty description blocks sending; a description made only of spaces
                // counts as filled and shows the active button.
                if (description.isEmpty()) {
                    // This button has a no-op click, so it looks like send but does nothing.
                    AppBlackButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.trimite),
                        onClick = {},
                    )
                } else {
                    // Sends the current description with the chosen point's id, or with an empty
                    // id when there was no point to select.
                    AppButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.trimite),
                        onClick = { onSend(description, selectedItem?.idConsumptionLocation ?: "") },
                    )
                }
            }
        }
    }
}
