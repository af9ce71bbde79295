package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import state.StateViewModel

/**
 * State of a profile dialog (ProfileFragment, data-bound through UpdateInfoClientDialogBinding):
 * the typed names and CNP/CUI (documentId) with their hints and errors, whether the id may still
 * be typed (isDocumentIdEmpty) or is shown at all (isPersonalIdVisible), its input type, the
 * electronic-invoice reminder, loading, and the last ProfileEvent. The inherited busy/visible/
 * message carry a running request and the error dialog (UiSingleObserver/UiCompletableObserver).
 */
class ProfileUiModel : StateViewModel() {
    val firstName = MutableLiveData<String?>()
    val lastName = MutableLiveData<String?>()
    val documentId = MutableLiveData<String?>()

    val firstNameHint = MutableLiveData<String?>()
    val lastNameHint = MutableLiveData<String?>()
    val cnpHint = MutableLiveData<String?>()

    val firstNameError = MutableLiveData<String?>()
    val lastNameError = MutableLiveData<String?>()
    val accountIdError = MutableLiveData<String?>()

    val inputType = MutableLiveData<Int>()
    val isDocumentIdEmpty = MutableLiveData(false)
    val isPersonalIdVisible = MutableLiveData(false)
    val isBusiness = MutableLiveData(false)

    val isShowElectronicInvoice = MutableLiveData(false)
    val hasElectronicInvoice = MutableLiveData<Boolean?>()
    /** A request is running: the inherited busy, which the use-case observers set. */
    @Suppress("UNCHECKED_CAST")
    val loading: MutableLiveData<Boolean>
        get() = busy as MutableLiveData<Boolean>

    val profileEvent = MutableLiveData<ProfileEvent?>()

    /** The error dialog flag (the inherited visible), set by the use-case observers. */
    @Suppress("UNCHECKED_CAST")
    fun showErrorDialog(): MutableLiveData<Boolean> = visible as MutableLiveData<Boolean>

    /** The error dialog's text (the inherited message). */
    @Suppress("UNCHECKED_CAST")
    fun errorMessage(): MutableLiveData<String?> = message as MutableLiveData<String?>

    fun events(): LiveData<ProfileEvent?> = profileEvent

    fun invoiceReminder(): LiveData<Boolean?> = hasElectronicInvoice

    // The dialog's data binding (LoaderDialogBindingImpl) reads the fields under the names of its
    // views: the CNP/CUI field is "email", the first-name field "phone", the last-name field
    // "sms", the e-invoice reminder "message", and a running request makes it "dirty".
    fun getEmail(): MutableLiveData<String?> = documentId
    fun getEmailHint(): LiveData<String?> = cnpHint
    fun getEmailError(): LiveData<String?> = accountIdError
    fun isEmailEnabled(): LiveData<Boolean> = isDocumentIdEmpty
    fun isEmailVisible(): LiveData<Boolean> = isPersonalIdVisible
    fun getPhone(): MutableLiveData<String?> = firstName
    fun getPhoneHint(): LiveData<String?> = firstNameHint
    fun getPhoneError(): LiveData<String?> = firstNameError
    fun getSms(): MutableLiveData<String?> = lastName
    fun getSmsHint(): LiveData<String?> = lastNameHint
    fun getSmsError(): LiveData<String?> = lastNameError
    fun isMessageVisible(): LiveData<Boolean> = isShowElectronicInvoice
    fun isDirty(): LiveData<Boolean> = loading

    /**
     * Back to the empty form, so a view model shared through the activity shows nothing of the
     * previous dialog.
     */
    fun reset() {
        firstName.value = null
        lastName.value = null
        documentId.value = null
        firstNameHint.value = null
        lastNameHint.value = null
        cnpHint.value = null
        firstNameError.value = null
        lastNameError.value = null
        accountIdError.value = null
        isDocumentIdEmpty.value = false
        isPersonalIdVisible.value = false
        isBusiness.value = false
        isShowElectronicInvoice.value = false
        hasElectronicInvoice.value = null
        profileEvent.value = null
    }
}
