package invoices

/**
 * The balance of one organization: its documents grouped per consumption point. The total follows
 * the current selection.
 */
class BalanceState(val invoiceGroups: List<ClaimsLoadState>) {

    var isLoaded: Boolean = false
        private set

    val total: Float
        get() = invoiceGroups.map { it.selectedTotal() }.sum()

    fun setLoaded(loaded: Boolean) {
        isLoaded = loaded
    }

    fun hasMultipleConsumptionPoints(): Boolean = invoiceGroups.size > 1
}
