/*
 * Collects an email, phone, client code, an etEnelCode value and three consent boxes, then runs
 * three service calls in a chain before deciding where the user goes. A submit checks connectivity
 * and the local form first. If both pass, ValidateEmailTask starts, its success starts
 * ValidatePhoneTask, and that success sends InitiateAccountTask. The returned account flow either
 * opens energy details with a BusinessCustomerData or shows a wrong-account-type dialog. A fault
 * at any step restores the button, shows an error dialog and records an analytics page. The fields
 * are read again through binding at each step rather than copied, and showProgress and showContent
 * swap the button and spinner around the calls.
 */
package business.account

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.biometric2.ServiceSession
import app.navigation.Navigator
import app.ui.BaseFragment
import app.ui.InputLengthFilter
import app.ui.SimpleTextWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.InitiateEnelClientAccountRequest
import com.melnetro.myenel.common.service.requests.ValidateCFEAttributesRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetOtpResponse
import com.melnetro.myenel.common.service.responses.InitiateEnelClientAccountResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onCheckedChange
import com.melnetro.myenel.debug.onClick
import dialogs.AlertDialogFragment
import model.AccountFlow
import ro.ppcenergy.myppc.R
import app.binding.ConsentFormBinding as FragmentInitiateExistingPersonalAccountBinding
import ui.account.business.BusinessCustomerData

/**
 * Form values are kept in the views, not in fields, so every request and the navigation payload
 * reflect what is on screen when that step runs.
 */
class InitiateExistingPersonalAccountFragment
    : BaseFragment(R.layout.fragment_initiate_existing_personal_account) {
    // Built by BindingViewProvider from requireView, so it can only be used while the fragment has
    // a view; several methods return early when view is null for this reason.
    private val binding: FragmentInitiateExistingPersonalAccountBinding by viewBinding(BindingViewProvider())

    // Checks only that the email is non-empty while typing; the full format check through
    // FormUtils.validateEmail runs only in validateInputs at submit time.
    private val emailWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
                binding.etEmailInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etEmailInputLayout.error = null
            }
        }
    }

    private val phoneWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
                binding.etPhoneNumberInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etPhoneNumberInputLayout.error = null
            }
        }
    }

    // Uses the same isValidNameLength rule that validateInputs applies, so the live error and the
    // submit-time error agree.
    private val clientCodeWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (!FormUtils.isValidNameLength(s.toString())) {
                binding.etClientCodeInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etClientCodeInputLayout.error = null
            }
        }
    }

    // Shares the isValidLength9 rule with validateInputs for the etEnelCode field.
    private val eneltelWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (!FormUtils.isValidLength9(s.toString())) {
                binding.etEnelCodeInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etEnelCodeInputLayout.error = null
            }
        }
    }

    // Set from the saved bundle in onViewCreated under the key "ENEL_EXISTS", and stays false when
    // there is no bundle.
    private var enelExists: Boolean = false

    private fun setupListeners() {
        // The button only starts submit; the network check, validation and the request chain all
        // run from there.
        binding.btnInitiate.onClick {
            submit()
        }
        // Each consent message opens its document through Navigator.openConsent with its own title
        // string; tapping the message does not change the checkbox.
        binding.checkboxTermsAndConditionsMessage.setOnClickListener {
            Navigator.openConsent(
                getActivity(),
                "https://portal.provider.example/my",
                getString(R.string.terms_and_conditions)
            )
        }
        binding.checkBoxElectronicInvoice.onCheckedChange {
            binding.requiredCheckboxes.visibility = View.GONE
        }
        binding.checkBoxGdpr.onCheckedChange {
            binding.requiredCheckboxes.visibility = View.GONE
        }
        binding.checkBoxTermsAndConditions.onCheckedChange {
            binding.requiredCheckboxes.visibility = View.GONE
        }
        binding.checkboxElectronicInvoiceMessage.setOnClickListener {
            Navigator.openConsent(
                getActivity(),
                "https://portal.provider.example/tc",
                getString(R.string.electronic_invoice)
            )
        }
        binding.checkboxGdprMessage.setOnClickListener {
            Navigator.openConsent(
                getActivity(),
                "https://portal.provider.example/dp",
                getString(R.string.gdpr)
            )
        }
        // These three listeners share one rule: the initiate button is enabled only while all
        // three consent boxes are checked. For example, ticking terms and GDPR while the invoice
        // box stays unchecked leaves it disabled.
        binding.checkBoxGdpr.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            binding.btnInitiate.isEnabled = (
                binding.checkBoxTermsAndConditions.isChecked &&
                    binding.checkBoxGdpr.isChecked &&
                    binding.checkBoxElectronicInvoice.isChecked
                )
        }

        binding.checkBoxTermsAndConditions.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            binding.btnInitiate.isEnabled = (
                binding.checkBoxTermsAndConditions.isChecked &&
                    binding.checkBoxGdpr.isChecked &&
                    binding.checkBoxElectronicInvoice.isChecked
                )
        }

        binding.checkBoxElectronicInvoice.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            binding.btnInitiate.isEnabled = (
                binding.checkBoxTermsAndConditions.isChecked &&
                    binding.checkBoxGdpr.isChecked &&
                    binding.checkBoxElectronicInvoice.isChecked
                )
        }
    }

    private fun initViews() {
        // InputLengthFilter is attached only to the phone field; the other fields are limited only
        // by the watchers and validateInputs.
        binding.etPhoneNumber.setFilters(arrayOf<InputFilter>(InputLengthFilter()))
        binding.progressWheel.root.visibility = View.GONE
        binding.btnInitiate.visibility = View.VISIBLE
        // The button starts disabled so the consent rule in setupListeners decides when it can be
        // pressed.
        binding.btnInitiate.isEnabled = false
    }

    private fun sendInitiateRequest() {
        // Guards against a late callback, such as the phone validation finishing after the view is
        // gone, which would otherwise read fields through a binding that needs requireView.
        if (view == null) return
        // The retry button in the no-internet dialog calls this method again, so the connectivity
        // check repeats until it passes or the dialog is dismissed.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNoInternetDialog(
                getActivity(),
                R.style.DialogTheme_Alert_Account
            ) { dialog: DialogInterface?, which: Int -> sendInitiateRequest() }
            return
        }
        showProgress()
        val request = InitiateEnelClientAccountRequest()
        // The validation method is always "sms" here, whatever the form contains.
        request.accountValidationMethod = "sms"
        request.email = binding.etEmail.text.toString()
        request.phone = binding.etPhoneNumber.text.toString()
        request.clientCode = binding.etClientCode.text.toString()
        request.eneltel = binding.etEnelCode.text.toString()
        // Success and fault come back through InitiateAccountTask, which calls handleAccountFlow
        // or showFault.
        InitiateAccountTask(
            request, getActivity(), storage,
            ServiceOperation.InitiateEnelClientAccount,
            InitiateEnelClientAccountResponse::class.java
        ).execute()
    }

    // Both toggles do nothing when the fragment is not visible, so a result that arrives while
    // hidden does not touch the button or the spinner.
    private fun showProgress() {
        if (isVisible) {
            binding.btnInitiate.visibility = View.GONE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    private fun showContent() {
        if (isVisible) {
            binding.btnInitiate.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.GONE
        }
    }
    // The form is restored before the dialog appears, so the user can correct the fields and
    // submit again.
    private fun showFault(fault: Fault) {
        showContent()
        DialogUtils.showErrorDialog(
            getActivity(),
            R.style.DialogTheme_Alert, fault
        )
        // The analytics page carries the fault message, and its other two values are the literal
        // "n.a.".
        analytics.trackPage(
            AdobePageFactory.createRegistrationKoPage(
                fault.getMessage(),
                "n.a.", "n.a."
            )
        )
    }

    private fun navigateToBusinessUnit() {
        showContent()
        // showContent comes first so the spinner is cleared even when the view is gone and
        // navigation is skipped.
        if (view == null) return
        val customerData = BusinessCustomerData()
        customerData.email = binding.etEmail.text.toString()
        customerData.phone = binding.etPhoneNumber.text.toString()
        customerData.eneltel = binding.etEnelCode.text.toString()
        customerData.clientCode = binding.etClientCode.text.toString()
        // The three consent flags are copied from the checkboxes as they are now: terms goes to
        // acknowledge, GDPR to acceptPromo and the invoice box to acceptElectronicInvoice.
        customerData.acknowledge = binding.checkBoxTermsAndConditions.isChecked
        customerData.acceptPromo = binding.checkBoxGdpr.isChecked
        customerData.acceptElectronicInvoice = binding.checkBoxElectronicInvoice.isChecked
        // Every customer sent from this screen gets the fixed user type "loyal customer".
        customerData.userType = "loyal customer"
        Navigator.openEnergyDetails(getActivity(), customerData)
    }

    private fun showWrongAccountTypeDialog() {
        showContent()
        val activity = getActivity()
        val fragmentManager = getFragmentManager()
        // The dialog is shown only when both an activity and a fragment manager are present;
        // otherwise this method just restores the form.
        if (activity != null && fragmentManager != null) {
            val dialog = AlertDialogFragment.createFromResource(
                activity,
                R.string.error_personal_account_instead_of_business
            )
            dialog.setCancelable(true)
            dialog.show(activity.supportFragmentManager, AlertDialogFragment.tag)
        }
    }

    // Only BUSINESS_UNIT and CASNIC change the screen. A null response is passed on as an empty
    // string, and any other flow, or a null from fromValue, only restores the form here.
    private fun handleAccountFlow(response: InitiateEnelClientAccountResponse?) {
        showContent()
        val accountFlow = AccountFlow.fromValue(response?.accountFlow.orEmpty())
        if (accountFlow != null) {
            when (accountFlow) {
                AccountFlow.BUSINESS_UNIT -> navigateToBusinessUnit()
                AccountFlow.CASNIC -> showWrongAccountTypeDialog()
                else -> {}
            }
        }
    }

    // This is the first service call in the chain; success goes to
    // ValidateEmailTask.onEmailValidated, which moves on to validatePhone.
    private fun validateEmail() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNoInternetDialog(
                getActivity(),
                R.style.DialogTheme_Alert_Account
            ) { dialog: DialogInterface?, which: Int -> validateEmail() }
            return
        }
        showProgress()
        val request = ValidateCFEAttributesRequest()
        request.email = binding.etEmail.text.toString()
        ValidateEmailTask(
            request, getActivity(), storage,
            ServiceOperation.ValidateCFEAttributes, Void::class.java
        ).execute()
    }

    // Only the phone is set on this request, while the email request sets only the email, so the
    // two are checked in separate calls.
    private fun validatePhone() {
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNoInternetDialog(
                getActivity(),
                R.style.DialogTheme_Alert_Account
            ) { dialog: DialogInterface?, which: Int -> validatePhone() }
            return
        }
        showProgress()
        val request = ValidateCFEAttributesRequest()
        request.phone = binding.etPhoneNumber.text.toString()
        ValidatePhoneTask(
            request, getActivity(), storage,
            ServiceOperation.ValidateCFEAttributes, Void::class.java
        ).execute()
    }

    // Fields are checked in order (email, phone, client code, etEnelCode), and the first failure
    // stops the check. For example, a valid email with a bad phone clears the email error, sets
    // the phone error, and leaves any earlier errors on the last two fields unchanged.
    private fun validateInputs(): Boolean {
        if (binding.checkBoxTermsAndConditions.isChecked &&
            binding.checkBoxGdpr.isChecked && binding.checkBoxElectronicInvoice.isChecked
        ) {
            val emailValidation =
                FormUtils.validateEmail(context, binding.etEmail.text.toString())
            if (!emailValidation.isValid) {
                binding.etEmailInputLayout.error = emailValidation.message
                return false
            } else {
                binding.etEmailInputLayout.error = null
            }
            val phoneValidation =
                FormUtils.validatePhone(context, binding.etPhoneNumber.text.toString())
            if (!phoneValidation.isValid) {
                binding.etPhoneNumberInputLayout.error = phoneValidation.message
                return false
            } else {
                binding.etPhoneNumberInputLayout.error = null
            }
            if (!FormUtils.isValidNameLength(binding.etClientCode.text.toString())) {
                binding.etClientCodeInputLayout.error = getString(R.string.txt_validate_message)
                return false
            } else {
                binding.etClientCodeInputLayout.error = null
            }
            if (!FormUtils.isValidLength9(binding.etEnelCode.text.toString())) {
                binding.etEnelCodeInputLayout.error = getString(R.string.txt_validate_message)
                return false
            } else {
                binding.etEnelCodeInputLayout.error = null
            }
            return true
        } else {
            // If any consent box is unchecked, no field is checked and only the
            // required-checkboxes notice is shown.
            binding.requiredCheckboxes.visibility = View.VISIBLE
            return false
        }
    }

    // Validates the email, then the phone, then initiates the account.
    fun submit() {
        // The keyboard is hidden before the connectivity check, so a no-internet dialog appears
        // with it already closed.
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNoInternetDialog(
                getActivity(),
                R.style.DialogTheme_Alert_Account
            ) { dialog: DialogInterface?, which: Int -> submit() }
            return
        }
        // Nothing goes to the network unless every local check passes; the server checks then run
        // one after another from validateEmail.
        if (validateInputs()) {
            validateEmail()
        }
    }

    // The watchers are removed here and added again in onResume, so each is attached once per
    // resume and live validation runs only while the fragment is resumed.
    override fun onPause() {
        super.onPause()
        binding.etEmail.removeTextChangedListener(emailWatcher)
        binding.etPhoneNumber.removeTextChangedListener(phoneWatcher)
        binding.etClientCode.removeTextChangedListener(clientCodeWatcher)
        binding.etEnelCode.removeTextChangedListener(eneltelWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.etEmail.addTextChangedListener(emailWatcher)
        binding.etPhoneNumber.addTextChangedListener(phoneWatcher)
        binding.etClientCode.addTextChangedListener(clientCodeWatcher)
        binding.etEnelCode.addTextChangedListener(eneltelWatcher)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // A null bundle, as on first creation, leaves enelExists at its default of false.
        bundle?.getBoolean("ENEL_EXISTS", false)?.also {
            enelExists = it
        }
        // Listeners are attached before initViews disables the button, and nothing checks the
        // boxes between these two calls.
        setupListeners()
        initViews()
    }

    // Used as a plain function by the viewBinding delegate, binding the view the fragment already
    // inflated rather than inflating a new one.
    class BindingViewProvider : (Fragment) -> FragmentInitiateExistingPersonalAccountBinding {
        override fun invoke(fragment: Fragment): FragmentInitiateExistingPersonalAccountBinding {
            return FragmentInitiateExistingPersonalAccountBinding.bind(fragment.requireView())
        }
    }

    // An inner class, so its callbacks can reach the fragment's showFault and handleAccountFlow
    // directly.
    inner class InitiateAccountTask(
        request: InitiateEnelClientAccountRequest,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        c: Class<*>,
    ) : ServiceRequestTask<Any>(activity, session, operation, request, c) {

        override fun onFault(fault: Fault) {
            showFault(fault)
        }

        /**
         * The result arrives as Any and is cast to the response type passed in as the class token;
         * a null result reaches handleAccountFlow as null.
         */
        override fun onSuccess(result: Any?) {
            onInitiateSuccess(result as InitiateEnelClientAccountResponse?)
        }

        fun onInitiateSuccess(result: InitiateEnelClientAccountResponse?) {
            handleAccountFlow(result)
        }
    }

    // Declared with Void as its result class; on success the result is not used, and the chain
    // simply continues.
    inner class ValidateEmailTask(
        request: ValidateCFEAttributesRequest,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        c: Class<*>,
    ) : ServiceRequestTask<Any>(activity, session, operation, request, c) {

        override fun onFault(fault: Fault) {
            showFault(fault)
        }

        override fun onSuccess(result: Any?) {
            onEmailValidated(result as GetOtpResponse?)
        }

        fun onEmailValidated(result: GetOtpResponse?) {
            validatePhone()
        }
    }

    inner class ValidatePhoneTask(
        request: ValidateCFEAttributesRequest,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        c: Class<*>,
    ) : ServiceRequestTask<Any>(activity, session, operation, request, c) {

        override fun onFault(fault: Fault) {
            showFault(fault)
        }

        override fun onSuccess(result: Any?) {
            onPhoneValidated(result as GetOtpResponse?)
        }

        /**
         * The phone passing validation is what triggers the account initiation; a fault here stops
         * the chain at showFault.
         */
        fun onPhoneValidated(result: GetOtpResponse?) {
            sendInitiateRequest()
        }
    }

    companion object {
        private val TAG = InitiateExistingPersonalAccountFragment::class.java.simpleName

        val tag: String
            get() = InitiateExistingPersonalAccountFragment.TAG

        /**
         * A getter, so each read creates a new fragment instance.
         */
        val newInstance: Fragment
            get() = InitiateExistingPersonalAccountFragment()
    }
}
