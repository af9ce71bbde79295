package com.melnetro.myenel.payments

/**
 * The action behind the download button of PaymentDetailsDialog.
 */
interface DetailsAction {
    fun onAction()
}
