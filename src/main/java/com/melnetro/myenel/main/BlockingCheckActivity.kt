/*
 * Runs a startup check: once the activity is resumed and online, it sends a service request, then
 * checks the stored blocked sections, and finally hands a remaining delay to the subclass through
 * waitForDelay. A fault leads to another request until the attempt count reaches five, then the
 * flow goes to the blocked sections check. The two timestamps and the attempt counter are shared
 * across these steps, and isPaused stops results that arrive in the background from moving the
 * flow on.
 */
package com.melnetro.myenel.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.biometric2.ServiceSession
import app.dashboard.DashboardSection
import com.adobe.marketing.mobile.MobileCore
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.ServiceException
import com.melnetro.myenel.common.service.ServiceCallback
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import dialogs.AlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ro.ppcenergy.myppc.R
import logging.Logger
import javax.inject.Inject

abstract class BlockingCheckActivity : AppCompatActivity() {
    @Inject
    lateinit var storage: ServiceSession
    /**
     * Set when a result or fault arrives; startTimestamp is set just before the request, and their
     * difference is the measured request time.
     */
    private var statusTimestamp = 0L
    private var startTimestamp = 0L
    /**
     * Counts faults handled while the activity was not paused; proceed compares it with exactly 5.
     */
    private var attempts = 0
    var isPaused = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug("onCreate()")
    }

    override fun onPause() {
        isPaused = true
        super.onPause()
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        isPaused = false
        super.onResume()
        MobileCore.setApplication(application)
        MobileCore.lifecycleStart(null)
    }

    fun loadDataWhenResumed() {
        lifecycleScope.launch(Dispatchers.Main) {
            // withResumed holds the block until the lifecycle is resumed, so dialogs and the
            // request start only on a visible activity.
            withResumed {
                if (!NetworkUtils.isNetworkAvailable(this@BlockingCheckActivity)) {
                    // The retry button calls this whole method again, including the network check.
                    DialogUtils.showNoInternetDialog(this@BlockingCheckActivity, R.style.DialogTheme_Alert_Account) { _, _ ->
                        loadDataWhenResumed()
                    }
                } else {
                    // Recorded before execute so proceedAfterMinimumDelay can measure how long the
                    // request took.
                    startTimestamp = System.currentTimeMillis()
                    object : ServiceCallback(storage) {
                        override fun onSuccess(successValue: ServiceCallback.SuccessValue) {
                            recheckIfVisible()
                        }

                        override fun onFault(fault: Fault) {
                            handleFault(fault)
                        }
                    }.execute()
                }
            }
        }
    }

    private fun handleFault(fault: Fault?) {
        statusTimestamp = System.currentTimeMillis()
        // A fault that arrives while paused only records its time; it counts no attempt and starts
        // nothing further here.
        if (isPaused) return
        ++attempts
        // After five attempts the flow moves on to the blocked sections check
        fun proceed() {
            if (attempts == 5)
                checkBlockedSections()
            else
                loadDataWhenResumed()
        }
        // On session expiry the flow waits on a dialog that cannot be cancelled, and only its
        // button goes on.
        if (fault != null && isSessionExpired(fault)) {
            AlertDialogBuilder(this, R.style.DialogTheme_Alert_Contact)
                    .setTitle(R.string.dialog_alert_title)
                    .setMessage(R.string.session_expired_message)
                    .setPositiveButton(R.string.login) { dialog, _ ->
                        MyEnelApplication.restartRequested = true
                        clearStorage()
                        // Setting the counter to 5 makes proceed go to the blocked sections check
                        // instead of sending another request.
                        attempts = 5
                        proceed()
                        dialog?.dismiss()
                    }
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false).show()
        } else {
            proceed()
        }
    }

    private fun isSessionExpired(fault: Fault): Boolean {
        // Expired means a ServiceException with status 401, or a message containing the literal
        // text; a null message counts as no match because of the == true check.
        val exception = fault.exception
        return run {
            exception is ServiceException && exception.statusCode == 401
        } || fault.message?.contains("Eroare") == true
    }

    private fun clearStorage() {
        storage.clear()
    }

    private fun recheckIfVisible() {
        statusTimestamp = System.currentTimeMillis()
        if (!isPaused)
            checkBlockedSections()
    }

    private fun checkBlockedSections() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showNoInternetDialog(this, R.style.DialogTheme_Alert_Account) { _, _ ->
                checkBlockedSections()
            }
        } else {
            val list = storage.blockedSections
            list.let { list ->
                val dashboard = list.firstOrNull {
                    it.name == DashboardSection.GENERAL.sectionName()
                }
                if (dashboard == null) {
                    proceedAfterMinimumDelay()
                } else {
                    // A null or blank message skips the dialog and proceeds, so the blocked flag
                    // is only read inside the dialog.
                    dashboard.message?.let {
                        if (it.isNotBlank()) {
                            AlertDialogBuilder(this, R.style.DialogTheme_Alert_Contact)
                                    .setTitle(R.string.dialog_alert_title)
                                    .setMessage(dashboard.message)
                                    .setPositiveButton(R.string.ok) { dialog, _ ->
                                        if (dashboard.blocked) finish() else proceedAfterMinimumDelay()
                                        dialog.dismiss()
                                    }
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(false).show()
                        } else {
                            proceedAfterMinimumDelay()
                        }
                    } ?: proceedAfterMinimumDelay()
                }
            }
        }
    }

    private fun proceedAfterMinimumDelay() {
        // The stored selection is resolved and written back before the delay starts.
        storage.saveSelection(storage.resolveSelection(storage.getSelection()))
        // Waits for whatever is left of 3 seconds between the start of the request and its result
        (statusTimestamp - startTimestamp).let {
            // For example, a 1200 ms request gives a wait of 1800 ms, while 3000 ms or more gives
            // 0.
            waitForDelay(if (it > 3000L) 0L else 3000L - it)
        }
    }

    /**
     * Subclasses decide what runs once the delay has passed.
     */
    abstract fun waitForDelay(delay: Long)

}
