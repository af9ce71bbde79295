/*
 * Fetches the electronic invoice settings with an empty SOAP request through ServiceSession and
 * hands the list on as a Single. The connectivity checker goes to ConnectedSingleUseCase.
 */
package com.melnetro.myenel.common.rxusecase

import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedSingleUseCase
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.ElectronicInvoice
import com.melnetro.myenel.common.service.responses.ElectronicInvoiceResponse
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The electronic invoice settings of every consumption place (ElectronicInvoiceList).
 */
class ElectronicInvoicesUseCase @Inject constructor(
    connectivity: ConnectivityChecker,
    private val storage: ServiceSession
) : ConnectedSingleUseCase(connectivity) {

    /**
     * params is ignored because the request takes no arguments.
     */
    override fun buildUseCase(params: Any?) = getElectronicInvoices()

    /**
     * A response with no list yields an empty list, so subscribers never receive null.
     */
    fun getElectronicInvoices(): Single<List<ElectronicInvoice>> =
        SoapRequests.executeForResult(storage, ServiceOperation.ElectronicInvoiceList, EmptyRequest(), ElectronicInvoiceResponse::class.java)
            .map { it.electronicInvoices ?: emptyList() }
}
