/*
 * Tests the login screen against the server. login runs the whole sign-in. After it, the test
 * checks what the post-login steps stored, and whether the session survives stopping the app and
 * starting it again with keep me signed in on or off. Other cases submit the form directly with a
 * wrong password or empty fields. These check how the error is shown and that no session starts.
 */
package app.recoverpassword

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.biometric2.PreferenceUtils
import com.google.android.material.textfield.TextInputLayout
import com.melnetro.myenel.common.utils.BasicAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.shownDialog
import testing.AppDriver.Companion.topFragmentName

/** The login screen: credentials, keep signed in, the post-login chain and the form's errors. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
    }

    private fun openLogin() {
        shadowOf(main).clickMenuItem(R.id.login)
        assertTrue(app.waitUntil { topFragmentName(main) == "AuthenticationFragment" })
        app.idle()
    }

    /**
     * This only fills the fields and clicks; waiting for the result is left to the caller.
     */
    private fun submit(username: String, password: String) {
        main.findViewById<TextView>(R.id.et_username)!!.text = username
        main.findViewById<TextView>(R.id.et_password)!!.text = password
        main.findViewById<View>(R.id.btn_login)!!.performClick()
    }

    @Test
    fun loginKeepsTheUserSignedInAcrossARestart() {
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        // The chain stored what the screens need: token, places, client data.
        assertTrue(server.tokenValid(main.storage.getUserToken()!!.access_token))
        // The account has two places, and all of them are expected to be stored.
        assertEquals(2, main.storage.getConsumptionPoints().size)
        assertEquals("ion.popescu@example.ro", main.storage.getInfoClient()!!.email)
        // Keep me signed in was not touched here, so it is on by default.
        assertTrue(PreferenceUtils.isStayLoggedInEnabled(main))

        app.stop()
        // Drains the activities recorded as started by the first run, so they are not mixed up
        // with the next start.
        while (shadowOf(main).nextStartedActivity != null) Unit
        val again = app.startApp()
        assertTrue(app.waitUntil { topFragmentName(again) == "DashboardFragment" })
        assertTrue(again.storage.isLoggedIn())
    }

    @Test
    fun keptCredentialsAreNotReadableInThePreferences() {
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        // Joins every value in the session preferences into one string, so a plain-text search
        // covers all of them.
        val stored = main.getSharedPreferences("enel_session", 0).all.values.joinToString()
        assertFalse(stored.contains("Parola123!"))
        assertFalse(stored.contains(BasicAuth.basicAuthHeader("ion.popescu@example.ro", "Parola123!")))
        // The password can still be read back through storage, so it is kept in a form that is
        // neither the plain text nor the Basic header.
        assertEquals("Parola123!", main.storage.getPassword())
    }

    @Test
    fun withoutKeepSignedInARestartEndsTheSession() {
        openLogin()
        // Clicking the row switches off the option, which is on by default as the first test
        // shows.
        main.findViewById<View>(R.id.lay_keep_me_signed_in)!!.performClick()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        assertFalse(PreferenceUtils.isStayLoggedInEnabled(main))

        app.stop()
        while (shadowOf(main).nextStartedActivity != null) Unit
        val again = app.startApp()
        assertTrue(app.waitUntil { topFragmentName(again) == "DashboardFragment" })
        assertFalse(again.storage.isLoggedIn())
    }

    @Test
    fun wrongPasswordShowsTheServersFault() {
        openLogin()
        submit("ion.popescu@example.ro", "Gresita99!")
        // If no dialog appears, the failure message lists the texts on screen and the last dialog.
        assertTrue("no fault: ${AppDriver.texts(main)} ${org.robolectric.shadows.ShadowDialog.getLatestDialog()}",
            app.waitUntil { shownDialog() != null })
        val message = shownDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals("Utilizatorul sau parola nu sunt corecte.", message)
        // After a refused login there must be no session, and the app must stay on the login
        // screen.
        assertFalse(main.storage.isLoggedIn())
        assertEquals("AuthenticationFragment", topFragmentName(main))
    }

    @Test
    fun closingTheFaultKeepsTheLoginForm() {
        openLogin()
        submit("ion.popescu@example.ro", "Gresita99!")
        assertTrue(app.waitUntil { shownDialog() != null })
        // The positive button closes the dialog, and the form must still be there afterwards.
        shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        assertEquals("AuthenticationFragment", topFragmentName(main))
    }

    @Test
    fun emptyFieldsAreRefusedOnTheForm() {
        openLogin()
        submit("", "")
        // Gives any request time to run, so that the missing dialog below really means nothing was
        // sent.
        app.idle(1000)
        val usernameLayout = main.findViewById<TextInputLayout>(R.id.et_username_input_layout)!!
        assertEquals(main.getString(R.string.invalid_username), usernameLayout.error?.toString())
        assertNull(shownDialog())
        assertFalse(main.storage.isLoggedIn())
    }
}
