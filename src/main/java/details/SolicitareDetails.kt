/*
 * Renders one Claim as a scrollable screen: a header, then label/value rows. The claim number and
 * date always show, while type, status, response date, response channel and note each add a row
 * only when non-null. The rows share one white-background modifier, and the only state is the
 * remembered scroll position.
 */
package details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import app.base.DateUtils

import com.melnetro.myenel.common.compose.components.ItemDivider
import com.melnetro.myenel.common.compose.components.ItemDividerWithPadding
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getAppTextStyle
import com.melnetro.myenel.common.compose.theme.getSpacing
import com.melnetro.myenel.common.service.responses.Claim
import com.melnetro.myenel.solicitari.ui.ListSectionItemDetails
import com.melnetro.myenel.solicitari.ui.ListSectionItemModel

@Composable
fun SolicitareDetails(
    claim: Claim,
) {
    // fillMaxSize with verticalScroll lets the rows scroll when the optional fields make the list
    // taller than the screen, and navigationBarsPadding keeps the last row clear of the navigation
    // bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(getAppColors().background)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Declared var so it can be swapped for the row modifier below; at this point it only pads
        // the header text by the s8 spacing.
        var modifier: Modifier = Modifier
            .padding(getSpacing().s8)
        Text(
            modifier = modifier,
            text = "Detaliile solicitării mele",
            style = getAppTextStyle().header(getAppColors().oncolor, 12.sp)
        )
        // Replaced with a fresh Modifier rather than chained, so the rows get the white background
        // without the header's padding.
        modifier = Modifier
            .background(Color.White)
        // claimNumber falls back to an empty string, so this row renders even when the number is
        // missing.
        ListSectionItemDetails(
            modifier = modifier,
            model = ListSectionItemModel(
                "Solicitarea numărul",
                claim.claimNumber.orEmpty()
            ),
        )
        ItemDividerWithPadding()
        ListSectionItemDetails(
            modifier = modifier,
            model = ListSectionItemModel(
                "Din data de",
                DateUtils.formatDate(claim.claimDate)
            )
        )
        ItemDividerWithPadding()
        // Each optional row carries its own trailing divider inside let, so a null field drops
        // both the row and its divider and leaves no doubled separators.
        claim.type?.let {
            ListSectionItemDetails(
                modifier = modifier,
                model = ListSectionItemModel(
                    "Categorie",
                    it
                )
            )
            ItemDividerWithPadding()
        }
        // Status is the only row drawn with the GREEN style.
        claim.status?.let {
            ListSectionItemDetails(
                modifier = modifier,
                model = ListSectionItemModel(
                    "Status",
                    it,
                    style = ListSectionItemModel.ListSectionItemStyle.GREEN
                )
            )
            ItemDividerWithPadding()
        }
        claim.responseDate?.let {
            ListSectionItemDetails(
                modifier = modifier,
                model = ListSectionItemModel(
                    "Dată maximă de răspuns",
                    DateUtils.formatDate(
                        it
                    )
                )
            )
            ItemDividerWithPadding()
        }
        claim.responseChannel?.let {
            ListSectionItemDetails(
                modifier = modifier,
                model = ListSectionItemModel(
                    "Canal transmitere răspuns",
                    claim.responseChannel.orEmpty()
                )
            )
            ItemDividerWithPadding()
        }
        // The note text goes through DateUtils.unescapeHtml and, as the last optional row, gets no
        // padded divider of its own.
        claim.note?.let {
            ListSectionItemDetails(
                modifier = modifier,
                model = ListSectionItemModel(
                    "Mesaj",
                    DateUtils.unescapeHtml(it)
                )
            )
        }
        // Closes the list with ItemDivider whether or not the note row was shown.
        ItemDivider()
    }
}
