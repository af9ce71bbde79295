/*
 * Abstract dialog fragment for editing a client's profile data and deleting the account, with a
 * tappable call-phone link behind a permission prompt. onAttach injects dependencies, onCreateView
 * inflates the binding, and onViewCreated wires everything in a fixed order. Subclasses supply
 * viewModel, initViews and updateProfile. Typed text and button clicks flow through Rx streams
 * into the view model, while its state LiveData drives the error dialog, profile events and the
 * invoice reminder text. showCallPhoneRationale lets the user proceed with or cancel a
 * PermissionRequest such as FragmentPermissionRequest, whose cancel calls showCallPhoneDenied.
 */
package app.account

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.binding.UpdateInfoClientDialogBinding
import com.melnetro.myenel.MyEnelApplication
import com.squareup.otto.Bus
import dialogs.AlertDialogBuilder
import dialogs.BaseDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import permissions.dispatcher.PermissionRequest
import ro.ppcenergy.myppc.R
import com.jakewharton.rxbinding4.widget.editorActions
import com.jakewharton.rxbinding4.widget.textChanges
import com.jakewharton.rxbinding4.view.clicks

abstract class ProfileFragment : BaseDialogFragment() {

    @Inject lateinit var eventBus: Bus

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    open lateinit var viewModel: MigrationContract

    private var _binding: UpdateInfoClientDialogBinding? = null

    /**
     * Non-null view of _binding; it throws NullPointerException if read before onCreateView has
     * set it.
     */
    private val binding: UpdateInfoClientDialogBinding get() = _binding!!

    /**
     * Injects right after attaching, so eventBus is set before onResume registers on it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UpdateInfoClientDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: setupBinding and the observers below read viewModel, so it must be assigned
     * by then, since reading an unset lateinit property throws; initViews runs first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupBinding()
        bindClickListeners()
        observeErrorDialog()
        observeProfileEvents()
        observeInvoiceReminder()
        setupClientInformationNote()
    }

    /**
     * Registering here and unregistering in onPause means the fragment takes bus events only while
     * resumed, and each register is matched by one unregister.
     */
    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    /**
     * The view lifecycle is the owner, so LiveData in the layout stops updating once the view is
     * destroyed; executePendingBindings applies the first values now instead of on the next frame.
     */
    private fun setupBinding() {
        binding.setLifecycleOwner (viewLifecycleOwner)
        binding.setViewModel(viewModel.state())
        binding.executePendingBindings()
    }

    /**
     * When showErrorDialog turns true, this shows a non-cancelable alert with the current
     * errorMessage value. OK resets the flag to false, so a later re-observation, for example on a
     * new view, does not show the same error again.
     */
    private fun observeErrorDialog() {
        viewModel.state()
            .showErrorDialog()
            .observe(viewLifecycleOwner) { hasError ->
                if (hasError) {
                    AlertDialogBuilder(requireContext())
                        .setTitle(R.string.dialog_alert_title)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            viewModel.state().showErrorDialog().setValue(false)
                            dialog.dismiss()
                        }
                        .setMessage(viewModel.state().errorMessage().value)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .show()
                }
            }
    }

    /**
     * ACCOUNT_DELETED closes this dialog, clears the back stack and calls Navigator.openRequests.
     * PROFILE_UPDATED passes the current field texts to the subclass, and any other event is
     * ignored.
     */
    private fun observeProfileEvents() {
        viewModel.state()
            .events()
            .observe(viewLifecycleOwner) { event ->
                when (event) {
                    ProfileEvent.ACCOUNT_DELETED -> {
                        dismiss()
                        app.navigation.Navigator.clearBackStackImmediate(requireActivity())
                        app.navigation.Navigator.openRequests(activity)
                    }
                    // Names come from the text fields, and the CNP or CUI falls back to an empty string
                    // when the view model has none.
                    ProfileEvent.PROFILE_UPDATED -> updateProfile(
                        binding.phoneInput.text.toString(),
                        binding.smsInput.text.toString(),
                        viewModel.getPersonalId() ?: ""
                    )
                    else -> {
                    }
                }
            }
    }

    /**
     * Rebuilds the reminder text each time invoiceReminder emits; the emitted value itself is not
     * read.
     */
    private fun observeInvoiceReminder() {
        viewModel.state()
            .invoiceReminder()
            .observe(viewLifecycleOwner) {
                setupInvoiceReminder()
            }
    }

    /**
     * Every subscription goes to addDisposable. throttleFirst passes the first click and drops the
     * rest for 1.5 s, so taps at 0, 800 and 1600 ms run the handler at 0 and 1600.
     * skipInitialValue drops the text emitted on subscribe. debounce waits for 300 ms without
     * typing, so three quickly typed letters send one update holding all three.
     */
    private fun bindClickListeners() {
        val milliseconds = TimeUnit.MILLISECONDS
        addDisposable(binding.positiveButton.clicks()
            .throttleFirst(1500, milliseconds)
            .subscribe { onSendClick() })
        addDisposable(binding.negativeButton.clicks()
            .throttleFirst(1500, milliseconds)
            .subscribe { showDeleteAccountDialog() })
        addDisposable(binding.phoneInput.textChanges().skipInitialValue()
            .debounce(300, milliseconds, AndroidSchedulers.mainThread())
            .subscribe { viewModel.setFirstName(it.toString()) })
        addDisposable(binding.smsInput.textChanges().skipInitialValue()
            .debounce(300, milliseconds, AndroidSchedulers.mainThread())
            .subscribe { viewModel.setLastName(it.toString()) })
        // Unlike the two fields above, this one uses throttleFirst, so it forwards the first
        // change in each 1.5 s window rather than the text left after typing stops.
        addDisposable(binding.emailInput.textChanges().skipInitialValue()
            .throttleFirst(1500, milliseconds)
            .subscribe { viewModel.setCnp(it.toString()) })
        // The predicate itself runs onSendClick and returns true to consume IME_ACTION_DONE. Other
        // actions return false and keep their default handling, and the empty subscribe only
        // installs the listener.
        addDisposable(binding.emailInput.editorActions { actionId ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSendClick()
                return@editorActions true
            }
            false
        }.subscribe())
    }

    /**
     * Hides the keyboard, then asks for confirmation in a dialog that only its two buttons can
     * close.
     */
    private fun showDeleteAccountDialog() {
        hideKeyboard()
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_account_title)
            .setMessage(R.string.delete_account_message_2)
            .setPositiveButton(R.string.delete_account_approve) { dialog, which ->
                this.onDeleteAccountConfirmed(
                    dialog, which
                )
            }
            .setNegativeButton(R.string.delete_account_cancel) { dialog, which ->
                this.onDeleteAccountCancelled(
                    dialog, which
                )
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create().show()
    }

    /**
     * Dismisses first, then asks the view model to delete. Navigation happens later, in the
     * ACCOUNT_DELETED branch of observeProfileEvents, if that event arrives.
     */
    private fun onDeleteAccountConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        viewModel.deleteAccount()
    }

    private fun onDeleteAccountCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Shared by the positive button and the DONE key on emailInput.
     */
    private fun onSendClick() {
        hideKeyboard()
        viewModel.submit()
    }

    /**
     * Colors the address and the telverde text inside the reminder message and makes both
     * tappable. Tapping the address opens it as an http URL, and tapping telverde calls
     * requestCallPhonePermission. Each span runs from indexOf to indexOf plus length, with the end
     * exclusive: in "write to AB" with address "AB", the span is 9 to 11.
     */
    private fun setupInvoiceReminder() {
        val address = getString(R.string.delete_account_electronic_invoice_reminder_address)
        val telverde = getString(R.string.telverde)
        val message = getString(R.string.delete_account_electronic_invoice_reminder)
        val spannable = SpannableStringBuilder(message)
        val color = resources.getColor(R.color.account)
        val addressStart = message.indexOf(address)
        val addressEnd = addressStart + address.length
        spannable.setSpan(
            ForegroundColorSpan(color),
            addressStart,
            addressEnd,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    app.navigation.Navigator.openUrl(requireActivity(), "http://$address")
                }

                // ClickableSpan draws with the link color by default, so this override keeps the
                // account color and adds the underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = color
                    ds.isUnderlineText = true
                }
            },
            addressStart,
            addressEnd,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val telverdeStart = message.indexOf(telverde)
        val telverdeEnd = telverdeStart + telverde.length
        spannable.setSpan(
            ForegroundColorSpan(color),
            telverdeStart,
            telverdeEnd,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    this@ProfileFragment.requestCallPhonePermission()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = color
                    ds.isUnderlineText = true
                }
            },
            telverdeStart,
            telverdeEnd,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * The note is passed as a format argument, so it sits inside the message and indexOf finds it
     * there; tapping it calls Navigator.openWebsite.
     */
    private fun setupClientInformationNote() {
        val note = getString(R.string.update_info_client_information_note)
        val message = getString(R.string.update_info_client_dialog_message, note)

        val spannable = SpannableStringBuilder(message)
        val color = resources.getColor(R.color.account)
        val noteStart = message.indexOf(note)
        val noteEnd = noteStart + note.length
        spannable.setSpan(
            ForegroundColorSpan(color),
            noteStart,
            noteEnd,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    app.navigation.Navigator.openWebsite(activity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = color
                    ds.isUnderlineText = true
                }
            },
            noteStart,
            noteEnd,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()
        binding.messageText.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Passes the request code and grant results on to handlePermissionResult;
     * FragmentPermissionRequest asks with request code 0.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(requestCode, grantResults)
    }

    private fun onAllowClicked(request: PermissionRequest, dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        request.proceed()
    }

    private fun onDenyClicked(request: PermissionRequest, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        request.cancel()
    }

    /**
     * Dials the same telverde number that the reminder text highlights.
     */
    fun dialTelverde() {
        val phone = getString(R.string.telverde)
        app.navigation.Navigator.dialPhone(requireActivity(), phone)
    }

    /**
     * FragmentPermissionRequest.cancel calls this while its fragment is still reachable.
     */
    fun showCallPhoneDenied() {
        Toast.makeText(activity, R.string.permission_call_phone_denied, Toast.LENGTH_SHORT).show()
    }

    fun showCallPhoneNeverAskAgain() {
        Toast.makeText(activity, R.string.permission_call_phone_never_ask_again, Toast.LENGTH_SHORT).show()
    }

    /**
     * Allow runs request.proceed() and Deny runs request.cancel(), each after dismissing the dialog.
     */
    fun showCallPhoneRationale(request: PermissionRequest) {
        AlertDialogBuilder(requireActivity(), R.style.DialogTheme_Alert_Contact)
            .setMessage(R.string.permission_call_phone_rationale)
            .setPositiveButton(R.string.button_allow) { dialog, which -> this.onAllowClicked(request, dialog, which) }
            .setNegativeButton(R.string.button_deny) { dialog, which -> this.onDenyClicked(request, dialog, which) }
            .show()
    }

    /**
     * The CNP or CUI (email) is empty when the view model has none.
     */
    abstract fun updateProfile(firstName: String, lastName: String, email: String)

    /**
     * Called first in onViewCreated, before the binding gets the view model.
     */
    abstract fun initViews()

}
