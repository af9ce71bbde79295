/*
 * Fetches the profile of the user whose token is in the session and saves the first returned row
 * back into it. The token's enelid is the request's only field, SoapRequests runs
 * GetProfileAccount, and the flatMap turns a missing or empty Rows list into an AppException.
 * buildUseCase ignores its params.
 */
package com.melnetro.myenel.common.rxusecase

import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedSingleUseCase
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.GetProfileAccountRequest
import com.melnetro.myenel.common.service.responses.GetProfileAccountResponse
import com.melnetro.myenel.common.service.responses.ProfileAccount
import com.melnetro.myenel.common.utils.AppException
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Fetches the user's profile (GetProfileAccount) and stores its first row in the session.
 */
class ProfileAccountUseCase @Inject constructor(
    connectivity: ConnectivityChecker,
    private val storage: ServiceSession
) : ConnectedSingleUseCase(connectivity) {

    override fun buildUseCase(params: Any?) = getProfileAccount()

    fun getProfileAccount(): Single<ProfileAccount> {
        // Without a stored token the call fails at once with AppException and no request is sent.
        val token = storage.userToken ?: return Single.error(AppException())
        val request = GetProfileAccountRequest()
        request.enelId = token.enelid
        return SoapRequests.executeForResult(storage, ServiceOperation.GetProfileAccount, request, GetProfileAccountResponse::class.java)
            .flatMap { response ->
                val account = response.Rows?.firstOrNull()
                // Null Rows and an empty Rows both end here; the session is written only when a
                // row exists, so this failure stores nothing.
                if (account == null) Single.error(AppException())
                else Single.just(account.also { storage.saveProfileAccount(it) })
            }
    }
}
