package app.account2

import android.text.InputType
import androidx.lifecycle.MutableLiveData
import state.StateViewModel

/**
 * State of the one-field contact form (dialog_update_username). The data binding reads the
 * fields as username, usernameError, hint, cancelText; the view models write them as contact,
 * contactError, contactHint, actionButtonText: the same LiveData under both names. The error
 * dialog reads StateViewModel's visible and message, which UiCompletableObserver sets.
 */
class FormViewModel : StateViewModel() {

    val contact = MutableLiveData<String?>()
    val contactHint = MutableLiveData<String?>()
    val contactMaxLength = MutableLiveData<Int>()
    val contactError = MutableLiveData<String?>()
    val otpTitle = MutableLiveData<String?>()
    val actionButtonText = MutableLiveData<String?>()
    val inputType = MutableLiveData(InputType.TYPE_CLASS_TEXT)
    // The binding shows the delete-account button while this is false.
    val isEnabled = MutableLiveData(false)
    val accountEvents = MutableLiveData<AccountEvent?>()

    val username: MutableLiveData<String?>
        get() = contact
    val usernameError: MutableLiveData<String?>
        get() = contactError
    val hint: MutableLiveData<String?>
        get() = contactHint
    val cancelText: MutableLiveData<String?>
        get() = actionButtonText

    @Suppress("UNCHECKED_CAST")
    val showErrorDialog: MutableLiveData<Boolean>
        get() = visible as MutableLiveData<Boolean>

    @Suppress("UNCHECKED_CAST")
    val errorMessage: MutableLiveData<String?>
        get() = message as MutableLiveData<String?>

    /**
     * Clears what a previous use of the form left, since the view model outlives the dialog.
     */
    fun reset() {
        contact.value = null
        contactError.value = null
        accountEvents.value = null
        isEnabled.value = false
        busy.value = false
        visible.value = false
        message.value = null
    }
}
