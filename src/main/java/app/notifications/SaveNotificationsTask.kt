/*
 * Sends each notification row to the server on an AsyncTask worker and reports on the main thread:
 * doInBackground records either the saved count or the first fault, and onPostExecute picks
 * onSuccess or onFault from that.
 */
package app.notifications

import android.os.AsyncTask
import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapInvoker
import com.melnetro.myenel.common.service.requests.ChangeNotificationSettingsRequest
import com.melnetro.myenel.common.service.responses.ChangeNotificationSettingsResponse
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Notification

/**
 * Saves the notification settings: one ChangeNotificationSettings request per row, in list order,
 * off the main thread. The first fault stops the loop; rows sent before it stay saved.
 */
@Suppress("DEPRECATION")
abstract class SaveNotificationsTask(
    private val storage: ServiceSession,
    private val rows: List<Notification>
) : AsyncTask<Void, Void, Void>() {

    /** How many rows were saved. */
    class Result(val saved: Int)

    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs on the main
     * thread after doInBackground returns.
     */
    private var result: Result? = null

    private var fault: Fault? = null

    abstract fun onSuccess(result: Result)

    abstract fun onFault(fault: Fault)

    override fun doInBackground(vararg params: Void?): Void? {
        var saved = 0
        for (row in rows) {
            val request = ChangeNotificationSettingsRequest().apply {
                cod = row.cod
                // Each channel flag goes out as 1 when checked and 0 when not.
                mail = if (row.email) 1 else 0
                phone = if (row.mobile) 1 else 0
                sms = if (row.sms) 1 else 0
            }
            val response = SoapInvoker(
                storage,
                ServiceOperation.ChangeNotificationSettings,
                request,
                ChangeNotificationSettingsResponse::class.java
            ).execute()
            if (!response.isSuccessful) {
                // A failed response without a fault body still yields an empty Fault, so onFault
                // always gets a value.
                fault = response.fault ?: Fault()
                return null
            }
            // Example: with three rows and the second failing, the first is saved, the loop stops
            // and only onFault runs; the count of one is not reported.
            saved++
        }
        result = Result(saved)
        return null
    }

    override fun onPostExecute(unused: Void?) {
        val failure = fault
        if (failure != null) {
            onFault(failure)
        } else {
            onSuccess(result ?: Result(0))
        }
    }
}
