package invoices

import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.DocumentCL

/**
 * The payable documents of one consumption point, as LoadBalanceTask read them; each document
 * carries its own selection.
 */
class ClaimsLoadState(
    val consumptionPoint: ConsumptionPoint,
    val documents: List<DocumentCL>
) {

    fun setDocumentSelected(position: Int, selected: Boolean) {
        documents[position].selected = selected
    }

    /**
     * Selects every document of the point, or clears them all when all are already selected.
     */
    fun toggleSelection() {
        val select = documents.any { !it.selected }
        for (document in documents) {
            document.selected = select
        }
    }

    /**
     * The sum of the selected documents' balances.
     */
    fun selectedTotal(): Float = documents.filter { it.selected }.map { it.balanceInvoice }.sum()
}
