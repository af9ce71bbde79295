/*
 * Sends the CUI in a ValidateCui request and decides validity from the text of the server's
 * message, not from a status field. buildUseCase casts its params to ValidateCuiParams and calls
 * validateCui.
 */
package com.melnetro.myenel.common.rxusecase

import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedSingleUseCase
import com.melnetro.myenel.common.service.FaultException
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.ValidateCuiRequest
import com.melnetro.myenel.common.service.responses.Fault
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import com.melnetro.myenel.common.service.responses.ValidateCuiResponse as ValidateCuiServiceResponse

/**
 * Checks a company's CUI with the server (ValidateCui); as for the CNP, a message containing "ok"
 * as a whole word means valid, anything else is a fault carrying the message.
 */
class ValidateCuiUseCase @Inject constructor(
    connectivity: ConnectivityChecker,
    private val storage: ServiceSession
) : ConnectedSingleUseCase(connectivity) {

    data class ValidateCuiParams(val cui: String)

    class ValidateCuiResponse(val message: String?)

    override fun buildUseCase(params: Any?) = validateCui(params as ValidateCuiParams)

    fun validateCui(params: ValidateCuiParams): Single<ValidateCuiResponse> {
        val request = ValidateCuiRequest()
        request.cui = params.cui
        return SoapRequests.executeForResult(storage, ServiceOperation.ValidateCui, request, ValidateCuiServiceResponse::class.java)
            .flatMap { response ->
                val message = response.message ?: ""
                // The message is lowercased first, so "OK" or "Ok." passes; the word boundaries
                // need a non-word character or the text's edge on each side, so "ok, valid" passes
                // while "token" or "okay" fails. A null message is treated as having no text and
                // fails.
                if (Regex("\\bok\\b").containsMatchIn(message.lowercase())) Single.just(ValidateCuiResponse(message))
                else Single.error(FaultException(Fault(message)))
            }
    }
}
