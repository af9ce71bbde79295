/*
 * Reduces the consumption places from ElectronicInvoicesUseCase to one Boolean that is true when
 * any has CFE_enabled; buildUseCase ignores its params and runs the same lookup.
 */
package com.melnetro.myenel.common.rxusecase

import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedSingleUseCase
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the electronic invoice (CFE) is on for at least one consumption place.
 */
class HasElectronicInvoiceUseCase @Inject constructor(
    connectivity: ConnectivityChecker,
    private val storage: ServiceSession,
    private val electronicInvoicesUseCase: ElectronicInvoicesUseCase
) : ConnectedSingleUseCase(connectivity) {

    class HasElectronicInvoiceResponse(val hasElectronicInvoice: Boolean)

    override fun buildUseCase(params: Any?) = hasElectronicInvoice()

    /**
     * An empty list gives false, and an error from getElectronicInvoices reaches the subscriber
     * unchanged.
     */
    fun hasElectronicInvoice(): Single<HasElectronicInvoiceResponse> =
        electronicInvoicesUseCase.getElectronicInvoices()
            .map { invoices -> HasElectronicInvoiceResponse(invoices.any { it.CFE_enabled }) }
}
