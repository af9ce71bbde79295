/*
 * Deletes a stored card binding by sending the DeleteCardBind SOAP operation, with the binding id
 * taken from Params, through the shared retrying request helper.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.DeleteCardBindRequest
import connectivity.ConnectivityChecker
import javax.inject.Inject
import rxhelpers.runCompletable
import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedCompletableUseCase

class DeleteCardBindUseCase @Inject constructor(
        connectivity: ConnectivityChecker,
        private val storage: ServiceSession
) : ConnectedCompletableUseCase(connectivity) {

    /**
     * The untyped params must be a Params instance; a null or any other type fails at the cast
     * before a request is built.
     */
    override fun buildUseCase(params: Any?) = deleteCardBind(params as Params)

    fun deleteCardBind(params: Params) =
            runCompletable(params) {
                val request = DeleteCardBindRequest()
                request.bindingId = it.bindId
                SoapRequests.executeWithRetry(storage, ServiceOperation.DeleteCardBind, request)
            }

    data class Params(val bindId: String)
}
