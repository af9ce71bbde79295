package com.melnetro.myenel.payments.invoices.model

import android.os.AsyncTask
import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceResult
import com.melnetro.myenel.common.service.SoapInvoker
import com.melnetro.myenel.common.service.requests.InvoicesListV3Request
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.InvoicesResponse

/**
 * Loads the invoices of one consumption point (InvoicesListV3); execute takes the point's id.
 */
abstract class InvoicesRequestTask(
    private val session: ServiceSession
) : AsyncTask<String, Void, ServiceResult<InvoicesResponse>>() {

    override fun doInBackground(vararg params: String?): ServiceResult<InvoicesResponse> {
        val request = InvoicesListV3Request()
        request.idConsumptionLocation = params.firstOrNull()
        return SoapInvoker(session, ServiceOperation.InvoicesListV3, request, InvoicesResponse::class.java).execute()
    }

    override fun onPostExecute(result: ServiceResult<InvoicesResponse>) {
        val data = result.getData()
        if (result.isSuccess() && data != null) {
            onSuccess(data)
        } else {
            onFault(result.fault ?: Fault(Exception()))
        }
    }

    abstract fun onSuccess(response: InvoicesResponse)

    abstract fun onFault(fault: Fault)
}
