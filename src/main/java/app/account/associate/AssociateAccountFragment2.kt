/*
 * Runs the screen that links an account to another login in two chained network calls. A tap on
 * the associate button reads the screen parameters from the fragment arguments, fetches a token
 * with the entered password, stores it, sends the association request with that token, and stores
 * the token that comes back. It then posts an AccountAssociatedEvent on the Otto bus. The fragment
 * arguments act as shared state: associateAccount writes the resolved password back into them, and
 * later steps read them again. Each step checks the network first and offers a retry that calls
 * the same method again.
 */
package app.account.associate

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import app.navigation.Navigator
import app.recoverpassword.RecoverPasswordDialogFragment
import app.recoverpassword.RecoverPasswordParams
import app.ui.BaseFragment
import app.ui.SimpleTextWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.AssociateMigrationAccountToEnelIdRequest
import com.melnetro.myenel.common.service.requests.GetTokenRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import com.melnetro.myenel.common.service.responses.UserToken
import com.melnetro.myenel.common.utils.BasicAuth
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import app.binding.LoginFormBinding as FragmentAssociateAccountBinding

class AssociateAccountFragment2 : BaseFragment(R.layout.fragment_associate_account) {

    /**
     * Filled in onAttach, which runs before onCreate registers the fragment on the bus, so it must
     * not be read earlier.
     */
    @Inject
    lateinit var eventBus: Bus

    /**
     * Usable only while the fragment's view exists, which is why the UI helpers check isVisible or
     * view before touching it.
     */
    private val binding by viewBinding(FragmentAssociateAccountBinding::bind)

    private fun isFormValid(): Boolean {
        return true
    }

    /**
     * Final step of the chain, called with the response to the association request. It keeps only
     * the first row as the session token and then posts the success event.
     */
    private fun handleTokenResponse(response: GetTokenResponse?, exuid: String?, password: String?) {
        val tokens = response?.Rows

        // A missing or empty Rows list counts as a failure and shows a generic Fault, so the event
        // is never posted without a stored token.
        if (tokens == null || tokens.isEmpty()) {
            showFault(Fault())
            return
        }

        val token = tokens[0]

        storage.setToken(token)

        // Read again rather than passed in, so this sees the password that associateAccount wrote
        // into the arguments.
        val params = arguments?.getSerializable(PARAMS) as MigrateAssociateParams?
        postAssociateEvent(params?.alternateUsername, params?.username, exuid, password)
    }

    // after (associate) user token is received
    private fun handleAssociateResponse(response: GetTokenResponse?, params: MigrateAssociateParams) {
        val tokens = response?.Rows

        if (tokens == null || tokens.isEmpty()) {
            showFault(Fault())
            return
        }

        val token = tokens[0]

        storage.setToken(token)

        associateAccount(params, token)
    }

    /**
     * First network step, reached from submitAssociation; on success it continues through
     * handleAssociateResponse into associateAccount.
     */
    private fun fetchToken(params: MigrateAssociateParams) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> fetchToken(params) }
            return
        }

        showProgress()

        // get the token before associate account request
        val username = if (params.migrated) params.alternateUsername else params.username
        // The trim drops every leading and trailing character up to and including space, so "
        // pass\n" becomes "pass".
        val password = binding.passwordInput.text.toString().trim { it <= ' ' }

        val request = GetTokenRequest()
        // The !! throws if the chosen username is null, so the parameters must carry that name.
        request.userAuthentication = BasicAuth.basicAuthHeader(username!!, password)

        object : ServiceRequestTask<Any>(activity, storage, ServiceOperation.GetToken, request, GetTokenResponse::class.java) {

            public override fun onSuccess(obj: Any) {
                handleResponse(obj as GetTokenResponse)
            }

            override fun onFailure(fault: Fault) {
                showFault(fault)
            }

            private fun handleResponse(response: GetTokenResponse?) {
                handleAssociateResponse(response, params)
            }

        }
            .execute()
    }

    /**
     * Second network step, called with the token from fetchToken.
     */
    private fun associateAccount(params: MigrateAssociateParams, token: UserToken) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> associateAccount(params, token) }
            return
        }

        showProgress()

        // A password already held in params wins over the field, so a password from an earlier
        // attempt is reused; the field is read only when params has none.
        val password = if (TextUtils.isEmpty(params.password)) binding.passwordInput.text.toString().trim { it <= ' ' } else params.password
        val username = params.username
        // For a migrated account the exuid comes from the token just fetched, for example
        // token.exuid rather than params.exuid.
        val exuid = if (params.migrated) token.exuid else params.exuid

        params.password = password

        // Replaces the arguments with a new bundle holding the updated params, so
        // handleTokenResponse, skipAssociation and a recreated fragment all see the stored
        // password.
        val args = Bundle()
        args.putSerializable(PARAMS, params)
        arguments = args

        val request = AssociateMigrationAccountToEnelIdRequest()
        request.exuid = exuid
        request.username = username
        request.password = password
        object : ServiceRequestTask<Any>(activity, storage, ServiceOperation.AssociateMigrationAccountToEnelId, request, GetTokenResponse::class.java) {

            public override fun onSuccess(obj: Any) {
                handleResponse(obj as GetTokenResponse?)
            }

            override fun onFailure(fault: Fault) {
                showFault(fault)
            }

            private fun handleResponse(response: GetTokenResponse?) {
                handleTokenResponse(response, exuid, password)
            }

        }.execute()
    }

    /**
     * Shared failure path for both requests: it restores the button, marks both fields with the
     * same message and always shows the error dialog, even when the view is not visible.
     */
    private fun showFault(fault: Fault) {
        showForm()

        if (isVisible) {
            binding.usernameInputLayout.error = getString(R.string.txt_validate_message)
            binding.passwordInputLayout.error = getString(R.string.txt_validate_message)
        }

        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
    }

    /**
     * Starts with the button shown and the spinner hidden; the fields below are filled only when
     * parameters and a context exist.
     */
    private fun setupFields() {
        binding.btnAssociate.visibility = View.VISIBLE
        binding.progressWheel.root.visibility = View.GONE

        val params = arguments?.getSerializable(PARAMS) as MigrateAssociateParams?

        if (params != null && context != null) {
            val username = if (params.migrated) params.alternateUsername else params.username

            // The username is tested as an email and then as a phone number. A match shows the
            // masked value and locks the field; with no match the field is left editable and
            // unchanged.
            if (FormUtils.validateEmail(context, username).isSuccess) {
                binding.usernameInput.setText(FormUtils.maskEmail(username))
                binding.usernameInput.isEnabled = false
            }

            if (FormUtils.validatePhone(context, username).isSuccess) {
                binding.usernameInput.setText(FormUtils.maskPhone(username))
                binding.usernameInput.isEnabled = false
            }

            // The hint tells the user which password is expected: the account's own one when
            // migrated, otherwise the master account's.
            if (params.migrated) {
                binding.passwordInputLayout.hint = getString(R.string.password)
            } else {
                binding.passwordInputLayout.hint = getString(R.string.master_account_password)
            }
        }
    }

    private fun showForm() {
        if (isVisible) {
            binding.btnAssociate.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.GONE
        }
    }

    private fun showProgress() {
        if (isVisible) {
            binding.btnAssociate.visibility = View.GONE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    /**
     * These only mark an empty field with an error after each edit; they do not block submission.
     */
    fun addValidationWatchers() {
        binding.usernameInput.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.usernameInputLayout.error = getString(R.string.invalid_username)
                } else {
                    binding.usernameInputLayout.error = null
                }
            }

        })

        binding.passwordInput.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.passwordInputLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.passwordInputLayout.error = null
                }
            }

        })
    }

    /**
     * Restores the button before posting, and sends true as the last event argument, while
     * skipAssociation sends false.
     */
    private fun postAssociateEvent(alternateUsername: String?, primaryUsername: String?, exuid: String?, password: String?) {
        showForm()

        val params = arguments?.getSerializable(PARAMS) as MigrateAssociateParams?
        val migratedAccountPassword = if (params != null && params.migrated && view != null) binding.passwordInput.text.toString() else null

        eventBus.post(AccountAssociatedEvent(primaryUsername, password, alternateUsername, migratedAccountPassword, exuid, true))
    }

    // == Lifecycle ===============================================================================

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as MyEnelApplication)
            .appComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy, so the fragment stays on the bus for its whole
        // created lifetime and not just while its view exists.
        eventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Without parameters the header is left untouched.
        val params = arguments?.getSerializable(PARAMS) as MigrateAssociateParams?

        if (params == null) return

        // Returns quietly when no activity is attached.
        val activity = activity as MainActivity? ?: return

        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        // The format arguments are the account's index, then the account count ("n of total").
        activity.setTitleText(true, getString(R.string.associate_account_title, params.accountIndex, params.accountCount))
        activity.applyHeaderStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFields()
        addValidationWatchers()

        binding.btnRecoverPassword.onClick { openRecoverPassword() }
        binding.btnAssociate.onClick { submitAssociation() }
        binding.btnLater.onClick { skipAssociation() }
    }

    /**
     * The no-network retry also applies to skipping. A migrated account posts a not-associated
     * event carrying the stored credentials; any other account, or missing params, just leaves
     * this screen.
     */
    fun skipAssociation() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> skipAssociation() }
            return
        }

        val params = arguments?.getSerializable(PARAMS) as MigrateAssociateParams?

        if (params != null && params.migrated) {
            eventBus.post(AccountAssociatedEvent(params.username, params.password, params.alternateUsername, null, null, false))
        } else {
            Navigator.popFragment(activity)
        }
    }

    fun openRecoverPassword() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> openRecoverPassword() }
            return
        }

        val params = arguments?.getSerializable(PARAMS) as MigrateAssociateParams?

        if (params != null) {
            // Recovery is offered for the same username that fetchToken would log in with.
            val username = if (params.migrated) params.alternateUsername else params.username

            val recoverParams = RecoverPasswordParams()
            recoverParams.username = username

            val dialog = RecoverPasswordDialogFragment.newInstance(recoverParams)
            dialog.show(requireFragmentManager(), RecoverPasswordDialogFragment.TAG)
        }
    }

    private fun submitAssociation() {
        hideKeyboard()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submitAssociation() }
            return
        }

        // The parameters are read only after the form check passes; without them the tap does
        // nothing after hiding the keyboard.
        if (isFormValid()) {
            val params = arguments?.getSerializable(PARAMS) as MigrateAssociateParams? ?: return
            fetchToken(params)
        }
    }

    companion object {

        /**
         * The single argument key shared by newInstance and every read and write of the
         * parameters.
         */
        private const val PARAMS = "params"

        val TAG = AssociateAccountFragment2::class.java.simpleName

        fun getClassTag() = TAG

        /**
         * Accepts null params, which leaves the screen with no prefilled username and makes the
         * submit, recovery and header steps return early.
         */
        fun newInstance(params: MigrateAssociateParams?): AssociateAccountFragment2 {
            val args = Bundle()
            args.putSerializable(PARAMS, params)

            val fragment = AssociateAccountFragment2()
            fragment.arguments = args

            return fragment
        }
    }

}
