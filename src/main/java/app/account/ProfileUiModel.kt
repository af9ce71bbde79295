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
    val loading = MutableLiveData(false)

    val profileEvent = MutableLiveData<ProfileEvent?>()

    /** The error dialog flag (the inherited visible), set by the use-case observers. */
    @Suppress("UNCHECKED_CAST")
    fun showErrorDialog(): MutableLiveData<Boolean> = visible as MutableLiveData<Boolean>

    /** The error dialog's text (the inherited message). */
    @Suppress("UNCHECKED_CAST")
    fun errorMessage(): MutableLiveData<String?> = message as MutableLiveData<String?>

    fun events(): LiveData<ProfileEvent?> = profileEvent

    fun invoiceReminder(): LiveData<Boolean?> = hasElectronicInvoice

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
        loading.value = false
        profileEvent.value = null
    }
}
