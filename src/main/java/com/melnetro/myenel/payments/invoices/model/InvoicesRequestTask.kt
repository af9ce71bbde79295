package com.melnetro.myenel.payments.invoices.model

import androidx.fragment.app.FragmentActivity
import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.InvoicesListV3Request
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.InvoicesResponse

/**
 * Loads the invoices of one consumption point (InvoicesListV3) as a ServiceRequestTask, so an
 * expired session is handled as for every other call. A response without data is a fault.
 */
abstract class InvoicesRequestTask(
    activity: FragmentActivity?,
    session: ServiceSession,
    idConsumptionLocation: String?
) : ServiceRequestTask<InvoicesResponse?>(activity, session, ServiceOperation.InvoicesListV3,
    InvoicesListV3Request().also { it.idConsumptionLocation = idConsumptionLocation }, InvoicesResponse::class.java) {

    override fun onResult(result: InvoicesResponse?) {
        if (result != null) onLoaded(result) else onFault(Fault(Exception()))
    }

    abstract fun onLoaded(response: InvoicesResponse)

    abstract override fun onFault(fault: Fault)
}
