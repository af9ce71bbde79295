/*
 * Runs the sign-in screen. It checks the username, asks for a token with a Basic authorization
 * header, and may offer to store or replay biometric-encrypted credentials. After that it starts a
 * chain of service calls in which each success handler starts the next: consents, profile, last
 * accessed location, consumption locations, client info and sales campaigns. The chain ends by
 * marking the user logged in and posting LoadingStateEvent(true). Tokens that carry an exuid take
 * a migration path instead, which moves forward through Otto bus events posted by the dialogs and
 * screens opened on top of this one. Every network step first checks connectivity and offers a
 * retry dialog, then shows the loading view and sends failures to handleFault, which posts
 * LoadingStateEvent(false).
 */
package app.recoverpassword

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.account.authentication.profile.update.ProfileUpdateDialog
import com.melnetro.myenel.analytics.adobe.AdobeEventFactory
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.HttpStatusException
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.GetConsentsUserRequest
import com.melnetro.myenel.common.service.requests.GetMigrationAccountsRequest
import com.melnetro.myenel.common.service.requests.GetMigrationAutologinTokenRequest
import com.melnetro.myenel.common.service.requests.GetMigrationUserRequest
import com.melnetro.myenel.common.service.requests.GetProfileAccountRequest
import com.melnetro.myenel.common.service.requests.GetTokenRequest
import com.melnetro.myenel.common.service.requests.MakeAccountRoRequest
import com.melnetro.myenel.common.service.requests.RegisterMigrationAccountRequest
import com.melnetro.myenel.common.service.responses.Account
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetConsentsUserResponse
import com.melnetro.myenel.common.service.responses.GetMigrationAccountsResponse
import com.melnetro.myenel.common.service.responses.GetMigrationUserResponse
import com.melnetro.myenel.common.service.responses.GetProfileAccountResponse
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import com.melnetro.myenel.common.service.responses.GetUserSalesCampaignsResponse
import com.melnetro.myenel.common.service.responses.InfoClientResponse
import com.melnetro.myenel.common.service.responses.LastAccessedConsumptionLocationResponse
import com.melnetro.myenel.common.service.responses.MakeAccountRoResponse
import com.melnetro.myenel.common.service.responses.MigrateUser
import com.melnetro.myenel.common.service.responses.RegisterMigrationAccountResponse
import com.melnetro.myenel.common.service.responses.UserToken
import com.melnetro.myenel.common.utils.AppConfig
import com.melnetro.myenel.common.utils.BasicAuth
import com.melnetro.myenel.common.utils.CollectionUtils
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.isDebugEnabled
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.biometric.BiometricAuthController
import app.biometric.BiometricAuthenticator
import app.biometric2.BiometricData
import app.biometric2.PreferenceUtils
import app.contact.CollectUsernameFragment as CollectUsernameDialog
import app.contact.CollectUsernameEvent
import app.consents.ui.ConsentsChangedEvent
import app.consents.ui.ConsentsUpdate
import app.migrate.MigrateParams
import app.migration.MigrationDialogFragment
import app.navigation.Navigator
import app.ui.BaseFragment
import app.ui.NoSpacesInputFilter
import username.UsernameChangedEvent
import username.UpdateUsernameDialog as UsernameUpdateDialog
import app.view.className
import ro.ppcenergy.myppc.R
import app.binding.SignInBinding as FragmentAuthenticationBinding
import javax.inject.Inject

/**
 * The steps share three kinds of state: the stored user token, which they re-read from storage at
 * each step; the username and password fields, which later steps read again; and the private
 * fields below, which carry data across dialog round trips.
 */
class AuthenticationFragment : BaseFragment(R.layout.fragment_authentication) {

    @Inject
    lateinit var eventBus: Bus

    private val binding: FragmentAuthenticationBinding by viewBinding(FragmentAuthenticationBinding::bind)

    /**
     * Bound to the main looper, so the delayed biometric prompt and the delayed follow-up calls
     * after the consents screens close all run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Built in onCreate, because it needs the activity and the injected authenticator. It is used
     * for the enable, setup and encrypt dialogs that follow a password login.
     */
    private lateinit var bioDialogs: BiometricAuthController

    /**
     * The migration user from the latest non-empty GetMigrationUser response. It is kept across
     * the MigrationDialogFragment round trip so that onInfoClientCollectedEvent can pass it on.
     */
    private var migrateUser: MigrateUser? = null

    @Inject
    lateinit var authBiometric: BiometricAuthenticator

    /**
     * This field, together with firstName, lastName and personalId below, is filled by
     * showBusinessAccount just before CollectUsernameDialog opens. onUsernameCollected reads them
     * back when that dialog answers.
     */
    private var account: Account? = null

    private var firstName: String? = null

    private var lastName: String? = null

    private var personalId: String? = null

    /**
     * Once set, handleMigrationAccounts takes the names and personal id from this event and no
     * longer from migrateUser.
     */
    private var infoClientEvent: PersonalInfoEvent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            btnLogin.onClick { validateAndLogin() }
            recoverPasswordText.onClick { showHelpDialog() }
            createAccountButton.onClick { openCreateAccount() }

            layKeepMeSignedIn.onClick { toggleKeepSignedIn() }

            // Focusing either field clears the errors on both. A 400 response marks both fields,
            // so a new edit starts with no error shown.
            passwordInput.setOnFocusChangeListener { _, hasFocus -> onPasswordFocus(this, hasFocus) }
            usernameInput.setOnFocusChangeListener { _, hasFocus -> onUsernameFocus(this, hasFocus) }
        }
        // This runs before analytics tracking and before any request, so the form starts with the
        // login button visible and the loading view hidden.
        populateLoginFields()
        analytics.trackState(AdobePageFactory.createLoginPage())
    }

    /**
     * Injection happens here because onAttach runs before onCreate, and onCreate already needs
     * eventBus and authBiometric.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bioDialogs = BiometricAuthController(requireActivity(), authBiometric, storage)
        // Registered for the fragment's whole life: the consents screens opened on top of it post
        // the events that let the login go on (onConsentsChanged, onConsentsCollected).
        eventBus.register(this)
        // The prompt is posted with a delay, and showBiometricPrompt checks for a null activity in
        // case the fragment has detached by the time it runs.
        scheduleBiometricPrompt()
    }

    /**
     * Closes any biometric dialog that is showing, so it does not stay over a paused screen.
     */
    override fun onPause() {
        bioDialogs.dismissDialog()
        super.onPause()
    }

    override fun onDestroy() {
        eventBus.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The toolbar setup only applies when the fragment is hosted by MainActivity. Under any
        // other host this method does nothing.
        val activity = activity as? MainActivity ?: return

        activity.apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true, R.string.authentication)
            hideToolbar()
            applyHeaderStyle()
        }

        if (isDebugEnabled()) {
            binding.usernameInput.setText("+40700000000")
            binding.passwordInput.setText("PLACEHOLDER_PASSWORD")
        }
    }

    private fun onPasswordFocus(binding: FragmentAuthenticationBinding, hasFocus: Boolean) {
        if (hasFocus) {
            binding.passwordInputLayout.error = null
            binding.usernameInputLayout.error = null
        }
    }

    private fun onUsernameFocus(binding: FragmentAuthenticationBinding, hasFocus: Boolean) {
        if (hasFocus) {
            binding.usernameInputLayout.error = null
            binding.passwordInputLayout.error = null
        }
    }


    /**
     * Login button handler. It sends the trimmed field values to login only when the network is up
     * and the username passes the check in onConsentsChangedRetry. The password is not checked
     * before sending.
     */
    private fun validateAndLogin() {
        hideKeyboard()

        // With no network, the dialog's button calls this whole method again, so the validation
        // also runs again.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { di, which ->
                    validateAndLogin()
                }
            )
        } else if (onConsentsChangedRetry()) {
            login(
                binding.usernameInput.text.toString().trim { it <= ' ' },
                binding.passwordInput.text.toString().trim { it <= ' ' }
            )
        }
    }


    /**
     * Last migration step before the auto-login token. It needs a non-null account and a stored
     * token. On success the flow continues in onRegisterMigrationDone.
     */
    private fun registerMigrationAccount(firstName: String?, lastName: String?, personalId: String?, account: Account?) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showLoading()

            val request = RegisterMigrationAccountRequest().apply {
                // The two checks are not exclusive. If the account has both an email and a phone,
                // the phone check runs second, so accountValidationMethod ends up as "sms".
                if (!account!!.email.isNullOrEmpty()) {
                    this.email = account.email
                    this.accountValidationMethod = "email"
                }

                if (!account.phoneNumber.isNullOrEmpty()) {
                    this.phone = account.phoneNumber
                    this.accountValidationMethod = "sms"
                }

                // The personal id goes into cnp for personal tokens and into cui for business
                // tokens. If the token is neither, neither field is set.
                val token = storage.getUserToken()!!
                if (token.isPersonalAccount) {
                    this.cnp = personalId
                } else if (token.isBusinessAccount) {
                    this.cui = personalId
                }

                // The password is read again from the form and sent in both password fields. For
                // this reason showBiometricPrompt fills the form before it logs in.
                this.password = binding.passwordInput.text.toString()
                this.password2 = binding.passwordInput.text.toString()
                this.firstName = firstName
                this.lastName = lastName
                this.exuid = storage.getUserToken()!!.exuid
                this.accept_gdpr = true
                this.accept_tc = true
            }

            // On success the flow moves on to onRegisterMigrationDone. On failure it goes through
            // the shared fault handling.
            object : ServiceRequestTask<RegisterMigrationAccountResponse>(
                activity,
                storage,
                ServiceOperation.RegisterMigrationAccount,
                request,
                RegisterMigrationAccountResponse::class.java
            ) {

                override fun onFailure(fault: Fault) {
                    this@AuthenticationFragment.handleFault(fault)
                }

                override fun handleSuccess(successValue: RegisterMigrationAccountResponse) {
                    onRegisterMigrationDone()
                }
            }.execute()
        } else {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { di, which ->
                    registerMigrationAccount(firstName, lastName, personalId, account)
                })
        }
    }

    /**
     * Hides the loading view, then fetchMigrationAutologinToken shows it again for the next
     * request.
     */
    private fun onRegisterMigrationDone() {
        showContent()

        fetchMigrationAutologinToken()
    }

    /**
     * Asks for a fresh token for the migrated account by its exuid. The response joins the normal
     * chain through handleTokenResponse.
     */
    private fun fetchMigrationAutologinToken() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { di, which ->
                    fetchMigrationAutologinToken()
                })
        } else {
            showLoading()

            val request = GetMigrationAutologinTokenRequest().apply {
                exuid = storage.getUserToken()?.exuid
            }

            object : ServiceRequestTask<GetTokenResponse>(
                activity,
                storage,
                ServiceOperation.GetMigrationAutologinToken,
                request,
                GetTokenResponse::class.java
            ) {

                override fun onFailure(fault: Fault) {
                    this@AuthenticationFragment.handleFault(fault)
                }

                override fun handleSuccess(successValue: GetTokenResponse) {
                    handleTokenResponse(successValue)
                }
            }.execute()
        }
    }

    /**
     * Receives the GetConsentsUser result. An empty Rows list opens the consent summary. A null
     * response, null Rows or any existing row goes on to the profile fetch.
     */
    private fun handleConsents(response: GetConsentsUserResponse?) {
        showContent()

        // If the fragment is no longer visible, the chain stops here and neither branch runs.
        if (!isVisible) {
            return
        }

        if (response != null && response.Rows != null && response.Rows.isEmpty()) {
            Navigator.openConsentSummary(activity)
        } else {
            val token = storage.getUserToken()

            fetchProfileAccount(token)
        }
    }

    /**
     * Loads the profile for the token's enelid. The token must not be null, because it is
     * dereferenced with !! when the request is built.
     */
    private fun fetchProfileAccount(token: UserToken?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { di, which ->
                    fetchProfileAccount(token)
                })
        } else {
            showLoading()

            // AppConfig.isEnabled follows whether the token has a cros_user: an empty cros_user
            // disables it for this request. A failure sets it back to true, and handleProfile sets
            // it again from the stored token.
            AppConfig.isEnabled = !TextUtils.isEmpty(token!!.cros_user)

            val request = GetProfileAccountRequest().apply {
                enelId = token.enelid
            }

            object : ServiceRequestTask<GetProfileAccountResponse>(
                activity,
                storage,
                ServiceOperation.GetProfileAccount,
                request,
                GetProfileAccountResponse::class.java
            ) {

                override fun onFailure(fault: Fault) {
                    AppConfig.isEnabled = true
                    this@AuthenticationFragment.handleFault(fault)
                }

                override fun handleSuccess(successValue: GetProfileAccountResponse) {
                    handleProfile(successValue)
                }
            }.execute()
        }
    }

    /**
     * Reached after the consents collection screen closes. It loads the migration user for the
     * stored token's exuid, which must be present.
     */
    private fun fetchMigrationUser() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { d, i ->
                    fetchMigrationUser()
                }
            )
            return
        }
        showLoading()

        val request = GetMigrationUserRequest().apply {
            exuid = storage.getUserToken()!!.exuid
        }

        object : ServiceRequestTask<GetMigrationUserResponse>(
            activity,
            storage,
            ServiceOperation.GetMigrationUser,
            request,
            GetMigrationUserResponse::class.java
        ) {

            override fun onFailure(fault: Fault) {
                this@AuthenticationFragment.handleFault(fault)
            }

            override fun handleSuccess(successValue: GetMigrationUserResponse) {
                handleMigrationUser(successValue)
            }
        }.execute()
    }

    /**
     * Next to last link of the chain: after client info is stored, this loads sales campaigns, and
     * handleSalesCampaigns finishes the sign-in.
     */
    private fun fetchSalesCampaigns() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The retry restarts at fetchInfoClient, which stores client info again and then calls
            // this method once more.
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { d, i ->
                    fetchInfoClient()
                }
            )
            return
        }
        showLoading()

        val request = EmptyRequest()

        object : ServiceRequestTask<GetUserSalesCampaignsResponse>(
            activity,
            storage,
            ServiceOperation.GetUserSalesCampaigns,
            request,
            GetUserSalesCampaignsResponse::class.java
        ) {

            override fun onFailure(fault: Fault) {
                this@AuthenticationFragment.handleFault(fault)
            }

            override fun handleSuccess(successValue: GetUserSalesCampaignsResponse) {
                handleSalesCampaigns(successValue)
            }
        }.execute()
    }

    /**
     * Loads the accounts that can be migrated for the username typed in the form. Both the
     * migration user path and the personal info event path lead here.
     */
    private fun fetchMigrationAccounts(personalId: String, migrateUser: MigrateUser?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener {
                        di, which ->
                    fetchMigrationAccounts(personalId, migrateUser)
                })
            return
        }
        showLoading()

        val phone = binding.usernameInput.text.toString()
        val request = GetMigrationAccountsRequest().apply {
            // A username that passes phone validation is sent through FormUtils.urlEncode. Any
            // other value, such as an email, is sent as typed.
            if (FormUtils.validatePhone(context, phone).isValid) {
                this.username = FormUtils.urlEncode(phone)
            } else {
                this.username = phone
            }

            val token = storage.getUserToken()
            if (token != null && token.isPersonalAccount) {
                // The personal id is only sent for personal tokens. migrateUser's personalId wins
                // over the argument when it is set, so the argument is used only when migrateUser
                // or its personalId is null.
                this.personalId = if (migrateUser != null && migrateUser.personalId != null) migrateUser.personalId else personalId
            }
        }

        object : ServiceRequestTask<GetMigrationAccountsResponse>(activity, storage,
            ServiceOperation.GetMigrationAccounts, request, GetMigrationAccountsResponse::class.java) {

            override fun onFailure(fault: Fault) {
                this@AuthenticationFragment.handleFault(fault)
            }

            /**
             * The rows are copied into a new ArrayList, because later steps remove items from the
             * list and cast it to ArrayList.
             */
            override fun handleSuccess(successValue: GetMigrationAccountsResponse) {
                handleMigrationAccounts(
                    ArrayList(successValue.Rows),
                    migrateUser
                )
            }
        }.execute()
    }

    private fun fetchInfoClient() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // No internet: show dialog and retry the InfoClient call
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, which: Int) {
                        fetchInfoClient()
                    }
                }
            )
            return
        }

        showLoading()

        object : ServiceRequestTask<InfoClientResponse>(
            activity,
            storage,
            ServiceOperation.InfoClient,
            EmptyRequest(),
            InfoClientResponse::class.java
        ) {
            override fun onFailure(fault: Fault) {
                this@AuthenticationFragment.handleFault(fault)
            }

            override fun handleSuccess(successValue: InfoClientResponse) {
                handleInfoClient(successValue)
            }
        }.execute()
    }

    /**
     * Stores the client info from the response and moves on to the sales campaigns step.
     */
    private fun handleInfoClient(response: InfoClientResponse) {
        val info = response.infoClient
        storage.setInfoClient(info)

        fetchSalesCampaigns()
    }


    /**
     * First data step after a usable token: it stores the last accessed location id, then goes on
     * to consumption locations.
     */
    private fun fetchLastAccessedLocation() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { d, i ->
                    fetchLastAccessedLocation()
                }
            )
            return
        }
        showLoading()

        val request = EmptyRequest()

        object : ServiceRequestTask<LastAccessedConsumptionLocationResponse>(
            activity,
            storage,
            ServiceOperation.LastAccessedConsumptionLocation,
            request,
            LastAccessedConsumptionLocationResponse::class.java
        ) {

            override fun onFailure(fault: Fault) {
                this@AuthenticationFragment.handleFault(fault)
            }

            override fun handleSuccess(successValue: LastAccessedConsumptionLocationResponse) {
                handleLastAccessed(successValue)
            }
        }.execute()
    }

    /**
     * Loads the consumption points associated with the account. handleConsumptionLocations stores
     * a copy and moves on to client info.
     */
    private fun fetchConsumptionLocations() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { d, i ->
                    fetchConsumptionLocations()
                }
            )
            return
        }
        showLoading()

        val request = EmptyRequest()

        object : ServiceRequestTask<ConsumptionLocationsAssociatedResponse>(
            activity,
            storage,
            ServiceOperation.ConsumptionLocationsAssociatedV1,
            request,
            ConsumptionLocationsAssociatedResponse::class.java
        ) {

            override fun onFailure(fault: Fault) {
                this@AuthenticationFragment.handleFault(fault)
            }

            override fun handleSuccess(response: ConsumptionLocationsAssociatedResponse) {
                handleConsumptionLocations(response)
            }
        }.execute()
    }

    /**
     * Sends the credentials as a Basic authorization header to GetToken. Besides the login button,
     * it is called by the biometric replay, by the no-network retry and by handleMakeAccountRo.
     */
    private fun login(username: String, password: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { d, which ->
                    login(username, password)
                }
            )
            return
        }
        showLoading()

        // The keep signed in choice is saved before the request goes out, so it is stored even if
        // the login then fails.
        PreferenceUtils.setKeepSignedIn(activity, binding.layKeepMeSignedIn.isChecked)

        val request = GetTokenRequest().apply {
            userAuthentication = BasicAuth.basicAuthHeader(username, password)
        }

        val task = object : ServiceRequestTask<GetTokenResponse>(
            activity,
            storage,
            ServiceOperation.GetToken,
            request,
            GetTokenResponse::class.java
        ) {

            override fun onFailure(fault: Fault) {
                this@AuthenticationFragment.handleFault(fault)
            }

            // Only the first token in Rows is used. A null response, null Rows or an empty list is
            // reported through onFailure with a default Fault, so the user still sees the fault
            // dialog.
            override fun handleSuccess(response: GetTokenResponse?) {
                val tokens = response?.Rows
                if (tokens != null) {
                    if (tokens.isNotEmpty()) {
                        val token = tokens.first()
                        completeLogin(token, username, password)
                        return
                    }
                }
                onFailure(Fault())
            }
        }.also {
            // handleAuthErrors is cleared on this task only. No other request in this fragment
            // changes it.
            it.handleAuthErrors = false
        }

        task.execute()
    }

    /**
     * Reached when the profile has no enelid or no cros_user. The request sends the stored token's
     * enelid, and the result comes back in handleMakeAccountRo.
     */
    private fun makeAccountRo() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { d, i ->
                    makeAccountRo()
                }
            )
            return
        }
        showLoading()

        val request = MakeAccountRoRequest().apply {
            enelId = storage.getUserToken()!!.enelid
        }

        object : ServiceRequestTask<MakeAccountRoResponse>(
            activity,
            storage,
            ServiceOperation.MakeAccountRo,
            request,
            MakeAccountRoResponse::class.java
        ) {

            override fun onFailure(fault: Fault) {
                this@AuthenticationFragment.handleFault(fault)
            }

            override fun handleSuccess(successValue: MakeAccountRoResponse?) {
                handleMakeAccountRo(successValue)
            }
        }.execute()
    }

    /**
     * Copies the returned cros_user, or an empty string for a null response, onto the token object
     * taken from storage. It then logs in again with the form values, which runs the whole login
     * chain from the start.
     */
    private fun handleMakeAccountRo(response: MakeAccountRoResponse?) {
        val token = storage.getUserToken()!!
        token.cros_user = response?.cros_user ?: ""

        val username = binding.usernameInput.text.toString().trim { it <= ' ' }
        val password = binding.passwordInput.text.toString().trim { it <= ' ' }

        login(username, password)
    }


    /**
     * Runs half a second after a profile or username change event. It then makes the same choice
     * as the final branch of handleProfile: with both enelid and cros_user set it goes straight to
     * the location step, otherwise it calls makeAccountRo.
     */
    private fun scheduleProfileRefresh() {
        handler.postDelayed(Runnable {
            val token = storage.getUserToken()!!
            if (!TextUtils.isEmpty(token.enelid) && !TextUtils.isEmpty(token.cros_user)) {
                fetchLastAccessedLocation()
            } else {
                makeAccountRo()
            }
        }, 500)
    }


    /**
     * The prompt only appears when biometric login is enabled in storage and the device runs API
     * 24 (N) or later. The 300 ms delay lets the view finish setting up before the dialog appears.
     */
    private fun scheduleBiometricPrompt() {
        val data = storage.getBiometricData()
        val enabled = data.biometricEnabled

        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            handler.postDelayed(Runnable { showBiometricPrompt(data) }, 300)
        }
    }

    /**
     * Restores the username saved in storage, clears the password and checks keep signed in by
     * default. It also blocks typing spaces in the username.
     */
    private fun populateLoginFields() {
        val b = binding

        b.usernameInput.filters = arrayOf<InputFilter>(NoSpacesInputFilter())

        b.btnLogin.visibility = View.VISIBLE
        b.loadingView.root.visibility = View.GONE

        b.usernameInput.setText(storage.getSavedUsername())
        b.passwordInput.setText(null)

        binding.layKeepMeSignedIn.setTouchable(true)
        binding.layKeepMeSignedIn.isChecked = true
    }

    /**
     * Runs after GetToken succeeds. It stores the token and the authorization header, then chooses
     * the biometric step. Every branch ends in navigateAfterLogin, either directly or from a
     * dialog callback.
     */
    private fun completeLogin(token: UserToken, username: String, password: String) {
        // If the fragment is not visible, the method returns before the token is stored, so
        // nothing of this login is saved.
        if (!isVisible) {
            return
        }

        storage.setUserToken(token)

        PreferenceUtils.saveAuthorization(
            context,
            BasicAuth.basicAuthHeader(username, password)
        )
        val data = storage.getBiometricData()

        if (data.biometricEnabled) {
            // Encryption is skipped when the encrypted credentials are already stored.
            if (data.hasData) {
                navigateAfterLogin()
            } else {
                // With biometrics enabled but nothing stored yet, "username:password" is encrypted
                // and saved. If that fails, navigation still goes ahead.
                bioDialogs.authenticate("$username:$password",
                    {
                            result ->
                        saveBiometricLogin(result.data ?: "", username)
                    },
                    {
                        navigateAfterLogin()
                    })
            }
            return
        }

        // The offer flag is cleared before the dialog opens, so the offer is shown once whatever
        // the user answers.
        if (storage.isBiometricOfferPending()) {
            storage.setBiometricOfferPending(false)

            bioDialogs.showEnableDialog(
                {
                    bioDialogs.checkAvailability(
                        {
                            bioDialogs.authenticate("$username:$password",
                                { result ->
                                    saveBiometricLogin(result.data ?: "", username)
                                },
                                {
                                    navigateAfterLogin()
                                })
                        },
                        { code ->
                            if (code == 11) {
                                bioDialogs.showSetupDialog { navigateAfterLogin() }
                            } else {
                                navigateAfterLogin()
                            }
                        }
                    )
                },
                {
                    navigateAfterLogin()
                }
            )
        } else {
            navigateAfterLogin()
        }
    }

    /**
     * Saves the encrypted credentials as enabled biometric data. It then replaces the
     * authorization saved in completeLogin with one built from the username and an empty password,
     * and moves on.
     */
    private fun saveBiometricLogin(credentials: String, username: String) {
        storage.setBiometricData(BiometricData(true, data = credentials))
        val authorization = BasicAuth.basicAuthHeader(username, "")
        PreferenceUtils.saveAuthorization(context, authorization)
        navigateAfterLogin()
    }

    private fun onFaultDialogOk(d: DialogInterface, id: Int) {
        d.cancel()
    }

    /**
     * Chooses the next screen from the stored token. Personal tokens without exuid go to the
     * consent summary or to fetchConsents. Business tokens with an exuid but no enelid go to the
     * settings screen, and business tokens with an enelid go to fetchConsents whether or not
     * cros_user is set.
     */
    private fun navigateAfterLogin() {
        showContent()

        // Returns right after hiding the loading view when no token is stored. A token that is
        // neither personal nor business matches no branch below and also leaves the form showing.
        val token = storage.getUserToken() ?: return

        if (token.isPersonalAccount) {
            if (token.exuid == null) {
                if (TextUtils.isEmpty(token.cros_user)) {
                    Navigator.openConsentSummary(activity)
                } else {
                    fetchConsents(token)
                }
            } else {
                // The migration screen is the consents collection (ConsentsFragment, opened by
                // openSettingsScreen); its ConsentsUpdate resumes here at fetchMigrationUser.
                Navigator.openSettingsScreen(activity)
            }
        } else if (token.isBusinessAccount) {
            // When a business token has both enelid and exuid empty, none of the three checks
            // match and no screen opens.
            if (TextUtils.isEmpty(token.enelid) && !TextUtils.isEmpty(token.exuid)) {
                Navigator.openSettingsScreen(activity)
                return
            }

            if (!TextUtils.isEmpty(token.enelid) && !TextUtils.isEmpty(token.cros_user)) {
                fetchConsents(token)
                return
            }

            if (!TextUtils.isEmpty(token.enelid) && TextUtils.isEmpty(token.cros_user)) {
                fetchConsents(token)
                return
            }
        }
    }

    /**
     * Decrypts the stored credentials with the system prompt. The decrypted text is split into
     * username and password by BasicAuth.splitCredentials.
     */
    private fun showBiometricPrompt(data: BiometricData) {
        if (activity != null) {
            authBiometric.authenticate(
                requireActivity(),
                getString(R.string.autentificare_biometric),
                getString(R.string.biometric_subtitle),
                getString(R.string.biometric_description),
                (data.data ?: "")
            ) { result ->
                if (result.success) {
                    // A null result text is replaced by an empty string before it is split.
                    val token = result.data ?: ""
                    val credentials = BasicAuth.splitCredentials(token)
                    // The later steps (MakeAccountRo's re-login, migration) read the form fields.
                    binding.usernameInput.setText(credentials.first)
                    binding.passwordInput.setText(credentials.second)
                    login(credentials.first, credentials.second)
                } else {
                    // A failed or cancelled prompt is only reported to storage, and the form stays
                    // as it was.
                    storage.onBiometricFailed()
                }
            }
        }
    }

    private fun toggleKeepSignedIn() {
        binding.layKeepMeSignedIn.toggle()
    }

    /**
     * Opens the recover password dialog with default parameters, and only when the network is up.
     */
    private fun showHelpDialog() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { d, i ->
                    showHelpDialog()
                }
            )
            return
        }
        val data = RecoverPasswordParams()
        RecoverPasswordDialogFragment.newInstance(data).show(parentFragmentManager, RecoverPasswordDialogFragment.TAG)
    }

    /**
     * The create account page is tracked before the connectivity check, so each retry from the
     * no-network dialog tracks it again.
     */
    private fun openCreateAccount() {
        analytics.trackState(AdobePageFactory.createCreateAccountPage())
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { d, i ->
                    openCreateAccount()
                }
            )
            return
        }
        Navigator.openSection(activity)
    }

    /**
     * Posted by the consents screen opened from handleConsents or navigateAfterLogin. The screen
     * is popped first, and the profile fetch runs 500 ms later with the token stored at that
     * moment.
     */
    @Subscribe
    fun onConsentsChanged(event: ConsentsChangedEvent) {
        Navigator.popFragment(activity)
        handler.postDelayed(Runnable { fetchProfileAccount(storage.getUserToken()) }, 500)
    }

    /**
     * A change event from the profile screen restarts the chain at the location step, or at
     * makeAccountRo, after the 500 ms delay.
     */
    @Subscribe
    fun onProfileChanged(e: AccountScreen?) {
        scheduleProfileRefresh()
    }

    /**
     * After the username dialog, the profile dialog opens if the profile is still incomplete or
     * missing. Otherwise the chain goes on as in scheduleProfileRefresh.
     */
    @Subscribe
    fun onUsernameChanged(e: UsernameChangedEvent?) {
        if (ProfileUpdateDialog.isProfileIncomplete(storage) || storage.getProfileAccount() == null) {
            val dialog = ProfileUpdateDialog()
            dialog.show(childFragmentManager, dialog.className)
        } else {
            scheduleProfileRefresh()
        }
    }

    // consents collected
    @Subscribe
    fun onConsentsCollected(event: ConsentsUpdate) {
        // Pops the consents collection screen opened by navigateAfterLogin, then starts the
        // migration user fetch 500 ms later.
        Navigator.popFragment(activity)
        handler.postDelayed(Runnable { fetchMigrationUser() }, 500)
    }

    // info client collected
    @Subscribe
    @SuppressLint("StaticFieldLeak")
    fun onInfoClientCollectedEvent(event: PersonalInfoEvent) {
        // The event is kept so that handleMigrationAccounts uses its names and cnp. This matters
        // when the migration user is missing or incomplete.
        infoClientEvent = event

        fetchMigrationAccounts(event.cnp, migrateUser)
    }

    /**
     * Answer from CollectUsernameDialog. It fills the account saved by showBusinessAccount with
     * the collected email and phone, then registers with the other values saved there.
     */
    @Subscribe
    fun onUsernameCollected(event: CollectUsernameEvent) {
        account?.email = event.emailAddress
        account?.phoneNumber = event.phoneNumber

        registerMigrationAccount(firstName, lastName, personalId, account)
    }

    /**
     * Swaps the login button for the loading view and clears the password error. Like showContent,
     * it does nothing when the fragment is not visible.
     */
    private fun showLoading() {
        if (isVisible) {
            binding.btnLogin.visibility = View.GONE
            binding.loadingView.root.visibility = View.VISIBLE
            binding.passwordInputLayout.error = null
        }
    }

    private fun showContent() {
        if (isVisible) {
            binding.btnLogin.visibility = View.VISIBLE
            binding.loadingView.root.visibility = View.GONE
        }
    }

    /**
     * Shared failure path for every request. A non-HTTP fault gets status -1. A 400 marks both
     * fields, a status of 500 or above replaces the fault text, and every case shows the fault
     * dialog, tracks a login failure page and posts LoadingStateEvent(false).
     */
    private fun handleFault(fault: Fault) {
        if (!isVisible) {
            return
        }

        showContent()

        val exception = fault.getException()
        // Example: an HttpStatusException with 503 gives statusCode 503, so the fault text becomes
        // the server error string. A 404 matches neither check and keeps its own text.
        val statusCode = if (exception != null && exception is HttpStatusException) exception.statusCode else -1
        if (statusCode == 400 && isVisible) {
            binding.usernameInputLayout.error = getString(R.string.txt_validate_message)
            binding.passwordInputLayout.error = getString(R.string.txt_validate_message)
        }

        if (statusCode >= 500) {
            fault.setFaultstring(getString(R.string.server_error_500))
        }

        DialogUtils.showFaultDialog(activity, R.style.DialogTheme_Alert, fault) { dialog, id ->
            onFaultDialogOk(dialog, id)
        }

        analytics.trackState(AdobePageFactory.createLoginKoPage(fault.message))

        eventBus.post(LoadingStateEvent(false))
    }

    /**
     * Loads the user's consents for group "39" using the token's enelid. The token must not be
     * null.
     */
    private fun fetchConsents(token: UserToken?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { d, i ->
                    fetchConsents(token)
                }
            )
            return
        }
        showLoading()

        val request = GetConsentsUserRequest().apply {
            enelId = token!!.enelid
            group = "39"
        }

        object : ServiceRequestTask<GetConsentsUserResponse>(
            activity,
            storage,
            ServiceOperation.GetConsentsUser,
            request,
            GetConsentsUserResponse::class.java
        ) {

            override fun onFailure(fault: Fault) {
                this@AuthenticationFragment.handleFault(fault)
            }

            override fun handleSuccess(successValue: GetConsentsUserResponse?) {
                handleConsents(successValue)
            }
        }.execute()
    }

    /**
     * Despite its name, this validates the username. Text that looks like an email is checked as
     * an email, text with many digits as a phone, and anything else is rejected with the invalid
     * username message. It returns true only when validation passes.
     */
    private fun onConsentsChangedRetry(): Boolean {
        val username = binding.usernameInput.text.toString()
        var ok = false

        if (FormUtils.isEmailLike(username)) {
            val result = FormUtils.validateEmail(activity, username)
            if (result.isValid) {
                binding.usernameInputLayout.error = null
                ok = true
            } else {
                binding.usernameInputLayout.error = result.message
            }
        } else if (FormUtils.hasManyDigits(username)) {
            val result = FormUtils.validatePhone(activity, username)
            if (result.isValid) {
                binding.usernameInputLayout.error = null
                ok = true
            } else {
                binding.usernameInputLayout.error = result.message
            }
        } else {
            binding.usernameInputLayout.error = getString(R.string.invalid_username)
        }

        return ok
    }

    /**
     * Called with the auto-login token after migration registration. It stores the token and joins
     * the normal chain at the location step.
     */
    fun handleTokenResponse(successValue: GetTokenResponse) {
        showContent()

        val tokens = successValue.Rows

        // Rows must hold at least one token, because index 0 is read without a check.
        val token = tokens[0]
        storage.setUserToken(token)

        fetchLastAccessedLocation()
    }

    /**
     * Saves the last accessed location id in storage, then moves on to load the consumption
     * locations.
     */
    private fun handleLastAccessed(location: LastAccessedConsumptionLocationResponse) {
        showContent()

        val idConsumptionLocation = location.idConsumptionLocation
        storage.setLastConsumptionLocation(idConsumptionLocation)

        fetchConsumptionLocations()
    }

    /**
     * Stores a copy of the consumption points, then continues with client info.
     */
    private fun handleConsumptionLocations(response: ConsumptionLocationsAssociatedResponse) {
        val list = response.consumptionPoints
        storage.setConsumptionPoints(ArrayList(list))
        fetchInfoClient()
    }

    /**
     * Last data step. The campaigns are stored before onSignedIn marks the session as logged in.
     */
    private fun handleSalesCampaigns(response: GetUserSalesCampaignsResponse) {
        val list = response.Rows
        storage.setSalesCampaigns(list)

        onSignedIn()
    }

    /**
     * Successful end of both the login and the migration chains: it marks the user logged in,
     * tracks the login event and posts LoadingStateEvent(true).
     */
    private fun onSignedIn() {
        showContent()

        storage.setLoggedIn()

        analytics.trackAction(AdobeEventFactory.loginEvent(storage))

        eventBus.post(LoadingStateEvent(true))
    }

    /**
     * Stores the first profile row, if there is one. It then opens the username dialog or the
     * profile dialog if needed, and otherwise goes on to the location step. The dialogs resume the
     * flow through onUsernameChanged and onProfileChanged.
     */
    private fun handleProfile(response: GetProfileAccountResponse) {
        AppConfig.isEnabled = !TextUtils.isEmpty(storage.getUserToken()?.cros_user)
        showContent()

        val list = response.Rows
        if (list != null) {
            if (list.isNotEmpty()) {
                val profile = response.Rows[0]
                storage.setProfileAccount(profile)
            }
        }

        // The username dialog is checked first. The profile completeness check only runs when that
        // dialog is not needed.
        if (UsernameUpdateDialog.shouldShow(storage)) {
            val dialog = UsernameUpdateDialog()
            dialog.show(childFragmentManager, dialog.className)
        } else if (ProfileUpdateDialog.isProfileIncomplete(storage) || storage.getProfileAccount() == null) {
            val dialog = ProfileUpdateDialog()
            dialog.show(childFragmentManager, dialog.className)
        } else {
            val token = storage.getUserToken()

            val enelId = token?.enelid

            // An account with both enelid and cros_user goes straight to the location step. A
            // missing one of the two goes through makeAccountRo, which sets cros_user and then
            // logs in again.
            if (!TextUtils.isEmpty(enelId) && !TextUtils.isEmpty(token?.cros_user)) {
                fetchLastAccessedLocation()
            } else {
                makeAccountRo()
            }
        }
    }

    /**
     * Builds the parameters for the points screen when a personal token has several accounts. The
     * account that matches the typed username is taken out of the list as the selected one.
     */
    private fun showAccountSelection(accounts: ArrayList<Account>?, firstName: String, lastName: String, personalId: String) {
        // This call removes the match from accounts. Example: with 3 accounts and one matching the
        // username, selected is that account, accounts keeps the other 2 and accountsCount is 2.
        val selected = findAndRemoveAccount(accounts)

        val params = MigrateParams()
        params.selectedAccount = selected
        params.accounts = accounts
        params.accountsCount = accounts?.size ?: 0
        params.password = binding.passwordInput.text.toString()
        params.username = binding.usernameInput.text.toString()
        // When nothing matches the username, or the match has no legacyChannel, a fixed default
        // channel is used.
        params.legacyChannel = selected?.legacyChannel ?: "ENEL_ROMANIA"
        params.enelId = storage.getUserToken()!!.enelid
        params.exuid = storage.getUserToken()!!.exuid
        params.firstName = firstName
        params.lastName = lastName
        params.personalId = personalId
        // This is checked on the list after the selected account has been removed, so a selected
        // account with isEnelId does not count toward it.
        params.noEnelIdAccount = !hasEnelIdAccount(accounts)

        params.enelId = storage.getUserToken()!!.enelid

        Navigator.openPointsFragment(activity, params)
    }

    /**
     * Returns true as soon as any account has isEnelId. The list must not be null.
     */
    private fun hasEnelIdAccount(accounts: ArrayList<Account>?): Boolean {
        for (account in accounts!!) {
            if (account.isEnelId) {
                return true
            }
        }
        return false
    }

    /**
     * When CollectUsernameDialog reports the account's phone as missing, the values are kept in
     * fields and the dialog asks for contact details. Otherwise the account is registered right
     * away.
     */
    private fun showBusinessAccount(account: Account?, firstName: String, lastName: String, personalId: String) {
        if (CollectUsernameDialog.isPhoneNumberMissing(account)) {
            this.firstName = firstName
            this.lastName = lastName
            this.personalId = personalId
            this.account = account
            val dialog = CollectUsernameDialog.newInstance(account)
            dialog.show(childFragmentManager, dialog.className)
        } else {
            registerMigrationAccount(firstName, lastName, personalId, account)
        }
    }

    /**
     * An empty response keeps any migrateUser already held. The dialog is shown when there is
     * still no migrateUser, or when isIncomplete says so. In either case it may receive null.
     */
    private fun handleMigrationUser(response: GetMigrationUserResponse?) {
        showContent()

        if (response != null) {
            if (response.Rows != null && response.Rows.isNotEmpty()) {
                this.migrateUser = response.Rows[0]
            }
        }

        if (this.migrateUser != null && !MigrationDialogFragment.isIncomplete(this.migrateUser!!)) {
            fetchMigrationAccounts(this.migrateUser!!.personalId, this.migrateUser)
            return
        }
        val dialog = MigrationDialogFragment.newInstance(this.migrateUser)

        dialog.show(childFragmentManager, dialog.className)
    }

    /**
     * Picks the migration target from the accounts list. The names and personal id come from
     * infoClientEvent when it is set, and otherwise from migrateUser, which must then be non-null.
     */
    private fun handleMigrationAccounts(list: ArrayList<Account>?, migrateUser: MigrateUser?) {
        showContent()

        val token = storage.getUserToken()
        val firstName = if (this.infoClientEvent == null) migrateUser!!.firstName else this.infoClientEvent!!.firstName
        val lastName = if (this.infoClientEvent == null) migrateUser!!.lastName else this.infoClientEvent!!.lastName
        val personalId = if (this.infoClientEvent == null) migrateUser!!.personalId else this.infoClientEvent!!.cnp

        var accounts = list
        // With no stored token or no accounts, the method returns with only the loading view
        // hidden.
        if (token == null || accounts == null || accounts.isEmpty()) {
            return
        }
        val value = binding.usernameInput.text.toString()
        if (token.isPersonalAccount) {
            @Suppress("UNCHECKED_CAST")
            accounts = FormUtils.removeDuplicateAccounts(accounts) as ArrayList<Account>
            // A single personal account is registered only if the typed username equals its phone
            // or email. If neither matches, nothing further happens.
            if (accounts.size == 1) {
                val account = CollectionUtils.onlyElement(accounts)!!
                if (value == account.phoneNumber || value == account.email) {
                    registerMigrationAccount(firstName, lastName, personalId, account)
                }
            } else {
                showAccountSelection(accounts, firstName!!, lastName!!, personalId!!)
            }
        }

        // This is a separate check from the personal branch above, not an else, so a token that is
        // both personal and business runs both branches.
        if (token.isBusinessAccount) {
            if (accounts!!.size == 1) {
                val account = CollectionUtils.onlyElement(accounts)

                showBusinessAccount(account, firstName!!, lastName!!, personalId!!)
            } else {
                // With several business accounts, the first one is used only if none of them has
                // isEnelId. If at least one has it, an already registered error is shown and
                // nothing is registered.
                val enelIdAccounts = FormUtils.filterEnelIdAccounts(accounts)
                if (enelIdAccounts.isEmpty()) {
                    val account = CollectionUtils.firstElement(accounts)

                    showBusinessAccount(account, firstName!!, lastName!!, personalId!!)
                } else {
                    val fault = Fault(getString(R.string.already_registered_cui))
                    DialogUtils.showErrorDialog(
                        this.context,
                        R.style.DialogTheme_Alert_Account,
                        fault
                    )
                }
            }
        }
    }

    /**
     * Compares the username field with each account's email and phone. It removes and returns the
     * first match, or returns null. The list must not be null.
     */
    private fun findAndRemoveAccount(accounts: ArrayList<Account>?): Account? {
        val email = binding.usernameInput.text.toString()

        val iterator = accounts!!.iterator()
        while (iterator.hasNext()) {
            val account = iterator.next()

            if (email == account.email || email == account.phoneNumber) {
                iterator.remove()
                return account
            }
        }
        return null
    }

    /**
     * className exposes the class's simple name as a shared identifier.
     */
    companion object {
        private val TAG = AuthenticationFragment::class.java.simpleName

        val className: String
            get() = TAG
    }
}
