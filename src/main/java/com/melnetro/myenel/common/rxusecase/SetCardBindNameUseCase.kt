/*
 * Renames a bound card by sending its binding id and new display name in a SetCardBindNameRequest
 * through SoapRequests.executeWithRetry. Unlike ChangeUsernameUseCase, it updates no local state
 * once the call completes.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.SetCardBindNameRequest
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import request.RequestBuilder
import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedCompletableUseCase

class SetCardBindNameUseCase @Inject constructor(
    connectivityChecker: ConnectivityChecker,
    private val storage: ServiceSession
) : ConnectedCompletableUseCase(connectivityChecker) {

    /**
     * bindId is sent as the request's bindingId, and cardName is the new name shown for that card.
     */
    data class Params(val bindId: String, val cardName: String)

    override fun buildUseCase(params: Any?): Completable {
        /**
         * Params must be a Params instance or null, and any other type throws ClassCastException
         * before a request is built.
         */
        return setCardBindName(params as Params?)
    }

    fun setCardBindName(params: Params?): Completable {
        return RequestBuilder.build(params) {
            val soapRequest = SetCardBindNameRequest()
                .apply {
                    bindingId = it.bindId
                    cardName = it.cardName
                }
            SoapRequests.executeWithRetry(storage, ServiceOperation.SetCardBindName, soapRequest)
        }
    }
}
