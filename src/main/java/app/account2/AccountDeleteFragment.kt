/*
 * A base dialog for entering a missing contact value, which also lets the user decline or delete
 * the account. When the view is created, the subclass sets up its views first. Then the view
 * model's uiModel is bound to the layout, and the throttled buttons, the debounced text input and
 * the keyboard Done action are wired to the ContactFlowCallbacks view model. Results come back as
 * LiveData values on uiModel. An error flag opens an alert, and account events show a toast, open
 * the OTP dialog, or dismiss the dialog and navigate away after deletion.
 */
package app.account2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import app.binding.DialogUpdateUsernameBinding
import app.navigation.Navigator
import otp.OtpDialogFragment
import profile.ProfileEvent
import app.recoverpassword.LoadingStateEvent
import com.melnetro.myenel.MyEnelApplication
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.editorActions
import com.jakewharton.rxbinding4.widget.textChanges
import com.squareup.otto.Bus
import dialogs.AlertDialogBuilder
import dialogs.BaseDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import androidx.lifecycle.ViewModelProvider

abstract class AccountDeleteFragment : BaseDialogFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
        lateinit var eventBus: Bus

    /**
     * This has no default, and reading it before a subclass assigns it throws. It must therefore
     * be set before initViews returns, because bindViewState reads it right after.
     */
    open lateinit var viewModel: ContactFlowCallbacks
    private var _binding: DialogUpdateUsernameBinding? = null
    /**
     * This throws if it is read before onCreateView has inflated the layout.
     */
    private val binding
        get() = _binding!!

    abstract fun onProfileUpdated()

    /**
     * Closes the dialog and tells bus listeners the flow was abandoned. It posts
     * LoadingStateEvent(false) in the password-recovery flow and ProfileEvent(null) otherwise.
     */
    protected open fun onDecline() {
        hideKeyboard()
        dismiss()
        if (viewModel.isRecoverPasswordFlow()) {
            eventBus.post(LoadingStateEvent(false))
        } else {
            eventBus.post(ProfileEvent(null))
        }
    }

    /**
     * Validates the contact and, if it is valid, submits it.
     */
    protected open fun onAccept() {
        hideKeyboard()
        // Validation and the request happen in the view model. The outcome arrives later through
        // accountEvents or the error flag.
        viewModel.submitContact();

    }

    protected open fun onDeleteAccount() {
        hideKeyboard()
        // Deletion needs explicit confirmation. Back presses and outside taps cannot cancel this
        // dialog, and only the approve button calls deleteAccount.
        AlertDialogBuilder(requireContext())
                .setTitle(R.string.delete_account_title)
                .setMessage(R.string.delete_account_message_2)
                .setPositiveButton(R.string.delete_account_approve) { dialog, _ ->
                    dialog.dismiss()
                    viewModel.deleteAccount()
                }.setNegativeButton(R.string.delete_account_cancel) { dialog, _ ->
                    dialog.dismiss()
                }.setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show()

    }

    private fun bindViewState() {
        // Give the binding the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        // set model
        binding.viewModel = viewModel.uiModel

        // Applies the bound values now instead of on the next frame, so the first frame already
        // shows the model's state.
        binding.executePendingBindings()
    }

    private fun observeErrorDialog() {
        val showErrorDialog = viewModel.uiModel.showErrorDialog
        // LiveData replays its last value to a new observer. The flag is reset to false on OK so
        // that a recreated view does not show the same error again.
        showErrorDialog.observe(viewLifecycleOwner) { isShown ->
            if (isShown) {
                AlertDialogBuilder(requireContext())
                        .setTitle(R.string.dialog_alert_title)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            viewModel.uiModel.showErrorDialog.value = false
                            dialog.dismiss()
                        }.setMessage(viewModel.uiModel.errorMessage.value)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .show()
            }
        }
    }

    private fun observeEvents() {
        viewModel.uiModel.accountEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                AccountEvent.PROFILE_UPDATED -> {
                    // Show toast
                    Toast.makeText(requireContext(), R.string.update_info_client_confirmation_message, Toast.LENGTH_SHORT).show()
                    // Update profile calling the function
                    onProfileUpdated()
                }
                AccountEvent.VALIDATE_OTP_CODE -> {
                    // The OTP dialog cannot be cancelled, and its arguments are built from the
                    // contact as it is typed at this moment.
                    val dialog = OtpDialogFragment.newInstance(viewModel.createOtpArgs()).apply { isCancelable = false }
                    dialog.show(childFragmentManager, OtpDialogFragment.tag())
                }
                AccountEvent.ACCOUNT_DELETED -> {
                    // Deletion closes this dialog, clears the stored session and resets the back
                    // stack before opening requests. Navigation is skipped if the fragment is no
                    // longer attached to an activity.
                    dismiss()
                    storage.clear()
                    activity?.let {
                        Navigator.clearBackStack(it)
                        Navigator.openRequests(it)
                    }
                }
                else -> {}
            }
        }
    }

    private fun bindClickListeners() {
        // throttleFirst keeps the first click and drops any others for 1.5 s. For example, taps at
        // 0 ms and 400 ms run the handler only once.
        addDisposable(binding.btnCancel.clicks().throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe({ onDecline() }))

        addDisposable(binding.btnNeutral.clicks().throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe({ onDeleteAccount() }))

        addDisposable(binding.btnSubmit.clicks().throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe({ onAccept() }))



        // Validate contact when user has stopped writing (debounce).
        addDisposable(binding.inputUsername.textChanges()
                .skipInitialValue()
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.validateContact()
                }))

        // Returning true consumes the Done action. Any other action returns false and is left to
        // the default handling.
        addDisposable(binding.inputUsername.editorActions { actionId ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onAccept()
                true
            } else {
                false
            }
        }.subscribe())
    }

    abstract fun initViews()

    override fun onAttach(context: Context) {
        // Injection happens on attach so that eventBus is ready for onResume and viewModelFactory
        // is ready before the view is set up.
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogUpdateUsernameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so bus events are handled only while the
        // dialog is in the foreground.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first because the binding and observers below read viewModel.
        initViews()
        bindViewState()
        bindClickListeners()
        observeErrorDialog()
        observeEvents()

        // Prevent cancellation of this dialog.
        isCancelable = false
    }


}
