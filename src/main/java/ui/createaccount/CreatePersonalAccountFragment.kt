/*
 * Drives the personal-account registration form: watchers show field errors while typing, and the
 * create button validates all fields, asks the server to check the CNP and passwords, then opens
 * an SMS one-time-code dialog. That dialog's result arrives as an event on the Otto bus, which the
 * fragment receives only between onResume and onPause. A successful code triggers the
 * account-creation call, which ends in either an error dialog or an email confirmation that leaves
 * the screen. Email, phone, consents and user type come from the arguments set by newInstance,
 * while names, CNP and passwords come from the fields.
 */
package ui.createaccount

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import app.navigation.Navigator
import app.ui.BaseFragment
import app.ui.SimpleTextWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.requests.CreateEnelUniqueIdAccountRequest
import com.melnetro.myenel.common.service.requests.ValidateCNPAndPassRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import dialogs.AlertDialogFragment
import otp.MigrationType
import otp.OtpChannel
import otp.OtpCodeValidatedEvent
import otp.OtpDialogFragment
import otp.OtpDialogParams
import ro.ppcenergy.myppc.R
import app.binding.FragmentCreatePersonalAccountBinding
import javax.inject.Inject

class CreatePersonalAccountFragment : BaseFragment(R.layout.fragment_create_personal_account) {

    /**
     * Set by the application's injector in onAttach; it must be filled before onResume registers
     * this fragment.
     */
    @Inject
    lateinit var eventBus: Bus

    /**
     * The binding is created through BindingFactory from the fragment's view, so it may only be
     * read while that view exists.
     */
    private val bindingDelegate = viewBinding(BindingFactory())
    private val binding: FragmentCreatePersonalAccountBinding by bindingDelegate

    /**
     * Reads the arguments again on every access. It throws when the fragment has no arguments,
     * which is why instances should come from newInstance, and it returns null when the bundle
     * lacks the entry.
     */
    private val params: NewCustomerData?
        get() {
            if (arguments == null) {
                throw RuntimeException("Arguments should not be null!")
            }

            return arguments?.getSerializable(PARAMS_TAG) as NewCustomerData?
        }

    private fun showForm() {
        // The isVisible guard skips the toggle when the fragment is not shown, for example when a
        // service callback arrives after the user has left.
        if (isVisible) {
            binding.btnCreateAccount.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.GONE
        }
    }

    private fun showProgress() {
        if (isVisible) {
            binding.btnCreateAccount.visibility = View.GONE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the fields for the names, CNP and passwords and the argument data for everything else.
     * With no network, it offers a retry dialog that calls this method again with the same data.
     */
    private fun submitCreateAccount(customerData: NewCustomerData) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> submitCreateAccount(customerData) }
        } else {
            showProgress()
            val request = CreateEnelUniqueIdAccountRequest()
            request.firstName = binding.etFirstName.text.toString()
            request.lastName = binding.etLastName.text.toString()
            request.cnp = binding.etCnp.text.toString()
            request.password = binding.etNewPassword.text.toString()
            request.password2 = binding.etConfirmPassword.text.toString()
            request.acknowledge = customerData.acknowledge
            request.acceptPromo = customerData.acceptPromo
            // clientCode and eneltel are only copied when they are set; otherwise the request's
            // fields are left untouched.
            if (customerData.clientCode != null) request.clientCode = customerData.clientCode
            if (customerData.eneltel != null) request.eneltel = customerData.eneltel
            request.acceptElectronicInvoice = customerData.acceptElectronicInvoice
            // Validation is always by email, which matches the email confirmation dialog shown on
            // success.
            request.accountValidationMethod = "email"
            request.email = customerData.email
            request.phone = customerData.phone
            CreateAccountTask(request, this, customerData, activity, storage, ServiceOperation.CreateEnelUniqueIdAccount).execute()
        }
    }

    /**
     * Entry point of the create button. The network is checked before validation, so retrying from
     * the no-internet dialog re-runs the whole sequence.
     */
    private fun submitForm() {
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> submitForm() }
        } else {
            // validateForm stops at the first failing field, so only that field gets a fresh error
            // message.
            val valid = validateForm()
            if (valid) {
                requestCnpValidation()
            }
        }
    }

    /**
     * Shared failure path for both service tasks. It restores the button, shows the fault, and
     * reports a registration KO page, using an empty user type when no data is present; reading
     * params still throws if arguments are missing.
     */
    private fun showCreateAccountError(fault: Fault) {
        showForm()
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        val customerData = params
        analytics.sendScreen(
            AdobePageFactory.createRegistrationKoPage(
                fault.message,
                customerData?.userType ?: "",
                "individual"
            )
        )
    }

    private fun showEmailConfirmation(customerData: NewCustomerData) {
        analytics.sendScreen(
            AdobePageFactory.createPreMailOkPage(
                customerData.userType,
                "individual"
            )
        )
        showForm()
        // Skipped entirely when the fragment is detached. The dialog cannot be cancelled, so its
        // button is the only way forward.
        activity?.also {
            val confirmationDialog = AlertDialogFragment.factory.createWithMessageRes(it, R.string.confirmation_for_create_account_by_email)
            { _, _ ->
                Navigator.popFragment(activity)
                Navigator.openRequests(activity)
            }
            confirmationDialog.isCancelable = false
            confirmationDialog.show(it.supportFragmentManager, AlertDialogFragment.factory.TAG)
        }
    }

    /**
     * Runs after the server accepts the CNP and passwords. It does nothing when the arguments or
     * the data are absent; otherwise it opens the code dialog.
     */
    private fun restoreOtpStep() {
        if (arguments != null) {
            val customerData = arguments?.getSerializable(PARAMS_TAG) as NewCustomerData?
            if (customerData != null) {
                showOtpDialog(customerData)
            }
        }
    }

    /**
     * Has no isVisible guard because it runs from onViewCreated, where the view exists but the
     * fragment may not yet count as visible.
     */
    private fun showInitialState() {
        binding.progressWheel.root.visibility = View.GONE
        binding.btnCreateAccount.visibility = View.VISIBLE
    }

    private fun bindListeners() {
        val btnCreateAccount = binding.btnCreateAccount
        // The click goes through the companion hook and then submitForm.
        btnCreateAccount.onClick { onCreateAccountClick(this) }

        // The first-name field uses EmailWatcher, whose code sets the first-name error.
        binding.etFirstName.addTextChangedListener(EmailWatcher(binding, this))

        binding.etLastName.addTextChangedListener(LastNameWatcher(binding, this))

        binding.etCnp.addTextChangedListener(CnpWatcher(binding, this))

        // Same rule as validatePassword, applied on every keystroke to the new-password field.
        binding.etNewPassword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val result = FormUtils.validatePassword(context, s.toString())
                if (!result.isValid) {
                    binding.newPasswordInputLayout.error = result.message
                } else {
                    binding.newPasswordInputLayout.error = null
                }
            }
        })

        binding.etConfirmPassword.addTextChangedListener(ConfirmPasswordWatcher(binding, this))
    }

    /**
     * Only checks that the CNP is non-empty; the 13-character rule from CnpWatcher is not applied
     * here, so a short CNP still reaches the server check.
     */
    private fun validateCnp(): Boolean {
        return if (TextUtils.isEmpty(binding.etCnp.text.toString())) {
            binding.cnpInputLayout.error = getString(R.string.txt_validate_message)
            false
        } else {
            binding.cnpInputLayout.error = null
            true
        }
    }

    /**
     * Sends the CNP and both passwords for server checking. The spinner stays until
     * ValidateCnpTask reports back, and a network failure offers a retry of this step alone.
     */
    private fun requestCnpValidation() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> requestCnpValidation() }
        } else {
            showProgress()
            val request = ValidateCNPAndPassRequest()
            request.cnp = binding.etCnp.text.toString()
            request.password = binding.etNewPassword.text.toString()
            request.password2 = binding.etConfirmPassword.text.toString()
            ValidateCnpTask(request, this, activity, storage, ServiceOperation.ValidateCNPAndPass).execute()
        }
    }

    /**
     * Submit-time version of ConfirmPasswordWatcher. Once the texts are equal, checking password
     * is the same as checking the confirmation.
     */
    private fun validatePasswords(): Boolean {
        val password = binding.etNewPassword.text.toString()
        val passwordConfirmation = binding.etConfirmPassword.text.toString()
        if (password != passwordConfirmation) {
            binding.confirmPasswordInputLayout.error = getString(R.string.different_passwords)
            return false
        } else {
            val result = FormUtils.validatePassword(context, password)
            if (!result.isValid) {
                binding.confirmPasswordInputLayout.error = result.message
                return false
            } else {
                binding.confirmPasswordInputLayout.error = null
                return true
            }
        }
    }

    private fun validateFirstName(): Boolean {
        return if (TextUtils.isEmpty(binding.etFirstName.text.toString())) {
            binding.firstnameInputLayout.error = getString(R.string.txt_validate_message)
            false
        } else {
            binding.firstnameInputLayout.error = null
            true
        }
    }

    /**
     * Checks run in order: first name, last name, CNP, password, then the match. For example, an
     * empty first name returns false at once and leaves the other fields' errors as they were.
     */
    private fun validateForm(): Boolean {
        return validateFirstName()
                && validateLastName()
                && validateCnp()
                && validatePassword()
                && validatePasswords()
    }

    private fun validateLastName(): Boolean {
        return if (TextUtils.isEmpty(binding.etLastName.text.toString())) {
            binding.lastnameInputLayout.error = getString(R.string.txt_validate_message)
            false
        } else {
            binding.lastnameInputLayout.error = null
            true
        }
    }

    /**
     * The code is sent to the customer's phone, which is used as both contact and destination. The
     * fragment expects the outcome as an OtpCodeValidatedEvent on the bus.
     */
    private fun showOtpDialog(customerData: NewCustomerData) {
        val dialogParams = OtpDialogParams()
        dialogParams.type = MigrationType.REGISTRATION
        dialogParams.contact = customerData.phone
        dialogParams.destination = customerData.phone
        dialogParams.channel = OtpChannel.PHONE
        dialogParams.title = getString(R.string.validate_phone_number_title)
        dialogParams.message = getString(R.string.validate_otp_code_by_sms_message)

        val otpDialog = OtpDialogFragment.factory.create(dialogParams)
        // The dialog cannot be dismissed, so the flow only continues through the event.
        otpDialog.isCancelable = false
        otpDialog.show(childFragmentManager, OtpDialogFragment.factory.TAG)

        analytics.sendScreen(
            AdobePageFactory.createPhoneValidationPage(
                customerData.userType,
                "individual"
            )
        )
    }

    private fun validatePassword(): Boolean {
        val password = binding.etNewPassword.text.toString()

        val result = FormUtils.validatePassword(context, password)
        if (!result.isValid) {
            binding.newPasswordInputLayout.error = result.message
            return false
        } else {
            binding.newPasswordInputLayout.error = null
            return true
        }
    }

    /**
     * Injection happens on attach, so eventBus is ready before onResume.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent.inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume; events posted while the fragment is paused do
        // not reach it.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // A null activity returns from onResume early, which also skips the bus registration.
        with(activity as MainActivity? ?: return) {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true, R.string.create_account)
            applyHeaderStyle()
        }

        eventBus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached first, then the button and spinner are reset.
        bindListeners()
        showInitialState()
    }

    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpCodeValidatedEvent) {
        // Without customer data the event is ignored.
        val customerData = params ?: return

        if (event.isSuccess) {
            hideKeyboard()
            submitCreateAccount(customerData)
        } else {
            // Analytics is sent only when a fault is attached, but the form is restored on every
            // failure.
            if (event.fault != null) {
                analytics.sendScreen(
                    AdobePageFactory.createRegistrationKoPage(event.fault?.message,
                        customerData.userType ?: "",
                        "individual"
                    )
                )
            }
            showForm()
        }
    }

    /**
     * Static hooks let the service tasks call the fragment's private steps.
     */
    companion object {
        val TAG: String = CreatePersonalAccountFragment::class.java.simpleName
        private const val PARAMS_TAG = "params"

        @JvmStatic
        fun onCreateAccountClick(fragment: CreatePersonalAccountFragment) {
            fragment.submitForm()
        }

        @JvmStatic
        fun onCreateAccountFault(fragment: CreatePersonalAccountFragment, fault: Fault) {
            fragment.showCreateAccountError(fault)
        }

        @JvmStatic
        fun onCreateAccountSuccess(fragment: CreatePersonalAccountFragment, customerData: NewCustomerData) {
            fragment.showEmailConfirmation(customerData)
        }

        @JvmStatic
        fun onValidateCnpSuccess(fragment: CreatePersonalAccountFragment) {
            fragment.restoreOtpStep()
        }

        /**
         * The only shown way to set the arguments that params and restoreOtpStep rely on.
         */
        fun newInstance(params: NewCustomerData): CreatePersonalAccountFragment {
            return CreatePersonalAccountFragment().apply {
                arguments = createArguments(params)
            }
        }

        private fun createArguments(params: NewCustomerData): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(PARAMS_TAG, params)
            return bundle
        }
    }
}
