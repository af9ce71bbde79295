/*
 * Tests password recovery from the login screen. setUp opens the login screen. The helper then
 * fills the recovery dialog with the e-mail and the new password twice, saves, and returns the
 * code dialog the save opens. A correct code, read from the server, must change the server's
 * password so that login with the new one works. A wrong code must show an error in the code
 * dialog and leave the old password on the server.
 */
package app.recoverpassword

import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import otp.OtpDialogFragment
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName
import testing.click
import testing.shownFragment
import testing.type

/** Password recovery from the login screen: new password, confirmed by the code the server sends. */
@RunWith(RobolectricTestRunner::class)
class RecoverPasswordTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
        shadowOf(main).clickMenuItem(R.id.login)
        assertTrue(app.waitUntil { topFragmentName(main) == "AuthenticationFragment" })
        app.idle()
    }

    /** Fills the recovery form and saves; returns the code dialog it opens. */
    private fun askForNewPassword(password: String): OtpDialogFragment {
        main.findViewById<android.view.View>(R.id.btn_recover_password)!!.performClick()
        // The recovery form is a dialog fragment, so waiting for its view means the fields below
        // can be found.
        assertTrue(app.waitUntil { shownFragment(main, RecoverPasswordDialogFragment::class.java)?.view != null })
        val form = shownFragment(main, RecoverPasswordDialogFragment::class.java)!!
        type(form, R.id.et_input_mode, "ion.popescu@example.ro")
        type(form, R.id.et_new_password, password)
        type(form, R.id.et_confirm_password, password)
        click(form, R.id.btn_save)
        assertTrue(app.waitUntil { shownFragment(main, OtpDialogFragment::class.java)?.view != null })
        // Gives the code dialog time to finish setting up before its fields are typed into.
        app.idle(500)
        return shownFragment(main, OtpDialogFragment::class.java)!!
    }

    @Test
    fun recoveredPasswordLogsIn() {
        val otp = askForNewPassword("NouaParola7!")
        // Uses the code the server issued for this request.
        type(otp, R.id.et_otp_code, server.otpCode())
        click(otp, R.id.btn_validate_otp_code)
        assertTrue(app.waitUntil { server.password("ion.popescu@example.ro") == "NouaParola7!" })
        // When the code is accepted, the recovery dialog closes.
        assertTrue(app.waitUntil { shownFragment(main, RecoverPasswordDialogFragment::class.java) == null })
        // A successful login proves that the new password is the one in use.
        app.login(main, "ion.popescu@example.ro", "NouaParola7!")
    }

    @Test
    fun wrongCodeKeepsTheOldPassword() {
        val otp = askForNewPassword("NouaParola7!")
        // A code that differs from the one the server issued.
        type(otp, R.id.et_otp_code, "000000")
        click(otp, R.id.btn_validate_otp_code)
        // Waits long enough for the request to be answered before the error is checked.
        app.idle(2000)
        assertNotNull(otp.requireView().findViewById<TextInputLayout>(R.id.et_otp_code_input_layout)!!.error)
        // After a wrong code, the server still holds the starting password.
        assertEquals("Parola123!", server.password("ion.popescu@example.ro"))
    }
}
