/*
 * Changes the account's username using a one-time code, then writes the new value into the locally
 * cached profile. buildUseCase casts the untyped params and hands them to changeUsername.
 * changeUsername reads the current token from the session and fills a ChangeUsernameUQIDRequest
 * from the token and the params. It sends the request through SoapRequests.executeWithRetry and
 * chains the profile update with doOnComplete.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.ChangeUsernameUQIDRequest
import com.melnetro.myenel.common.utils.AppException
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import request.RequestBuilder
import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedCompletableUseCase

class ChangeUsernameUseCase @Inject constructor(
    connectivityChecker: ConnectivityChecker,
    private val storage: ServiceSession,
) : ConnectedCompletableUseCase(connectivityChecker) {

    data class Params(
        val username: String,
        val usernameType: String,
        val otpCode: String,
        val verificationId: String,
    )

    /**
     * A params object of any other type throws ClassCastException here, while null is passed on
     * unchanged.
     */
    override fun buildUseCase(params: Any?): Completable =
        changeUsername(params as Params?)

    fun changeUsername(params: Params?): Completable {
        /**
         * The token is read when the Completable is built, not when it is subscribed, and with no
         * token the result is an immediate error and no request is made.
         */
        val accessToken = storage.currentToken()
            ?: return Completable.error(AppException())

        return RequestBuilder.build(params) {
            val soapRequest = ChangeUsernameUQIDRequest().apply {
                code = it.otpCode
                verificationId = it.verificationId
                access_token = accessToken.access_token
                newUsername = it.username
                enelId = accessToken.enelid
                usernameType = it.usernameType
            }
            SoapRequests.executeWithRetry(storage, ServiceOperation.ChangeUsernameUQID, soapRequest)
                .doOnComplete {
                    // This runs only after the request completes, so an error leaves the cached
                    // profile untouched.
                    updateAccountField(it.username, it.usernameType)
                }
        }
    }

    // Stores the new username in the cached profile, as e-mail or phone number depending on its type
    private fun updateAccountField(value: String, field: String) {
        val account = storage.profileAccount()
        if (account != null) {
            // A type other than EMAIL or PHONE changes no field, yet the account is still saved
            // back.
            if (field == "EMAIL") account.email = value
            else if (field == "PHONE") account.phoneNumber = value
            storage.saveProfileAccount(account)
        }
    }
}
