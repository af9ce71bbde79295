/*
 * Checks a CNP value with the server. validateCnp sends it in a ValidateCnpRequest through a
 * synchronous SoapInvoker inside a Single, passes errors to TokenRecoveryFunction, retries, then
 * reads the reply message. Only a message holding the word ok yields an empty ValidateCnpResult;
 * any other message becomes a FaultException carrying that message.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.FaultException
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapInvoker
import com.melnetro.myenel.common.service.TokenRecoveryFunction
import com.melnetro.myenel.common.service.requests.ValidateCnpRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.ValidateCnpResponse
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import rxhelpers.runSingle
import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedSingleUseCase

class ValidateCnpUseCase @Inject constructor(
        connectivity: ConnectivityChecker,
        private val storage: ServiceSession
) : ConnectedSingleUseCase(connectivity) {

    override fun buildUseCase(params: Any?) = validateCnp(params as Params)

    fun validateCnp(params: Params) =
            runSingle(params) {
                val request = ValidateCnpRequest()
                request.cnp = it.cnp
                val operation = ServiceOperation.ValidateCnp
                // Each retry resubscribes to this block and repeats the SOAP call with the same
                // request. With operation fixed to ValidateCnp the retry count is 3, so there are
                // at most four attempts.
                Single.create<ValidateCnpResponse> { emitter ->
                    val soapInvoker = SoapInvoker(storage, operation, request, ValidateCnpResponse::class.java)
                    val result = soapInvoker.execute()
                    if (result.isSuccess) {
                        emitter.onSuccess(result.data)
                    } else {
                        emitter.onError(FaultException(result.fault))
                    }
                }.onErrorResumeNext(TokenRecoveryFunction(storage))
                        // ChangeUsernameUQID is retried once, every other operation three times
                        .retry(if (operation == ServiceOperation.ChangeUsernameUQID) 1L else 3L)
                        .flatMap { response ->
                            if (Regex("\\bok\\b").containsMatchIn(response.message.lowercase())) {
                                // Any message containing "ok" as a whole word in any letter case counts as valid,
                                // for example "OK" or "Ok.".
                                Single.just(ValidateCnpResult())
                            } else {
                                // This error arises after retry, so a reply without ok is neither
                                // retried nor passed to TokenRecoveryFunction. The word must stand
                                // alone: "token" or "Broken" fails because the letters before ok
                                // break the word boundary.
                                Single.error(FaultException(Fault(response.message)))
                            }
                        }
            }

    data class Params(val cnp: String)

    class ValidateCnpResult
}
