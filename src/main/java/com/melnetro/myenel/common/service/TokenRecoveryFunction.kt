package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.utils.AppException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import app.biometric2.ServiceSession

/**
 * Function care recuperează erorile SOAP de tip FaultException cauzate de token expirat:
 * - obține un nou token de GetToken
 * - returnează eroarea originală, care va declanșa retry-ul parent
 */
class TokenRecoveryFunction<T>(private val storage: ServiceSession) : Function<Throwable, SingleSource<T>> {
    @Throws(Exception::class)
    override fun apply(throwable: Throwable): SingleSource<T> {
        // Dacă avem AppException ca și cauză de SOAP Fault, cel mai probabil avem problemă cu tokenul:
        return if (throwable is FaultException && throwable.cause is AppException)
            // After the new token is stored, the original error is emitted again so the caller's
            // retry repeats the call. If fetching the token fails, that error is emitted instead.
            SoapRequests.fetchToken(storage).andThen(Single.error(throwable))
        else
            Single.error(throwable)
    }
}
