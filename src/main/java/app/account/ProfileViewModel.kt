/*
 * Holds the profile screen's validation and account actions, writing every result into the shared
 * ProfileUiModel that the screen observes. Local checks (name and account id length) run
 * synchronously and set or clear the matching error field as a side effect. Server checks of the
 * CNP or CUI, the electronic-invoice lookup and account deletion run through use cases whose inner
 * observers update the same model. The kind of stored user token decides whether the account id is
 * checked as a CUI or a CNP. Subclasses supply onProfileUpdated, which runs once a server-side id
 * check succeeds.
 */
package app.account

import androidx.lifecycle.ViewModel
import app.biometric2.ServiceSession
import app.ui.resource.StringProvider
import app.usecase.ui.UiCompletableObserver
import app.usecase.ui.UiSingleObserver
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase.DeleteAccountParams
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase.HasElectronicInvoiceResponse
import com.melnetro.myenel.common.rxusecase.UpdateProfileUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase.Params as ValidateCnpParams
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase.ValidateCnpResult
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase.ValidateCuiParams
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase.ValidateCuiResponse
import com.melnetro.myenel.common.service.FaultException
import ro.ppcenergy.myppc.R

abstract class ProfileViewModel(
    val stringProvider: StringProvider,
    val storage: ServiceSession,
    private val validateCuiUseCase: ValidateCuiUseCase,
    private val validateCnpUseCase: ValidateCnpUseCase,
    val updateProfileUseCase: UpdateProfileUseCase,
    private val hasElectronicInvoiceUseCase: HasElectronicInvoiceUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase
) : ViewModel(), MigrationContract {

  /**
   * One instance per view model; onCleared resets it, and every observer built here is handed this
   * same model.
   */
  override val uiModel = ProfileUiModel()

  /**
   * Called from CnpObserver and CuiObserver after the server accepts the id.
   */
  abstract fun onProfileUpdated()

  // A personal account id (CNP) must have exactly 13 characters
  private fun validateCnp(accountId: String?) =
      if (accountId.getLength() != 13)
        false.also { uiModel.accountIdError.setValue(stringProvider.get(R.string.txt_validate_message)) }
      else true.also { uiModel.accountIdError.setValue(null) }

  /**
   * A CUI needs at least 3 characters; like the other validators it returns the verdict and sets
   * or clears accountIdError to match.
   */
  private fun validateCui(accountId: String?) =
      if (accountId.getLength() < 3)
        false.also { uiModel.accountIdError.setValue(stringProvider.get(R.string.txt_validate_message)) }
      else true.also { uiModel.accountIdError.setValue(null) }

  override fun validateFirstName(firstName: String?) =
      if (firstName.getLength() < 3)
        false.also { uiModel.firstNameError.setValue(stringProvider.get(R.string.txt_validate_message)) }
      else true.also { uiModel.firstNameError.setValue(null) }

  override fun validateLastName(lastName: String?) =
      if (lastName.getLength() < 3)
        false.also { uiModel.lastNameError.setValue(stringProvider.get(R.string.txt_validate_message)) }
      else true.also { uiModel.lastNameError.setValue(null) }

  override fun onCleared() {
    super.onCleared()
    uiModel.reset()
  }

  open fun checkElectronicInvoice() {
    hasElectronicInvoiceUseCase.execute(HasInvoiceObserver(uiModel), null)
  }

  /**
   * A null CNP throws IllegalStateException before any request starts; otherwise the result
   * arrives in CnpObserver.
   */
  fun checkCnp(cnp: String?) = cnp?.let { cnpValue ->
    validateCnpUseCase.execute(
        CnpObserver(uiModel),
        ValidateCnpParams(cnpValue)
    )
  } ?: error("CNP cannot be null!")

  fun checkCui(cui: String?) = cui?.let { cuiValue ->
    validateCuiUseCase.execute(
        CuiObserver(uiModel),
        ValidateCuiParams(cuiValue)
    )
  } ?: error("CUI cannot be null!")

  /**
   * Throws if no user token is stored. The non-short-circuit and means all three validators run,
   * so every invalid field gets its message at once; for example, a 2-letter first name and a
   * 12-character CNP set both errors and return false. A token that is neither business nor
   * personal fails without touching accountIdError.
   */
  fun validateAllFields(firstName: String?, lastName: String?, accountId: String?): Boolean {
    val token = storage.userToken!!
    val accountIdCorrect = if (token.isBusinessAccount()) {
      validateCui(accountId)
    } else if (token.isPersonalAccount()) {
      validateCnp(accountId)
    } else {
      false
    }
    val lastNameCorrect = validateLastName(lastName)
    return validateFirstName(firstName) and lastNameCorrect and accountIdCorrect
  }

  override fun deleteAccount() {
    // Every value is null when no user token is stored.
    deleteAccountUseCase.execute(DeleteAccountObserver(uiModel),
        DeleteAccountParams(storage.userToken?.enelid, storage.userToken?.access_token, storage.userToken?.cros_user))
  }

  /**
   * Unlike validateAllFields, a missing token gives false instead of throwing.
   */
  override fun validateAccountId(accountId: String?): Boolean {
    val token = storage.userToken
    return when {
      token?.isBusinessAccount() == true -> validateCui(accountId)
      token?.isPersonalAccount() == true -> validateCnp(accountId)
      else -> false
    }
  }

  inner class HasInvoiceObserver(
      uiModel: ProfileUiModel
  ) : UiSingleObserver<HasElectronicInvoiceResponse>(
      uiModel,
      stringProvider
  ) {
    /**
     * Only clears the loading flag and skips the superclass's error handling.
     */
    override fun handleError(e: Throwable) {
      uiModel.loading.setValue(false)
    }

    override fun onSuccess(response: HasElectronicInvoiceResponse) {
      super.onSuccess(response)
      uiModel.hasElectronicInvoice.setValue(response.hasElectronicInvoice)
    }
  }

  inner class CnpObserver(uiModel: ProfileUiModel) :
      UiSingleObserver<ValidateCnpResult>(uiModel, stringProvider) {

    override fun handleError(e: Throwable) {
      super.handleError(e)
      // A FaultException's message is shown under the account id field; other errors are left to
      // the superclass handling.
      if (e is FaultException) {
        uiModel.accountIdError.setValue(e.message)
      }
    }

    override fun onSuccess(response: ValidateCnpResult) {
      onProfileUpdated()
    }
  }

  inner class CuiObserver(uiModel: ProfileUiModel) :
      UiSingleObserver<ValidateCuiResponse>(uiModel, stringProvider) {

    override fun handleError(e: Throwable) {
      super.handleError(e)
      if (e is FaultException) {
        uiModel.accountIdError.setValue(e.message)
      }
    }

    override fun onSuccess(response: ValidateCuiResponse) {
      super.onSuccess(response)
      onProfileUpdated()
    }
  }

  inner class DeleteAccountObserver(uiModel: ProfileUiModel) :
      UiCompletableObserver(uiModel, stringProvider) {

    /**
     * The screen learns of the deletion through profileEvent, set after the base completion
     * handling.
     */
    override fun onComplete() {
      super.onComplete()
      uiModel.profileEvent.setValue(ProfileEvent.ACCOUNT_DELETED)
    }
  }
}
