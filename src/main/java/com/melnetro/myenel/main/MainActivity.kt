/*
 * Hosts the main screen: a custom toolbar with back button, title and logo, a menu that switches
 * between logged-in and logged-out items, and fragment navigation through Navigator. Every intent
 * passes through onNewIntent, where search actions become bus events and others reset the back
 * stack before the deep link handler sees them. While resumed, the activity listens on the Otto
 * bus, and a successful login chains Play services registration, a consent gate, the invoice
 * reminder, the place-of-consumption check and deep link routing. Push messages arrive through a
 * LiveData store, are shown as dialogs and are then passed to the view model. externalLaunch
 * records whether another activity was started since the last resume, and onDestroy reads it to
 * decide whether to end the session.
 */
package com.melnetro.myenel.main

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.ViewModelProvider
import appstore.AppStore
import app.events.EventBridge as EventBridgeService
import app.base.BaseFragment as BaseScreenFragment
import app.biometric.BiometricAuthenticator
import com.google.gson.GsonBuilder
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.ads.ElectronicInvoiceReminderDialog
import com.melnetro.myenel.common.ads.InvoiceNoticeTask
import com.melnetro.myenel.common.rxusecase.ProfileAction
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FreezeStatus
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.notifications.EnelPushMessage
import com.melnetro.myenel.notifications.MessageHandler
import com.melnetro.myenel.notifications.PushMessageNotifier
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import consents.ConsentsUpdatedEvent
import app.dashboard.DashboardViewModel
import app.dashboard.DeepLinkHandler
import app.dashboard.dismissDialogAndRequestPermission
import app.dashboard.notifyPermissionNotGranted
import app.dashboard.PushNavigationPresenter
import app.navigation.ActivityNavigator as DashboardNavigationController
import app.binding.MainActivityBinding
import app.ext.getAppComponent
import dialogs.AlertDialogBuilder
import dialogs.PlaceOfConsumptionDialog
import extensions.empty
import app.view.getClassName
import app.recoverpassword.LoadingStateEvent
import login.RecoverPasswordFragment
import app.navigation.Navigator
import app.biometric2.PreferenceUtils
import ro.ppcenergy.myppc.R
import com.jakewharton.rxbinding4.view.clicks
import app.fenvivik.FenviVikDialogFragment
import search.SearchEvent as SearchQueryEvent
import app.analytics.AnalyticsEvent
import app.ui.BaseFragment
import app.ui.PlayServicesAvailability
import app.ui.ifBothNotNull
import username.UpdateUsernameDialog
import username.UsernameChangedEvent
import java.util.Date
import javax.inject.Inject

class MainActivity : BlockingCheckActivity(), MenuProvider {

    @Inject
    lateinit var apiAvailability: PlayServicesAvailability
    @Inject
    lateinit var settingsStore: BiometricAuthenticator
    @Inject
    lateinit var pushNotificationManager: MessageHandler
    @Inject
    lateinit var eventBus: Bus
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: DashboardViewModel
    @Inject
    lateinit var pushMessageNotifier: PushMessageNotifier
    @Inject
    lateinit var appStore: AppStore
    @Inject
    lateinit var analytics: EventBridgeService

    private lateinit var binding: MainActivityBinding
    /**
     * Stays null until onCreate builds it with storage, so the safe calls below skip routing
     * before then.
     */
    private var intentRouter: DeepLinkHandler? = null

    /**
     * Holds the last dialog from showMessageDialog or showSessionExpiredDialog, which onPause
     * dismisses and getAlertDialog exposes; a new dialog replaces the reference without dismissing
     * the previous one.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Kept apart from alertDialog so showSessionExpiredDialog can still see its own dialog after
     * alertDialog points at another one.
     */
    private var sessionExpiredDialog: AlertDialog? = null
    /**
     * Set by the three start overrides and cleared in onResume, so it only reflects launches since
     * the last resume.
     */
    private var externalLaunch = false
    /**
     * observePushMessages runs on every resume, and this flag makes sure the LiveData observer is
     * added only once per activity instance.
     */
    private var pushMessagesObserved = false

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; a denied permission is reported through
     * notifyPermissionNotGranted.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) {
                notifyPermissionNotGranted()
            }
        }

    /**
     * Bus handlers here receive events only between the register call in onResume and the
     * unregister call in onPause.
     */
    @Subscribe
    fun onConsentsChanged(ev: ConsentsUpdatedEvent) {
        viewModel.reload()
    }

    /**
     * Order matters here: injection precedes super.onCreate so every later step finds its fields
     * set, initViewModel must run before observeProfileActions because viewModel is lateinit, and
     * the binding is set as content before onNewIntent routes the launch intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        addMenuProvider(this)
        initViewModel()
        observeProfileActions()
        intentRouter = DeepLinkHandler(this, storage)

        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()
        // The launch intent takes the same path as later intents, so a cold start carrying a deep
        // link or a search action is handled like a warm one.
        onNewIntent(intent)
        // Clicks on the custom back view go through the same onBackPressed logic as the system
        // back key.
        binding.btnBack
            .clicks()
            .subscribe { onBackPressed() }

        dismissDialogAndRequestPermission()
    }

    /**
     * Only a successful loading state acts; every other LoadingStateEvent is ignored.
     */
    @Subscribe
    fun onLoginResponse(ev: LoadingStateEvent) {
        if (ev.isSuccess()) {
            onLoginSucceeded()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The session is dropped when the activity is destroyed, except when it is only being
        // recreated for a configuration change, when another activity was started from here since
        // the last resume, or when the user chose to stay logged in.
        if (!isChangingConfigurations && !externalLaunch && !PreferenceUtils.isStayLoggedInEnabled(applicationContext)) {
            storage.logoutSilently()
        }
    }

    @Subscribe
    fun onUsernameChanged(event: UsernameChangedEvent) {
        viewModel.reload()
    }

    override fun onStart() {
        super.onStart()
        // This check runs on every start, so an expired session opens the same screen as the login
        // menu item.
        if (storage.getSession().isSessionExpired()) {
            Navigator.openRequests(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        // For a search action, the query extra is posted to the bus after 300 ms, and only
        // subscribers registered at that moment receive it; a null query is passed on as it is.
        if ("android.intent.action.SEARCH" == intent.action) {
            val query = intent.getStringExtra("query")
            Handler().postDelayed({ eventBus.post(SearchQueryEvent(query)) }, 300L)
        } else {
            // Any other intent resets navigation: the stack is cleared synchronously, the
            // dashboard opens, then the deep link handler runs. This method never calls setIntent,
            // so getIntent keeps the intent the activity was created with.
            Navigator.clearBackStackImmediate(this)
            handleAppRestart()
            intentRouter?.handleDeepLink(intent)
        }
    }

    override fun onPause() {
        // Unregistering first means no bus event reaches this activity while it is paused; the
        // dialog is dismissed but its reference is kept.
        eventBus.unregister(this)
        if (alertDialog != null) {
            alertDialog!!.dismiss()
        }
        super.onPause()
    }

    override fun onResume() {
        externalLaunch = false
        eventBus.register(this)
        super.onResume()
        // Runs on every resume, so the consent gate and invoice reminder are re-evaluated each
        // time the screen returns.
        showConsentThenRefresh()
        appStore.ensureUpToDate(this, 60500300)
    }

    /**
     * The toolbar serves as the support action bar with its own title and up arrow hidden, because
     * the title is drawn in tvTitle and back is the separate btnBack view.
     */
    private fun setupActionBar() {
        binding.toolbar.dismissPopupMenus()
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Each start override marks externalLaunch after the launch, which lets onDestroy tell a
     * hand-off to another activity from the user leaving.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        externalLaunch = true
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        externalLaunch = true
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        externalLaunch = true
    }

    /**
     * Ids not listed make this return false, so the menu system can offer the item to other menu
     * handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        var result = true

        when (menuItem.itemId) {
            R.id.about_app -> Navigator.openAboutApplication(this)
            R.id.copyright -> Navigator.openBillFragment(this)
            R.id.create_account -> {
                analytics.sendScreen(AdobePageFactory.createCreateAccountPage())
                Navigator.openSection(this)
            }
            R.id.legal -> Navigator.openWebsite(this)
            R.id.login -> Navigator.openRequests(this)
            R.id.logout -> logout()
            R.id.terms_and_conditions -> Navigator.openTermsAndConditions(this)
            else -> result = false
        }

        return result
    }

    /**
     * The menu is picked from the login state at build time; onPrepareMenu corrects it when login
     * happens afterwards.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (storage.isLoggedIn()) {
            menuInflater.inflate(R.menu.logged_in_menu, menu)
        } else {
            menuInflater.inflate(R.menu.logged_out_menu, menu)
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // A login item present while logged in means the logged-out menu is stale, so the menu is
        // emptied and invalidated, onCreateMenu runs again and inflates the logged-in menu.
        if (storage.isLoggedIn() && menu.findItem(R.id.login) != null) {
            menu.clear()
            invalidateOptionsMenu()
        }

        // Only a menu that contains the version item gets the localized label followed by the
        // fixed version string.
        val appVersionItem = menu.findItem(R.id.app_version)
        if (appVersionItem != null) {
            appVersionItem.title = this.getString(R.string.app_version) + " 5.0.1"
        }
    }

    /**
     * Each press clears the title and hides the keyboard; with exactly one back stack entry the
     * activity finishes instead of popping.
     */
    override fun onBackPressed() {
        binding.tvTitle.setText(null)
        hideKeyboard()
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            val currentFrag = Navigator.getTopFragment(this)
            // The password recovery screen swallows back presses entirely.
            if (currentFrag is RecoverPasswordFragment) {
                return
            }
            // The stack is popped by default handling only for a BaseScreenFragment without a
            // bottom bar or a BaseFragment with a hidden toolbar; in every other case the press
            // does nothing more.
            if (currentFrag is BaseScreenFragment) {
                if (!currentFrag.hasBottomBar()) {
                    super.onBackPressed()
                    return
                }
            } else if (currentFrag is BaseFragment) {
                if (!currentFrag.isToolbarVisible()) {
                    super.onBackPressed()
                    return
                }
            }
        }
    }

    /**
     * Takes a color resource id rather than a color value and resolves it through getColorCompat;
     * every caller in this class passes an R.color id.
     */
    override fun setTitleColor(color: Int) {
        binding.tvTitle.setTextColor(getColorCompat(color))
        binding.tvTitle.applyBoldFont()
    }

    fun hideKeyboard() {
        // Does nothing when no view has focus, because hiding the keyboard needs that view's
        // window token.
        val view = currentFocus
        if (view != null) {
            val methodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            methodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Makes the toolbar transparent over a white root with a header drawable behind it; the title,
     * back arrow and overflow icon share one tint, the shadow is removed and the status bar gets
     * its own color.
     */
    fun applyHeaderStyle() {
        setToolbarColors(getColorCompat(R.color.transparent), getColorCompat(R.color.action_bar_ppc))

        binding.root.background = null
        binding.root.setBackgroundColor(getColorCompat(R.color.white))
        binding.toolbar.background = AppCompatResources.getDrawable(this, R.drawable.contul_meu_header_bg)

        val color = getColorCompat(R.color.app_background_ppc)

        setTitleColor(R.color.app_background_ppc)

        DrawableCompat.setTint(DrawableCompat.wrap(binding.btnBack.drawable), color)

        clearToolbarElevation()

        val icon = AppCompatResources.getDrawable(this, R.drawable.ic_menu)
        if (icon != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(icon), color)
            binding.toolbar.overflowIcon = icon
        }
    }

    /**
     * Restores an untinted menu icon after one of the style methods has tinted it.
     */
    fun resetOverflowIcon() {
        binding.toolbar.overflowIcon = AppCompatResources.getDrawable(this, R.drawable.ic_menu)
    }

    /**
     * Like applyHeaderStyle, but with an image as the root background, a black overflow icon and
     * no toolbar background drawable; elevation is cleared first.
     */
    fun applyPpcBarStyle() {
        clearToolbarElevation()

        setToolbarColors(getColorCompat(R.color.transparent), getColorCompat(R.color.ppc_index_bg))
        binding.root.background = ContextCompat.getDrawable(this, R.drawable.bg7)

        val drawable = AppCompatResources.getDrawable(this, R.drawable.ic_menu)
        if (drawable != null) {
            val color = getColorCompat(R.color.black)
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), color)
            binding.toolbar.overflowIcon = drawable
        }

        setTitleColor(R.color.app_background_ppc)
        val color = getColorCompat(R.color.app_background_ppc)
        DrawableCompat.setTint(DrawableCompat.wrap(binding.btnBack.drawable), color)
    }

    /**
     * Gives the toolbar and status bar black with a white title, back arrow and overflow icon over
     * the app background color; toolbar elevation is left unchanged.
     */
    fun applyLightBarStyle() {
        setToolbarColors(getColorCompat(R.color.black), getColorCompat(R.color.black))

        setTitleColor(R.color.white)
        DrawableCompat.setTint(DrawableCompat.wrap(binding.btnBack.drawable), getColorCompat(R.color.white))

        val drawable = AppCompatResources.getDrawable(this, R.drawable.ic_menu)
        if (drawable != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), getColorCompat(R.color.white))
            binding.toolbar.overflowIcon = drawable
        }

        binding.root.setBackground(ColorDrawable(getColorCompat(R.color.app_background)))
    }

    /**
     * Always replaces the text, even when hidden; setTitleResource below keeps the old text when
     * hidden.
     */
    fun setTitleText(visible: Boolean, value: String?) {
        binding.tvTitle.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.tvTitle.setText(value)
    }

    fun setTitleResource(visible: Boolean, id: Int) {
        binding.tvTitle.setVisibility(if (visible) View.VISIBLE else View.GONE)
        if (visible) {
            binding.tvTitle.setText(getString(id))
        }
    }

    fun setLogoVisible(visible: Boolean) {
        binding.ivLogo.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Inverted alias of setLogoVisible: hideLogo(true) hides the logo.
     */
    fun hideLogo(hide: Boolean) = setLogoVisible(!hide)

    fun showBackButton(show: Boolean) = setBackButtonVisible(show)

    /** Screens that draw their own header take the toolbar's shadow away. */
    fun hideToolbar() = clearToolbarElevation()

    /** Rebuilds the toolbar's menu, e.g. for a screen that adds its search item. */
    fun refreshToolbar() = invalidateOptionsMenu()

    fun setBackButtonVisible(visible: Boolean) {
        binding.btnBack.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * The presenter comes from the activity's ViewModelProvider, so it survives configuration
     * changes; its navigation controller is rebuilt for this instance before loadEvents runs.
     */
    private fun initViewModel() {
        val model = ViewModelProvider(this, viewModelFactory).get(PushNavigationPresenter::class.java)
        model.navigationController = DashboardNavigationController(this)
        viewModel = model
        viewModel.loadEvents()
    }

    private fun observeProfileActions() {
        // profileActions is turned into lifecycle-bound LiveData, so actions arrive only while
        // this activity is at least started; actions not listed fall into the empty else.
        viewModel.profileActions.asLiveData().observe(this, Observer { profileAction ->
            if (profileAction == null) return@Observer
            when (profileAction) {
                ProfileAction.UPDATE_PROFILE -> {
                    val dialog = UpdateUsernameDialog()
                    dialog.show(supportFragmentManager, "UpdateUsernameDialog")
                }
                ProfileAction.UPDATE_CONSENTS -> {
                    Navigator.openConsentSummary(this)
                }
                ProfileAction.LOG_OUT -> {
                    // The menu is rebuilt for the logged-out state, and the back stack is cleared
                    // before the requests screen opens.
                    invalidateOptionsMenu()
                    Navigator.clearBackStack(this)
                    Navigator.openRequests(this)
                }
                else -> {
                }
            }
        })
    }

    // Shows the consent dialog first when needed; the rest runs once it is dismissed.
    private fun showConsentThenRefresh() {
        val proceed = {
            showElectronicInvoiceReminder()
            observePushMessages()
        }

        // needsConsent is checked on every call, so the consent dialog is offered again on each
        // resume for as long as storage reports that consent is needed.
        if (storage.needsConsent()) {
            val dialog = FenviVikDialogFragment()
            dialog.setDismissListener { proceed.invoke() }
            dialog.show(supportFragmentManager, getClassName(dialog))
        } else {
            proceed.invoke()
        }
    }

    private fun observePushMessages() {
        if (pushMessagesObserved) return
        pushMessagesObserved = true
        // Each non-null message shows a dialog and reports NotificationReceived with its id, or an
        // empty id when none is set; null values are skipped.
        pushMessageNotifier.store.observe(this, Observer { msg: EnelPushMessage? ->
            if (msg != null) {
                showPushMessageDialog(msg)
                val msgId = msg.messageId ?: String.empty()
                val attrs = mapOf("messageId" to msgId)
                analytics.sendEvent(AnalyticsEvent("NotificationReceived", attrs))
            }
        })
    }

    private fun handlePushMessageOpened(message: EnelPushMessage) {
        // Clearing the stack synchronously first means the view model's navigation for this
        // message starts from an empty stack.
        Navigator.clearBackStackImmediate(this)
        val msgId = message.messageId ?: String.empty()
        val params = mapOf("messageId" to msgId)
        analytics.sendEvent(AnalyticsEvent("NotificationOpened", params))

        viewModel.handlePushMessage(message)
    }

    private fun logout() {
        Navigator.openDashboard(this)
        viewModel.logout()
    }

    /**
     * When Play services are available, the current push token is registered; otherwise an error
     * dialog appears only if the problem is user-resolvable, and unresolvable cases are silent.
     */
    private fun checkPlayServices() {
        if (apiAvailability.isAvailable()) {
            pushNotificationManager.registerCurrentToken()
            return
        }

        val resultCode = apiAvailability.getResultCode()
        if (apiAvailability.isUserResolvable(resultCode)) {
            val dialog = apiAvailability.getErrorDialog(this, resultCode, RC_HANDLE_GMS)
            dialog?.show()
        }
    }

    private fun showPushMessageDialog(message: EnelPushMessage) {
        val title = message.title
        val body = message.body

        // The first block shows a non-cancelable dialog with the title and body on two lines,
        // where OK opens the message and Cancel only closes it; the trailing block opens the
        // message with no dialog.
        ifBothNotNull(
            title,
            body,
            { t, b ->
                AlertDialogBuilder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("$t\n$b")
                    .setPositiveButton(R.string.ok) { dialog: DialogInterface, _ ->
                        dialog.dismiss()
                        handlePushMessageOpened(message)
                    }
                    .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _ ->
                        dialog.dismiss()
                    }.setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create().show()
            }

        ) {
            handlePushMessageOpened(message)
        }
    }

    /**
     * Runs after a successful login: the menu is rebuilt, push registration is checked, the stack
     * is cleared, then the same consent gate as on resume decides when the remaining steps run.
     */
    private fun onLoginSucceeded() {
        invalidateOptionsMenu()
        checkPlayServices()
        Navigator.clearBackStackImmediate(this)
        val proceed = {
            showElectronicInvoiceReminder()
            viewModel.loadEvents()
            checkPlaceOfConsumption()
            viewModel.onLoggedIn()
            intentRouter?.handleDeepLink(intent)
        }
        if (storage.needsConsent()) {
            val dialog = FenviVikDialogFragment()
            dialog.setDismissListener { proceed.invoke() }
            dialog.show(supportFragmentManager, getClassName(dialog))
        } else {
            proceed.invoke()
        }
    }

    private fun checkPlaceOfConsumption() {
        // The dialog is tagged so it can be found in supportFragmentManager.
        if (!storage.hasPlaceOfConsumption()) {
            val dialog = PlaceOfConsumptionDialog.newInstance(R.string.not_set_place_of_consumption)
            dialog.show(supportFragmentManager, PlaceOfConsumptionDialog.getTag())
        }
    }

    private fun handleAppRestart() {
        // The dashboard opens for every routed intent; the restart flag is reset before the
        // requests screen opens, so it affects a single intent only.
        Navigator.openDashboard(this)

        if (MyEnelApplication.restartRequested) {
            MyEnelApplication.restartRequested = false
            Navigator.openRequests(this)
        }
    }

    fun clearToolbarElevation() {
        ViewCompat.setElevation(binding.toolbar, 0.0f)
    }

    /**
     * Restores the shadow that clearToolbarElevation and the style methods remove.
     */
    fun setToolbarElevation() {
        ViewCompat.setElevation(binding.toolbar, resources.getDimension(R.dimen.elevation))
    }

    private fun showElectronicInvoiceReminder() {
        // When offline, the no-internet dialog's button calls this method again, repeating until a
        // connection exists; the reminder checks run only once connected.
        if (!NetworkUtils.isConnected(this)) {
            DialogUtils.showNoInternetDialog(this, R.style.DialogTheme_Alert_Account) { _, _ ->
                showElectronicInvoiceReminder()
            }
            return
        }

        // The notice task starts only when the reminder is due and the reminder dialog is not
        // already showing.
        if (ElectronicInvoiceReminderDialog.shouldShowReminder(storage) && !ElectronicInvoiceReminderDialog.isShown()) {
            val task = object : InvoiceNoticeTask(storage) {
                // Failures are dropped: no dialog appears and nothing is recorded as shown.
                override fun onFailure(fault: Fault?) {
                }

                override fun onSuccess(value: InvoiceNoticeTask.NoticeResult) {
                    // Missing content, or JSON that lenient Gson cannot turn into FreezeStatus,
                    // ends here the same way, without recording anything.
                    val freezeStatusJson = value.content ?: return
                    val freezeStatus = runCatching {
                        GsonBuilder()
                            .setLenient()
                            .create()
                            .fromJson(freezeStatusJson, FreezeStatus::class.java)
                    }.getOrNull() ?: return
                    AlertDialogBuilder(this@MainActivity)
                        .setTitle(freezeStatus.title)
                        .setMessage(freezeStatus.message)
                        .setPositiveButton(this@MainActivity.getString(R.string.activate)) { dialog: DialogInterface, _ ->
                            dialog.dismiss()
                            Navigator.openElectronicInvoice(this@MainActivity)
                        }.setNegativeButton(R.string.cancel) { dialog: DialogInterface, _ ->
                            dialog.dismiss()
                        }.setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create()
                        .show()
                    // The time in epoch milliseconds and the shown mark are saved only after the
                    // dialog has been shown.
                    this@MainActivity.storage.setReminderShownTime(Date().getTime())
                    this@MainActivity.storage.markReminderShown()
                }
            }
            task.execute()
        }
    }

    fun showSessionExpiredDialog() {
        // Calls that find the session ended one after another share one dialog.
        if (sessionExpiredDialog?.isShowing == true) return
        // The dialog cannot be dismissed by back or an outside touch; its button dismisses it and
        // logs out. Storing it in alertDialog as well means onPause dismisses it.
        alertDialog = AlertDialogBuilder(this, R.style.DialogTheme_Alert_Contact)
            .setTitle(R.string.dialog_alert_title)
            .setMessage(R.string.session_expired_message)
            .setPositiveButton(R.string.login) { _, _ ->
                alertDialog?.dismiss()
                logout()
            }
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .show()
        sessionExpiredDialog = alertDialog
    }

    /**
     * Both variants share one listener, which receives BUTTON_NEUTRAL for Settings or
     * BUTTON_POSITIVE for OK and can tell them apart by that.
     */
    fun showMessageDialog(showSettings: Boolean, message: String, listener: DialogInterface.OnClickListener) {
        val builder = AlertDialogBuilder(this).setMessage(message).setCanceledOnTouchOutside(false)
        if (showSettings) {
            builder.setNeutralButton("Settings", listener)
        } else {
            builder.setPositiveButton("OK", listener)
        }
        alertDialog = builder.create()
        alertDialog?.show()
    }

    fun getAlertDialog(): AlertDialog? {
        return alertDialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a cancelled result for the Play services error dialog's request code shows the
        // error toast.
        if (requestCode == RC_HANDLE_GMS && resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(this, apiAvailability.getErrorString(), Toast.LENGTH_SHORT).show()
        }
    }

    override fun waitForDelay(delay: Long) {

    }

    /**
     * Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
     * statusBarColor take effect; both arguments are color values, not resource ids.
     */
    fun setToolbarColors(topColor: Int, statusbarColor: Int) {
        binding.toolbar.setBackgroundColor(topColor)

        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusbarColor
    }

    companion object {
        /**
         * Request code shared by the Play services error dialog and onActivityResult.
         */
        private const val RC_HANDLE_GMS = 9000
    }

}
