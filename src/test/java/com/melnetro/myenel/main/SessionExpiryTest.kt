/*
 * Exercises what happens when the server stops accepting the stored access token. Each test logs
 * in first, and server.expireSessions() invalidates the current sessions. The tests check three
 * things: a call made with retry, or one made for a result, gets a fresh token and completes; a
 * configuration change keeps the login; and the payments screen renews the session without showing
 * a message. When renewal cannot succeed, only the session-expired dialog may show. The last test
 * expires the session before a new splash launch and follows it to the login screen.
 */
package com.melnetro.myenel.main

import android.content.DialogInterface
import android.content.res.Configuration
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.biometric2.PreferenceUtils
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.ChangePasswordUQIDRequest
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.SetCardBindNameRequest
import com.melnetro.myenel.common.service.responses.InfoClientResponse
import com.melnetro.myenel.common.utils.CurrencyFormatter
import invoices.InvoicesAndPaymentsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.PaymentsScreens
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName

/** A session the server no longer accepts: refreshed behind a call, or ended at start or while the app runs. */
@RunWith(RobolectricTestRunner::class)
class SessionExpiryTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
    }

    @Test
    fun callAnsweredWith401GetsANewTokenAndIsRetried() {
        // Keeps the login token so the test can show that the retry replaced it rather than
        // reusing it.
        val old = main.storage.getUserToken()!!.access_token
        server.expireSessions()
        val request = SetCardBindNameRequest().apply { bindingId = "B-2"; cardName = "Card nou" }
        // blockingAwait runs the call to completion. The card name reaches the server only if the
        // 401 led to a new token and a second attempt.
        SoapRequests.executeWithRetry(main.storage, ServiceOperation.SetCardBindName, request).blockingAwait()
        assertTrue("B-2=Card nou" in server.cards("ion.popescu@example.ro"))
        val fresh = main.storage.getUserToken()!!.access_token
        assertNotEquals(old, fresh)
        // The server must accept the new token as well, not just see it differ.
        assertTrue(server.tokenValid(fresh))

        // Calls that return a result recover the same way (TokenRecoveryFunction).
        server.expireSessions()
        // blockingGet returns the parsed response. The e-mail shows that the retried call ran as
        // the logged-in user.
        val info = SoapRequests.executeForResult(main.storage, ServiceOperation.InfoClient, EmptyRequest(),
            InfoClientResponse::class.java).blockingGet()
        assertEquals("ion.popescu@example.ro", info.infoClient!!.email)
        assertTrue(server.tokenValid(main.storage.getUserToken()!!.access_token))
    }

    @Test
    fun rotationKeepsTheSession() {
        // The user did not choose to stay logged in.
        PreferenceUtils.setKeepSignedIn(main, false)
        // Picks the Robolectric controller that owns this activity, so the change reaches the
        // running activity.
        val controller = app.controllers.first { it.get() === main }
        // Copies the current configuration and changes only the orientation, as a rotation would.
        controller.configurationChange(Configuration(main.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        // Lets the work queued by the change run before the login state is read.
        app.idle()
        assertTrue(main.storage.isLoggedIn())
    }

    /** The messages of the dialogs on screen. */
    private fun shownMessages() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
        .map { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    /** The calls after the login are done; the e-invoice reminder they show is closed. */
    private fun closeReminder() {
        // A visible message means the calls after login have finished and the reminder is up. Its
        // negative button closes it, so later message checks start from an empty list.
        assertTrue(app.waitUntil { shownMessages().isNotEmpty() })
        AppDriver.shownDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        app.idle()
    }

    @Test
    fun sessionEndedWhileTheAppRunsIsRenewedAndThePaymentsTileShowsTheTotals() {
        // The reminder is closed first, or shownMessages below would count it.
        closeReminder()
        // The session is expired after login, so the payments screen's first calls meet an invalid
        // token.
        server.expireSessions()
        val section = PaymentsScreens.openSection(app, main)
        val sum = PaymentsScreens.tab<InvoicesAndPaymentsFragment>(app, section, 0).requireView()
        val total = sum.findViewById<TextView>(R.id.txt_total_enel_energie)!!
        // The total of 125.3 can only be shown after the payments calls succeed, which here needs
        // a renewed token.
        assertTrue(app.waitUntil { total.isShown && total.text.toString() == CurrencyFormatter.formatAmountInLei(125.3) })
        // One more second of idle time gives any late error dialog time to appear before the list
        // must be empty.
        app.idle(1000)
        assertEquals(emptyList<String>(), shownMessages())
        assertTrue(server.tokenValid(main.storage.getUserToken()!!.access_token))
    }

    @Test
    fun sessionThatCannotBeRenewedShowsOnlyTheSessionExpiredDialog() {
        // The password changes elsewhere (as on the portal): the kept credentials get no new token.
        SoapRequests.executeWithRetry(main.storage, ServiceOperation.ChangePasswordUQID, ChangePasswordUQIDRequest().apply {
            newPassword = "Portal2030!"
            // The request carries the current token's id and access token, so the server accepts
            // the change while the session is still valid. Afterwards the credentials the app kept
            // no longer match.
            enelId = main.storage.getUserToken()!!.enelid
            access_token = main.storage.getUserToken()!!.access_token
        }).blockingAwait()
        closeReminder()
        server.expireSessions()
        PaymentsScreens.openSection(app, main)
        // Waits for the first message, then two more seconds so any further dialog can show. The
        // list must then hold only the session-expired text.
        assertTrue(app.waitUntil { shownMessages().isNotEmpty() })
        app.idle(2000)
        assertEquals(listOf(main.getString(R.string.session_expired_message)), shownMessages())
    }

    @Test
    fun sessionExpiredAtStartShowsItsDialogAndOpensTheLogin() {
        // Stops the running app before a new splash is launched.
        app.stop()
        // Each read takes one started intent off the activity's queue, and the loop empties it.
        while (org.robolectric.Shadows.shadowOf(main).nextStartedActivity != null) Unit
        // The session is expired before launch, so the splash's start checks meet an invalid
        // session.
        server.expireSessions()
        val splash = app.launchSplash()
        val expired = splash.getString(R.string.session_expired_message)
        // Matches the dialog by its message and takes the last match, because other dialogs may
        // also be on screen.
        fun expiredDialog() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == expired
        }
        assertTrue(app.waitUntil { expiredDialog() != null })
        val dialog = expiredDialog()!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A null from follow fails the test with this message, so the following lines always have
        // a main screen.
        val again = app.follow(splash, MainActivity::class.java) ?: error("the splash did not open the main screen")
        assertTrue(app.waitUntil { topFragmentName(again) == "AuthenticationFragment" })
        // The login screen alone is not enough: storage must also hold no session.
        assertFalse(again.storage.isLoggedIn())
    }
}
