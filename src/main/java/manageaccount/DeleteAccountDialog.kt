/*
 * Runs the account-deletion confirmation. The approve button sends DeleteAccountUQID built from
 * the stored token's fields. On failure the buttons are re-enabled and the fault is shown; on
 * success storage is cleared and the requests screen opens on a cleared back stack. Both buttons
 * stay disabled while the request is pending, so approve cannot be pressed again until the request
 * fails.
 */
package manageaccount

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.navigation.Navigator
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.DeleteAccountUQIDRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import dialogs.BaseDialogFragment
import ro.ppcenergy.myppc.R

/**
 * Confirmation of the account deletion from the manage-account screen. On approve it sends
 * DeleteAccountUQID; once the account is gone the session is cleared and the login screen opens,
 * as AccountDeleteFragment does after ACCOUNT_DELETED.
 */
class DeleteAccountDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The positive button gets a null listener here and its real listener in the show
        // listener. A builder-set listener would make AlertDialog dismiss itself after the click.
        val dialog = AlertDialog.Builder(requireContext(), R.style.DialogTheme_Alert_Account)
            .setTitle(R.string.delete_account_title)
            .setMessage(R.string.delete_account_message_2)
            .setPositiveButton(R.string.delete_account_approve, null)
            .setNegativeButton(R.string.delete_account_cancel) { _, _ -> dismiss() }
            .create()
        // The approve button keeps the dialog open until the server answers.
        dialog.setOnShowListener {
            // AlertDialog creates its buttons only once it is shown, so getButton is called inside
            // the show listener.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { deleteAccount() }
        }
        // Touching outside the dialog does not close it, leaving the buttons as the way out.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private fun deleteAccount() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // With no network, a no-internet dialog appears whose button calls deleteAccount
            // again, which checks the network once more.
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> deleteAccount() }
            return
        }
        val token = storage.getUserToken()
        val request = DeleteAccountUQIDRequest().apply {
            // Token fields that are missing, or a missing token, are sent as empty strings rather
            // than null.
            enelId = token?.enelid ?: ""
            access_token = token?.access_token ?: ""
            cros_user = token?.cros_user ?: ""
        }
        // The buttons are disabled before execute so a second tap cannot start another request.
        // onDeleteFailed enables them again.
        setButtonsEnabled(false)
        object : ServiceRequestTask<Void>(
            activity,
            storage,
            ServiceOperation.DeleteAccountUQID,
            request,
            Void::class.java
        ) {
            override fun onFailure(fault: Fault) {
                onDeleteFailed(fault)
            }

            override fun handleSuccess(successValue: Void?) {
                onAccountDeleted()
            }
        }.execute()
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        (dialog as? AlertDialog)?.let {
            it.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
            it.getButton(AlertDialog.BUTTON_NEGATIVE)?.isEnabled = enabled
        }
    }

    private fun onDeleteFailed(fault: Fault) {
        // A failure that arrives after the fragment is detached is dropped, because no host is
        // left for the error dialog.
        if (!isAdded) return
        setButtonsEnabled(true)
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
    }

    private fun onAccountDeleted() {
        // activity is read once because it may be null by the time the answer comes. In that case
        // storage is still cleared, but no toast or navigation happens.
        val host = activity
        if (host != null) {
            Toast.makeText(host, R.string.delete_account_confirmation, Toast.LENGTH_SHORT).show()
        }
        // dismissAllowingStateLoss also works after the host has saved its state, which can happen
        // when the answer arrives while the app is in the background.
        dismissAllowingStateLoss()
        storage.clear()
        host?.let {
            Navigator.clearBackStack(it)
            Navigator.openRequests(it)
        }
    }

    companion object {

        private val TAG = DeleteAccountDialog::class.java.simpleName

        fun getTag(): String = TAG
    }
}
