package com.melnetro.myenel.payments

/**
 * Otto event: PaymentsSectionFragment shows the tab at [tabIndex].
 */
class PaymentAction(val tabIndex: Int)
