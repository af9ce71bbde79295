/*
 * Runs a business-account sign-up form in which the user types an email and phone number and must
 * tick two consent boxes before the submit button is enabled. Submitting hides the keyboard,
 * checks the network and validates both fields locally, then starts a chain of three remote
 * requests: email check, phone check, then account initiation. Each task's success callback calls
 * the fragment's next step, and every fault restores the form, shows an error dialog and logs a
 * failure page to analytics. After the last success, the typed data and both consent choices are
 * handed to the next screen. The progress wheel replaces the button while a request is in flight.
 */
package business.account

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.biometric2.ServiceSession
import app.binding.FragmentInitiateNewBusinessAccountBinding
import app.navigation.Navigator
import app.ui.BaseFragment
import app.ui.InputLengthFilter
import app.ui.SimpleTextWatcher
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.InitiateProspectBusinessAccountRequest
import com.melnetro.myenel.common.service.requests.ValidateCFEAttributesRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetOtpResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import ro.ppcenergy.myppc.R
import ui.account.business.BusinessCustomerData
import by.kirich1409.viewbindingdelegate.viewBinding

class InitiateBusinessAccountFragment : BaseFragment(R.layout.fragment_initiate_new_business_account) {
    /**
     * Bound lazily through BindingFromFragment, which reads requireView(), so the view must exist
     * whenever this property is read.
     */
    private val binding by viewBinding(BindingFromFragment(), emptyVbCallback())

    /**
     * Only flags an emptied field with the generic required message and clears it once text
     * returns; format checks happen in validateInputs at submit time.
     */
    private val emailWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
                binding.etEmailInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etEmailInputLayout.error = null
            }
        }
    }

    private val phoneWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
                binding.etPhoneNumberInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etPhoneNumberInputLayout.error = null
            }
        }
    }

    /**
     * The isVisible guard keeps late task callbacks from touching views once the fragment is
     * hidden or its view is gone.
     */
    private fun showForm() {
        if (isVisible) {
            binding.progressWheel.root.visibility = View.GONE
            binding.btnInitiate.visibility = View.VISIBLE
        }
    }

    private fun showProgress() {
        if (isVisible) {
            binding.progressWheel.root.visibility = View.VISIBLE
            binding.btnInitiate.visibility = View.GONE
        }
    }

    companion object {
        private val TAG = InitiateBusinessAccountFragment::class.java.simpleName

        fun newInstance(): Fragment = InitiateBusinessAccountFragment()

        fun getTag(): String = TAG
    }

    /**
     * Called from ValidatePhoneTask's success callback, which can arrive after the view is
     * destroyed, hence the early return on a null view.
     */
    private fun initiateAccount() {
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The dialog's retry action re-runs this same step, so going offline mid-chain resumes
            // here rather than restarting from email validation.
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ ->
                initiateAccount()
            }
            return
        }

        // The progress wheel stays up until showFault or submitNewCustomer brings the form back.
        showProgress()

        val request = InitiateProspectBusinessAccountRequest()
        // The request asks for SMS as the validation method, and the email and phone are sent
        // exactly as typed.
        request.accountValidationMethod = "sms"
        request.email = binding.etEmail.text.toString()
        request.phone = binding.etPhoneNumber.text.toString()
        InitiateAccountTask(
            request,
            this,
            activity,
            storage,
            ServiceOperation.InitiateProspectBusinessAccount,
            Void::class.java
        ).execute()
    }

    /**
     * Shared by all three tasks, so a fault at any stage leaves the user on a restored form from
     * which they can submit again.
     */
    private fun showFault(fault: Fault) {
        showForm()
        DialogUtils.showErrorDialog(
            activity,
            R.style.DialogTheme_Alert, fault
        )
        // The two "n.a." arguments are fixed fillers; only the fault message varies.
        analytics.trackPage(
            AdobePageFactory.createRegistrationKoPage(
                fault.message,
                "n.a.",
                "n.a."
            )
        )
    }

    private fun submitNewCustomer() {
        // The form is restored before the view check; showForm guards itself with isVisible, so
        // this is harmless when the view is already gone.
        showForm()
        if (view == null) return
        val customerData = BusinessCustomerData()
        val binding = binding
        customerData.email = binding.etEmail.text.toString()
        customerData.phone = binding.etPhoneNumber.text.toString()
        // The checkbox states are read again here, although the button could only be pressed while
        // both were ticked.
        customerData.acknowledge = binding.checkboxTermsAndConditions.isChecked
        customerData.acceptPromo = binding.checkboxGdpr.isChecked
        customerData.userType = "new customer"
        Navigator.openEnergyDetails(activity, customerData)
    }

    /**
     * The button starts disabled; only updateSubmitEnabled turns it on, once both consent boxes
     * are ticked.
     */
    private fun setupFields() {
        val binding = binding
        binding.etPhoneNumber.filters = arrayOf<InputFilter>(InputLengthFilter())
        binding.progressWheel.root.visibility = View.GONE
        binding.btnInitiate.visibility = View.VISIBLE
        binding.btnInitiate.isEnabled = false
    }

    private fun setupButtons() {
        val binding = binding
        binding.btnInitiate.onClick { submit() }
        binding.checkboxTermsAndConditionsMessage.setOnClickListener { openTerms() }
        binding.checkboxGdprMessage.setOnClickListener { openGdpr() }
        // Each checkbox listener recomputes enablement from both boxes, so unticking either one
        // disables the button again.
        binding.checkboxGdpr.setOnCheckedChangeListener { _, _ -> updateSubmitEnabled(binding) }
        binding.checkboxTermsAndConditions.setOnCheckedChangeListener { _, _ -> updateSubmitEnabled(binding) }
    }

    /**
     * Opens the consent screen with a fixed address and the localized title; openGdpr does the
     * same for the data-protection text.
     */
    private fun openTerms() {
        Navigator.openConsent(activity, "https://portal.example/my", getString(R.string.terms_and_conditions))
    }

    private fun openGdpr() {
        Navigator.openConsent(activity, "https://portal.example/dp", getString(R.string.gdpr))
    }

    // The submit button is enabled only when both consents are checked.
    private fun updateSubmitEnabled(binding: FragmentInitiateNewBusinessAccountBinding) {
        binding.btnInitiate.isEnabled = binding.checkboxTermsAndConditions.isChecked && binding.checkboxGdpr.isChecked
    }

    /**
     * Sends only the email, and the phone is left unset. On success ValidateEmailTask calls
     * validatePhoneRemote, which builds a second request.
     */
    private fun validateEmailRemote() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ ->
                validateEmailRemote()
            }
            return
        }

        showProgress()
        val validateCfeAttrRequest = ValidateCFEAttributesRequest()
        validateCfeAttrRequest.email = binding.etEmail.text.toString()
        ValidateEmailTask(
            validateCfeAttrRequest,
            this,
            activity,
            storage,
            ServiceOperation.ValidateCFEAttributes,
            Void::class.java
        ).execute()
    }

    /**
     * Stops at the first failure. With a bad email and a bad phone, only the email error is set,
     * and the phone layout keeps whatever error it had before.
     */
    private fun validateInputs(): Boolean {
        val binding = binding
        var result = FormUtils.validateEmail(
            context,
            binding.etEmail.text.toString()
        )
        if (!result.isValid) {
            binding.etEmailInputLayout.error = result.message
            return false
        }
        // Clearing the error here removes a stale message from an earlier failed submit before the
        // phone is checked.
        binding.etEmailInputLayout.error = null

        result = FormUtils.validatePhone(
            context,
            binding.etPhoneNumber.text.toString()
        )

        if (!result.isValid) {
            binding.etPhoneNumberInputLayout.error = result.message
            return false
        }

        binding.etPhoneNumberInputLayout.error = null
        return true
    }

    /**
     * Like the email step, this sends a single attribute, here the phone alone, and on success
     * ValidatePhoneTask moves on to initiateAccount.
     */
    private fun validatePhoneRemote() {
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ ->
                validatePhoneRemote()
            }
            return
        }

        showProgress()
        val validateCfeAttrRequest = ValidateCFEAttributesRequest()
        validateCfeAttrRequest.phone = binding.etPhoneNumber.text.toString()
        ValidatePhoneTask(
            validateCfeAttrRequest, this, activity,
            storage,
            ServiceOperation.ValidateCFEAttributes, Void::class.java
        ).execute()
    }

    /**
     * The network is checked here and again in each remote step, because the later steps can run
     * after the connection drops.
     */
    fun submit() {
        hideKeyboard()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ ->
                submit()
            }
            return
        }

        // Local validation has to pass before any request is sent, so a malformed field never
        // reaches the server.
        if (validateInputs()) {
            validateEmailRemote()
        }
    }

    /**
     * Paired with onResume: removing the watchers here stops each resume from adding a second copy
     * of the same listener.
     */
    override fun onPause() {
        super.onPause()
        binding.etEmail.removeTextChangedListener(emailWatcher)
        binding.etPhoneNumber.removeTextChangedListener(phoneWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.etEmail.addTextChangedListener(emailWatcher)
        binding.etPhoneNumber.addTextChangedListener(phoneWatcher)
    }

    /**
     * setupFields runs after setupButtons and forces the button to disabled, whatever the state
     * the checkboxes had when their listeners were attached.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupButtons()
        setupFields()
    }

    /**
     * Used as the view-binding factory. requireView() throws if the fragment has no view, so
     * binding must be read only while the view exists.
     */
    class BindingFromFragment : (Fragment) -> FragmentInitiateNewBusinessAccountBinding {
        override fun invoke(fragment: Fragment) = FragmentInitiateNewBusinessAccountBinding.bind(
            fragment.requireView()
        )
    }

    // Last step: creates the account, then opens the next registration screen.
    class InitiateAccountTask(
        request: InitiateProspectBusinessAccountRequest,
        private val fragment: InitiateBusinessAccountFragment,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        responseClass: Class<*>
    ) : ServiceRequestTask<Void>(activity, session, operation, request, responseClass) {

        /**
         * The Void response carries nothing, so reaching onSuccess is itself the signal that the
         * account was created.
         */
        override fun onSuccess(response: Void?) {
            fragment.submitNewCustomer()
        }

        override fun onFault(fault: Fault) {
            fragment.showFault(fault)
        }
    }

    // First step: checks the email, then continues with the phone number.
    class ValidateEmailTask(
        request: ValidateCFEAttributesRequest,
        private val fragment: InitiateBusinessAccountFragment,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        responseClass: Class<*>
    ) : ServiceRequestTask<GetOtpResponse>(activity, session, operation, request, responseClass) {

        /**
         * The OTP response body is ignored; success alone moves the chain on to the phone check.
         */
        override fun onSuccess(response: GetOtpResponse?) {
            fragment.validatePhoneRemote()
        }

        override fun onFault(fault: Fault) {
            fragment.showFault(fault)
        }
    }

    // Second step: checks the phone number, then initiates the account.
    class ValidatePhoneTask(
        request: ValidateCFEAttributesRequest,
        private val fragment: InitiateBusinessAccountFragment,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        responseClass: Class<*>
    ) : ServiceRequestTask<GetOtpResponse>(activity, session, operation, request, responseClass) {

        /**
         * As in the email step, only success matters; the fragment then re-checks connectivity and
         * sends the account request.
         */
        override fun onSuccess(response: GetOtpResponse?) {
            fragment.initiateAccount()
        }

        override fun onFault(fault: Fault) {
            fragment.showFault(fault)
        }
    }
}
