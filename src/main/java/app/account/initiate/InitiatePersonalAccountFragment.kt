/*
 * Collects an email and phone number and enables submission only when both consent boxes are
 * checked. Submitting first validates the inputs locally, then runs three server calls in a chain.
 * Email validation leads to phone validation, which leads to account initiation, and that opens
 * the next screen with the form data. A fault at any stage hides the loading state, shows an error
 * dialog and records a failure page. Before each call a network check runs, and when there is no
 * connection a dialog offers to retry that same step.
 */
package app.account.initiate

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.InitiateProspectPersonalAccountRequest
import com.melnetro.myenel.common.service.requests.ValidateCFEAttributesRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetOtpResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import ui.createaccount.NewCustomerData
import app.navigation.Navigator
import ro.ppcenergy.myppc.R
import app.binding.RegistrationFormBinding as FragmentInitiateNewPersonalAccountBinding
import app.biometric2.ServiceSession
import app.ui.BaseFragment
import app.ui.InputLengthFilter
import app.ui.SimpleTextWatcher

class InitiatePersonalAccountFragment : BaseFragment(R.layout.fragment_initiate_new_personal_account) {

    private val binding by viewBinding(FragmentInitiateNewPersonalAccountBinding::bind)

    /**
     * Marks the email field as required while it is empty and clears the error once text exists;
     * it is only attached between onResume and onPause.
     */
    private val emailWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(text: Editable) {
            if (text.isEmpty()) {
                binding.emailInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.emailInputLayout.error = null
            }
        }
    }
    /**
     * Same required-field behaviour as the email watcher, applied to the phone field.
     */
    private val phoneWatcher = object : SimpleTextWatcher() {

        override fun afterTextChanged(text: Editable) {
            if (text.isEmpty()) {
                binding.phoneInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.phoneInputLayout.error = null
            }
        }
    }

    /**
     * Does nothing when the fragment is not visible, so a task callback arriving then leaves the
     * button and progress wheel as they were.
     */
    private fun hideLoading() {
        if (isVisible) {
            binding.btnInitiate.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.GONE
        }
    }

    /**
     * Swaps the submit button for the progress wheel, so a second tap cannot start another chain
     * while the first is running.
     */
    private fun showLoading() {
        if (isVisible) {
            binding.btnInitiate.visibility = View.GONE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    private fun initiateAccount() {
        // Returns early when there is no view, so this callback reads nothing from the binding
        // after the view is gone.
        if (view == null) return

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { di, i -> retryInitiateAccount(di, i) }
            return
        }

        showLoading()

        val request = InitiateProspectPersonalAccountRequest()
        // The validation method is fixed to "sms" and is not taken from user input.
        request.accountValidationMethod = "sms"
        request.email = binding.emailInput.text.toString()
        request.phone = binding.phoneInput.text.toString()

        // Void is the response class because success carries no data and only leads to
        // openAccountDetails.
        InitiateProspectTask(request, this, activity, storage, ServiceOperation.InitiateProspectPersonalAccount, Void::class.java).execute()
    }

    /**
     * The dialog arguments are ignored, and the retry repeats this whole step, including its
     * network check.
     */
    private fun retryInitiateAccount(di: DialogInterface, i: Int) {
        initiateAccount()
    }

    private fun retrySubmit(di: DialogInterface, i: Int) {
        submit()
    }

    private fun showFault(fault: Fault) {
        hideLoading()

        // The fault is also used for analytics below, where its message is sent along with "n.a."
        // for the two other page fields.
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)

        analytics.trackPage(AdobePageFactory.createRegistrationKoPage(fault.message, "n.a.", "n.a."))
    }

    /**
     * Final step of the chain; the loading state is cleared before the view check so the button
     * comes back whenever the fragment is still visible.
     */
    private fun openAccountDetails() {
        hideLoading()
        if (view == null) return

        // Email, phone and consents are read from the form when the chain succeeds, not saved when
        // submit was pressed.
        val data = NewCustomerData()
        data.email = binding.emailInput.text.toString()
        data.phone = binding.phoneInput.text.toString()
        data.acknowledge = binding.termsCheckBox.isChecked
        data.acceptPromo = binding.gdprCheckBox.isChecked
        data.userType = "new customer"

        Navigator.openParamsFragment(activity, data)
    }

    private fun setupInputs() {
        // The local binding is also captured by the consent listeners and passed to their
        // handlers.
        val binding = binding

        // Assigning a new array replaces any filters already on the phone field with this one
        // length filter.
        binding.phoneInput.filters = arrayOf<InputFilter>(InputLengthFilter())

        binding.progressWheel.root.visibility = View.GONE
        binding.btnInitiate.visibility = View.VISIBLE
        // The button starts disabled, and only the consent handlers enable it.
        binding.btnInitiate.isEnabled = false
    }

    private fun setupButtons() {
        val binding = binding

        binding.btnInitiate.onClick { submit() }
        binding.termsMessage.setOnClickListener { openTerms(it) }
        binding.gdprMessage.setOnClickListener { openGdpr(it) }
        binding.gdprCheckBox.setOnCheckedChangeListener { button, isChecked -> onFirstConsentChanged(binding, button, isChecked) }
        binding.termsCheckBox.setOnCheckedChangeListener { button, isChecked -> onSecondConsentChanged(binding, button, isChecked) }
    }

    private fun openTerms(view: View) {
        Navigator.openConsent(activity, "https://portal.example/my", getString(R.string.terms_and_conditions))
    }

    private fun openGdpr(view: View) {
        Navigator.openConsent(activity, "https://portal.example/dp", getString(R.string.gdpr))
    }

    private fun onFirstConsentChanged(binding: FragmentInitiateNewPersonalAccountBinding, button: CompoundButton, isChecked: Boolean) {
        // Reads both checkboxes instead of using isChecked, so the result does not depend on which
        // box changed; terms checked with GDPR unchecked gives disabled.
        binding.btnInitiate.isEnabled = binding.termsCheckBox.isChecked && binding.gdprCheckBox.isChecked
    }

    private fun onSecondConsentChanged(binding: FragmentInitiateNewPersonalAccountBinding, button: CompoundButton, isChecked: Boolean) {
        // Same rule as onFirstConsentChanged; the button is enabled only when both boxes are
        // checked.
        binding.btnInitiate.isEnabled = binding.termsCheckBox.isChecked && binding.gdprCheckBox.isChecked
    }

    private fun validateEmail() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { di, i -> retryValidateEmail(di, i) }
            return
        }

        showLoading()

        val request = ValidateCFEAttributesRequest()
        request.email = binding.emailInput.text.toString()

        // On success ValidateEmailTask calls validatePhone, and its response body is not read.
        ValidateEmailTask(request, this, activity, storage, ServiceOperation.ValidateCFEAttributes, Void::class.java).execute()
    }

    private fun retryValidateEmail(di: DialogInterface, i: Int) {
        validateEmail()
    }

    /**
     * Stops at the first failure; an invalid email returns false before the phone is checked, so
     * any earlier phone error stays shown.
     */
    private fun validateInputs(): Boolean {
        val email = binding.emailInput.text.toString()
        val emailResult = FormUtils.validateEmail(context, email)
        if (!emailResult.isValid) {
            binding.emailInputLayout.error = emailResult.message
            return false
        } else {
            binding.emailInputLayout.error = null
        }

        val phone = binding.phoneInput.text.toString()
        val phoneResult = FormUtils.validatePhone(context, phone)
        if (!phoneResult.isValid) {
            binding.phoneInputLayout.error = phoneResult.message
            return false
        } else {
            binding.phoneInputLayout.error = null
        }

        return true
    }

    private fun validatePhone() {
        if (view == null) return

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { di, i -> retryValidatePhone(di, i) }
            return
        }

        showLoading()

        val request = ValidateCFEAttributesRequest()
        request.phone = binding.phoneInput.text.toString()

        // On success ValidatePhoneTask moves on to initiateAccount, the last server step.
        ValidatePhoneTask(request, this, activity, storage, ServiceOperation.ValidateCFEAttributes, Void::class.java).execute()
    }

    private fun retryValidatePhone(di: DialogInterface, i: Int) {
        validatePhone()
    }

    // Validates the email on the server, then the phone, then initiates the account.
    fun submit() {
        // The keyboard is hidden before the network check, so it is dismissed even when the
        // no-internet dialog appears.
        hideKeyboard()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { di, i -> retrySubmit(di, i) }
            return
        }

        // The server chain starts only if both local checks pass; otherwise the field errors set
        // by validateInputs are all the user sees.
        if (validateInputs())
            validateEmail()
    }

    override fun onPause() {
        super.onPause()
        // Detached here so that programmatic text changes made while the fragment is paused do not
        // set field errors.
        binding.emailInput.removeTextChangedListener(emailWatcher)
        binding.phoneInput.removeTextChangedListener(phoneWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.emailInput.addTextChangedListener(emailWatcher)
        binding.phoneInput.addTextChangedListener(phoneWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupInputs runs after the listeners are registered, and it sets the button to
        // hidden-loading-off and disabled as the starting state.
        setupButtons()
        setupInputs()
    }

    /**
     * Holds the fragment so the request result can be routed back; success ends the chain by
     * opening the next screen.
     */
    private class InitiateProspectTask(
            request: InitiateProspectPersonalAccountRequest,
            private val fragment: InitiatePersonalAccountFragment,
            activity: FragmentActivity?, session: ServiceSession?,
            operation: ServiceOperation?, c: Class<*>?) : ServiceRequestTask<Void?>(activity, session, operation, request, c) {

        override fun onFault(fault: Fault) {
            fragment.showFault(fault)
        }

        override fun onSuccess(data: Void?) {
            fragment.openAccountDetails()
        }

    }

    /**
     * First server step of the chain; a fault stops it through showFault.
     */
    private class ValidateEmailTask(
            request: ValidateCFEAttributesRequest,
            private val fragment: InitiatePersonalAccountFragment,
            activity: FragmentActivity?, session: ServiceSession?,
            operation: ServiceOperation?, c: Class<*>?) : ServiceRequestTask<GetOtpResponse?>(activity, session, operation, request, c) {

        override fun onFault(fault: Fault) {
            fragment.showFault(fault)
        }

        override fun onSuccess(data: GetOtpResponse?) {
            fragment.validatePhone()
        }

    }

    /**
     * Second server step; a fault stops the chain before any account is initiated.
     */
    private class ValidatePhoneTask(
            request: ValidateCFEAttributesRequest,
            private val fragment: InitiatePersonalAccountFragment,
            activity: FragmentActivity?, session: ServiceSession?,
            operation: ServiceOperation?, c: Class<*>?) : ServiceRequestTask<GetOtpResponse?>(activity, session, operation, request, c) {

        override fun onFault(fault: Fault) {
            fragment.showFault(fault)
        }

        override fun onSuccess(data: GetOtpResponse?) {
            fragment.initiateAccount()
        }

    }

    companion object {
        /**
         * Simple class name, available for use as a tag when the fragment is added or looked up.
         */
        val TAG: String = InitiatePersonalAccountFragment::class.java.simpleName

        /**
         * Takes no arguments, because all the form state comes from the layout once the view
         * exists.
         */
        fun newInstance(): Fragment {
            return InitiatePersonalAccountFragment()
        }
    }
}
