package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.requests.GetTokenRequest
import com.melnetro.myenel.common.service.requests.IRequestParameters
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import com.melnetro.myenel.common.utils.AppException
import com.melnetro.myenel.common.utils.BasicAuth
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Single
import app.biometric2.ServiceSession

/**
 * Obiect utilitar pentru efectuarea de request-uri catre serviciile web SOAP și procesare de răspuns.
 */
object SoapRequests {
    /**
     * Execută request-ul catre serviciul Web și întoarce, eventual, un SOAP Fault.
     */
    fun executeWithRetry(
        storage: ServiceSession,
        method: ServiceOperation,
        parameters: IRequestParameters
    ): Completable {
        // retry(n) resubscribes up to n times, so ChangeUsernameUQID runs at most 2 times and
        // every other operation at most 4.
        val retry = if (method === ServiceOperation.ChangeUsernameUQID) 1L else 3L
        return Completable
            .create { emitter -> emitResult(storage, method, parameters, emitter) }
            .onErrorResumeNext { throwable: Throwable ->
                // Dacă avem AppException ca și cauză de SOAP Fault, cel mai probabil avem problemă cu tokenul:
                if (throwable is FaultException && throwable.cause is AppException)
                    // Only a FaultException whose cause is AppException fetches a new token before
                    // the retry. Any other error goes straight to retry.
                    fetchToken(storage).andThen(Completable.error(throwable))
                else
                    Completable.error(throwable)
            }
            .retry(retry)
    }

    /**
     * Invocă serviciul SOAP și emite rezultatul.
     */
    private fun emitResult(
        storage: ServiceSession,
        method: ServiceOperation,
        parameters: IRequestParameters,
        emitter: CompletableEmitter
    ) {
        // With Void as output no body is parsed, so success alone completes the Completable.
        val result = SoapInvoker(storage, method, parameters, Void::class.java).execute()
        if (result.isSuccessful())
            emitter.onComplete()
        else
            emitter.onError(FaultException(result.fault))
    }

    /**
     * Execută operația și emite răspunsul ca Single, cu aceeași recuperare de token și retry ca
     * executeWithRetry (a Void or empty response is an error here).
     */
    fun <T : Any> executeForResult(
        storage: ServiceSession,
        method: ServiceOperation,
        parameters: IRequestParameters,
        outputClass: Class<T>
    ): Single<T> {
        val retry = if (method === ServiceOperation.ChangeUsernameUQID) 1L else 3L
        return Single
            .create<T> { emitter ->
                val result = SoapInvoker(storage, method, parameters, outputClass).execute()
                val data = result.data
                if (result.isSuccessful() && data != null)
                    emitter.onSuccess(data)
                else
                    emitter.onError(FaultException(result.fault ?: Fault("")))
            }
            .onErrorResumeNext(TokenRecoveryFunction(storage))
            .retry(retry)
    }

    /**
     * Reține un token proaspăt de la server în storage.
     */
    fun fetchToken(storage: ServiceSession): Completable {
        // A missing username or password is sent as an empty string rather than failing here.
        val username = storage.username ?: ""
        val password = storage.password ?: ""

        val request = GetTokenRequest()
        request.userAuthentication = BasicAuth.basicAuthHeader(username, password)

        val method = ServiceOperation.GetToken
        // method is always GetToken here, so retry is always 3, which allows up to 4 attempts.
        val retry = if (method === ServiceOperation.ChangeUsernameUQID) 1L else 3L
        return Single
            .create<GetTokenResponse> { emitter ->
                val result = SoapInvoker(storage, method, request, GetTokenResponse::class.java).execute()
                if (result.isSuccessful())
                    emitter.onSuccess(result.getData() as GetTokenResponse)
                else
                    emitter.onError(FaultException(result.fault))
            }
            .retry(retry)
            .flatMapCompletable { response ->
                if (response.Rows.isEmpty())
                    // A successful response with no rows is treated as an error. Otherwise only
                    // the first row is saved as the token.
                    Completable.error(AppException())
                else {
                    storage.saveUserToken(response.Rows[0])
                    Completable.complete()
                }
            }
    }
}
