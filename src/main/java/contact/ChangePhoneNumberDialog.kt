/*
 * Lets the user add or change the account's phone number in a dialog, confirmed by a one-time
 * code. On accept it checks connectivity and the number's format, then opens an OTP dialog as a
 * child fragment. While resumed it is registered on the Otto bus, and an OtpCodeValidatedEvent
 * that carries both a code and a verification id sends the ChangeUsernameUQID request. Success
 * writes the number into the stored profile account and client info, posts PhoneNumberChangedEvent
 * and dismisses the dialog; failure dismisses it and shows an error dialog. The initial field text
 * and labels come from the InfoClient already held in storage.
 */
package contact

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.NameDialogBinding
import app.ui.InputLengthFilter
import app.ui.SimpleTextWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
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

class ChangePhoneNumberDialog : LayoutDialogFragment(R.layout.dialog_change_phone_number) {

    /**
     * Built through BindingFactory from the dialog's view, so binding is usable only while that
     * view exists; the layout is bound as a NameDialogBinding.
     */
    private val binding by viewBinding(BindingFactory())

    /**
     * Injected in onAttach, which must happen before onResume registers this dialog on the bus.
     */
    @Inject
    lateinit var eventBus: Bus

    /**
     * Restores the idle state after a request; the isVisible check skips view access when the
     * request callback returns after the dialog is no longer shown.
     */
    private fun showButtons() {
        if (isVisible) {
            binding.btnAccept.visibility = View.VISIBLE
            binding.btnDecline.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.INVISIBLE
        }
    }

    /**
     * Swaps the buttons for the progress wheel while the change request runs; INVISIBLE keeps the
     * buttons' layout space, so the dialog does not resize during the swap.
     */
    private fun showProgress() {
        if (isVisible) {
            binding.btnAccept.visibility = View.INVISIBLE
            binding.btnDecline.visibility = View.INVISIBLE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    /**
     * Handles a failed ChangeUsernameUQID call. The negative page is tracked with the fault
     * message even when the dialog is no longer visible, and the dialog is dismissed before the
     * error dialog opens on the host activity.
     */
    private fun onRequestFailed(fault: Fault) {
        analytics.trackPage(AdobePageFactory.createChangePhoneNegativePage(storage, fault.message))

        if (isVisible) {
            showButtons()
            dismiss()

            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        }
    }

    /**
     * Handles a successful change. Analytics is recorded in every case, but the storage update,
     * the PhoneNumberChangedEvent, the dismissal and the toast all happen only while the dialog is
     * visible.
     */
    private fun onPhoneSaved(username: String) {
        analytics.trackPage(AdobePageFactory.createChangePhonePositivePage(storage))

        if (isVisible) {
            // update phone number
            val profileAccount = storage.getProfileAccount()
            // Both cached objects are nullable, and the safe calls skip a missing one without
            // error.
            profileAccount?.phoneNumber = username

            val infoClient = storage.getInfoClient()
            infoClient?.phone = username

            eventBus.post(PhoneNumberChangedEvent(username))

            showButtons()
            dismiss()

            Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Prefills from the cached client info; if none is stored it returns before touching the title
     * or button, which keep the layout's own texts. An empty phone gives the add_phone_number
     * title and the add button, and any stored phone gives modify_phone_number and modify.
     */
    private fun populateFields() {
        val infoClient = storage.getInfoClient() ?: return

        // title
        val titleResId = if (TextUtils.isEmpty(infoClient.phone)) R.string.add_phone_number else R.string.modify_phone_number
        binding.tvTitle.setText(titleResId)

        // phone number
        if (!TextUtils.isEmpty(infoClient.phone)) {
            binding.tvName.setText(infoClient.phone)
            // Places the cursor after the existing number, so typing continues from its end.
            binding.tvName.setSelection(infoClient.phone.length)
        }
        binding.tvName.requestFocus()

        // button
        val resId = if (TextUtils.isEmpty(infoClient.phone)) R.string.add else R.string.modify
        binding.btnAccept.setText(resId)
    }

    private fun setupInputs() {
        // Replaces any filters already on the field with the app's length filter.
        binding.tvName.filters = arrayOf<InputFilter>(InputLengthFilter())
        binding.btnAccept.visibility = View.VISIBLE
        binding.btnDecline.visibility = View.VISIBLE
        binding.progressWheel.root.visibility = View.INVISIBLE

        binding.tvNameInputLayout.hint = getString(R.string.hint_phone_number)
        binding.tvName.inputType = InputType.TYPE_CLASS_PHONE
    }

    /**
     * Runs FormUtils.validatePhone on the current text. An invalid result shows its message on the
     * input layout and returns false, and a valid one clears any earlier error.
     */
    private fun isPhoneValid(): Boolean {
        val phone = binding.tvName.text.toString()
        val result = FormUtils.validatePhone(context, phone)

        if (!result.isValid) {
            binding.tvNameInputLayout.error = result.message
            return false
        }

        binding.tvNameInputLayout.error = null
        return true
    }

    /**
     * Sends the verified change. When offline, the retry callback of the no-internet dialog
     * re-enters this method with the same phone, code and verification id.
     */
    private fun submitPhoneChange(phone: String, otpCode: String, verificationId: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                submitPhoneChange(phone, otpCode, verificationId)
            }
            return
        }

        showProgress()
        val token = storage.getUserToken()
        val request = ChangeUsernameUQIDRequest()
        request.enelId = token!!.enelid
        request.newUsername = phone
        // Marks the request as a phone-type username change; the code and verificationId are the
        // ones taken from the OTP event.
        request.usernameType = "PHONE"
        request.verificationId = verificationId
        request.code = otpCode
        request.access_token = token.access_token

        // With a Void result, success carries no body, so only the phone passed in is used
        // afterwards.
        object : ServiceRequestTask<Void>(
            activity,
            storage,
            ServiceOperation.ChangeUsernameUQID,
            request,
            Void::class.java
        ) {
            override fun onSuccess(result: Void?) {
                onPhoneSaved(phone)
            }

            override fun onFailure(fault: Fault) {
                onRequestFailed(fault)
            }

        }.execute()
    }

    /**
     * Builds the OTP request for the new number. The current username is the stored email, or the
     * stored phone when the email is empty, and the code is sent over the PHONE channel.
     */
    private fun showOtpDialog(phone: String) {
        // Get the account data
        val clientInfo = storage.getInfoClient()!!
        val email = if (!TextUtils.isEmpty(clientInfo.email)) clientInfo.email else clientInfo.phone

        // Configure the OTP
        val params = OtpDialogParams()
        params.migrationType = MigrationType.CHANGE_USERNAME
        params.newUsername = phone
        params.username = email
        params.channel = OtpChannel.PHONE
        params.cancelable = true
        params.title = getString(R.string.validate_otp_code_title)
        params.message = getString(R.string.validate_otp_code_by_sms_message)

        val otpFactory = OtpDialogFragment.Companion
        val otpDialog = otpFactory.newInstance(params)
        // The OTP dialog is made non-cancelable and shown through childFragmentManager, so it
        // belongs to this dialog.
        otpDialog.isCancelable = false
        otpDialog.show(childFragmentManager, otpFactory.tag)
    }

    /**
     * The steps run in order: hide the keyboard, check connectivity (the no-internet dialog
     * retries this whole method), validate the format, and only then open the OTP dialog with the
     * field's text.
     */
    fun onAcceptClicked() {
        hideKeyboard()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                onAcceptClicked() // auto retry
            }
            return
        }

        if (!isPhoneValid()) {
            return
        }

        showOtpDialog(binding.tvName.text.toString())
    }

    fun onCancelClicked() {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).getAppComponent().inject(this)
    }

    /**
     * Registration follows the resume/pause window, so OTP events posted while the dialog is
     * paused are not received.
     */
    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    /**
     * Continues once the OTP is validated. An event that lacks either the code or the verification
     * id is ignored, and the number is read again from the field at this point.
     */
    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpCodeValidatedEvent) {
        hideKeyboard()

        if (TextUtils.isEmpty(event.code) || TextUtils.isEmpty(event.verificationId)) {
            return
        }

        submitPhoneChange(binding.tvName.text.toString(), event.code, event.verificationId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup buttons
        binding.btnDecline.onClick { onCancelClicked() }
        binding.btnAccept.onClick { onAcceptClicked() }

        // setup input fields
        setupInputs()

        // populate the input fields
        populateFields()

        // analytics
        analytics.trackPage(AdobePageFactory.createChangePhoneInsertDataPage(storage))
    }

    /**
     * Gives live feedback: an empty field shows the validation message and any text clears it,
     * while full format checking waits for isPhoneValid.
     */
    override fun setupListeners() {
        binding.tvName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tvNameInputLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.tvNameInputLayout.error = null
                }
            }
        })
    }

    /**
     * Factory for the viewBinding delegate; requireView throws when called before the view is
     * created or after it is destroyed.
     */
    class BindingFactory: (Fragment) -> NameDialogBinding {
        override fun invoke(fragment: Fragment): NameDialogBinding {
            val view = fragment.requireView()
            return NameDialogBinding.bind(view)
        }
    }

    companion object {

        /**
         * The simple class name, used as the fragment tag when the dialog is shown.
         */
        private val TAG = ChangePhoneNumberDialog::class.java.simpleName

        val tag: String
            get() = TAG

    }

}
