/*
 * Loads a migrating user into the shared profile form model and adapts the form to the account
 * type held in ServiceSession. Personal accounts get individual hints, a masked ID and an
 * electronic-invoice check. Business accounts get representative hints and the raw ID.
 * setMigrationUser must run before submit, because getPersonalId reads both the stored user and
 * the flags set there. Submit trims the fields, validates them, then runs the CUI or CNP check for
 * the account type.
 */
package app.migration

import app.account.ProfileEvent
import app.account.ProfileViewModel
import app.biometric2.ServiceSession
import app.ui.resource.StringProvider
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase
import com.melnetro.myenel.common.rxusecase.UpdateProfileUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase
import com.melnetro.myenel.common.service.responses.MigrateUser
import com.melnetro.myenel.common.utils.FormUtils
import ro.ppcenergy.myppc.R
import javax.inject.Inject

class MigrationViewModel @Inject constructor(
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

    /**
     * Keeps the unmasked ID, which getPersonalId needs because the form only ever holds the masked
     * copy for personal accounts.
     */
    private var migrationUser: MigrateUser? = null

    fun setMigrationUser(user: MigrateUser?) {
        migrationUser = user
        // Runs before any field is set below, so reset() cannot undo those values.
        uiModel.reset()

        // Hints and flags are set only for personal or business accounts. For any other account
        // type they are left as reset() left them.
        if (storage.requireToken()?.isPersonalAccount() == true) {
            uiModel.isShowElectronicInvoice.value = true
            uiModel.lastNameHint.value = stringProvider.get(R.string.last_name_hint)
            uiModel.firstNameHint.value = stringProvider.get(R.string.first_name_hint)
            uiModel.cnpHint.value = stringProvider.get(R.string.cnp_hint)
            // Personal accounts use input type 2 and business accounts use 1; the meaning of these
            // values is decided by whatever reads inputType.
            uiModel.inputType.value = 2
            uiModel.isPersonalIdVisible.value = true
            checkElectronicInvoice()
        } else if (storage.requireToken()?.isBusinessAccount() == true) {
            uiModel.isShowElectronicInvoice.value = false
            uiModel.lastNameHint.value = stringProvider.get(R.string.representative_last_name_hint)
            uiModel.firstNameHint.value = stringProvider.get(R.string.representative_first_name_hint)
            uiModel.cnpHint.value = stringProvider.get(R.string.cui)
            uiModel.inputType.value = 1
            // For business accounts the ID field shows only when the user has no ID yet, for
            // example when personalId is null or "  ".
            uiModel.isPersonalIdVisible.value = user?.personalId.isNullOrBlank()
        }

        // A null user leaves names, document ID and the empty flag as reset() left them.
        user?.let {
            uiModel.firstName.value = it.firstName
            uiModel.lastName.value = it.lastName
            if (!it.personalId.isNullOrEmpty()) {
                // For a personal ID "1234567890123", the form holds the result of maskAllButLast4.
                // A business account gets the ID unchanged, and any other account type gets null.
                uiModel.documentId.value = when {
                    storage.requireToken()?.isPersonalAccount() == true -> FormUtils.maskAllButLast4(it.personalId)
                    storage.requireToken()?.isBusinessAccount() == true -> it.personalId
                    else -> null
                }
            }
            // Only a personal account with an existing ID gets false. In every other case the
            // form's own field is treated as the source of the ID.
            uiModel.isDocumentIdEmpty.value = when {
                storage.requireToken()?.isPersonalAccount() == true -> it.personalId.isNullOrEmpty()
                storage.requireToken()?.isBusinessAccount() == true -> true
                else -> true
            }
        }
    }

    /**
     * When isDocumentIdEmpty is false, uiModel.documentId holds the masked value set in setMigrationUser,
     * so the stored ID from migrationUser is used instead.
     */
    override fun getPersonalId(): String? {
        return when {
            storage.requireToken()?.isPersonalAccount() == true -> {
                if (uiModel.isDocumentIdEmpty.value == true) {
                    uiModel.documentId.value
                } else {
                    migrationUser?.personalId
                }
            }
            // Business accounts always submit the form value, because their ID is never masked.
            storage.requireToken()?.isBusinessAccount() == true -> uiModel.documentId.value
            else -> null
        }
    }

    override fun submit() {
        val firstName = uiModel.firstName.value?.trim()
        val lastName = uiModel.lastName.value?.trim()
        val doc = getPersonalId()?.trim()

        // A doc that is null, such as for an account that is neither personal nor business, is
        // still passed on so that validateAllFields decides.
        val allValid = validateAllFields(firstName, lastName, doc)

        if (allValid) {
            val token = storage.requireToken()
            // Business is checked before personal here. An account that is neither runs no check
            // after validation.
            if (token?.isBusinessAccount() == true) {
                checkCui(doc)
            } else if (token?.isPersonalAccount() == true) {
                checkCnp(doc)
            }
        }
    }

    override fun onProfileUpdated() {
        // Setting the event on uiModel lets the observing screen react once the update finishes.
        uiModel.profileEvent.value = ProfileEvent.PROFILE_UPDATED
    }
}
