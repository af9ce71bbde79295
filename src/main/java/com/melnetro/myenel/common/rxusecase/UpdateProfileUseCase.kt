/*
 * Forwards profile edits to an inner SetProfileAccountUseCase built from the same connectivity
 * checker and session, converting its own params to SetProfileAccountUseCase.Params and dropping
 * the inner result.
 */
package com.melnetro.myenel.common.rxusecase

import app.biometric2.ServiceSession
import app.usecase.ui.ConnectedSingleUseCase
import connectivity.ConnectivityChecker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * SetProfileAccountUseCase under the name the profile screens use: saves first name, last name
 * and CNP/CUI (SetProfileAccount).
 */
class UpdateProfileUseCase @Inject constructor(
    connectivity: ConnectivityChecker,
    storage: ServiceSession
) : ConnectedSingleUseCase(connectivity) {

    private val setProfileAccountUseCase = SetProfileAccountUseCase(connectivity, storage)

    data class SetProfileAccountParams(
        val firstName: String,
        val lastName: String,
        val cnpOrCui: String
    )

    /**
     * Carries no data; a success value only signals that the save completed.
     */
    class SetProfileAccountResult

    /**
     * Anything other than a SetProfileAccountParams makes the cast throw before any request is
     * built.
     */
    override fun buildUseCase(params: Any?) = updateProfile(params as SetProfileAccountParams)

    fun updateProfile(params: SetProfileAccountParams): Single<SetProfileAccountResult> =
        setProfileAccountUseCase.setProfileAccount(
            SetProfileAccountUseCase.Params(params.firstName, params.lastName, params.cnpOrCui)
        ).map { SetProfileAccountResult() }
}
