/*
 * Drives the business (legal entity) account sign-up screen: field checks, a server pre-check,
 * phone confirmation by one-time code, and the final account creation. Submitting runs the local
 * validators and then a ValidateCNPAndPass request. Its success opens the code dialog, and an
 * OtpCodeValidatedEvent arriving on the Otto bus triggers the CreateEnelUniqueIdAccount request.
 * Email, phone, consent flags and codes come from the serialized BusinessCustomerData argument,
 * while names, CUI and passwords are read from the form. Bus events are received only between
 * onResume and onPause, and each network step swaps the button for a progress overlay until a
 * result or fault returns.
 */
package ui.account.business

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.BaseFragment
import app.ui.SimpleTextWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.CreateEnelUniqueIdAccountRequest
import com.melnetro.myenel.common.service.requests.ValidateCNPAndPassRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.ValidationResult
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.binding.CreateAccountBinding as FragmentCreateBusinessAccountBinding
import dialogs.AlertDialogFragment
import javax.inject.Inject
import app.navigation.Navigator
import otp.MigrationType
import otp.OtpChannel
import otp.OtpCodeValidatedEvent
import otp.OtpDialogFragment
import otp.OtpDialogParams
import ro.ppcenergy.myppc.R

class CreateBusinessAccountFragment : BaseFragment(R.layout.fragment_create_business_account) {
   private val binding: FragmentCreateBusinessAccountBinding by viewBinding(FragmentCreateBusinessAccountBinding::bind)

   /**
    * Read again from the arguments on each access. It throws when there are no arguments, and the
    * cast fails when the "params" entry is missing or null, so every caller needs a fragment built
    * by newInstance with non-null data.
    */
   private val params: BusinessCustomerData
      get() {
         if (this.getArguments() == null) {
            throw RuntimeException("Arguments should not be null!")
         } else {
            val serializable: java.io.Serializable? = this.getArguments()?.getSerializable("params")
            return serializable as BusinessCustomerData
         }
      }


   /**
    * Supplied by the injection in onAttach, which must happen before onResume registers the
    * fragment on it.
    */
   @Inject
   lateinit var eventBus: Bus

   private fun showForm() {
      // Changes nothing while the fragment is not visible; 0 is View.VISIBLE and 8 is View.GONE,
      // so the button returns and the overlay hides.
      if (this.isVisible()) {
         this.binding.btnCreateAccount.setVisibility(0)
         this.binding.progressOverlay.root.setVisibility(8)
      }
   }

   private fun showProgress() {
      // Hiding the button (GONE) behind the overlay (VISIBLE) keeps the user from submitting again
      // while a request runs; this is skipped when the fragment is not visible.
      if (this.isVisible()) {
         this.binding.btnCreateAccount.setVisibility(8)
         this.binding.progressOverlay.root.setVisibility(0)
      }
   }

   private fun submitCreateAccount(params: BusinessCustomerData) {
      // Without a connection a dialog is shown whose button calls this method again with the same
      // params, so the request is retried only on user action.
      if (!NetworkUtils.isNetworkAvailable(this.getActivity())) {
         DialogUtils.showNoInternetDialog(
            this.getActivity(),
            R.style.DialogTheme_Alert_Account
         ) { dialog, which -> this.submitCreateAccount(params) }
      } else {
         this.showProgress()
         val request: CreateEnelUniqueIdAccountRequest = CreateEnelUniqueIdAccountRequest()
         val views: FragmentCreateBusinessAccountBinding = this.binding
         // Names, CUI and both passwords come from the current form text; consents, codes, email
         // and phone come from the arguments.
         request.firstName = views.etFirstName.getText().toString()
         request.lastName = views.etLastName.getText().toString()
         request.cui = views.etCui.getText().toString()
         request.password = views.etNewPassword.getText().toString()
         request.password2 = views.etConfirmPassword.getText().toString()
         request.acknowledge = params.acknowledge
         request.acceptPromo = params.acceptPromo
         val clientCode: String? = params.clientCode
         // Optional codes are copied only when present, leaving the request's own default
         // otherwise.
         if (clientCode != null) {
            request.clientCode = clientCode
         }

         val eneltel: String? = params.eneltel
         if (eneltel != null) {
            request.eneltel = eneltel
         }

         request.acceptElectronicInvoice = params.acceptElectronicInvoice
         // Fixed value sent with every business registration.
         request.accountValidationMethod = "email"
         request.email = params.email
         request.phone = params.phone
         (object : ServiceRequestTask<Void>(this.getActivity(), this.storage, ServiceOperation.CreateEnelUniqueIdAccount, request, Void::class.java) {
            override fun handleFault(fault: Fault) {
               this@CreateBusinessAccountFragment.showRegistrationError(fault)
            }

            override fun handleResult(result: Void?) {
               this@CreateBusinessAccountFragment.onRegistrationSuccess(params)
            }
         }).execute()
      }
   }

   /**
    * Shared fault path for both server calls: it restores the form, shows the fault and reports a
    * failed registration page carrying the fault message.
    */
   private fun showRegistrationError(fault: Fault) {
      this.showForm()
      DialogUtils.showErrorDialog(this.getActivity(), R.style.DialogTheme_Alert, fault)
      // Goes through the params getter, so this path also throws if the arguments are missing.
      val params: BusinessCustomerData = this.params
      val message: String? = fault.message
      this.analytics.sendScreen(AdobePageFactory.createRegistrationKoPage(message, params.userType, "legal entity"))
   }

   /**
    * Reached only when the create request succeeds.
    */
   private fun onRegistrationSuccess(params: BusinessCustomerData) {
      this.analytics.sendScreen(AdobePageFactory.createPreMailOkPage(params.userType, "legal entity"))
      this.showForm()
      val activity: FragmentActivity? = this.getActivity()
      // If the fragment is already detached the dialog is skipped and the user stays on this
      // screen.
      if (activity != null) {
         // The dialog cannot be dismissed by back or outside taps; its button clears the back
         // stack, so the sign-up screens cannot be returned to, and then opens the requests
         // screen.
         AlertDialogFragment.createWithMessageRes(
            activity,
            R.string.confirmation_for_create_account_by_email
         ) { dialog, which ->
            Navigator.clearBackStack(activity)
            Navigator.openRequests(activity)
         }.apply {
            setCancelable(false)
            show(activity.getSupportFragmentManager(), AlertDialogFragment.getTag())
         }
      }
   }

   /**
    * Runs after the server pre-check succeeds. The dialog lives in the child fragment manager and
    * cannot be cancelled, so the user must finish or fail the code step, whose result comes back
    * as an OtpCodeValidatedEvent.
    */
   private fun showOtpDialog(params: BusinessCustomerData) {
      val otpParams: OtpDialogParams = OtpDialogParams()
      otpParams.migrationType = MigrationType.REGISTRATION
      // The same phone value fills both phone fields of the dialog params.
      otpParams.phone = params.phone
      otpParams.phoneNumber = params.phone
      otpParams.channel = OtpChannel.PHONE
      otpParams.title = this.getString(R.string.validate_phone_number_title)
      otpParams.message = this.getString(R.string.validate_otp_code_by_sms_message)
      OtpDialogFragment.create(otpParams).apply {
         setCancelable(false)
         show(this@CreateBusinessAccountFragment.getChildFragmentManager(), OtpDialogFragment.getTag())
      }
      this.analytics.sendScreen(AdobePageFactory.createPhoneValidationPage(params.userType, "legal entity"))
   }

   /**
    * Checks equality first and only then strength, putting either message on the confirm field;
    * for example "Abc12345" against "Abc1234" fails with different_passwords without any strength
    * check.
    */
   private fun validatePasswords(): Boolean {
      val views: FragmentCreateBusinessAccountBinding = this.binding
      val newPassword: String = views.etNewPassword.getText().toString()
      val confirmPassword: String = views.etConfirmPassword.getText().toString()
      val result: Boolean
      if (newPassword != confirmPassword) {
         views.confirmPasswordInputLayout.setError(this.getString(R.string.different_passwords))
         result = false
      } else {
         val validation: ValidationResult = FormUtils.validatePassword(this.getContext(), newPassword)
         if (validation.isValid()) {
            views.confirmPasswordInputLayout.setError(null)
            result = true
         } else {
            views.confirmPasswordInputLayout.setError(validation.getMessage())
            result = false
         }
      }

      return result
   }

   /**
    * Only empty text fails on submit, and a single space passes because TextUtils.isEmpty checks
    * length only; the live watcher instead requires three trimmed characters.
    */
   private fun validateCui(): Boolean {
      val views: FragmentCreateBusinessAccountBinding = this.binding
      val result: Boolean
      if (TextUtils.isEmpty(views.etCui.getText().toString())) {
         views.etCuiInputLayout.setError(this.getString(R.string.txt_validate_message))
         result = false
      } else {
         views.etCuiInputLayout.setError(null)
         result = true
      }

      return result
   }

   // Checks the CUI and passwords on the server before the phone number is confirmed
   private fun submitValidateRequest() {
      if (!NetworkUtils.isNetworkAvailable(this.getActivity())) {
         DialogUtils.showNoInternetDialog(
            this.getActivity(),
            R.style.DialogTheme_Alert_Account
         ) { dialog, which -> this.submitValidateRequest() }
      } else {
         this.showProgress()
         val request: ValidateCNPAndPassRequest = ValidateCNPAndPassRequest()
         val views: FragmentCreateBusinessAccountBinding = this.binding
         request.cui = views.etCui.getText().toString()
         request.password = views.etNewPassword.getText().toString()
         request.password2 = views.etConfirmPassword.getText().toString()
         (object : ServiceRequestTask<Void>(this.getActivity(), this.storage, ServiceOperation.ValidateCNPAndPass, request, Void::class.java) {
            override fun handleFault(fault: Fault) {
               this@CreateBusinessAccountFragment.showRegistrationError(fault)
            }

            override fun handleResult(result: Void?) {
               this@CreateBusinessAccountFragment.processArguments()
            }
         }).execute()
      }
   }

   private fun validateFirstName(): Boolean {
      val views: FragmentCreateBusinessAccountBinding = this.binding
      val result: Boolean
      if (TextUtils.isEmpty(views.etFirstName.getText().toString())) {
         views.etFirstNameInputLayout.setError(this.getString(R.string.txt_validate_message))
         result = false
      } else {
         views.etFirstNameInputLayout.setError(null)
         result = true
      }

      return result
   }

   private fun validateLastName(): Boolean {
      val views: FragmentCreateBusinessAccountBinding = this.binding
      val result: Boolean
      if (TextUtils.isEmpty(views.etLastName.getText().toString())) {
         views.etLastNameInputLayout.setError(this.getString(R.string.txt_validate_message))
         result = false
      } else {
         views.etLastNameInputLayout.setError(null)
         result = true
      }

      return result
   }

   // Stops at the first invalid field so only that field shows an error
   private fun validateAll(): Boolean {
      val valid: Boolean
      // The order is first name, last name, CUI, password strength, then match; fields after the
      // first failure keep whatever error they showed before.
      if (this.validateFirstName()
         && this.validateLastName()
         && this.validateCui()
         && this.validatePasswordStrength()
         && this.validatePasswords()
      ) {
         valid = true
      } else {
         valid = false
      }

      return valid
   }

   /**
    * Applies the same rule as the live watcher on the new password, run again on submit because a
    * field never edited has had no watcher check.
    */
   private fun validatePasswordStrength(): Boolean {
      val views: FragmentCreateBusinessAccountBinding = this.binding
      val result: Boolean
      val validation: ValidationResult = FormUtils.validatePassword(
         this.getContext(),
         views.etNewPassword.getText().toString()
      )
      if (validation.isValid()) {
         views.newPasswordInputLayout.setError(null)
         result = true
      } else {
         views.newPasswordInputLayout.setError(validation.getMessage())
         result = false
      }

      return result
   }

   /**
    * Opens the code dialog only when arguments exist; with none, no further step starts after the
    * successful pre-check.
    */
   private fun processArguments() {
      if (this.getArguments() != null) {
         this.showOtpDialog(this.params)
      }
   }

   /**
    * Unlike showForm this does not check visibility; it runs from onViewCreated, before any
    * request.
    */
   private fun showInitialState() {
      this.binding.progressOverlay.root.setVisibility(8)
      this.binding.btnCreateAccount.setVisibility(0)
   }

   /**
    * Each watcher runs on every edit, so errors appear while typing; submitForm repeats the checks
    * for fields the user never touched.
    */
   private fun bindListeners() {
      val views: FragmentCreateBusinessAccountBinding = this.binding
      views.btnCreateAccount.onClick { this.submitForm() }
      views.etFirstName.addTextChangedListener(object : SimpleTextWatcher() {
         override fun afterTextChanged(editable: Editable) {
            // Only an emptied field shows the error; any character, even a space, clears it.
            if (editable.length == 0) {
               views.etFirstNameInputLayout.setError(getString(R.string.txt_validate_message))
            } else {
               views.etFirstNameInputLayout.setError(null)
            }
         }
      })
      views.etLastName.addTextChangedListener(object : SimpleTextWatcher() {
         override fun afterTextChanged(editable: Editable) {
            if (editable.length == 0) {
               views.etLastNameInputLayout.setError(getString(R.string.txt_validate_message))
            } else {
               views.etLastNameInputLayout.setError(null)
            }
         }
      })
      views.etCui.addTextChangedListener(object : SimpleTextWatcher() {
         override fun afterTextChanged(editable: Editable) {
            // Requires at least three characters once surrounding spaces are trimmed
            if (editable.toString().trim { it <= ' ' }.length < 3) {
               views.etCuiInputLayout.setError(getString(R.string.txt_validate_message))
            } else {
               views.etCuiInputLayout.setError(null)
            }
         }
      })
      views.etNewPassword.addTextChangedListener(object : SimpleTextWatcher() {
         override fun afterTextChanged(editable: Editable) {
            // The error goes to the new-password layout, which is separate from the confirm layout
            // used for a mismatch.
            val result: ValidationResult = FormUtils.validatePassword(getContext(), editable.toString())
            if (!result.isValid()) {
               views.newPasswordInputLayout.setError(result.getMessage())
            } else {
               views.newPasswordInputLayout.setError(null)
            }
         }
      })
      views.etConfirmPassword.addTextChangedListener(object : SimpleTextWatcher() {
         override fun afterTextChanged(editable: Editable) {
            // Compares against the new password's current text, but only when the confirm field
            // changes; editing the new password afterwards does not refresh this error.
            val newPasswordText: String = views.etNewPassword.getText().toString()
            val confirmPasswordText: String = editable.toString()
            if (newPasswordText != confirmPasswordText) {
               views.confirmPasswordInputLayout.setError(getString(R.string.different_passwords))
            } else {
               val result: ValidationResult = FormUtils.validatePassword(getContext(), confirmPasswordText)
               if (result.isValid()) {
                  views.confirmPasswordInputLayout.setError(null)
               } else {
                  views.confirmPasswordInputLayout.setError(result.getMessage())
               }
            }
         }
      })
   }

   /**
    * Button entry point. The keyboard is hidden first; with no connection the retry dialog reruns
    * the whole submit, including validation, otherwise a valid form starts the pre-check.
    */
   fun submitForm() {
      this.hideKeyboard()
      if (!NetworkUtils.isNetworkAvailable(this.getActivity())) {
         DialogUtils.showNoInternetDialog(
            this.getActivity(),
            R.style.DialogTheme_Alert_Account
         ) { dialog, which -> this.submitForm() }
      } else if (this.validateAll()) {
         this.submitValidateRequest()
      }
   }

   override fun onAttach(context: Context) {
      super.onAttach(context)
      // Injection happens here so eventBus is ready before onResume; the application must be
      // MyEnelApplication or the cast throws.
      val applicationContext: Context = context.getApplicationContext()
      (applicationContext as MyEnelApplication).getAppComponent().inject(this)
   }

   override fun onPause() {
      super.onPause()
      // Pairs with the registration in onResume, so code events are only received while the
      // fragment is resumed.
      this.eventBus.unregister(this)
   }

   override fun onResume() {
      super.onResume()
      // The host activity must be MainActivity or the cast throws; the header is set up again on
      // every resume.
      val mainActivity: MainActivity = this.getActivity() as MainActivity
      mainActivity.setLogoVisible(false)
      mainActivity.setBackButtonVisible(true)
      mainActivity.setTitleResource(true, R.string.create_account)
      mainActivity.applyHeaderStyle()
      this.eventBus.register(this)
   }

   // Creates the account once the phone number has been confirmed
   @Subscribe
   fun onSuccessOtpCodeValidation(event: OtpCodeValidatedEvent) {
      // On success the account request is sent with the argument data; on failure the fault, if
      // any, is reported and the form restored.
      if (event.isSuccess()) {
         this.hideKeyboard()
         this.submitCreateAccount(this.params)
      } else {
         val fault: Fault? = event.getFault()
         if (fault != null) {
            val message: String? = fault.message
            // A missing user type is reported as an empty string.
            val userType: String = this.params.userType ?: ""
            this.analytics.sendScreen(AdobePageFactory.createRegistrationKoPage(message, userType, "legal entity"))
         }

         this.showForm()
      }
   }

   public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      this.bindListeners()
      this.showInitialState()
   }

   companion object Factory {
      private val TAG: String = CreateBusinessAccountFragment::class.java.simpleName

      /**
       * Stores params under the "params" key that the params getter reads; null is accepted here
       * but makes that getter fail later.
       */
      fun newInstance(params: BusinessCustomerData?): CreateBusinessAccountFragment {
         val fragment: CreateBusinessAccountFragment = CreateBusinessAccountFragment()
         val bundle: Bundle = Bundle()
         bundle.putSerializable("params", params)
         fragment.setArguments(bundle)
         return fragment
      }
   }
}
