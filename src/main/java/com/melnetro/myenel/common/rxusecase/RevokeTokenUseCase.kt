/*
 * Revokes a token by wrapping it in a RevokeTokenRequest and sending it through
 * SoapRequests.executeWithRetry. LogoutUseCase calls revokeToken directly and chains it after push
 * unregistration, while buildUseCase serves callers that pass untyped params.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.RevokeTokenRequest
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import request.RequestBuilder
import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedCompletableUseCase

class RevokeTokenUseCase @Inject constructor(
    connectivityChecker: ConnectivityChecker,
    private val storage: ServiceSession
) : ConnectedCompletableUseCase(connectivityChecker) {

    class RevokeTokenParams(
        val token: String
    )

    override fun buildUseCase(params: Any?): Completable {
        return revokeToken(params as RevokeTokenParams?)
    }

    /**
     * The token is copied as given, so the empty string LogoutUseCase uses when no token is stored
     * is sent unchanged.
     */
    fun revokeToken(revokeTokenParams: RevokeTokenParams?): Completable {
        return RequestBuilder.build(revokeTokenParams)
        {
            val soapRequest = RevokeTokenRequest()
                .apply {
                    token = it.token
                }
            SoapRequests.executeWithRetry(storage, ServiceOperation.RevokeToken, soapRequest)
        }
    }
}
