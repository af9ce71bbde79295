/*
 * Logs the user out in three ordered steps: unregister the device from push notifications, revoke
 * the access token through RevokeTokenUseCase, then clear the stored session. The chain is built
 * with andThen, so each step starts only after the previous one completes.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.notifications.MessageHandler
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedCompletableUseCase

class LogoutUseCase @Inject constructor(
    connectivityChecker: ConnectivityChecker,
    private val storage: ServiceSession,
    private val pushNotificationManager: MessageHandler,
    private val revokeTokenUseCase: RevokeTokenUseCase
) : ConnectedCompletableUseCase(connectivityChecker) {

    class LogoutParams

    override fun buildUseCase(params: Any?): Completable =
        logout(params as LogoutParams?)

    fun logout(params: LogoutParams?): Completable {
        // With no current token, an empty string is sent for revocation instead of skipping that
        // step.
        val accessToken = storage.currentToken()?.access_token ?: ""
        val revokeParams = RevokeTokenUseCase.RevokeTokenParams(token = accessToken)
        // A failure while unregistering push notifications does not stop the logout
        return pushNotificationManager.unregisterDevice()
            .onErrorResumeNext { Completable.complete() }
            .andThen(revokeTokenUseCase.revokeToken(revokeParams))
            .doOnComplete {
                // The session is cleared only if revocation completes, so a revocation error
                // leaves the stored session in place.
                clearSession()
            }
    }

    private fun clearSession() {
        storage.clear()
    }
}
