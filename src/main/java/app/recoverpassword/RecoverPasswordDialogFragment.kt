/*
 * Runs a password reset in a dialog. The user enters a username (an email or a phone number) and a
 * new password twice, and these are checked on save. The fragment then opens an OTP dialog and
 * waits for an Otto `OtpCodeValidatedEvent` carrying the code and verification id. That event
 * triggers a `ResetPasswordTask` whose failure and result callbacks route back into `showError`
 * and `onResetSuccess`. `contactMethod`, set during username validation, picks the OTP channel.
 * Events reach the fragment only while it is registered on the bus between `onResume` and
 * `onPause`.
 */
package app.recoverpassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.biometric2.ServiceSession
import app.ui.SimpleTextWatcher
import app.ui.UsernameInputFilter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.ResetPasswordUQIDRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import dialogs.LayoutDialogFragment
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import app.binding.PasswordFormBinding as DialogRecoverPasswordBinding
import otp.MigrationType
import otp.OtpChannel
import otp.OtpCodeValidatedEvent
import otp.OtpDialogFragment
import otp.OtpDialogParams

class RecoverPasswordDialogFragment : LayoutDialogFragment(R.layout.dialog_recover_password) {

    private val binding by viewBinding(DialogRecoverPasswordBinding::bind)

    @Inject
    lateinit var eventBus: Bus

    /**
     * Stays null until `validateUsername` succeeds, then holds "email" or "sms". `showOtpDialog`
     * reads it to choose the channel and message.
     */
    private var contactMethod: String? = null

    /**
     * Injects `eventBus` here, so the field is set before `onResume` registers on it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().inject(this)
    }

    /**
     * Unregistering on pause means an `OtpCodeValidatedEvent` posted while the fragment is paused
     * is not delivered to it.
     */
    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpCodeValidatedEvent) {
        hideKeyboard()
        // If either value is empty the event is ignored and no request is sent, leaving the dialog
        // as it was.
        if (!TextUtils.isEmpty(event.code) &&
            !TextUtils.isEmpty(event.verificationId)
        ) {
            // We're receiving a confirmation event with both verificationId and code.
            submitReset(event.code, event.verificationId)
        }
    }

    private fun hideLoading() {
        // Visibility changes are applied only while the fragment is visible, so a task callback
        // arriving after dismissal leaves the views alone.
        if (isVisible) {
            binding.progressWheel.root.visibility = View.GONE
            binding.btnSave.visibility = View.VISIBLE
        }
    }

    private fun showLoading() {
        if (isVisible) {
            binding.progressWheel.root.visibility = View.VISIBLE
            binding.btnSave.visibility = View.GONE
        }
    }

    /**
     * The new password is read from the field when the OTP arrives, not when it was validated, so
     * edits made in between are what get sent.
     */
    private fun buildRequest(code: String, verificationId: String): ResetPasswordUQIDRequest {
        val request = ResetPasswordUQIDRequest()
        request.username = getUsername()
        request.code = code
        request.verificationId = verificationId
        request.newPassword = binding.etNewPassword.text.toString()
        return request
    }

    /**
     * A non-empty username from the arguments wins over the field. `initViews` shows a masked copy
     * of that username, and this keeps the masked text out of requests and OTP recipients.
     */
    private fun getUsername(): String {
        val params = arguments?.getSerializable("params") as RecoverPasswordParams?
        return if (params != null && !TextUtils.isEmpty(params.username)) {
            params.username!!
        } else {
            binding.etInputMode.text.toString()
        }
    }

    private fun showError(fault: Fault) {
        hideLoading()
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        // The fault message is passed to the failure page tracked for analytics.
        analytics.track(AdobePageFactory.createResetPasswordKoPage(fault.message))
    }

    /**
     * Analytics are tracked even when the fragment is no longer visible, but dismissal and the
     * toast happen only while visible.
     */
    private fun onResetSuccess() {
        if (isVisible) {
            hideLoading()
            dismiss()
            Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
        }
        analytics.track(AdobePageFactory.createResetPasswordOkPage())
    }

    private fun submitReset(code: String, verificationId: String) {
        // Without a network nothing is sent. The dialog's button calls this method again with the
        // same code and verification id.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> submitReset(code, verificationId) }
            return
        }
        showLoading()
        val request = buildRequest(code, verificationId)
        // The task holds this fragment and calls back into `showError` on failure or
        // `onResetSuccess` on result. `storage` serves as the service session.
        ResetPasswordTask(
            request = request,
            session = storage,
            operation = ServiceOperation.ResetPasswordUQID,
            fragment = this,
            activity = activity,
            c = Void::class.java
        ).execute()
    }

    /**
     * These watchers only set or clear error text as the user types. Whether the save may proceed
     * is decided separately in `validateAll`.
     */
    override fun setupListeners() {
        binding.etInputMode.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                // Only emptiness is checked live. A non-empty but malformed username clears the
                // error until `validateUsername` runs on save.
                if (s.isEmpty()) {
                    binding.etInputModeInputLayout.error = getString(R.string.invalid_username)
                } else {
                    binding.etInputModeInputLayout.error = null
                }
            }
        })
        binding.etNewPassword.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                val result = FormUtils.validatePassword(context, s.toString())
                when {
                    !result.isValid -> binding.etNewPasswordInputLayout.error = result.message
                    else -> binding.etNewPasswordInputLayout.error = null
                }
            }
        })
        // Errors from the confirmation field are shown on the new-password layout. For example,
        // new "abc1" with confirm "abc" shows `different_passwords`, while a matching pair is
        // checked against the password rules.
        binding.etConfirmPassword.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                val newPassword = binding.etNewPassword.text.toString()
                val confirmPassword = s.toString()
                when {
                    newPassword != confirmPassword -> {
                        binding.etNewPasswordInputLayout.error = getString(R.string.different_passwords)
                        return
                    }

                    else -> {
                        val result = FormUtils.validatePassword(context, confirmPassword)
                        when {
                            !result.isValid -> binding.etNewPasswordInputLayout.error = result.message
                            else -> binding.etNewPasswordInputLayout.error = null
                        }
                    }
                }
            }
        })
    }

    private fun initViews() {
        binding.etInputMode.filters = arrayOf(UsernameInputFilter())
        binding.progressWheel.root.visibility = View.GONE
        binding.btnSave.visibility = View.VISIBLE

        // Load any given params, if exists.
        val params = arguments?.getSerializable("params") as? RecoverPasswordParams
        if (params != null &&
            !TextUtils.isEmpty(params.username)
        ) {
            // The masked contact is only displayed, and disabling the field stops the user from
            // replacing a username given in the arguments.
            binding.etInputMode.setText(FormUtils.maskContact(activity, params.username))
            binding.etInputMode.isEnabled = false
        }
    }

    /**
     * Checks that the two fields match first, then runs the password rules. A mismatch
     * short-circuits with `different_passwords`.
     */
    private fun validatePasswords(): Boolean =
        binding.etNewPassword.text.toString().let { newPassword ->
            when {
                newPassword != binding.etConfirmPassword.text.toString() -> {
                    binding.etNewPasswordInputLayout.error = getString(R.string.different_passwords)
                    false
                }

                else -> validatePassword()
            }
        }

    /**
     * The `&&` chain short-circuits, so a bad username stops the password checks and leaves only
     * the username error showing. When the username passes, `validatePassword` runs twice: once
     * here and again inside `validatePasswords`.
     */
    private fun validateAll(): Boolean =
        validateUsername() && validatePassword() && validatePasswords()

    /**
     * Reached only after `validateAll` returns true, which means `contactMethod` is already
     * "email" or "sms". Both the recipient and the resend recipient are the unmasked username.
     */
    private fun showOtpDialog() {
        val params = OtpDialogParams().apply {
            type = MigrationType.RESET_PASSWORD
            recipient = getUsername()
            resendRecipient = getUsername()
            isPasswordReset = true
            title = getString(R.string.recover_password_title)
            // This `when` has no else branch, so any other value would leave `channel` and
            // `message` at the defaults of `OtpDialogParams`.
            when (contactMethod) {
                "sms" -> { // Enable OTP to be sent via SMS.
                    channel = OtpChannel.PHONE
                    message = getString(R.string.recover_password_by_sms_message)
                }

                "email" -> { // Enable OTP to be sent via Email.
                    channel = OtpChannel.EMAIL
                    message = getString(R.string.recover_password_by_email_message)
                }
            }
        }
        // The OTP dialog is made non-cancelable and is shown in the child fragment manager.
        OtpDialogFragment
            .newInstance(params)
            .apply { isCancelable = false }
            .show(childFragmentManager, OtpDialogFragment.TAG)

        // Report analytics.
        analytics.track(AdobePageFactory.createResetPasswordCodePage())
    }

    /**
     * Sets or clears the new-password error from the same `FormUtils.validatePassword` check the
     * live watcher uses, and returns whether it passed.
     */
    private fun validatePassword(): Boolean = binding.etNewPassword.text.toString().let {
        val result = FormUtils.validatePassword(context, it)
        when {
            !result.isValid -> {
                binding.etNewPasswordInputLayout.error = result.message
                false
            }

            else -> {
                binding.etNewPasswordInputLayout.error = null
                true
            }
        }
    }

    /**
     * Inputs are classified in order. Anything `isEmailLike` accepts is checked only as an email;
     * otherwise input with many digits is checked as a phone. Anything else fails with
     * `invalid_username`. Only the two successful branches set `contactMethod`.
     */
    private fun validateUsername(): Boolean = getUsername().let {
        when {
            FormUtils.isEmailLike(it) -> FormUtils.validateEmail(activity, it).let { result ->
                when {
                    result.isValid -> {
                        contactMethod = "email"
                        binding.etInputModeInputLayout.error = null
                        true
                    }

                    else -> {
                        binding.etInputModeInputLayout.error = result.message
                        false
                    }
                }
            }

            FormUtils.hasManyDigits(it) -> FormUtils.validatePhone(activity, it).let { result ->
                when {
                    result.isValid -> {
                        contactMethod = "sms"
                        binding.etInputModeInputLayout.error = null
                        true
                    }

                    else -> {
                        binding.etInputModeInputLayout.error = result.message
                        false
                    }
                }
            }

            else -> {
                binding.etInputModeInputLayout.error = getString(R.string.invalid_username)
                false
            }
        }
    }

    /**
     * `initViews` fills the username before `setupListeners` adds the watchers, so the prefilled
     * masked text does not trigger the empty-username check.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.btnSave.onClick { onSaveClicked() }
        binding.btnCancel.onClick { dismiss() }

        initViews()
        onLayoutReady()
        setupListeners()

        // Report analytics.
        analytics.track(AdobePageFactory.createResetPasswordInsertContactPage())
    }

    /**
     * When offline, validation is skipped and the retry button repeats this whole method. If
     * validation fails, only the field errors change.
     */
    fun onSaveClicked() {
        hideKeyboard()
        when {
            !NetworkUtils.isNetworkAvailable(activity) -> {
                DialogUtils.showNoInternetDialog(
                    activity,
                    R.style.DialogTheme_Alert_Account
                ) { _, _ -> onSaveClicked() }
            }

            // This `when` has no branch for failed validation, so nothing happens beyond the error
            // texts.
            validateAll() -> showOtpDialog()
        }
    }

    companion object {

        @JvmField
        val TAG: String = RecoverPasswordDialogFragment::class.java.simpleName

        /**
         * Stores the params under "params", the key that `getUsername` and `initViews` read back.
         */
        fun newInstance(params: RecoverPasswordParams) =
            RecoverPasswordDialogFragment().apply {
                arguments = Bundle().also { it.putSerializable("params", params) }
            }

        /**
         * Runs the reset request with a `Void` result type and keeps a strong reference to the
         * fragment so it can report back to it.
         */
        class ResetPasswordTask constructor(
            request: ResetPasswordUQIDRequest,
            private val fragment: RecoverPasswordDialogFragment,
            activity: FragmentActivity?, session: ServiceSession, operation: ServiceOperation, c: Class<Void>
        ) : ServiceRequestTask<Void>(activity, session, operation, request, c) {

            override fun onFailure(fault: Fault) {
                fragment.showError(fault)
            }

            /**
             * The result carries no data; only the success path on the fragment is triggered.
             */
            override fun onResult(result: Void?) {
                fragment.onResetSuccess()
            }
        }
    }
}
