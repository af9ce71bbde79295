/*
 * Fetches the signed-in user's consents over SOAP and returns them wrapped in Response.
 * getConsents first reads the session token, then builds a GetConsentsUserRequest from its enel id
 * and runs a synchronous SoapInvoker call inside a Single. Errors pass through
 * TokenRecoveryFunction, the chain is retried, and the returned rows become the consents list.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.FaultException
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapInvoker
import com.melnetro.myenel.common.service.TokenRecoveryFunction
import com.melnetro.myenel.common.service.requests.GetConsentsUserRequest
import com.melnetro.myenel.common.service.responses.GetConsentsUserResponse
import com.melnetro.myenel.common.service.responses.UserConsent
import com.melnetro.myenel.common.utils.AppException
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import rxhelpers.runSingle
import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedSingleUseCase

class GetConsentsUserUseCase @Inject constructor(
    connectivity: ConnectivityChecker
    , private val storage: ServiceSession
) : ConnectedSingleUseCase(connectivity) {

    override fun buildUseCase(params: Any?) = getConsents(params as GetConsentsUserParams)

    fun getConsents(params: GetConsentsUserParams): Single<Response> {
        // The token is read when getConsents is called, not on subscription. Without a token the
        // caller gets an AppException error and no request is made; otherwise the same token is
        // reused on every retry.
        val token = storage.userToken ?: return Single.error(AppException())
        return runSingle(params) { _ ->
            val request = GetConsentsUserRequest()
            request.enelId = token.enelid
            request.group = "39"
            val operation = ServiceOperation.GetConsentsUser
            // Each retry resubscribes to this block, so a new SoapInvoker is built and the call is
            // made again. With operation fixed to GetConsentsUser the retry count is 3, so there
            // are at most four attempts.
            Single.create<GetConsentsUserResponse> { emitter ->
                val soapInvoker = SoapInvoker(storage, operation, request, GetConsentsUserResponse::class.java)
                val result = soapInvoker.execute()
                if (result.isSuccess) {
                    emitter.onSuccess(result.data)
                } else {
                    emitter.onError(FaultException(result.fault))
                }
            }.onErrorResumeNext(TokenRecoveryFunction(storage))
                // ChangeUsernameUQID is retried once, every other operation three times
                .retry(if (operation == ServiceOperation.ChangeUsernameUQID) 1L else 3L)
                .map {
                    Response(it.Rows)
                }
        }
    }

    class GetConsentsUserParams

    data class Response(val consents: List<UserConsent>)
}
