/*
 * Saves the user's first name, last name and ID number to the profile account over SOAP, then
 * copies the same change into the locally stored ProfileAccount. The request is built from Params
 * and the token's account type, and the call runs synchronously in a Single that goes through
 * TokenRecoveryFunction and retry. AppConfig.isEnabled is set from the token while the call is
 * active. The caller gets an empty SetProfileAccountResult once the server accepts the change.
 */
package com.melnetro.myenel.common.rxusecase

import android.text.TextUtils
import com.melnetro.myenel.common.service.FaultException
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapInvoker
import com.melnetro.myenel.common.service.TokenRecoveryFunction
import com.melnetro.myenel.common.service.requests.SetProfileAccountRequest
import com.melnetro.myenel.common.service.responses.ProfileAccount
import com.melnetro.myenel.common.utils.AppConfig
import com.melnetro.myenel.common.utils.AppException
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import rxhelpers.runSingle
import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedSingleUseCase

class SetProfileAccountUseCase @Inject constructor(
        connectivity: ConnectivityChecker,
        private val storage: ServiceSession
) : ConnectedSingleUseCase(connectivity) {

    override fun buildUseCase(params: Any?) = setProfileAccount(params as Params)

    fun setProfileAccount(params: Params): Single<SetProfileAccountResult> {
        // A missing token fails straight away with AppException, before subscription and without
        // any request.
        val token = storage.userToken ?: return Single.error(AppException())
        return runSingle(params) { nonNullParams ->
            val request = SetProfileAccountRequest()
            request.firstName = nonNullParams.firstName
            request.lastName = nonNullParams.lastName
            // cnpOrCui goes to businessId for business accounts and to personalId for personal
            // ones. If the token is of neither type, it is sent in neither field.
            if (token.isBusinessAccount()) {
                request.businessId = nonNullParams.cnpOrCui
            } else if (token.isPersonalAccount()) {
                request.personalId = nonNullParams.cnpOrCui
            }
            request.enelId = token.enelid
            val operation = ServiceOperation.SetProfileAccount
            // The response class is Void, so only success or fault matters. A fault becomes a
            // FaultException, which TokenRecoveryFunction sees before retry resubscribes and
            // repeats the call.
            Single.create<Unit> { emitter ->
                val soapInvoker = SoapInvoker(storage, operation, request, Void::class.java)
                val result = soapInvoker.execute()
                if (result.isSuccess) {
                    // The Void response has no data, so Unit is emitted.
                    emitter.onSuccess(Unit)
                } else {
                    emitter.onError(FaultException(result.fault))
                }
            }.onErrorResumeNext(TokenRecoveryFunction(storage))
                    // ChangeUsernameUQID is retried once, every other operation three times
                    .retry(if (operation == ServiceOperation.ChangeUsernameUQID) 1L else 3L)
                    .doOnSubscribe {
                        // These hooks sit below retry, so they run once per outer subscription,
                        // not on each retry. doFinally also runs on dispose, so isEnabled is
                        // reset whether the call ends or is disposed.
                        AppConfig.isEnabled = !TextUtils.isEmpty(token.cros_user)
                    }
                    .doFinally {
                        // On subscription isEnabled is true when cros_user holds text and false
                        // when it is null or empty; here it goes back to true either way.
                        AppConfig.isEnabled = true
                    }
                    .doOnSuccess {
                        // The local copy changes only after the server succeeded. With no stored
                        // profile a new ProfileAccount is started, and the ID is placed by the
                        // same account-type rule as the request.
                        val profileAccount = storage.profileAccount ?: ProfileAccount()
                        profileAccount.firstName = nonNullParams.firstName
                        profileAccount.lastName = nonNullParams.lastName
                        if (token.isBusinessAccount()) {
                            profileAccount.businessId = nonNullParams.cnpOrCui
                        } else if (token.isPersonalAccount()) {
                            profileAccount.personalId = nonNullParams.cnpOrCui
                        }
                        storage.saveProfileAccount(profileAccount)
                    }
                    .map {
                        SetProfileAccountResult()
                    }
        }
    }

    data class Params(
            val firstName: String,
            val lastName: String,
            val cnpOrCui: String
    )

    class SetProfileAccountResult
}
