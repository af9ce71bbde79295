/*
 * Collects an email, phone number, client code and eneltel value, plus three consent checkboxes,
 * then runs three server calls in a chain: email validation, phone validation, then account
 * initiation. submitForm checks the fields locally before starting the chain. Each
 * ServiceRequestTask inner class starts the next step from its onSuccess, and every onFault goes
 * to the shared showFault. The account flow in the final response picks the outcome: the entered
 * data is handed to the parameters screen, a business-account alert is shown, or the form simply
 * returns. showLoading and showForm swap the button and the progress wheel around each call, and
 * the live text watchers are attached only between onResume and onPause.
 */
package app.account.initiate

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import model.AccountFlow
import app.biometric2.ServiceSession
import app.navigation.Navigator
import app.ui.BaseFragment
import app.ui.InputLengthFilter
import app.ui.SimpleTextWatcher
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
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
import com.melnetro.myenel.debug.onClick
import dialogs.AlertDialogFragment
import ro.ppcenergy.myppc.R
import app.binding.ConsentFormBinding as FragmentInitiateExistingPersonalAccountBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.createaccount.NewCustomerData

class InitiateExistingPersonalAccountFragment :
    BaseFragment(R.layout.fragment_initiate_existing_personal_account) {

    /**
     * The binding is built from requireView, so it can be used only while the fragment's view
     * exists; every watcher and callback that touches it relies on this.
     */
    private val binding: FragmentInitiateExistingPersonalAccountBinding by viewBinding(
        BindingDelegateFactory(),
        emptyVbCallback()
    )

    /**
     * The live check only tests for emptiness: an empty field shows the generic message and any
     * character clears it. The full email format check runs only in validateInputs.
     */
    private val emailWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.length == 0) {
                binding.etEmailInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etEmailInputLayout.error = null
            }
        }
    }

    /**
     * Same emptiness-only rule as the email watcher; FormUtils.validatePhone is applied only at
     * submit time.
     */
    private val phoneWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.length == 0) {
                binding.etPhoneNumberInputLayout.error =
                    getString(R.string.txt_validate_message)
            } else {
                binding.etPhoneNumberInputLayout.error = null
            }
        }
    }

    /**
     * Uses the same FormUtils.isValidNameLength rule as validateInputs, so the live error and the
     * submit-time error agree for this field.
     */
    private val clientCodeWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (!FormUtils.isValidNameLength(s.toString())) {
                binding.etClientCodeInputLayout.error =
                    getString(R.string.txt_validate_message)
            } else {
                binding.etClientCodeInputLayout.error = null
            }
        }
    }

    /**
     * Uses the same isValidLength9 rule that validateInputs applies to this field on submit.
     */
    private val eneltelWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (!FormUtils.isValidLength9(s.toString())) {
                binding.etEnelCodeInputLayout.error =
                    getString(R.string.txt_validate_message)
            } else {
                binding.etEnelCodeInputLayout.error = null
            }
        }
    }

    /**
     * The isVisible guard matters because this is called from network callbacks that may finish
     * after the fragment is hidden or detached; in that case the views are left as they are.
     */
    private fun showForm() {
        if (isVisible) {
            binding.btnInitiate.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.GONE
        }
    }

    /**
     * Mirrors showForm under the same isVisible guard. Hiding the button during a call stops a
     * second submit from starting a parallel chain.
     */
    private fun showLoading() {
        if (isVisible) {
            binding.btnInitiate.visibility = View.GONE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    /**
     * Last step of the chain, reached from the phone-validation callback, so the view may already
     * be gone. A no-network retry re-runs only this step, not the two earlier validations. The
     * fields are read again at this moment, so the values sent are whatever the inputs hold now.
     */
    private fun submitInitiateRequest() {
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity, R.style.DialogTheme_Alert_Account
            ) { _,
                _ ->
                submitInitiateRequest()
            }
            return
        }
        showLoading()
        val request = InitiateEnelClientAccountRequest()
        request.accountValidationMethod = "sms"
        request.email = binding.etEmail.text.toString()
        request.phone = binding.etPhoneNumber.text.toString()
        request.clientCode = binding.etClientCode.text.toString()
        request.eneltel = binding.etEnelCode.text.toString()
        // storage is passed as the service session. The response is parsed as
        // InitiateEnelClientAccountResponse and delivered to InitiateAccountCallback.
        InitiateAccountCallback(
            request,
            activity,
            storage, ServiceOperation.InitiateEnelClientAccount,
            InitiateEnelClientAccountResponse::class.java
        ).execute()
    }

    /**
     * A null result passes through the nullable cast to handleAccountFlow, which treats it as an
     * empty account flow.
     */
    private inner class InitiateAccountCallback constructor(
        request: InitiateEnelClientAccountRequest,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        c: Class<*>
    ) : ServiceRequestTask<Any>(activity, session, operation, request, c) {

        override fun onSuccess(`object`: Any?) {
            onInitiateSuccess(`object` as InitiateEnelClientAccountResponse?)
        }

        override fun onFault(fault: Fault) {
            showFault(fault)
        }
    }

    /**
     * Shared by all three callbacks, so a failure at any step restores the button, shows the fault
     * in an error dialog and tracks a registration-failure page carrying the fault message, with
     * "n.a." for the other two values.
     */
    private fun showFault(fault: Fault) {
        this.showForm()
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        analytics.trackPage(
            AdobePageFactory.createRegistrationKoPage(fault.getMessage(), "n.a.", "n.a.")
        )
    }

    /**
     * The form is restored before navigating, so the button is back if the user returns here. The
     * four text fields and the three checkbox states are copied into NewCustomerData, tagged with
     * the fixed user type "loyal customer".
     */
    private fun openCasnicFlow() {
        this.showForm()
        if (view == null) return
        val views = this.binding;
        val data = NewCustomerData().apply {
            email = views.etEmail.text.toString()
            phone = views.etPhoneNumber.text.toString()
            eneltel = views.etEnelCode.text.toString()
            clientCode = views.etClientCode.text.toString()

            acknowledge = views.checkBoxTermsAndConditions.isChecked;
            acceptPromo = views.checkBoxGdpr.isChecked;
            acceptElectronicInvoice = views.checkBoxElectronicInvoice.isChecked;

            userType = "loyal customer"
        }
        Navigator.openParamsFragment(activity, data)
    }

    private fun onInitiateSuccess(response: InitiateEnelClientAccountResponse?) {
        handleAccountFlow(response)
    }

    /**
     * A null response or a missing accountFlow becomes "" before AccountFlow.fromValue. Any value
     * that does not resolve to CASNIC or BUSINESS_UNIT just restores the form, with no message.
     */
    private fun handleAccountFlow(response: InitiateEnelClientAccountResponse?) {
        val accountFlow = response?.accountFlow ?: ""
        when (AccountFlow.fromValue(accountFlow)) {
            AccountFlow.CASNIC -> openCasnicFlow()
            AccountFlow.BUSINESS_UNIT -> showBusinessAccountError()
            else -> showForm()
        }
    }


    /**
     * Sets the starting state: the button is visible but disabled until all three consents are
     * checked, and phone input goes through InputLengthFilter.
     */
    private fun setupFields() {
        val views = binding
        views.etPhoneNumber.filters = arrayOf<InputFilter>(InputLengthFilter())
        views.progressWheel.root.visibility = View.GONE
        views.btnInitiate.visibility = View.VISIBLE
        views.btnInitiate.isEnabled = false
    }

    /**
     * Each consent label opens its consent page, titled with the matching string resource. The
     * checkboxes themselves only control whether the button is enabled.
     */
    private fun setupClickListeners() {
        val views = binding;
        views.btnInitiate.onClick { submitForm() }
        views.checkboxTermsAndConditionsMessage.setOnClickListener {
            Navigator.openConsent(
                activity, "https://www.provider.example/my",
                getString(R.string.terms_and_conditions)
            )
        }
        views.checkboxElectronicInvoiceMessage.setOnClickListener {
            Navigator.openConsent(
                activity, "https://www.provider.example/tc",
                getString(R.string.electronic_invoice)
            )
        }
        views.checkboxGdprMessage.setOnClickListener {
            Navigator.openConsent(
                activity, "https://www.provider.example/dp",
                getString(R.string.gdpr)
            )
        }

        // All three checkbox listeners compute the same AND, so the result does not depend on
        // which box changed. For example, with terms and GDPR checked but electronic invoice
        // unchecked, the button stays disabled; unchecking any box disables it again.
        views.checkBoxGdpr.setOnCheckedChangeListener { _, _ ->
            views.btnInitiate.isEnabled =
                views.checkBoxTermsAndConditions.isChecked &&
                        views.checkBoxGdpr.isChecked &&
                        views.checkBoxElectronicInvoice.isChecked
        }
        views.checkBoxTermsAndConditions.setOnCheckedChangeListener { _, _ ->
            views.btnInitiate.isEnabled =
                views.checkBoxTermsAndConditions.isChecked &&
                        views.checkBoxGdpr.isChecked &&
                        views.checkBoxElectronicInvoice.isChecked
        }
        views.checkBoxElectronicInvoice.setOnCheckedChangeListener { _, _ ->
            views.btnInitiate.isEnabled =
                views.checkBoxTermsAndConditions.isChecked &&
                        views.checkBoxGdpr.isChecked &&
                        views.checkBoxElectronicInvoice.isChecked
        }
    }

    /**
     * The form is restored first so the user can edit and retry. The cancelable alert is shown
     * only while both activity and fragmentManager are non-null; otherwise nothing is displayed.
     */
    private fun showBusinessAccountError() {
        this.showForm()
        val activity = this.activity
        val fragmentManager = this.fragmentManager
        if (activity != null && fragmentManager != null) {
            val dialog: DialogFragment = AlertDialogFragment.createFromResource(
                activity,
                R.string.error_business_account_instead_of_personal
            )
            dialog.isCancelable = true
            dialog.show(activity.supportFragmentManager, AlertDialogFragment.getTag())
        }
    }

    /**
     * Void is passed as the response class and onEmailValidated does not read its argument, so a
     * successful email check simply moves on to phone validation.
     */
    private inner class ValidateEmailCallback constructor(
        request: ValidateCFEAttributesRequest,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        c: Class<*>
    ) : ServiceRequestTask<Any>(activity, session, operation, request, c) {

        override fun onSuccess(`object`: Any?) {
            onEmailValidated(`object` as GetOtpResponse?)
        }

        override fun onFault(fault: Fault) {
            showFault(fault)
        }
    }

    /**
     * Binds to the view the fragment has already inflated from its layout, rather than inflating a
     * new one.
     */
    private class BindingDelegateFactory : (Fragment) -> FragmentInitiateExistingPersonalAccountBinding {
        override fun invoke(fragment: Fragment): FragmentInitiateExistingPersonalAccountBinding {
            return FragmentInitiateExistingPersonalAccountBinding.bind(fragment.requireView());
        }
    };

    private fun onEmailValidated(response: GetOtpResponse?) {
        validatePhone()
    }

    /**
     * First server step; it sends only the email. A no-network retry repeats just this step.
     */
    private fun validateCfeEmail() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity, R.style.DialogTheme_Alert_Account
            ) { _,
                _ -> validateCfeEmail() }
            return
        }
        showLoading()
        val request = ValidateCFEAttributesRequest()
        request.email = binding.etEmail.text.toString()
        ValidateEmailCallback(
            request,
            activity,
            storage,
            ServiceOperation.ValidateCFEAttributes,
            Void::class.java
        ).execute()
    }

    /**
     * Fields are checked in a fixed order (email, phone, client code, eneltel), and the method
     * stops at the first failure, so fields after it keep whatever error they had. For example,
     * with a valid email and an empty phone, the email error is cleared, the phone error is set,
     * and the method returns false without checking the client code or eneltel. It returns true
     * only after all four pass, with all four errors cleared.
     */
    private fun validateInputs(): Boolean {
        val views = this.binding
        val value = this.binding.etEmail.text.toString()
        val validated = FormUtils.validateEmail(this.context, value)
        if (!validated.isValid()) {
            views.etEmailInputLayout.error = validated.getMessage()
            return false
        } else {
            views.etEmailInputLayout.error = null
            val value = this.binding.etPhoneNumber.text.toString()
            val validated = FormUtils.validatePhone(this.context, value)
            if (!validated.isValid()) {
                views.etPhoneNumberInputLayout.error = validated.getMessage()
                return false
            } else {
                views.etPhoneNumberInputLayout.error = null
                val value = views.etClientCode.text.toString()
                if (!FormUtils.isValidNameLength(value)) {
                    views.etClientCodeInputLayout.error = getString(R.string.txt_validate_message)
                    return false
                } else {
                    views.etClientCodeInputLayout.error = null
                    val value = views.etEnelCode.text.toString()
                    if (!FormUtils.isValidLength9(value)) {
                        views.etEnelCodeInputLayout.error = getString(R.string.txt_validate_message)
                        return false
                    } else {
                        views.etEnelCodeInputLayout.error = null
                        return true
                    }
                }
            }
        }
    }

    /**
     * Second server step; it is called from the email callback, so it first checks that the view
     * still exists, then sends only the phone number.
     */
    private fun validatePhone() {
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity, R.style.DialogTheme_Alert_Account
            ) { _,
                _ -> validatePhone() }
            return
        }
        showLoading()
        val request = ValidateCFEAttributesRequest()
        request.phone = binding.etPhoneNumber.text.toString()
        ValidatePhoneCallback(
            request,
            activity,
            storage,
            ServiceOperation.ValidateCFEAttributes,
            Void::class.java
        ).execute()
    }


    private inner class ValidatePhoneCallback constructor(
        request: ValidateCFEAttributesRequest,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        c: Class<*>
    ) : ServiceRequestTask<Any>(activity, session, operation, request, c) {

        override fun onSuccess(`object`: Any?) {
            onPhoneValidated(`object` as GetOtpResponse?)
        }

        override fun onFault(fault: Fault) {
            showFault(fault)
        }
    }

    /**
     * The response is not read; reaching this callback is enough to move on to account initiation.
     */
    private fun onPhoneValidated(response: GetOtpResponse?) {
        submitInitiateRequest()
    }

    /**
     * Entry point from the button. Connectivity is checked before local validation, and the retry
     * re-runs the whole submit. No server call is made when validateInputs fails.
     */
    fun submitForm() {
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity, R.style.DialogTheme_Alert_Account
            ) { _,
                _ -> submitForm() }
            return
        }
        if (validateInputs()) {
            // The e-mail is validated first, then the phone number, then the account is initiated.
            validateCfeEmail()
        }
    }

    /**
     * Removing the watchers here and adding them in onResume keeps exactly one copy of each on its
     * field. Skipping the removal would stack another copy on every resume, since TextView keeps
     * duplicate listeners.
     */
    override fun onPause() {
        super.onPause()
        val views = binding;
        views.etEmail.removeTextChangedListener(emailWatcher)
        views.etPhoneNumber.removeTextChangedListener(phoneWatcher)
        views.etClientCode.removeTextChangedListener(clientCodeWatcher)
        views.etEnelCode.removeTextChangedListener(eneltelWatcher)
    }

    override fun onResume() {
        super.onResume()
        val views = binding;
        views.etEmail.addTextChangedListener(emailWatcher)
        views.etPhoneNumber.addTextChangedListener(phoneWatcher)
        views.etClientCode.addTextChangedListener(clientCodeWatcher)
        views.etEnelCode.addTextChangedListener(eneltelWatcher)
    }

    /**
     * Listeners are set up only once the view exists, because the binding is built from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setupClickListeners()
        this.setupFields()
    }

    /**
     * newInstance takes no arguments; all the fragment's state comes from its views. TAG is the
     * class's simple name, returned by getTag.
     */
    companion object {
        private val TAG: String = InitiateExistingPersonalAccountFragment::class.java.simpleName

        fun newInstance(): Fragment {
            return InitiateExistingPersonalAccountFragment()
        }

        fun getTag(): String {
            return TAG
        }
    }
}
