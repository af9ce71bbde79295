/*
 * Fills the profile form's UI model from the stored account and the token's account type, then
 * validates and sends the edited name and document id. Data flows from populateFields into
 * uiModel, from the user's edits through submit and its CNP or CUI check, and then through the
 * inherited onProfileUpdated hook into submitUpdate. submitUpdate runs UpdateProfileUseCase and
 * lets UpdateObserver mark the model with PROFILE_UPDATED. getPersonalId chooses whether the id
 * comes from the typed field or the stored account, guided by the isDocumentIdEmpty flag set in
 * populateFields. So populateFields must run before submit for that choice to be right.
 */
package com.melnetro.myenel.account.authentication.profile.update

import android.text.InputType
import app.account.ProfileViewModel
import app.account.ProfileUiModel
import app.account.ProfileEvent
import app.biometric2.ServiceSession
import app.usecase.ui.UiSingleObserver
import app.ui.resource.StringProvider
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase
import com.melnetro.myenel.common.rxusecase.UpdateProfileUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase
import com.melnetro.myenel.common.service.responses.ProfileAccount
import com.melnetro.myenel.common.utils.FormUtils
import ro.ppcenergy.myppc.R
import app.ui.ifAllNotNull
import javax.inject.Inject

class ProfileUpdateViewModel @Inject constructor(
    stringProvider: StringProvider,
    storage: ServiceSession,
    validateCuiUseCase: ValidateCuiUseCase,
    validateCnpUseCase: ValidateCnpUseCase,
    updateProfileUseCase: UpdateProfileUseCase,
    hasElectronicInvoiceUseCase: HasElectronicInvoiceUseCase,
    deleteAccountUseCase: DeleteAccountUseCase
) : ProfileViewModel(
    stringProvider,
    storage,
    validateCuiUseCase,
    validateCnpUseCase,
    updateProfileUseCase,
    hasElectronicInvoiceUseCase,
    deleteAccountUseCase
) {
    private var account: ProfileAccount? = null

    override fun onProfileUpdated() {
        submitUpdate()
    }

    private fun submitUpdate() {
        // Trimming sends " Ana " as "Ana", and it also matches the values that submit validated.
        val firstName = uiModel.firstName.value?.trim()
        val lastName = uiModel.lastName.value?.trim()
        val cnpOrCui = getPersonalId()?.trim()
        // If the first name, last name or id is null, the update is not sent and the block below
        // throws.
        ifAllNotNull(firstName, lastName, cnpOrCui, { _firstName, _lastName, _cnpOrCui ->
            updateProfileUseCase.execute(
                UpdateObserver(uiModel),
                UpdateProfileUseCase.SetProfileAccountParams(_firstName, _lastName, _cnpOrCui)
            )
        }) {
            throw IllegalStateException("FirstName, LastName, CnpOrcui cannot be null!")
        }
    }

    /**
     * For a personal token the typed field is used only when the account had no stored personal
     * id. Otherwise the raw stored id is sent, not the formatted text shown in the field. A
     * business token always uses the typed CUI, and any other token, or none, gives null.
     */
    override fun getPersonalId(): String? = storage.getToken()?.let { token ->
        if (token.isPersonalAccount()) {
            if (uiModel.isDocumentIdEmpty.value == true) {
                uiModel.documentId.value
            } else {
                storage.getAccount()?.personalId
            }
        } else if (token.isBusinessAccount()) {
            uiModel.documentId.value
        } else {
            null
        }
    }

    fun populateFields(account: ProfileAccount?) {
        this.account = account
        // Clearing first keeps values from an earlier account out of the form; with a null account
        // the model stays reset.
        uiModel.reset()
        if (account != null) {
            if (storage.getToken()?.isPersonalAccount() == true) {
                uiModel.isBusiness.value = false
                uiModel.lastNameHint.value = stringProvider.get(R.string.last_name_hint)
                uiModel.firstNameHint.value = stringProvider.get(R.string.first_name_hint)
                uiModel.cnpHint.value = stringProvider.get(R.string.cnp_hint)
                // A CNP is entered with the numeric keyboard, and a CUI below uses the text
                // keyboard.
                uiModel.inputType.value = InputType.TYPE_CLASS_NUMBER
                uiModel.isPersonalIdVisible.value = true
                checkElectronicInvoice()
            } else if (storage.getToken()?.isBusinessAccount() == true) {
                uiModel.isBusiness.value = true
                uiModel.lastNameHint.value = stringProvider.get(R.string.representative_last_name_hint)
                uiModel.firstNameHint.value = stringProvider.get(R.string.representative_first_name_hint)
                uiModel.cnpHint.value = stringProvider.get(R.string.cui)
                uiModel.inputType.value = InputType.TYPE_CLASS_TEXT
                // For a business account the id field shows only when the account has no personal
                // id, for example a null or blank one.
                uiModel.isPersonalIdVisible.value = account.personalId.isNullOrBlank()
            }
            uiModel.firstName.value = account.firstName
            uiModel.lastName.value = account.lastName
            uiModel.documentId.value = if (storage.getToken()?.isPersonalAccount() == true) {
                // The displayed value is formatted, so getPersonalId returns the stored value
                // instead when one exists.
                FormUtils.formatPersonalId(account.personalId)
            } else if (storage.getToken()?.isBusinessAccount() == true) {
                account.businessId
            } else {
                null
            }
            // Business and unrecognised tokens always count as empty, so getPersonalId reads the
            // typed field for them.
            uiModel.isDocumentIdEmpty.value = if (storage.getToken()?.isPersonalAccount() == true) {
                // A personal account with a null or "" personal id is treated as empty, so its
                // typed value will be submitted.
                account.personalId.isNullOrEmpty()
            } else if (storage.getToken()?.isBusinessAccount() == true) {
                true
            } else {
                true
            }
        }
    }

    override fun submit() {
        val firstName = uiModel.firstName.value?.trim()
        val lastName = uiModel.lastName.value?.trim()
        val cnpOrCui = getPersonalId()?.trim()
        // Failed validation stops here, before any CNP or CUI check starts.
        if (!validateAllFields(firstName, lastName, cnpOrCui)) return

        // A business token is checked before a personal one, and a token that is neither does
        // nothing after validation.
        when {
            storage.getToken()?.isBusinessAccount() == true -> {
                checkCui(cnpOrCui)
            }
            storage.getToken()?.isPersonalAccount() == true -> {
                checkCnp(cnpOrCui)
            }
        }
    }

    /**
     * Being inner gives the observer access to the view model's stringProvider and uiModel.
     */
    inner class UpdateObserver(uiModel: ProfileUiModel) :
        UiSingleObserver<UpdateProfileUseCase.SetProfileAccountResult>(uiModel, stringProvider) {
        override fun onSuccess(result: UpdateProfileUseCase.SetProfileAccountResult) {
            super.onSuccess(result)
            // Runs after the base success handling and signals observers of profileEvent that the
            // update is done.
            uiModel.profileEvent.value = ProfileEvent.PROFILE_UPDATED
        }
    }
}
