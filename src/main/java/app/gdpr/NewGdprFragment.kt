/*
 * Runs a consent form with three yes/no agreement pairs, four contact-channel checkboxes with an
 * "all" toggle, and three optional text fields for another email, phone or SMS number. Listeners
 * wired in onViewCreated keep each pair's boxes exclusive, hide the contact options once all three
 * "no" boxes are set, and let a channel box and its matching text field exclude each other.
 * submitConsent checks the network, requires an answer in every pair, validates the enabled
 * fields, then runs RegisterGdprTask, whose callbacks come back through showFault or
 * showSaveSuccess. The bus is registered only between onResume and onPause, and a successful save
 * posts GdprChangedEvent on it.
 */
package app.gdpr

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.analytics.ScreenViewEvent
import app.biometric2.ServiceSession
import app.binding.ConsentSettingsBinding
import app.events.ScreenName
import app.navigation.Navigator
import app.ui.InputLengthFilter
import app.ui.SimpleTextWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.RegisterGDPRUserV1Request
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.ValidationResult
import com.melnetro.myenel.debug.onCheckedChange
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import javax.inject.Inject
import ro.ppcenergy.myppc.R

class NewGdprFragment : BaseGdprFragment(R.layout.fragment_new_gdpr) {
    /**
     * Filled by inject(this) in onAttach, so it is set before onResume registers this fragment on
     * it.
     */
    @Inject
    lateinit var eventBus: Bus

    /**
     * Views are read through this delegate, so every use below must happen while the fragment's
     * view exists.
     */
    private val binding: ConsentSettingsBinding by viewBinding(ConsentSettingsBinding::bind)

    /**
     * Attached only while otherEmailCheckbox is checked, as setEmailFieldEnabled adds and removes
     * it. An emptied field gets an empty error instead of a validation message; any other text is
     * checked again on every edit.
     */
    private val emailWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            if (editable.isEmpty()) {
                binding.otherEmailInputLayout.error = ""
            } else {
                validateEmail()
            }
        }
    }

    /**
     * Same pattern as emailWatcher, applied to the other phone field and validatePhonePrefix.
     */
    private val phoneWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            if (editable.isEmpty()) {
                binding.otherPhoneInputLayout.error = ""
            } else {
                validatePhonePrefix()
            }
        }
    }

    /**
     * Same pattern as emailWatcher, applied to the other SMS field and validateSmsPrefix.
     */
    private val smsWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            if (editable.isEmpty()) {
                binding.otherSmsInputLayout.error = ""
            } else {
                validateSmsPrefix()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val app: MyEnelApplication = context.applicationContext as MyEnelApplication
        // Fills this fragment's @Inject fields, eventBus among them, before any later lifecycle
        // call uses them.
        app.appComponent().inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so the bus never holds this fragment while it
        // is paused.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        analytics.track(ScreenViewEvent(ScreenName.NEW_GDPR.value))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Also hides the progress overlay, so the form opens with the save button usable.
        setupInputFilters()
        setupInfoText()

        binding.btnSave.onClick { submitConsent() }

        // Checking an "other" box enables its text field and unchecks the matching channel box;
        // unchecking it clears and disables the field.
        binding.otherEmailCheckbox.onCheckedChange { setEmailFieldEnabled(it) }
        binding.otherPhoneCheckbox.onCheckedChange { setPhoneFieldEnabled(it) }
        binding.otherSmsCheckbox.onCheckedChange { setSmsFieldEnabled(it) }

        // Checking a channel box empties its text field and unchecks the matching "other" box, so
        // the two sides exclude each other. Unchecking any of the four boxes also unchecks
        // allCheckbox.
        binding.emailCheckbox.onCheckedChange {
            clearEmailField(it)
            updateAllCheckbox(it)
        }
        binding.phoneCheckbox.onCheckedChange {
            clearPhoneField(it)
            updateAllCheckbox(it)
        }
        binding.smsCheckbox.onCheckedChange {
            clearSmsField(it)
            updateAllCheckbox(it)
        }
        binding.postCheckbox.onCheckedChange {
            updateAllCheckbox(it)
        }

        // Each yes/no pair has one handler per box; checking one side unchecks the other and hides
        // that pair's "answer required" hint.
        binding.agreementEnelCheckbox.onCheckedChange { updateEnelAgreement(it) }
        binding.noAgreementEnelCheckbox.onCheckedChange { updateNoEnelAgreement(it) }

        binding.agreementEnelPartnersCheckbox.onCheckedChange { updateEnelPartnersAgreement(it) }
        binding.noAgreementEnelPartnersCheckbox.onCheckedChange { updateNoPartnersAgreement(it) }

        binding.agreementProfileCheckbox.onCheckedChange { updateProfileAgreement(it) }
        binding.noAgreementProfileCheckbox.onCheckedChange { updateNoProfileAgreement(it) }

        // Checking or unchecking "all" sets all four channel boxes to the same state, which in
        // turn fires their own listeners.
        binding.allCheckbox.onCheckedChange { updateAllAgreements(it) }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            // Configure the activity toolbar for this screen.
            openMainSettings()
        }
    }

    /**
     * Entry point of the save button. It stops at the first failed check, and it sends a request
     * only when every check passes.
     */
    fun submitConsent() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The dialog's retry button calls this method again, so the whole check sequence
            // restarts from the top.
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                submitConsent()
            }
            return
        }

        // Whichever branch first finds an unanswered pair, all unanswered pairs get their hint
        // shown before the return. Example: the first pair is answered but partners and profile
        // are both blank, so the second branch shows both of their hints.
        if (!binding.noAgreementEnelCheckbox.isChecked && !binding.agreementEnelCheckbox.isChecked) {
            binding.noAgreementEnelTextView.visibility = View.VISIBLE

            if (!binding.agreementEnelPartnersCheckbox.isChecked && !binding.noAgreementEnelPartnersCheckbox.isChecked) {
                binding.noAgreementEnelPartnersTextView.visibility = View.VISIBLE
            }

            if (!binding.agreementProfileCheckbox.isChecked && !binding.noAgreementProfileCheckbox.isChecked) {
                binding.noAgreementProfileTextView.visibility = View.VISIBLE
            }

            return
        } else if (!binding.agreementEnelPartnersCheckbox.isChecked && !binding.noAgreementEnelPartnersCheckbox.isChecked) {
            binding.noAgreementEnelPartnersTextView.visibility = View.VISIBLE

            if (!binding.noAgreementEnelCheckbox.isChecked && !binding.agreementEnelCheckbox.isChecked) {
                binding.noAgreementEnelTextView.visibility = View.VISIBLE
            }

            if (!binding.agreementProfileCheckbox.isChecked && !binding.noAgreementProfileCheckbox.isChecked) {
                binding.noAgreementProfileTextView.visibility = View.VISIBLE
            }

            return
        } else if (!binding.agreementProfileCheckbox.isChecked && !binding.noAgreementProfileCheckbox.isChecked) {
            binding.noAgreementProfileTextView.visibility = View.VISIBLE

            if (!binding.agreementEnelPartnersCheckbox.isChecked && !binding.noAgreementEnelPartnersCheckbox.isChecked) {
                binding.noAgreementEnelPartnersTextView.visibility = View.VISIBLE
            }

            if (!binding.noAgreementEnelCheckbox.isChecked && !binding.agreementEnelCheckbox.isChecked) {
                binding.noAgreementEnelTextView.visibility = View.VISIBLE
            }

            return
        } else if (binding.otherEmailCheckbox.isChecked && !validateEmail()) {
            return
        } else if (binding.otherPhoneCheckbox.isChecked && !validatePhonePrefix()) {
            return
        } else if (binding.otherSmsCheckbox.isChecked && !validateSmsPrefix()) {
            return
        }

        // Disabled fields were set to "" by the set...FieldEnabled methods, so their values are
        // empty here.
        val email: String = binding.otherEmailInput.text.toString()
        val phone: String = binding.otherPhoneInput.text.toString()
        val sms: String = binding.otherSmsInput.text.toString()

        val request = RegisterGDPRUserV1Request().apply {
            accept = binding.agreementEnelCheckbox.isChecked
            accept_parteneri = binding.agreementEnelPartnersCheckbox.isChecked
            accept_profile = binding.agreementProfileCheckbox.isChecked

            accept_all = binding.allCheckbox.isChecked

            accept_email = binding.emailCheckbox.isChecked || !TextUtils.isEmpty(email)
            accept_telefon = binding.phoneCheckbox.isChecked || !TextUtils.isEmpty(phone)
            accept_sms = binding.smsCheckbox.isChecked || !TextUtils.isEmpty(sms)
            accept_posta = binding.postCheckbox.isChecked

            this.email = email
            tel = phone
            celular = sms
        }

        // Hides the save button, so no second request can start until showFault or showSaveSuccess
        // shows it again.
        showProgress()

        // The fragment is passed in so the task's callbacks can reach its private result handlers;
        // the response body type is Void.
        RegisterGdprTask(
            request,
            this,
            activity,
            storage,
            ServiceOperation.RegisterGDPRUser,
            Void::class.java
        ).execute()
    }

    /**
     * Accepts exactly 10 characters starting with "07": "0712345678" passes, while "0212345678" or
     * the 9-character "071234567" fails. The error is set or cleared as a side effect, and the
     * watcher and submitConsent both rely on it.
     */
    private fun validateSmsPrefix(): Boolean {
        val sms: String = binding.otherSmsInput.text.toString()
        return if (sms.startsWith("07") && sms.length == 10) {
            binding.otherSmsInputLayout.error = null
            true
        } else {
            binding.otherSmsInputLayout.error = getString(R.string.txt_validate_phone_number_prefix_07)
            false
        }
    }

    /**
     * Looser than the SMS check: any 10-character value starting with "0" passes, e.g.
     * "0212345678".
     */
    private fun validatePhonePrefix(): Boolean {
        val phone: String = binding.otherPhoneInput.text.toString()
        return if (phone.startsWith("0") && phone.length == 10) {
            binding.otherPhoneInputLayout.error = null
            true
        } else {
            binding.otherPhoneInputLayout.error = getString(R.string.txt_validate_phone_number_prefix_0)
            false
        }
    }

    private fun validateEmail(): Boolean {
        val email: String = binding.otherEmailInput.text.toString()

        // The validity rule and the error text both come from FormUtils; this method only shows
        // the message on the layout.
        val result: ValidationResult = FormUtils.validateEmail(activity, email)
        return if (result.isValid()) {
            binding.otherEmailInputLayout.error = null
            true
        } else {
            binding.otherEmailInputLayout.error = result.message
            false
        }
    }

    private fun hideProgress() {
        // Guarded because the task's callbacks can arrive after the fragment stopped being
        // visible.
        if (isVisible) {
            binding.progressOverlay.root.visibility = View.GONE
        }
    }

    /**
     * Success path of RegisterGdprTask. The toast and button appear only while the fragment is
     * visible, but the event is posted either way.
     */
    private fun showSaveSuccess() {
        hideProgress()
        if (isVisible) {
            binding.btnSave.visibility = View.VISIBLE
            Toast.makeText(context, R.string.option_saved_successfully, Toast.LENGTH_SHORT).show()
        }

        eventBus.post(GdprChangedEvent())
    }

    private fun showProgress() {
        binding.progressOverlay.root.visibility = View.VISIBLE
        binding.btnSave.visibility = View.GONE
    }

    private fun openMainSettings() {
        // A null activity skips all the toolbar calls.
        val activity: MainActivity? = activity as MainActivity?
        activity?.let {
            it.setLogoVisible(false)
            it.setBackButtonVisible(true)
            it.setTitleResource(true, R.string.configure_messages_title)
            it.refreshToolbar()
        }
    }

    /**
     * Failure path of RegisterGdprTask. When the fragment is not visible, nothing is done at all,
     * including the dialog.
     */
    private fun showFault(fault: Fault) {
        if (isVisible) {
            hideProgress()
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
            binding.btnSave.visibility = View.VISIBLE
        }
    }

    /**
     * Acts only on checking. Unchecking otherEmailCheckbox here fires its own listener,
     * setEmailFieldEnabled(false), which disables the field and detaches the watcher.
     */
    private fun clearEmailField(isChecked: Boolean) {
        if (isChecked) {
            binding.otherEmailInput.setText("")
            binding.otherEmailInputLayout.error = ""
            binding.otherEmailCheckbox.isChecked = false
        }
    }

    private fun clearPhoneField(isChecked: Boolean) {
        if (isChecked) {
            binding.otherPhoneInput.setText("")
            binding.otherPhoneInputLayout.error = ""
            binding.otherPhoneCheckbox.isChecked = false
        }
    }

    private fun clearSmsField(isChecked: Boolean) {
        if (isChecked) {
            binding.otherSmsInput.setText("")
            binding.otherSmsInputLayout.error = ""
            binding.otherSmsCheckbox.isChecked = false
        }
    }

    /**
     * The watcher is added only on enable and removed only on disable, so edits are validated only
     * while the field is in use. Clearing the text before removing the watcher lets the watcher
     * see an empty field and blank the error.
     */
    private fun setEmailFieldEnabled(enabled: Boolean) {
        binding.otherEmailInput.isEnabled = enabled
        if (!enabled) {
            binding.otherEmailInput.setText("")
            binding.otherEmailInputLayout.error = ""
            binding.otherEmailInput.removeTextChangedListener(emailWatcher)
        } else {
            binding.emailCheckbox.isChecked = false
            binding.otherEmailInput.addTextChangedListener(emailWatcher)
        }
    }

    /**
     * Same enable and disable steps as setEmailFieldEnabled, for the phone field and phoneWatcher.
     */
    private fun setPhoneFieldEnabled(enabled: Boolean) {
        binding.otherPhoneInput.isEnabled = enabled
        if (!enabled) {
            binding.otherPhoneInput.setText("")
            binding.otherPhoneInputLayout.error = ""
            binding.otherPhoneInput.removeTextChangedListener(phoneWatcher)
        } else {
            binding.phoneCheckbox.isChecked = false
            binding.otherPhoneInput.addTextChangedListener(phoneWatcher)
        }
    }

    /**
     * Same enable and disable steps as setEmailFieldEnabled, for the SMS field and smsWatcher.
     */
    private fun setSmsFieldEnabled(enabled: Boolean) {
        binding.otherSmsInput.isEnabled = enabled
        if (!enabled) {
            binding.otherSmsInput.setText("")
            binding.otherSmsInputLayout.error = ""
            binding.otherSmsInput.removeTextChangedListener(smsWatcher)
        } else {
            binding.smsCheckbox.isChecked = false
            binding.otherSmsInput.addTextChangedListener(smsWatcher)
        }
    }

    /**
     * Only unchecking has an effect, so checking all four boxes one by one never checks "all". The
     * listener is detached while "all" is unchecked, so updateAllAgreements(false) does not run
     * and uncheck the other three boxes.
     */
    private fun updateAllCheckbox(isChecked: Boolean) {
        if (!isChecked) {
            binding.allCheckbox.setOnCheckedChangeListener(null)
            binding.allCheckbox.isChecked = false
            binding.allCheckbox.setOnCheckedChangeListener { _, isChecked -> updateAllAgreements(isChecked) }
        }
    }

    /**
     * Each assignment fires that box's own listener: checking clears its "other" field, and
     * unchecking runs updateAllCheckbox.
     */
    private fun updateAllAgreements(isChecked: Boolean) {
        binding.emailCheckbox.isChecked = isChecked
        binding.phoneCheckbox.isChecked = isChecked
        binding.smsCheckbox.isChecked = isChecked
        binding.postCheckbox.isChecked = isChecked
    }

    /**
     * Unchecking the opposite box sets off its handler, which can in turn change this box. The
     * assignment after it puts back the state the user chose.
     */
    private fun updateNoEnelAgreement(isChecked: Boolean) {
        binding.noAgreementEnelTextView.visibility = View.GONE

        if (binding.agreementEnelCheckbox.isChecked) {
            binding.agreementEnelCheckbox.isChecked = false
        }

        binding.noAgreementEnelCheckbox.isChecked = isChecked

        // The contact options are hidden only when all three "no" boxes are checked. Example: "no"
        // set for this pair and partners but not for profile keeps them shown.
        if (isChecked && (binding.noAgreementEnelPartnersCheckbox.isChecked && binding.noAgreementProfileCheckbox.isChecked)) {
            hideOptionalChecks()
        } else {
            showOptionalChecks()
        }
    }

    /**
     * Any "yes" answer shows the contact options again, whatever the other pairs hold.
     */
    private fun updateEnelAgreement(isChecked: Boolean) {
        binding.noAgreementEnelTextView.visibility = View.GONE

        if (binding.noAgreementEnelCheckbox.isChecked) {
            binding.noAgreementEnelCheckbox.isChecked = false
        }

        showOptionalChecks()
        binding.agreementEnelCheckbox.isChecked = isChecked
    }

    /**
     * Same pattern as updateNoEnelAgreement, with partners as the pair that changed.
     */
    private fun updateNoPartnersAgreement(isChecked: Boolean) {
        binding.noAgreementEnelPartnersTextView.visibility = View.GONE

        if (binding.agreementEnelPartnersCheckbox.isChecked) {
            binding.agreementEnelPartnersCheckbox.isChecked = false
        }

        binding.noAgreementEnelPartnersCheckbox.isChecked = isChecked

        if (isChecked && (binding.noAgreementEnelCheckbox.isChecked && binding.noAgreementProfileCheckbox.isChecked)) {
            hideOptionalChecks()
        } else {
            showOptionalChecks()
        }
    }

    /**
     * Unlike the other handlers, the "no" box is unchecked only when this box becomes checked.
     */
    private fun updateEnelPartnersAgreement(isChecked: Boolean) {
        binding.noAgreementEnelPartnersTextView.visibility = View.GONE

        if (binding.noAgreementEnelPartnersCheckbox.isChecked && isChecked) {
            binding.noAgreementEnelPartnersCheckbox.isChecked = false
        }

        binding.agreementEnelPartnersCheckbox.isChecked = isChecked
        showOptionalChecks()
    }

    /**
     * Same pattern as updateEnelAgreement, for the profile pair.
     */
    private fun updateProfileAgreement(isChecked: Boolean) {
        binding.noAgreementProfileTextView.visibility = View.GONE

        if (binding.noAgreementProfileCheckbox.isChecked) {
            binding.noAgreementProfileCheckbox.isChecked = false
        }

        binding.agreementProfileCheckbox.isChecked = isChecked
        showOptionalChecks()
    }

    /**
     * Same pattern as updateNoEnelAgreement, with profile as the pair that changed.
     */
    private fun updateNoProfileAgreement(isChecked: Boolean) {
        binding.noAgreementProfileTextView.visibility = View.GONE

        if (binding.agreementProfileCheckbox.isChecked) {
            binding.agreementProfileCheckbox.isChecked = false
        }

        binding.noAgreementProfileCheckbox.isChecked = isChecked

        if (isChecked && (binding.noAgreementEnelCheckbox.isChecked && binding.noAgreementEnelPartnersCheckbox.isChecked)) {
            hideOptionalChecks()
        } else {
            showOptionalChecks()
        }
    }

    /**
     * Both number fields get the same filter; the email field is left unfiltered.
     */
    private fun setupInputFilters() {
        binding.otherPhoneInput.filters = arrayOf<InputFilter>(InputLengthFilter())
        binding.otherSmsInput.filters = arrayOf<InputFilter>(InputLengthFilter())

        binding.progressOverlay.root.visibility = View.GONE
    }

    /**
     * Builds the info text with the note substring coloured and clickable, so tapping it opens the
     * website through Navigator.
     */
    private fun setupInfoText() {
        val infoMessageString: String = getString(R.string.information_note)
        val s = getString(R.string.new_gdpr_info, infoMessageString)

        val gdprMessage = SpannableStringBuilder(s)
        with(gdprMessage) {
            val color: Int = resources.getColor(R.color.account)

            // indexOf finds the first occurrence, so the spans assume new_gdpr_info's formatted
            // text contains the note string.
            val startIndex = s.indexOf(infoMessageString)
            val endIndex = startIndex + infoMessageString.length

            setSpan(
                ForegroundColorSpan(color),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Navigator.openWebsite(activity)
                    }

                    // Sets the colour again after super, which applies the default link styling,
                    // so the link keeps the span's colour and an underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = color
                        ds.isUnderlineText = true
                    }
                },
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan's
        // onClick.
        binding.tvGdprInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.tvGdprInfo.setText(gdprMessage, TextView.BufferType.SPANNABLE)
    }

    /**
     * Four views change together here and in hideOptionalChecks, so they are always all shown or
     * all hidden.
     */
    private fun showOptionalChecks() {
        binding.contactCheckboxesMessage2.visibility = View.VISIBLE
        binding.contactCheckboxesMessage.visibility = View.VISIBLE
        binding.contactCheckboxes.visibility = View.VISIBLE
        binding.contactCheckboxes2.visibility = View.VISIBLE
    }

    private fun hideOptionalChecks() {
        binding.contactCheckboxesMessage2.visibility = View.GONE
        binding.contactCheckboxesMessage.visibility = View.GONE
        binding.contactCheckboxes.visibility = View.GONE
        binding.contactCheckboxes2.visibility = View.GONE
    }

    /**
     * Sends the request through ServiceRequestTask and passes its result to the fragment: onFault
     * goes to showFault and onSuccess to showSaveSuccess. The task holds a strong reference to the
     * fragment until it finishes.
     */
    private class RegisterGdprTask(
        request: RegisterGDPRUserV1Request,
        private val fragment: NewGdprFragment,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        responseClazz: Class<*>
    ) : ServiceRequestTask<Void>(activity, session, operation, request, responseClazz) {
        override fun onFault(fault: Fault) {
            fragment.showFault(fault)
        }

        override fun onSuccess(result: Void?) {
            fragment.showSaveSuccess()
        }
    }

    companion object {
        private val TAG: String = NewGdprFragment::class.java.simpleName
    }
}
