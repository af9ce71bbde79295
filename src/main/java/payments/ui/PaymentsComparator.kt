/*
 * Sorts payments newest first. Null payments and undated payments go after every dated one.
 */
package payments.ui

import com.melnetro.myenel.common.service.responses.Payment

/**
 * Newest payment first; payments without a date go last.
 */
class PaymentsComparator : Comparator<Payment?> {
    override fun compare(first: Payment?, second: Payment?): Int {
        val firstDate = first?.date
        val secondDate = second?.date
        return when {
            firstDate == null && secondDate == null -> 0
            // For example, an undated first payment and a dated second one give 1, which places
            // the undated one later.
            firstDate == null -> 1
            secondDate == null -> -1
            else -> secondDate.compareTo(firstDate)
        }
    }
}
