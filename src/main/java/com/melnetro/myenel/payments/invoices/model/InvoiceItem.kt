package com.melnetro.myenel.payments.invoices.model

import com.melnetro.myenel.common.service.responses.Annex
import com.melnetro.myenel.common.service.responses.Invoice

/**
 * One row of the invoices list: the invoice, what a tap on it does and what a tap on one of its
 * annexes does.
 */
class InvoiceItem(
    val invoice: Invoice,
    val onShowDetails: (Invoice) -> Unit,
    val onDownloadAnnex: (Invoice, Annex) -> Unit
)
