/*
 * Runs the server check of the CNP and passwords. Success moves the fragment to the one-time-code
 * step, and a fault reuses the account-creation error path.
 */
package ui.createaccount

import androidx.fragment.app.FragmentActivity
import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.ValidateCNPAndPassRequest
import com.melnetro.myenel.common.service.responses.Fault

class ValidateCnpTask(
    request: ValidateCNPAndPassRequest?,
    private val fragment: CreatePersonalAccountFragment,
    activity: FragmentActivity?,
    session: ServiceSession,
    operation: ServiceOperation
) :
    ServiceRequestTask<Void?>(activity, session, operation, request, Void::class.java) {

    /**
     * Faults go through onCreateAccountFault, which also restores the button hidden by
     * showProgress and sends the KO analytics.
     */
    override fun onFault(fault: Fault) {
        CreatePersonalAccountFragment.onCreateAccountFault(fragment, fault)
    }

    override fun onSuccess(aVoid: Void?) {
        CreatePersonalAccountFragment.onValidateCnpSuccess(fragment)
    }
}
