/*
 * doInBackground calls OnlinePaymentsListCL once per point, one after another on the background
 * thread; onPostExecute then, on the main thread, replays the collected faults through onFault
 * before passing the BalanceState to onSuccess. The faults list is the state shared between the
 * two steps, filled in the background and read only after it ends.
 */
package com.melnetro.myenel.common.service

import android.os.AsyncTask
import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.requests.OnlinePaymentsListCLRequest
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.DocumentCL
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.OnlinePaymentsListCLResponse
import invoices.BalanceState
import invoices.ClaimsLoadState

/**
 * Loads the payable documents of one organization: OnlinePaymentsListCL for each consumption
 * point, keeping the documents of [organizationId]. A point with no such documents gets no group.
 * A fault on one point is reported through onFault and the other points are still read.
 */
abstract class LoadBalanceTask(
    private val session: ServiceSession,
    private val organizationId: Long,
    private val consumptionPoints: List<ConsumptionPoint>?
) : AsyncTask<Void, Void, BalanceState>() {

    private val faults = ArrayList<Fault>()

    override fun doInBackground(vararg params: Void?): BalanceState {
        val groups = ArrayList<ClaimsLoadState>()
        // A null list yields an empty BalanceState without contacting the server.
        for (point in consumptionPoints.orEmpty()) {
            val request = OnlinePaymentsListCLRequest()
            request.idConsumptionLocation = point.idConsumptionLocation
            val result = SoapInvoker(session, ServiceOperation.OnlinePaymentsListCL, request,
                OnlinePaymentsListCLResponse::class.java).execute()
            if (!result.isSuccess()) {
                result.fault?.let { faults.add(it) }
                continue
            }
            val documents = ArrayList<DocumentCL>()
            // Documents of all balances of a point are merged; null lists add nothing. With
            // organizationId 5, documents of organizations 5, 7 and 5 give a group of two.
            for (balance in result.getData()?.getCurrentBalance().orEmpty()) {
                documents.addAll(balance.documentList.orEmpty().filter { it.organizationId == organizationId })
            }
            if (documents.isNotEmpty()) {
                groups.add(ClaimsLoadState(point, documents))
            }
        }
        return BalanceState(groups)
    }

    override fun onPostExecute(result: BalanceState) {
        for (fault in faults) {
            onFault(fault)
        }
        // Runs even when some points faulted, with groups from the points that succeeded.
        onSuccess(result)
    }

    abstract fun onSuccess(successValue: BalanceState)

    open fun onFault(fault: Fault) {
    }
}
