package com.melnetro.myenel.common.rxusecase

import app.usecase.ui.ConnectedSingleUseCase
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The profile actions due after login: the user's consents and profile are fetched and
 * PendingActions tells what is missing (consents, e-mail or phone).
 */
class GetDashboardEventsUseCase @Inject constructor(
    connectivity: ConnectivityChecker,
    private val getConsentsUserUseCase: GetConsentsUserUseCase,
    private val profileAccountUseCase: ProfileAccountUseCase
) : ConnectedSingleUseCase(connectivity) {

    class Params

    class Response(private val routes: List<ProfileAction>) {
        fun getRoutes(): List<ProfileAction> = routes
    }

    override fun buildUseCase(params: Any?) = getDashboardEvents(params as Params?)

    fun getDashboardEvents(params: Params?): Single<Response> =
        getConsentsUserUseCase.getConsents(GetConsentsUserUseCase.GetConsentsUserParams())
            .zipWith(profileAccountUseCase.getProfileAccount()) { consents, account ->
                Response(PendingActions.getPendingActions(consents.consents, account))
            }
}
