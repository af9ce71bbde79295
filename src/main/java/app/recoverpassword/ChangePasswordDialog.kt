/*
 * Shows a dialog in which the user types a new password twice and sends it to the password-change
 * service. Text watchers flag problems as the user types, while the save button runs the full
 * validation and checks the network. It then hides the button behind a progress overlay before the
 * request goes out. The request's error or success callback restores the button and records an
 * analytics page. On success it also stores rebuilt credentials and dismisses the dialog.
 */
package app.recoverpassword

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.binding.ChangePasswordBinding
import app.events.ScreenName
import app.ui.SimpleTextWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.ChangePasswordUQIDRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.BasicAuth
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import dialogs.LayoutDialogFragment
import ro.ppcenergy.myppc.R

class ChangePasswordDialog : LayoutDialogFragment(R.layout.dialog_change_password) {

	/**
	 * The service callbacks touch this binding only behind an isVisible check, because the reply
	 * can arrive after the dialog's view is gone.
	 */
	private val binding: ChangePasswordBinding by viewBinding(ChangePasswordBinding::bind)

	/**
	 * Sends an already validated password to the ChangePasswordUQID operation; the no-internet
	 * dialog's listener calls this method again with the same password, so the user can retry
	 * after reconnecting without typing it again.
	 */
	private fun submitPasswordChange(newPassword: String) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which -> submitPasswordChange(newPassword) }
			return
		}
		// Hiding the save button keeps it from being pressed again during the request; showFault
		// or onPasswordChanged shows it again.
		binding.btnSave.visibility = View.GONE
		binding.progressOverlay.root.visibility = View.VISIBLE

		val password = ChangePasswordUQIDRequest().apply {
			// storage.userToken() must hold a token here, or the !! throws before any request is
			// built; the token supplies the account id and access token sent with the new
			// password.
			storage.userToken()!!.also { account ->
				enelId = account.enelid
				this.newPassword = newPassword
				access_token = account.access_token
			}
		}
		// The reply is read as Void, so onSuccess gets no data and only signals that the change
		// went through.
		object : ServiceRequestTask<Void>(activity, storage, ServiceOperation.ChangePasswordUQID, password, Void::class.java) {
			override fun onError(fault: Fault) {
				showFault(fault)
			}

			override fun onSuccess(item: Void?) {
				onPasswordChanged(newPassword)
			}
		}.execute()
	}

	/**
	 * Save-button entry point: the network is checked before validation, so a retry from the
	 * no-internet dialog runs the whole check again, and submission happens only when both fields
	 * pass.
	 */
	private fun validateAndSubmit() {
		hideKeyboard()
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which -> validateAndSubmit() }
			return
		}
		if (validateAll()) {
			submitPasswordChange(binding.etNewPassword.text.toString())
		}
	}

	/**
	 * The failure and its message go to analytics even when the dialog is gone; restoring the UI
	 * and showing the error dialog happen only while it is visible.
	 */
	private fun showFault(fault: Fault) {
		analytics.track(AdobePageFactory.createChangePasswordNegativePage(storage, fault.message))

		if (isVisible) {
			binding.btnSave.visibility = View.VISIBLE
			binding.progressOverlay.root.visibility = View.GONE

			DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
		}
	}

	private fun onPasswordChanged(newPassword: String) {
		analytics.track(AdobePageFactory.createChangePasswordPositivePage(storage))

		// storage.username() must be non-null here, or the !! throws after the positive analytics
		// page has already been sent.
		val username = storage.username()!!
		// Stored credentials are rebuilt from the new password for later basic auth, also when the
		// reply comes after the dialog was hidden or left its activity (the session keeps the
		// application's context).
		val basicAuth = BasicAuth.basicAuthHeader(username, newPassword)

		storage.saveCredentials(basicAuth)

		if (isVisible) {
			binding.btnSave.visibility = View.VISIBLE
			binding.progressOverlay.root.visibility = View.GONE
		}

		// Dismissal and the toast happen even when the dialog is not visible, while it is still
		// added to its activity.
		if (isAdded) {
			dismiss()
			Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
		}
	}

	/**
	 * Puts the screen in its idle state, with the button shown and the progress overlay hidden.
	 */
	private fun showContent() {
		binding.btnSave.visibility = View.VISIBLE
		binding.progressOverlay.root.visibility = View.GONE
	}

	/**
	 * A mismatch is reported first, so for "abc1" against "abc2" the user sees the
	 * different-passwords message even if "abc1" would also break the password rules; the rules
	 * are applied only once both fields match.
	 */
	private fun validateConfirm(): Boolean {
		val newPassword = binding.etNewPassword.text.toString()
		val confirm = binding.etVerifyPassword.text.toString()
		if (newPassword != confirm) {
			binding.etVerifyPasswordInputLayout.error = getString(R.string.different_passwords)
			return false
		}
		val result = FormUtils.validatePassword(context, newPassword)
		return if (!result.isValid) {
			binding.etVerifyPassword.error = result.message
			false
		} else {
			binding.etVerifyPasswordInputLayout.error = null
			true
		}
	}

	/**
	 * && short-circuits, so when the new password fails its rules the confirmation is not checked
	 * and keeps its previous error.
	 */
	private fun validateAll() = validateNewPassword() && validateConfirm()

	/**
	 * Sets or clears the error on the new-password layout from FormUtils.validatePassword and
	 * returns whether it passed; both branches overwrite the initial true.
	 */
	private fun validateNewPassword(): Boolean {
		val newPassword = binding.etNewPassword.text.toString()
		var validated = true
		FormUtils.validatePassword(context, newPassword).also { result ->
			if (!result.isValid) {
				binding.etNewPasswordInputLayout.error = result.message
				validated = false
			} else {
				binding.etNewPasswordInputLayout.error = null
				validated = true
			}
		}
		return validated
	}

	/**
	 * Resets the screen before attaching watchers and click handlers, then sends two screen-view
	 * events, one plain and one Adobe page.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		showContent()
		setupListeners()
		analytics.track(AnalyticsEvent(ScreenName.CHANGE_PASSWORD.value()))
		analytics.track(AdobePageFactory.createChangePasswordInsertDataPage(storage))

		with(binding) {
			btnSave.onClick { validateAndSubmit() }
			btnCancel.onClick { dismiss() }
		}
	}

	/**
	 * These watchers only set error messages while the user types; submission still goes through
	 * validateAll.
	 */
	override fun setupListeners() {
		binding.etNewPassword.addTextChangedListener(object : SimpleTextWatcher() {
			override fun afterTextChanged(s: Editable) {
				val newPassword = s.toString()
				val result = FormUtils.validatePassword(context, newPassword)
				if (!result.isValid) {
					binding.etNewPasswordInputLayout.error = result.message
				} else {
					binding.etNewPasswordInputLayout.error = null
				}
			}
		})

		// Only edits to the confirmation field re-check it, so changing the new password
		// afterwards does not refresh this field's error.
		binding.etVerifyPassword.addTextChangedListener(object : SimpleTextWatcher() {
			override fun afterTextChanged(s: Editable) {
				val newPassword = binding.etNewPassword.text.toString()
				val confirmPassword = s.toString()
				if (newPassword != confirmPassword) {
					binding.etVerifyPasswordInputLayout.error = getString(R.string.different_passwords)
					return
				}
				val result = FormUtils.validatePassword(context, confirmPassword)
				if (!result.isValid) {
					binding.etVerifyPasswordInputLayout.error = result.message
				} else {
					binding.etVerifyPasswordInputLayout.error = null
				}
			}
		})
	}

	companion object {

		/**
		 * getTag exposes the class's simple name for callers that need a tag string for this
		 * dialog.
		 */
		private val TAG = ChangePasswordDialog::class.java.simpleName

		fun getTag() = TAG
	}
}
