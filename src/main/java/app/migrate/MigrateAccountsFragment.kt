/*
 * Runs an account-migration screen that lists the user's accounts, lets them associate each one,
 * and then finishes the login through a fixed chain of service calls. All state travels in a
 * serialized MigrateParams stored under the "params" argument key, which every step rereads and
 * many steps write back after changing it. Continue either registers a migration account first, or
 * opens an association screen for the checked account. Once no account is left to associate, it
 * runs token, last-accessed-location, consumption-locations and client-info requests in that
 * order. Results of the association screens come back as event bus posts, which trim the list and
 * restart the continue step.
 */
package app.migrate

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ListView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.associate.AccountAssociatedEvent
import app.account.associate.AccountEvent
import app.account.associate.AssociateParams
import app.account.associate.MigrateAssociateParams
import app.binding.AccountsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.GetTokenRequest
import com.melnetro.myenel.common.service.requests.RegisterMigrationAccountRequest
import com.melnetro.myenel.common.service.responses.Account
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import com.melnetro.myenel.common.service.responses.InfoClientResponse
import com.melnetro.myenel.common.service.responses.LastAccessedConsumptionLocationResponse
import com.melnetro.myenel.common.service.responses.RegisterMigrationAccountResponse
import com.melnetro.myenel.common.utils.BasicAuth
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.recoverpassword.LoadingStateEvent
import javax.inject.Inject
import app.navigation.Navigator
import ro.ppcenergy.myppc.R
import app.biometric2.PreferenceUtils
import app.biometric2.ServiceSession
import app.ui.BaseFragment

/**
 * Fragment for the migration screen. It holds the adapter and the master account across view
 * recreation, and keeps the MigrateParams in its arguments bundle.
 */
class MigrateAccountsFragment : BaseFragment(R.layout.fragment_migrate_accounts) {

    /**
     * Binds lazily through BindingFactory, which calls requireView, so binding is only usable
     * while the fragment has a view.
     */
    private val binding: AccountsBinding by viewBinding(BindingFactory())

    @Inject lateinit var eventBus: Bus

    private var accountsAdapter: AccountsAdapter? = null
    private var listView: ListView? = null
    /**
     * First account with isEnelId set, found once from the params. Its presence switches the
     * header text, the later-button label and action, the association target, and blocks manual
     * selection.
     */
    private var masterAccount: Account? = null

    /**
     * Shows the content and fills the adapter only on its first run. On later calls the adapter
     * already holds accounts, so the list, order and checked state survive view recreation, and
     * only the header and button texts are refreshed.
     */
    private fun updateAccountView() {

        binding.layoutContent.isVisible = true
        binding.progressWheel.root.isGone = true

        // fill accounts list adapter
        val params = arguments?.getSerializable("params") as MigrateParams?

        if (accountsAdapter != null && accountsAdapter?.getAccounts() == null && params != null) {

            // find master account
            if (masterAccount == null) {
                // Searched only while still null, so the same master is kept even after it is
                // removed from the params list.
                masterAccount = findEnelIdAccount(params.accounts)
            }

            // add master account to first position in list
            masterAccount?.let { masterAccount ->
                params.accounts.remove(masterAccount)
                // Removes the master and reinserts it at index 0. For example, the order [A, M, B]
                // becomes [M, A, B], so the master is listed and checked first.
                params.accounts.add(0, masterAccount)
            }

            if (params.accounts.isNotEmpty()) {
                // Pre-checks the first entry, which is the master when one exists.
                // continueWithAccounts then acts on it without any user tap.
                params.accounts[0].isChecked = true
            }

            val bundle = Bundle()
            bundle.putSerializable("params", params)
            // Writes the reordered params back into a fresh arguments bundle, so every later read
            // of "params" sees this order and checked state.
            arguments = bundle

            accountsAdapter?.setAccounts(params.accounts)
            accountsAdapter?.notifyDataSetChanged()
        }

        // update header text
        binding.tvMessage.text = if (masterAccount != null) {
            // A null masterAccount or a missing username falls back to an empty string inside the
            // formatted message.
            getString(R.string.has_master_account, masterAccount?.maskedUsername ?: "")
        } else {
            getString(R.string.no_master_account, params?.username ?: "")
        }

        // The label matches the branch onLater takes: authentication when a master exists, later
        // otherwise.
        if (masterAccount != null) {
            binding.btnLater.setText(R.string.authentication)
        } else {
            binding.btnLater.setText(R.string.later)
        }
    }

    /**
     * The isVisible guard skips touching the binding when the fragment is not showing. Fault and
     * response callbacks can arrive after the view is gone.
     */
    private fun showContent() {
        if (isVisible) {
            binding.btnContinue.isVisible = true
            binding.btnLater.isVisible = true
            binding.progressWheel.root.isGone = true
        }
    }

    /**
     * Associates only the first checked account and returns at once. If nothing is checked, or the
     * adapter has no accounts, it goes straight to fetching the token.
     */
    private fun continueWithAccounts() {

        accountsAdapter?.getAccounts()?.forEach { account ->
            if (account.isChecked) {
                associateAccount(account)
                // Returns from continueWithAccounts, not just from the loop, so loadToken is
                // skipped while an association is pending.
                return
            }
        }

        loadToken()
    }

    private fun showProgress() {
        if (isVisible) {
            binding.btnContinue.isVisible = false
            binding.btnLater.isVisible = false
            binding.progressWheel.root.isVisible = true
        }
    }

    private fun createAdapter(activity: FragmentActivity?) {
        if (accountsAdapter == null) {
            accountsAdapter = AccountsAdapter(activity) { account, checked ->
                selectAccount(account, checked)
            }
        }
    }

    /**
     * Each task class casts its response to one concrete type, which selects the matching
     * handleResponse overload at compile time. Faults from all tasks share handleFault.
     */
    private inner class ConsumptionLocationsTask // constructor
        (
            request: EmptyRequest,
            activity: FragmentActivity?,
            sessionStorage: ServiceSession,
            serviceOperation: ServiceOperation, responseType: Class<*>
        ) :
        ServiceRequestTask<Any>(activity, sessionStorage, serviceOperation, request, responseType) {

        override fun onSuccess(responseObject: Any?) {
            handleResponse(responseObject as ConsumptionLocationsAssociatedResponse?)
        }

        override fun onFault(fault: Fault) {
            handleFault(fault)
        }
    }

    private inner class LastAccessedLocationTask // constructor
        (
            request: EmptyRequest,
            activity: FragmentActivity?,
            sessionStorage: ServiceSession,
            serviceOperation: ServiceOperation, responseType: Class<*>
        ) :
        ServiceRequestTask<Any>(activity, sessionStorage, serviceOperation, request, responseType) {

        override fun onSuccess(responseObject: Any?) {
            handleResponse(responseObject as LastAccessedConsumptionLocationResponse?)
        }

        override fun onFault(fault: Fault) {
            handleFault(fault)
        }
    }

    private inner class TokenTask // constructor
        (
            request: GetTokenRequest,
            activity: FragmentActivity?,
            sessionStorage: ServiceSession,
            serviceOperation: ServiceOperation, responseType: Class<*>
        ) :
        ServiceRequestTask<Any>(activity, sessionStorage, serviceOperation, request, responseType) {

        override fun onSuccess(responseObject: Any?) {
            handleResponse(responseObject as GetTokenResponse?)
        }

        override fun onFault(fault: Fault) {
            handleFault(fault)
        }
    }

    private inner class RegisterMigrationTask // constructor
        (
            request: RegisterMigrationAccountRequest,
            activity: FragmentActivity?,
            sessionStorage: ServiceSession,
            serviceOperation: ServiceOperation, responseType: Class<*>
        ) :
        ServiceRequestTask<Any>(activity, sessionStorage, serviceOperation, request, responseType) {

        override fun onSuccess(responseObject: Any?) {
            handleResponse(responseObject as RegisterMigrationAccountResponse?)
        }

        override fun onFault(fault: Fault) {
            handleFault(fault)
        }
    }

    private fun setupList() {
        listView = binding.lvAccounts
        listView?.adapter = accountsAdapter
    }

    /**
     * Entry point for the continue button and for re-entry after registration or association.
     * Without network it shows a dialog whose button retries this same method.
     */
    fun onContinue() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity, R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { _, _ ->
                    onContinue()
                })
            return
        }
        // While noEnelIdAccount is true, a migration account must be registered before any
        // association. onRegisterResponse clears the flag and calls back here.
        val params = arguments?.getSerializable("params") as MigrateParams?
        if (params?.noEnelIdAccount == true) {
            registerMigrationAccount()
        } else {
            continueWithAccounts()
        }
    }

    /**
     * With a master account, clears the back stack and opens the requests screen. Otherwise it
     * just pops this fragment.
     */
    fun onLater() {
        activity?.apply {
            if (masterAccount != null) {
                Navigator.clearBackStackImmediate(this)
                Navigator.openRequests(this)
            } else {
                Navigator.popFragment(this)
            }
        }
    }

    private fun setupButtons() {

        binding.btnLater.onClick {
            onLater()
        }

        binding.btnContinue.onClick {
            onContinue()
        }

        // initial layout state
        binding.layoutContent.isGone = true
        // Content stays hidden until updateAccountView runs at the end of onViewCreated.
        binding.progressWheel.root.isGone = true
    }

    override fun onResume() {
        super.onResume()

        val activity = activity as MainActivity? ?: return
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleResource(true, R.string.migrate_accounts)
        activity.applyHeaderStyle()
    }

    /**
     * Injection happens here, before onCreate, because onCreate registers the injected eventBus.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val app = context.applicationContext as MyEnelApplication
        app.getAppComponent().inject(this)

        // The adapter is created only once per fragment instance, so it and its accounts outlive
        // any view recreation.
        createAdapter(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate until onDestroy, so association events are delivered even while
        // this fragment's view is torn down behind the association screen.
        eventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    /**
     * The list must get its adapter before updateAccountView fills the adapter and sets the texts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup views
        setupList()
        setupButtons()

        // setup message and account list
        updateAccountView()
    }

    /**
     * Fourth request in the chain, reached from onLastAccessed. It shows progress, and the result
     * is saved and followed by loadInfoClient.
     */
    private fun loadConsumptionLocations() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity, R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { _, _ ->
                    loadConsumptionLocations()
                })
            return
        }

        showProgress()

        val request = EmptyRequest()

        val task = ConsumptionLocationsTask(
            request,
            activity,
            storage,
            ServiceOperation.ConsumptionLocationsAssociatedV1,
            ConsumptionLocationsAssociatedResponse::class.java
        )
        task.execute()
    }

    private fun loadInfoClient() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity, R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { _, _ ->
                    loadInfoClient()
                })
            return
        }

        showProgress()

        val request = EmptyRequest()

        // Anonymous task that does the same as the named inner classes; its cast picks the
        // InfoClientResponse overload of handleResponse.
        val task = object : ServiceRequestTask<Any>(
            activity,
            storage,
            ServiceOperation.InfoClient,
            request,
            InfoClientResponse::class.java
        ) {
            override fun onSuccess(responseObject: Any?) {
                handleResponse(responseObject as InfoClientResponse?)
            }

            override fun onFault(fault: Fault) {
                handleFault(fault)
            }
        }
        task.execute()
    }

    private fun loadLastAccessedLocation() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity, R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { _, _ ->
                    loadLastAccessedLocation()
                })
            return
        }

        showProgress()

        val request = EmptyRequest()

        val task = LastAccessedLocationTask(
            request, activity, storage,
            ServiceOperation.LastAccessedConsumptionLocation, LastAccessedConsumptionLocationResponse::class.java
        )
        task.execute()
    }

    /**
     * Single selection. Checking an account unchecks all the others, and unchecking the tapped one
     * leaves nothing checked, which makes continue skip association. With a master present, a
     * toast is shown and the state is left untouched.
     */
    private fun selectAccount(account: Account, checked: Boolean) {

        if (masterAccount != null) {
            Toast.makeText(context, R.string.associate_slave_to_master_info, Toast.LENGTH_LONG).show()
            return
        }

        account.isChecked = checked

        accountsAdapter?.getAccounts()?.forEach { item ->
            if (item != account) {
                item.isChecked = false
            }
        }

        accountsAdapter?.notifyDataSetChanged()
    }

    /**
     * Returns the first match in list order, or null if no account has isEnelId set or the list is
     * empty.
     */
    private fun findEnelIdAccount(accounts: ArrayList<Account>): Account? {

        for (account in accounts) {
            if (account.isEnelId) {
                return account
            }
        }

        return null
    }

    /**
     * Without a master, it opens the invoice-detail association flow with the raw credentials.
     * With a master, it opens the payment-detail flow tied to the master's username. Both return
     * here through the event bus handlers below.
     */
    private fun associateAccount(account: Account) {

        val params = arguments?.getSerializable("params") as MigrateParams? ?: return

        if (masterAccount == null) {

            val associateParams = AssociateParams()
            associateParams.accountUsername = account.username
            associateParams.enelId = params.enelId
            associateParams.legacyChannel = params.legacyChannel
            associateParams.username = params.username
            associateParams.password = params.password
            associateParams.totalAccounts = params.accountsCount
            // 1-based position among all accounts. For example, accountsCount 3 with 3 accounts
            // left gives index 1, and after one is removed, 2 left gives 2. A null adapter counts
            // as 0.
            associateParams.accountIndex = params.accountsCount - (accountsAdapter?.count ?: 0) + 1
            Navigator.openInvoiceDetail(activity, associateParams)

        } else {

            // When the chosen account is the master itself, the selected account's username is
            // used as the alternate name instead.
            val username = if (account.isEnelId) {
                params.selectedAccount.username
            } else {
                account.username
            }

            val associateParams = MigrateAssociateParams()
            // migrated is true only when the master's username equals the params username. Only in
            // that case is the password forwarded; otherwise it is null.
            associateParams.migrated = masterAccount?.username == params.username
            associateParams.exuid = params.exuid
            associateParams.username = masterAccount?.username
            associateParams.password = if (associateParams.migrated) params.password else null
            associateParams.alternateUsername = username
            associateParams.accountCount = params.accountsCount
            associateParams.accountIndex = params.accountsCount - (accountsAdapter?.count ?: 0) + 1

            Navigator.openPaymentDetail(activity, associateParams)
        }
    }

    /**
     * First request of the finishing chain, run once no association is pending. It authenticates
     * with a Basic auth header built from the params username and password.
     */
    private fun loadToken() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity, R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { _, _ ->
                    loadToken()
                })
            return
        }

        showProgress()

        val params = arguments?.getSerializable("params") as MigrateParams? ?: return

        val userAuth = BasicAuth.basicAuthHeader(params.username, params.password)

        val request = GetTokenRequest()
        request.userAuthentication = userAuth

        val task = TokenTask(request, activity, storage, ServiceOperation.GetToken, GetTokenResponse::class.java)
        task.execute()
    }

    /**
     * Shared by every task. It restores the buttons, posts a loading-finished event with false,
     * and shows the fault in an error dialog. The chain stops there until the user continues
     * again.
     */
    private fun handleFault(fault: Fault?) {

        showContent()

        // dispatch event
        eventBus.post(LoadingStateEvent(false))

        // show error
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
    }

    private fun handleResponse(response: ConsumptionLocationsAssociatedResponse?) {
        onConsumptionLocations(response)
    }

    /**
     * A null response or a null list is stored as an empty list, not skipped.
     */
    private fun onConsumptionLocations(response: ConsumptionLocationsAssociatedResponse?) {

        // save consumption locations in storage
        storage.setConsumptionPoints(ArrayList(response?.consumptionPoints ?: emptyList()))

        loadInfoClient()
    }

    private fun handleResponse(response: InfoClientResponse?) {
        onInfoClient(response)
    }

    /**
     * Saves the client info, persists the same Basic auth header used for the token, then
     * completes the login. Missing params stop the chain before finishMigration.
     */
    private fun onInfoClient(response: InfoClientResponse?) {

        storage.setInfoClient(response?.infoClient)

        val params = arguments?.getSerializable("params") as MigrateParams? ?: return
        val userAuth = BasicAuth.basicAuthHeader(params.username, params.password)

        PreferenceUtils.saveUserAuthentication(context, userAuth)

        finishMigration()
    }

    private fun handleResponse(response: LastAccessedConsumptionLocationResponse?) {
        onLastAccessed(response)
    }

    /**
     * Third step: stores the last-accessed location id, which may be null, then moves on to the
     * consumption locations.
     */
    private fun onLastAccessed(response: LastAccessedConsumptionLocationResponse?) {
        showContent()
        storage.setLastAccessedConsumptionLocation(response?.idConsumptionLocation)

        loadConsumptionLocations()
    }

    /**
     * Removes every account whose email or phone number equals the given value, not its username
     * field, and more than one entry may go. Because == is null-aware, a null value matches
     * accounts with a null email or phone.
     */
    private fun removeAccountByUsername(accounts: MutableList<Account>, username: String?) {
        val iterator = accounts.iterator()
        while (iterator.hasNext()) {
            val account = iterator.next()
            if (username == account.email || username == account.phoneNumber) {
                iterator.remove()
            }
        }
    }

    private fun handleResponse(response: GetTokenResponse?) {
        onToken(response)
    }

    /**
     * Stores the first row as the user token, or null when the response or its rows are null or
     * empty, and still continues to the next request.
     */
    private fun onToken(response: GetTokenResponse?) {

        // get access token from rows
        val accessToken = response?.Rows?.getOrNull(0)

        storage.setUserToken(accessToken)

        loadLastAccessedLocation()
    }

    private fun handleResponse(response: RegisterMigrationAccountResponse?) {
        onRegisterResponse(response)
    }

    /**
     * Clears noEnelIdAccount and records the returned id before rerunning onContinue. This time
     * onContinue takes the association branch instead of registering again.
     */
    private fun onRegisterResponse(response: RegisterMigrationAccountResponse?) {

        showContent()

        val params = arguments?.getSerializable("params") as MigrateParams?

        params?.noEnelIdAccount = false
        params?.enelId = response?.enelid

        val bundle = Bundle()
        bundle.putSerializable("params", params)
        arguments = bundle

        onContinue()
    }

    /**
     * Registers the selected account using the params password, names and personal id, and accepts
     * both consent flags.
     */
    private fun registerMigrationAccount() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity, R.style.DialogTheme_Alert_Account,
                DialogInterface.OnClickListener { _, _ ->
                    registerMigrationAccount()
                })
            return
        }

        showProgress()

        val params = arguments?.getSerializable("params") as MigrateParams? ?: return
        val request = RegisterMigrationAccountRequest()
        if (!TextUtils.isEmpty(params.selectedAccount.email)) {
            request.email = params.selectedAccount.email
            request.accountValidationMethod = "email"
        }
        // Checked after email, so when both are present the phone and "sms" win. For example,
        // email "a" with phone "b" sends both fields with the method set to "sms".
        if (!TextUtils.isEmpty(params.selectedAccount.phoneNumber)) {
            request.phone = params.selectedAccount.phoneNumber
            request.accountValidationMethod = "sms"
        }
        request.password = params.password
        request.password2 = params.password
        request.firstName = params.firstName
        request.lastName = params.lastName
        request.cnp = params.personalId

        val accessToken = storage.getUserToken()

        // The exuid comes from whatever token is already in storage. It is null if no token is
        // stored yet.
        request.exuid = accessToken?.`realmGet$exuid`()
        request.accept_tc = true
        request.accept_gdpr = true

        val task = RegisterMigrationTask(request, activity, storage, ServiceOperation.RegisterMigrationAccount, RegisterMigrationAccountResponse::class.java)
        task.execute()
    }

    /**
     * Last step of the chain: completes the login in storage and posts a loading-finished event
     * with true.
     */
    protected fun finishMigration() {
        showContent()

        storage.completeLogin()

        // dispatch event
        eventBus.post(LoadingStateEvent(true))
    }

    /**
     * Handles an association that finished without a master account. It keeps a non-empty exuid,
     * closes the association screen, removes the associated account from the list, and then either
     * finishes through loadToken or associates the next account.
     */
    @Subscribe
    fun onAccountAssociated(event: AccountEvent) {

        val params = arguments?.getSerializable("params") as MigrateParams? ?: return

        if (!TextUtils.isEmpty(event.exuid)) {
            params.exuid = event.exuid
        }

        // pop associate fragment
        Navigator.popFragment(activity)

        // remove associated account from list
        val accounts = params.accounts
        removeAccountByUsername(accounts, event.slaveUsername)

        // refresh current checked account
        if (accounts.isNotEmpty()) {
            // Re-checks the new first entry so the next onContinue picks it up automatically.
            accounts[0].isChecked = true
        }

        val bundle = Bundle()
        bundle.putSerializable("params", params)
        arguments = bundle

        accountsAdapter?.setAccounts(accounts)


        // continue if no other accounts
        if (accounts.isEmpty()) {
            // An empty list means every account is handled, so the token chain starts. Otherwise
            // onContinue repeats the network check and associates the next checked account.
            loadToken()
        } else {
            onContinue()
        }
    }

    /**
     * Handles an association made through the master flow. It is ignored when no master account is
     * set or the params are missing.
     */
    @Subscribe
    fun onAccountAssociated(event: AccountAssociatedEvent) {

        val params = arguments?.getSerializable("params") as MigrateParams? ?: return
        val masterAccount = masterAccount ?: return

        // When the associated account is the one the user signed in with, the master's entry is
        // dropped and the params take over the event's credentials, ids from the stored token, and
        // the master's channel.
        if (event.slaveUsername == params.username) {

            removeAccountByUsername(params.accounts, masterAccount.username)

            params.exuid = storage.getUserToken()?.`realmGet$exuid`()
            params.enelId = storage.getUserToken()?.`realmGet$enelid`()
            params.username = event.username
            params.password = event.password
            params.legacyChannel = masterAccount.legacyChannel ?: "ENEL_ROMANIA"
            params.exuid = event.exuid
        }

        // pop associate fragment
        Navigator.popFragment(activity)

        // remove associated account from list
        val accounts = params.accounts
        removeAccountByUsername(accounts, event.slaveUsername)

        // refresh current checked account
        if (accounts.isNotEmpty()) {
            accounts[0].isChecked = true
        }

        // Reassigned explicitly before the params are saved again, together with the trimmed list.
        params.accounts = accounts

        val bundle = Bundle()
        bundle.putSerializable("params", params)
        arguments = bundle

        accountsAdapter?.setAccounts(accounts)


        // continue if no other accounts
        if (accounts.isEmpty()) {
            loadToken()
        } else {
            onContinue()
        }
    }

    companion object {

        val TAG: String = MigrateAccountsFragment::class.java.simpleName

        /**
         * Stores the params under the "params" key that every method reads back. A null params
         * leaves most actions returning early.
         */
        fun newInstance(params: MigrateParams?): MigrateAccountsFragment {
            return MigrateAccountsFragment().apply {
                this.arguments = Bundle().apply {
                    putSerializable("params", params)
                }
            }
        }
    }

    /**
     * Used by the viewBinding delegate. It binds to the fragment's current root view, and
     * requireView throws if that view does not exist.
     */
    private class BindingFactory : (Fragment) -> AccountsBinding {
        override fun invoke(fragment: Fragment): AccountsBinding {
            return AccountsBinding.bind(fragment.requireView())
        }
    }
}
