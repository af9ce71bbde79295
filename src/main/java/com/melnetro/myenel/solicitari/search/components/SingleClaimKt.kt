/*
 * Renders a lookup form for one claim: a registration-number field, a client-code field, a search
 * button, a result area and two info dialogs. The fields show whatever claimSearchTab holds. Each
 * keystroke is sent out through onInputChanged as a (number, code) pair, so typed text appears
 * only once new values reach claimSearchTab. The button is wired to onSearch only when both values
 * are non-empty. The area under it is picked from claimSearchTab.state, and the two dialogs depend
 * only on the two remembered flags.
 */
package com.melnetro.myenel.solicitari.search.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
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
import com.melnetro.myenel.solicitari.search.SearchState
import com.melnetro.myenel.solicitari.search.ClaimSearchTab
import com.melnetro.myenel.solicitari.ui.AppTextField
import com.melnetro.myenel.solicitari.ui.BaseDialog
import com.melnetro.myenel.solicitari.ui.DialogButton
import com.melnetro.myenel.solicitari.ui.ErrorView
import com.melnetro.myenel.solicitari.ui.ListClaimsView
import ro.ppcenergy.myppc.R

/**
 * Emits three sibling columns into the caller's ColumnScope: the fields, the search button and the
 * result area. Field values live in claimSearchTab. Only the two info-dialog flags are held locally.
 */
@Composable
fun ColumnScope.SingleClaimView(
    claimSearchTab: ClaimSearchTab,
    onSearch: () -> Unit = {},
    onInputChanged: (String, String) -> Unit = { _, _ -> },
    onClaimClick: (Claim) -> Unit = { _ -> }
) {

    // Held with remember, so it lasts across recompositions of this call but is not saved with
    // instance state. It is set by the number field's info icon and cleared by that dialog's
    // cancel button or by its dismiss request.
    var dialogOne by remember { mutableStateOf(false) }
    // Same life cycle as dialogOne, but driven by the client-code info icon and its own dialog.
    var dialogTwo by remember { mutableStateOf(false) }

    // First of the sibling columns: the instructions, the two labelled fields and a closing
    // divider.
    Column(
        modifier = Modifier.background(getAppColors().background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        Column(
            modifier = Modifier.padding(getSpacing().medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = stringResource(id = R.string.pentru_a_verifica), style = getAppTextStyle().copy(
                    color = getAppColors().textPrimary, fontSize = 12.sp
                )
            )

            SpacerS()

            // Each field column below has weight(1f), so the fixed SpacerS width comes off first
            // and the rest of the row is split in half between the two fields.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,

                    ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "Numărul de înregistrare", style = getAppTextStyle().copy(
                                color = getAppColors().textPrimary, fontSize = 12.sp
                            )
                        )

                        // The weighted spacer takes up the free width of the label row, which
                        // pushes the info icon to its right edge.
                        Spacer(modifier = Modifier.weight(1f))
                        // contentDescription is null, so the icon has no spoken label. A tap only
                        // flips dialogOne, and the when block at the end of the function reads it.
                        Image(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                dialogOne = true
                            }
                        )
                    }

                    SpacerXS()

                    // A new number is passed together with the current code, so the callback
                    // always gets both values in (number, code) order. For example, with code
                    // "C123", typing "D-1" calls onInputChanged("D-1", "C123").
                    AppTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = claimSearchTab.number,
                        placeholder = "D-xxxxxxxx",
                        onValueChange = {
                            onInputChanged.invoke(it, claimSearchTab.code)
                        }
                    )
                }

                SpacerS()

                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,

                    ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "Codul de client", style = getAppTextStyle().copy(
                                color = getAppColors().textPrimary, fontSize = 12.sp
                            )
                        )

                        Spacer(modifier = Modifier.weight(1f))
                        Image(painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                dialogTwo = true
                            }
                        )
                    }

                    SpacerXS()

                    // This mirrors the number field: the current number goes first and the new
                    // code second. With number "D-1", typing "C9" calls onInputChanged("D-1",
                    // "C9").
                    AppTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = claimSearchTab.code,
                        placeholder = "Cxxxxxxx",
                        onValueChange = {
                            onInputChanged.invoke(claimSearchTab.number, it)
                        }
                    )
                }
            }

            SpacerS()

        } // Condition fields

        // This divider closes the search-field column, before the button column starts.
        ItemDivider()

    } // Search fields

    Column(
        modifier = Modifier.background(getAppColors().background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SpacerS()
        // Both checks are plain emptiness tests, so whitespace-only input counts as filled. With
        // number "D-1" and code "", the else branch runs and onSearch cannot be reached from this
        // view.
        if (claimSearchTab.code.isNotEmpty() && claimSearchTab.number.isNotEmpty()) {
            AppBlackButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = getSpacing().medium),
                text = stringResource(R.string.caut_solicitarea),
                onClick = onSearch
            )
        } else {
            // This branch is given no onClick, so tapping it never calls onSearch.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = getSpacing().medium),
                text = stringResource(R.string.caut_solicitarea)
            )
        }
    }

    Column(
        modifier = Modifier
            .background(getAppColors().background)
            .padding(getSpacing().medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The result area depends only on claimSearchTab.state, not on the current field text. Editing
        // after a search leaves the old result visible until the state changes.
        when (val state = claimSearchTab.state) {
            is SearchState.ErrorState -> {
                // The error title comes straight from the state's message. The same help text as
                // the idle case follows it.
                ErrorView(title = state.message)
                SpacerS()
                Text(
                    text = stringResource(R.string.solicitari_search_2),
                    modifier = Modifier.fillMaxWidth(),
                    style = getAppTextStyle().copy(
                        color = getAppColors().textPrimary,
                        fontSize = 12.sp
                    )
                )
            }

            // Idle shows only the help text, with no list and no error.
            SearchState.IdleState -> {
                Text(
                    text = stringResource(R.string.solicitari_search_2),
                    modifier = Modifier.fillMaxWidth(),
                    style = getAppTextStyle().copy(
                        color = getAppColors().textPrimary,
                        fontSize = 12.sp
                    )
                )
            }

            is SearchState.LoadedState -> {
                // This heading is shown above the list in every loaded state. It uses a different
                // string from the idle and error help text.
                Text(
                    text = stringResource(R.string.solicitari_search_3),
                    modifier = Modifier.fillMaxWidth(),
                    style = getAppTextStyle().copy(
                        color = getAppColors().textPrimary,
                        fontSize = 12.sp
                    )
                )

                // state.claims is passed through unchanged, with no special case here for an empty
                // list. onClaimClick is forwarded by position as the third argument, so taps on
                // list items reach the caller directly.
                ListClaimsView(
                    modifier = Modifier.fillMaxWidth(),
                    list = state.claims,
                    onClaimClick
                )
            }

            else -> {}
        }
    }

    when {
        // The dialog is composed only while dialogOne is true. Its cancel button and
        // onDismissRequest both reset the flag, so the next recomposition drops it.
        dialogOne -> {
            BaseDialog(
                title = "Info",
                message = "Numărul de înregistrare al solicitării este de tipul D-xxxxxxxx",
                leftButton = DialogButton(
                    text = stringResource(R.string.cancel).uppercase(),
                    onClick = { dialogOne = false },
                    color = getAppColors().primary
                ),
                onDismissRequest = { dialogOne = false }
            )
        }
    }

    when {
        // This works like the first dialog but is keyed on dialogTwo. It sits in its own when, so
        // each flag controls its own dialog on its own.
        dialogTwo -> {
            BaseDialog(
                title = "Info",
                message = "Codul de client îl găsești pe prima pagină a facturii tale",
                leftButton = DialogButton(
                    text = stringResource(R.string.cancel).uppercase(),
                    onClick = { dialogTwo = false },
                    color = getAppColors().primary
                ),
                onDismissRequest = { dialogTwo = false }
            )
        }
    }

}
