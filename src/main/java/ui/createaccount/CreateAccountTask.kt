/*
 * Runs the account-creation service call and sends its outcome back to the fragment through the
 * companion hooks: a fault goes to the error display, and success goes to the email confirmation
 * step with the customer data the task was built with.
 */
package ui.createaccount

import androidx.fragment.app.FragmentActivity
import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.CreateEnelUniqueIdAccountRequest
import com.melnetro.myenel.common.service.responses.Fault

class CreateAccountTask(
    request: CreateEnelUniqueIdAccountRequest?,
    private val fragment: CreatePersonalAccountFragment,
    private val params: NewCustomerData,
    activity: FragmentActivity?,
    session: ServiceSession,
    operation: ServiceOperation
) :
    ServiceRequestTask<Void?>(activity, session, operation, request, Void::class.java) {
    override fun onFault(fault: Fault) {
        CreatePersonalAccountFragment.onCreateAccountFault(fragment, fault)
    }

    /**
     * The response type is Void, so success carries no data; params from the constructor supply
     * what the confirmation step needs.
     */
    override fun onSuccess(aVoid: Void?) {
        CreatePersonalAccountFragment.onCreateAccountSuccess(fragment, params)
    }
}
