/*
 * Asks the server to validate one contact attribute, an email address or a phone number, by
 * sending ValidateCFEAttributes through the shared retrying request helper.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.ValidateCFEAttributesRequest
import connectivity.ConnectivityChecker
import javax.inject.Inject
import rxhelpers.runCompletable
import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedCompletableUseCase

class ValidateCfeAttributesUseCase @Inject constructor(
        connectivity: ConnectivityChecker,
        private val storage: ServiceSession
) : ConnectedCompletableUseCase(connectivity) {

    override fun buildUseCase(params: Any?) = validateCfeAttributes(params as Params)

    fun validateCfeAttributes(params: Params) =
            runCompletable(params) {
                val request = ValidateCFEAttributesRequest()
                // Email wins when both are given. Null, empty and whitespace-only values count as
                // absent, so an email of only spaces with a phone set sends just the phone. If
                // both are absent, the request goes out with neither field set.
                if (!it.emailAddress.isNullOrBlank()) {
                    request.email = it.emailAddress
                } else if (!it.phoneNumber.isNullOrBlank()) {
                    request.phone = it.phoneNumber
                }
                SoapRequests.executeWithRetry(storage, ServiceOperation.ValidateCFEAttributes, request)
            }

    data class Params(val phoneNumber: String?, val emailAddress: String?)
}
