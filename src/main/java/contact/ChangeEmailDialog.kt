/*
 * Accept checks connectivity and the address format, then opens a non-cancelable OTP dialog as a
 * child fragment. The validated code comes back as an OtpCodeValidatedEvent on the Otto bus, which
 * this fragment listens to only between onResume and onPause. submitEmailChange sends the address,
 * code and verificationId with the user token, showing the progress wheel instead of the buttons
 * while it runs. Either outcome dismisses the dialog. Success also writes the address into the
 * cached profile and client info and posts EmailChangedEvent; failure shows an error dialog.
 */
package contact

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.binding.NameDialogBinding
import app.ui.SimpleTextWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.ChangeUsernameUQIDRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import dialogs.LayoutDialogFragment
import otp.MigrationType
import otp.OtpChannel
import otp.OtpCodeValidatedEvent
import otp.OtpDialogFragment
import otp.OtpDialogParams
import ro.ppcenergy.myppc.R
import javax.inject.Inject

/**
 * The e-mail counterpart of ChangePhoneNumberDialog: takes a new e-mail address, has it confirmed
 * by an OTP code sent by e-mail, then submits the change (ChangeUsernameUQID, type "EMAIL") and
 * posts EmailChangedEvent on the bus.
 */
class ChangeEmailDialog : LayoutDialogFragment(R.layout.dialog_change_phone_number) {

    /**
     * The view comes from dialog_change_phone_number and is bound with NameDialogBinding, so every
     * id used below must exist in that layout.
     */
    private val binding by viewBinding(NameDialogBinding::bind)

    @Inject
    lateinit var eventBus: Bus

    /**
     * Injection runs here, before onResume first registers eventBus.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).getAppComponent().inject(this)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    /**
     * The fragment is registered only while resumed, so an OtpCodeValidatedEvent posted while it
     * is paused never reaches it.
     */
    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnDecline.onClick { dismiss() }
        binding.btnAccept.onClick { onAcceptClicked() }

        // The shared layout's name field is turned into an e-mail field through its hint, keyboard
        // type and decline label.
        binding.tvNameInputLayout.hint = getString(R.string.email)
        binding.tvName.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.btnDecline.setText(R.string.cancel)
        showButtons()
        populateFields()
    }

    override fun setupListeners() {
        binding.tvName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Emptying the field shows the required-field message and any text clears it. The
                // format is checked only on accept.
                if (s.isEmpty()) {
                    binding.tvNameInputLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.tvNameInputLayout.error = null
                }
            }
        })
    }

    private fun populateFields() {
        val infoClient = storage.getInfoClient()
        val email = infoClient?.email
        // With no e-mail on file, the title and accept button read as adding one; otherwise they
        // read as modifying it.
        binding.tvTitle.setText(if (TextUtils.isEmpty(email)) R.string.add_email else R.string.modify_email)
        if (!TextUtils.isEmpty(email)) {
            binding.tvName.setText(email)
            // Puts the cursor after the prefilled address.
            binding.tvName.setSelection(email!!.length)
        }
        binding.tvName.requestFocus()
        binding.btnAccept.setText(if (TextUtils.isEmpty(email)) R.string.add else R.string.modify)
    }

    private fun showButtons() {
        // Skips the update once the view is gone, since binding needs the view.
        if (view != null) {
            binding.btnAccept.visibility = View.VISIBLE
            binding.btnDecline.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.INVISIBLE
        }
    }

    private fun showProgress() {
        if (view != null) {
            binding.btnAccept.visibility = View.INVISIBLE
            binding.btnDecline.visibility = View.INVISIBLE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    private fun isEmailValid(): Boolean {
        val result = FormUtils.validateEmail(context, binding.tvName.text.toString())
        if (!result.isValid) {
            binding.tvNameInputLayout.error = result.message
            return false
        }
        binding.tvNameInputLayout.error = null
        return true
    }

    private fun onAcceptClicked() {
        hideKeyboard()
        // The retry button reruns the whole accept step, including the connectivity check and
        // validation.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> onAcceptClicked() }
            return
        }
        if (!isEmailValid()) {
            return
        }
        // Leading and trailing spaces are dropped before the address goes to the OTP dialog.
        showOtpDialog(binding.tvName.text.toString().trim())
    }

    private fun showOtpDialog(email: String) {
        val clientInfo = storage.getInfoClient()
        // The OTP is tied to the current login: the phone number when one is present, otherwise
        // the current e-mail.
        val username = if (!TextUtils.isEmpty(clientInfo?.phone)) clientInfo?.phone else clientInfo?.email

        val params = OtpDialogParams()
        params.migrationType = MigrationType.CHANGE_USERNAME
        params.newUsername = email
        params.username = username
        params.channel = OtpChannel.EMAIL
        params.title = getString(R.string.validate_otp_code_title)
        params.message = getString(R.string.validate_otp_code_by_email_message)

        val otpDialog = OtpDialogFragment.newInstance(params)
        // The OTP dialog can't be cancelled by a back press or an outside touch.
        otpDialog.isCancelable = false
        otpDialog.show(childFragmentManager, OtpDialogFragment.TAG)
    }

    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpCodeValidatedEvent) {
        hideKeyboard()
        // An event without a code or verificationId is ignored, leaving this dialog open with its
        // buttons.
        if (TextUtils.isEmpty(event.code) || TextUtils.isEmpty(event.verificationId)) {
            return
        }
        // The address is read again from the field and trimmed the same way as on accept.
        submitEmailChange(binding.tvName.text.toString().trim(), event.code, event.verificationId)
    }

    private fun submitEmailChange(email: String, otpCode: String, verificationId: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                submitEmailChange(email, otpCode, verificationId)
            }
            return
        }
        // Without a user token, nothing is sent and no message is shown.
        val token = storage.getUserToken() ?: return
        showProgress()
        val request = ChangeUsernameUQIDRequest()
        request.enelId = token.enelid
        request.newUsername = email
        // "EMAIL" tells the service which kind of username newUsername is.
        request.usernameType = "EMAIL"
        request.verificationId = verificationId
        request.code = otpCode
        request.access_token = token.access_token

        object : ServiceRequestTask<Void>(
            activity,
            storage,
            ServiceOperation.ChangeUsernameUQID,
            request,
            Void::class.java
        ) {
            override fun onSuccess(result: Void?) {
                onEmailSaved(email)
            }

            override fun onFailure(fault: Fault) {
                onRequestFailed(fault)
            }
        }.execute()
    }

    private fun onEmailSaved(email: String) {
        // If the dialog was closed before the reply, nothing is updated or posted, not even the
        // cached profile.
        if (view == null) return
        // The cached profile and client info are changed in place, so later reads of storage see
        // the new address.
        storage.getProfileAccount()?.email = email
        storage.getInfoClient()?.email = email
        eventBus.post(EmailChangedEvent(email))
        showButtons()
        dismiss()
        Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
    }

    private fun onRequestFailed(fault: Fault) {
        if (view == null) return
        showButtons()
        // The error dialog is shown on the activity after this dialog has been dismissed.
        dismiss()
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
    }

    companion object {

        /**
         * The class's simple name, exposed read-only through tag.
         */
        private val TAG = ChangeEmailDialog::class.java.simpleName

        val tag: String
            get() = TAG
    }
}
