/*
 * Deletes the user's account by sending a DeleteAccountUQIDRequest through
 * SoapRequests.executeWithRetry. The account id, access token and cros user all come from the
 * params rather than from the session, which is only handed to executeWithRetry.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.DeleteAccountUQIDRequest
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import request.RequestBuilder
import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedCompletableUseCase

class DeleteAccountUseCase @Inject constructor(
    connectivityChecker: ConnectivityChecker,
    private val storage: ServiceSession
) : ConnectedCompletableUseCase(connectivityChecker) {

    class DeleteAccountParams(
        val enelId: String? = null,
        val accessToken: String? = null,
        val crosUser: String? = null
    )

    override fun buildUseCase(params: Any?): Completable {
        /**
         * Params must be a DeleteAccountParams or null, and any other type throws
         * ClassCastException before a request is built.
         */
        return deleteAccount(params as DeleteAccountParams?)
    }

    fun deleteAccount(params: DeleteAccountParams?): Completable =
        RequestBuilder.build(params) {
            val soapRequest = DeleteAccountUQIDRequest().apply {
                // Each missing value becomes an empty string, so a request is still built when,
                // for example, only enelId is given.
                enelId = it.enelId ?: ""
                access_token = it.accessToken ?: ""
                cros_user = it.crosUser ?: ""
            }
            SoapRequests.executeWithRetry(storage, ServiceOperation.DeleteAccountUQID, soapRequest)
        }
}
