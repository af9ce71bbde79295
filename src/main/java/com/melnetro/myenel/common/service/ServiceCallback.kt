package com.melnetro.myenel.common.service

import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.Fault
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The data load at start-up: for a logged-in user the consumption places are fetched again
 * (ConsumptionLocationsAssociatedV1) and stored; without a login there is nothing to load.
 * The outcome arrives on the main thread in [onSuccess] or [onFault].
 */
open class ServiceCallback(private val storage: ServiceSession) {

    /** What was loaded: the number of stored consumption places. */
    class SuccessValue(val consumptionPoints: Int)

    open fun onSuccess(successValue: SuccessValue) {
    }

    open fun onFault(fault: Fault) {
    }

    fun execute() {
        Single.fromCallable { load() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val fault = result.second
                if (fault != null) onFault(fault) else onSuccess(result.first!!)
            }, { error -> onFault(Fault(error as? Exception ?: Exception(error))) })
    }

    private fun load(): Pair<SuccessValue?, Fault?> {
        if (!storage.isLoggedIn()) {
            return Pair(SuccessValue(storage.consumptionPoints.size), null)
        }
        val result = SoapInvoker(
            storage,
            ServiceOperation.ConsumptionLocationsAssociatedV1,
            EmptyRequest(),
            ConsumptionLocationsAssociatedResponse::class.java
        ).execute()
        if (!result.isSuccess) {
            return Pair(null, result.fault)
        }
        result.data?.consumptionPoints?.let { storage.setConsumptionPoints(ArrayList(it)) }
        return Pair(SuccessValue(storage.consumptionPoints.size), null)
    }
}
