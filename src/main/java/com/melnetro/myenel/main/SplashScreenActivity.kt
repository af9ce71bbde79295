/*
 * Runs the launch screen's startup checks and then hands off to the main screen. onCreate injects
 * dependencies, stores any push message carried by the launching intent and starts remote config.
 * Each onResume first checks for a rooted device, then runs the freeze check, which either goes on
 * to the version check or shows a startup message. The version check's FORCE_UPDATE blocked
 * section decides whether to exit, show a notice or go on to loadDataWhenResumed. waitForDelay
 * animates the logo into the top-left corner and then opens MainActivity, forwarding the intent's
 * data and finishing this activity.
 */
package com.melnetro.myenel.main

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import animation.doOnEnd
import appstore.AppStore
import com.melnetro.myenel.common.service.FaultException
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapInvoker
import com.melnetro.myenel.common.service.TokenRecoveryFunction
import com.melnetro.myenel.common.service.requests.VersionCheckRequest
import com.melnetro.myenel.common.service.responses.BlockedSection
import com.melnetro.myenel.common.service.responses.VersionCheckResponse
import com.melnetro.myenel.common.utils.ArrayUtils
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.DimenUtils
import com.melnetro.myenel.common.utils.FreezeStatus
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.RootDetector
import com.melnetro.myenel.common.utils.checkAppFreeze
import com.melnetro.myenel.config.ConfigInitializer
import com.melnetro.myenel.notifications.MessageHandler
import com.melnetro.myenel.notifications.PushMessageNotifier
import app.binding.SplashScreenBinding
import app.ext.getAppComponent
import dialogs.AlertDialogBuilder
import dialogs.AlertDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import ro.ppcenergy.myppc.R
import tracing.logInfoForObject

class SplashScreenActivity : BlockingCheckActivity() {

    @Inject
    lateinit var appStore: AppStore

    @Inject
    lateinit var remoteConfig: ConfigInitializer

    @Inject
    lateinit var pushNotificationManager: MessageHandler

    @Inject
    lateinit var pushMessageNotifier: PushMessageNotifier

    /**
     * Holds the startup-message dialog so that onStartupDialogAction can dismiss it when one of
     * its buttons is pressed.
     */
    private var alertDialog: DialogFragment? = null

    private lateinit var binding: SplashScreenBinding

    /**
     * Bound to the main looper, so the delayed logo animation and the navigation run on the UI
     * thread, where view animation and startActivity are allowed.
     */
    private val handler = Handler(Looper.getMainLooper())



    companion object


    /**
     * Adds a 50 ms pause between the end of the logo animation and the start of MainActivity.
     */
    private fun scheduleMainNavigation() {
        handler.postDelayed({
            navigateToMain()
        }, 50)
    }

    private fun navigateToMain() {
        // If the activity is paused when the delayed post fires, nothing is started and this
        // screen stays open.
        if (!isPaused) {
            val intent = Intent(this@SplashScreenActivity, MainActivity::class.java).apply {
                // Copies the launching intent's data URI, so a deep link that opened the app
                // reaches MainActivity.
                data = this@SplashScreenActivity.intent.data
            }

            startActivity(intent)
            // API 34 and up use overrideActivityTransition, API 33 uses the
            // overridePendingTransition overload that takes a background colour, and older levels
            // use the two-argument form, which has no colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out, Color.BLACK
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out, Color.BLACK)
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            finish()
        }
    }

    private fun exitApp() {
        appStore.exit()
    }

    /**
     * Used as the rooted-device dialog's positive action: the user chooses to continue, so startup
     * goes on to the freeze check.
     */
    private fun onFreezeDialogRetry(dialog: DialogInterface, which: Int) { checkFreezeApp() }

    private fun onFreezeDialogExit(dialog: DialogInterface, which: Int) { finish() }


    /**
     * A message is stored only when the intent has extras and extractMessage returns one;
     * otherwise nothing happens.
     */
    private fun handlePushIntent() {
        intent?.extras?.let { pushExtras ->
            pushNotificationManager.extractMessage(pushExtras)?.let { message ->
                pushMessageNotifier.storeMessage(message)
            }
        }
    }

    /**
     * Resolves the close animations in two steps: first the theme's windowAnimationStyle resource,
     * then the close enter and exit animations inside that style.
     */
    private fun overrideCloseTransition() {
        val windowAttributes = theme.obtainStyledAttributes(
            intArrayOf(android.R.attr.windowAnimationStyle)
        )

        // Falls back to 0 when the theme defines no animation style, and getResourceId falls back
        // to 0 again for each missing close animation.
        val windowAnimationsResId = windowAttributes.getResourceId(0, 0)
        // TypedArrays must be recycled once read, so each one is released right after its values
        // are taken.
        windowAttributes.recycle()

        val closeAttributes = theme.obtainStyledAttributes(
            windowAnimationsResId,
            intArrayOf(
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation
            )
        )

        val enterAnimation = closeAttributes.getResourceId(0, 0)
        val exitAnimation = closeAttributes.getResourceId(1, 0)
        closeAttributes.recycle()
        overridePendingTransition(enterAnimation, exitAnimation)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onStartupDialogAction(status: FreezeStatus, dialog: DialogInterface, which: Int) {
        alertDialog?.dismiss()

        // frozen is nullable, so only an explicit true closes the screen; false or null resumes
        // startup.
        if (status.frozen == true) {
            finish()
        } else {
            // The progress layout is shown again because showStartupMessage hid it before opening
            // the dialog.
            binding.layAppProgress.visibility = View.VISIBLE
            checkForNewVersion()
        }
    }


    private fun showStartupMessage(status: FreezeStatus) {
        this@SplashScreenActivity.lifecycleScope.launch {
            // The caller can be on the IO dispatcher used by checkFreezeApp, so the view and
            // fragment work switches to Main first.
            withContext(Dispatchers.Main) {
                binding.layAppProgress.visibility = View.GONE

                // A null title or message is replaced by an empty string.
                alertDialog = AlertDialogFragment.factory.createWithTitle(
                    title = status.title ?: "",
                    message = status.message ?: "",
                    listener = { dialog, which -> onStartupDialogAction(status, dialog, which) }
                )

                alertDialog?.apply {
                    // Not cancelable, so the dialog can only be left through its button, which
                    // always calls onStartupDialogAction.
                    isCancelable = false
                    show(supportFragmentManager, AlertDialogFragment.factory.tag)
                }
            }
        }
    }

    private fun handleBlockedSections(response: VersionCheckResponse) {
        // The whole list is saved before any decision, whatever the FORCE_UPDATE entry says.
        storage.saveBlockedSections(response.blockedSections)
        val forceUpdateSection = response.blockedSections.firstOrNull { it.name == "FORCE_UPDATE" }
        val hasMessage = forceUpdateSection != null && !forceUpdateSection.message.isNullOrBlank()
        // A missing FORCE_UPDATE section, or one whose message is null or blank, goes straight on
        // to loadDataWhenResumed with no dialog. For example, blocked=false with a message shows
        // an OK button that continues, while blocked=true shows an update button that exits.
        if (forceUpdateSection == null || !hasMessage) {
            loadDataWhenResumed()
            return
        }

        val message = forceUpdateSection.message
        val btnText = if (forceUpdateSection.blocked) R.string.update_app else R.string.ok
        AlertDialogBuilder(this, R.style.DialogTheme_Alert_Contact)
            .setTitle(R.string.dialog_alert_title)
            .setMessage(message)
            .setPositiveButton(btnText) { dialog, which ->
                onBlockedSectionDialogClick(forceUpdateSection, dialog, which)
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBlockedSectionDialogClick(section: BlockedSection, dialog: DialogInterface, which: Int) {
        if (section.blocked) {
            exitApp()
        } else {
            loadDataWhenResumed()
        }
        // The dialog is dismissed after the chosen action has been started.
        dialog.dismiss()
    }

    /**
     * Posted on the main handler, so animateLogo runs on the UI thread after the given number of
     * milliseconds.
     */
    override fun waitForDelay(delay: Long) { handler.postDelayed({ animateLogo() }, delay) }

    private fun animateLogo() {
        if (!isPaused) {
            val logoView = binding.ivLogo
            Logger.info("animateLogo()")

            val location = IntArray(2)
            logoView.getLocationOnScreen(location)

            val margin = DimenUtils.dpToPx(7f, this@SplashScreenActivity.applicationContext)

            // Moves the unscaled view's top-left corner to a margin of 7 dp from the screen
            // corner. For example, a logo at (300, 800) with a 14 px margin moves by -286 in X and
            // -786 in Y while it scales to 60% over 500 ms.
            val animator = logoView.animate()
                .translationYBy(-(location[1] - margin))
                .translationXBy(-(location[0] - margin))
                .scaleX(0.6f)
                .scaleY(0.6f)
                .setDuration(500)
                .setInterpolator(AccelerateDecelerateInterpolator())

            animator.doOnEnd {
                if (!isPaused) { scheduleMainNavigation() }
            }
        }
    }

    private fun checkForNewVersion() {
        logInfoForObject(this, "checkForNewVersion")
        this@SplashScreenActivity.lifecycleScope.launch(Dispatchers.Main) {
            // The block waits until the lifecycle is RESUMED and runs synchronously there; only
            // the Rx chain it starts continues after the block returns.
            lifecycle.withResumed {
                // With no network, a dialog opens whose button calls checkForNewVersion again, so
                // the check repeats until a connection is found.
                if (!NetworkUtils.isNetworkAvailable(this@SplashScreenActivity)) {
                    @Suppress("UNUSED_PARAMETER")
                    DialogUtils.showNoInternetDialog(this@SplashScreenActivity, R.style.DialogTheme_Alert_Account) { _, _ -> checkForNewVersion() }
                } else {
                    val request = VersionCheckRequest().apply {
                        platform = "Android"
                        version = "5.0.1"
                        buildNumber = "11"
                    }

                    val serviceStorage = storage
                    val operation = ServiceOperation.VersionCheck
                    // The username change call is attempted once, every other call up to three times
                    val maxRetries = if (operation == ServiceOperation.ChangeUsernameUQID) 1L else 3L
                    // The SOAP call runs synchronously inside the subscription, on the io
                    // scheduler. A failed result is turned into a FaultException, passed to
                    // TokenRecoveryFunction, and then retry resubscribes up to three more times.
                    val checkVersionSingle =
                        Single.create<VersionCheckResponse> { emitter ->
                            val serviceResult =
                                SoapInvoker(serviceStorage, operation, request, VersionCheckResponse::class.java).execute()
                            if (serviceResult.isSuccess) {
                                emitter.onSuccess(serviceResult.data)
                            } else {
                                emitter.onError(FaultException(serviceResult.fault))
                            }
                        }
                            .onErrorResumeNext(TokenRecoveryFunction(serviceStorage))
                            .retry(maxRetries)

                    checkVersionSingle
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess {
                            logInfoForObject(this, "checkForNewVersion success")
                            // A success that arrives while the activity is paused is dropped, and
                            // startup does not go further from here.
                            if (!isPaused) {
                                handleBlockedSections(it)
                            }
                        }
                        .doOnError {
                            Logger.error(it, "checkForNewVersion error")
                            // On any error, null is saved in place of the blocked sections and
                            // startup continues as if none were blocked.
                            storage.saveBlockedSections(null)
                            loadDataWhenResumed()
                        }
                        .onErrorComplete()
                        .subscribe()
                }
            }
            // Logged once the resumed block returns, usually before the version response arrives.
            logInfoForObject(this, "checkForNewVersion end")
        }
    }

    private fun checkFreezeApp() {
        logInfoForObject(this, "checkFreezeApp")
        this@SplashScreenActivity.lifecycleScope.launch {
            // checkAppFreeze is called on the IO dispatcher; the first callback continues to the
            // version check and the second shows the returned status.
            withContext(Dispatchers.IO) {
                checkAppFreeze(
                    { checkForNewVersion() },
                    { showStartupMessage(it) }
                )
            }
        }
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the theme's close animations are set as the pending
        // transition for this exit.
        overrideCloseTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before any other
        // lifecycle code can read them.
        application.getAppComponent().inject(this)

        super.onCreate(savedInstanceState)

        handlePushIntent()

        ArrayUtils.configureWindow(this)

        binding = SplashScreenBinding.inflate(this@SplashScreenActivity.layoutInflater)
        setContentView(binding.root)

        remoteConfig.initialize(this)
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so a rooted device sees the non-cancelable dialog each time;
        // otherwise the freeze check restarts on each resume.
        if (RootDetector.isDeviceRooted()) {
            AlertDialogFragment.factory.createWithButtons(
                context = this@SplashScreenActivity,
                layoutResId = R.layout.dialog_alert_cancel,
                message = R.string.alow_rooted_device,
                positiveListener = { dialog, which -> onFreezeDialogRetry(dialog, which) },
                negativeListener = { dialog, which -> onFreezeDialogExit(dialog, which) }
            ).apply {
                isCancelable = false
            }.show(supportFragmentManager, AlertDialogFragment.factory.tag)
        } else {
            checkFreezeApp()
        }
    }
}
