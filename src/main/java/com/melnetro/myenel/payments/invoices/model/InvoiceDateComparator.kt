package com.melnetro.myenel.payments.invoices.model

import com.melnetro.myenel.common.service.responses.Invoice

/**
 * Newest invoice first, by issue date; invoices without a date go last.
 */
class InvoiceDateComparator : Comparator<Invoice> {
    override fun compare(first: Invoice, second: Invoice): Int {
        val firstDate = first.date
        val secondDate = second.date
        return when {
            firstDate == null && secondDate == null -> 0
            firstDate == null -> 1
            secondDate == null -> -1
            else -> secondDate.compareTo(firstDate)
        }
    }
}
