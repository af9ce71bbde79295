/*
 * Exercises biometric sign-in end to end under Robolectric, with DeviceBiometrics as the shadow
 * that enrolls a finger, shows the prompt and touches or cancels it. setUp enrolls a finger, logs
 * in accepting biometrics and waits until biometric data is stored, so every test starts signed in
 * with it. logout, openPasswordSettings, submitNewPassword and touchThePrompt are the shared
 * steps. Each assertion waits through app.waitUntil for the stored session or the top fragment to
 * reach the state it expects.
 */
package app.biometric

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.recoverpassword.ChangePasswordDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.ppcenergy.myppc.R
import stubs.device.DeviceBiometrics
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.shownDialog
import testing.AppDriver.Companion.topFragmentName
import testing.click
import testing.shownFragment
import testing.type

/**
 * Biometric sign-in on a phone with an enrolled finger (taken at login, used after logout, set in
 * settings) and the password change in the same settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceBiometrics::class])
class BiometricTest : StandInTest() {
    @Before
    fun setUp() {
        DeviceBiometrics.enroll(RuntimeEnvironment.getApplication())
        startOnDashboard()
        app.login(main, "ion.popescu@example.ro", "Parola123!", acceptBiometrics = true)
        // setUp ends only after the biometric data is stored, so no test starts before it exists.
        assertTrue(app.waitUntil { main.storage.getBiometricData().hasData })
    }

    private fun logout() {
        shadowOf(main).clickMenuItem(R.id.logout)
        // Logout counts as done only when storage is signed out and the authentication screen is
        // on top.
        assertTrue(app.waitUntil { !main.storage.isLoggedIn() && topFragmentName(main) == "AuthenticationFragment" })
    }

    @Test
    fun theFingerSignsInAfterLogout() {
        // The stored biometric data must not hold the password as plain text.
        assertFalse(main.storage.getBiometricData().data!!.contains("Parola123!"))
        logout()
        // After logout the prompt appears with no tap on the form.
        assertTrue(app.waitUntil { DeviceBiometrics.isPromptShown() })
        DeviceBiometrics.touchSensor()
        assertTrue(app.waitUntil { main.storage.isLoggedIn() })
        // The username saved at login is the one the finger signs back in.
        assertEquals("ion.popescu@example.ro", main.storage.getSavedUsername())
    }

    @Test
    fun aCancelledPromptTurnsBiometricsOffAndLeavesTheForm() {
        logout()
        assertTrue(app.waitUntil { DeviceBiometrics.isPromptShown() })
        DeviceBiometrics.cancel()
        // A cancelled prompt switches biometrics off in storage.
        assertTrue(app.waitUntil { !main.storage.getBiometricData().biometricEnabled })
        // The extra second leaves time for any late sign-in before the checks that none happened.
        app.idle(1000)
        assertFalse(main.storage.isLoggedIn())
        assertEquals("AuthenticationFragment", topFragmentName(main))
    }

    private fun openPasswordSettings() {
        (main.findViewById<View>(R.id.btn_my_enel_icon)!!.parent as View).performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
        // The password button leads to the biometric settings, where both the switch and the
        // password change live.
        main.findViewById<View>(R.id.btn_password)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "BiometricSettingsFragment" })
        app.idle()
    }

    @Test
    fun settingsTurnBiometricsOffAndOnThroughThePrompt() {
        openPasswordSettings()
        val switch = main.findViewById<CompoundButton>(R.id.bio_enable_checkbox)!!
        // Biometrics were accepted at login, so the switch starts on.
        assertTrue(switch.isChecked)

        // Each direction goes through the prompt. The switch changes only after the sensor is
        // touched and the stored flag has followed.
        switch.performClick()
        assertTrue(app.waitUntil { DeviceBiometrics.isPromptShown() })
        DeviceBiometrics.touchSensor()
        assertTrue(app.waitUntil { !main.storage.getBiometricData().biometricEnabled })
        assertFalse(switch.isChecked)

        switch.performClick()
        assertTrue(app.waitUntil { DeviceBiometrics.isPromptShown() })
        DeviceBiometrics.touchSensor()
        assertTrue(app.waitUntil { main.storage.getBiometricData().biometricEnabled })
        assertTrue(switch.isChecked)

        // The finger gives back the password the settings put away when biometrics went off.
        logout()
        assertTrue(app.waitUntil { DeviceBiometrics.isPromptShown() })
        DeviceBiometrics.touchSensor()
        assertTrue(app.waitUntil { main.storage.isLoggedIn() })
    }

    /** Saves [password] through the password change of the open settings; the reply is not awaited. */
    private fun submitNewPassword(password: String) {
        main.findViewById<View>(R.id.change_password)!!.performClick()
        // The dialog's view must exist before type and click can reach its fields.
        assertTrue(app.waitUntil { shownFragment(main, ChangePasswordDialog::class.java)?.view != null })
        val dialog = shownFragment(main, ChangePasswordDialog::class.java)!!
        type(dialog, R.id.et_new_password, password)
        type(dialog, R.id.et_verify_password, password)
        click(dialog, R.id.btn_save)
    }

    @Test
    fun changedPasswordIsTheOneThatLogsIn() {
        openPasswordSettings()
        submitNewPassword("Schimbata42!")
        // The dialog closes once the server has accepted the change.
        assertTrue(app.waitUntil { shownFragment(main, ChangePasswordDialog::class.java) == null })
        // server.password reads what the server now holds for the account.
        assertEquals("Schimbata42!", server.password("ion.popescu@example.ro"))

        logout()
        // The old password no longer signs in.
        app.submitLogin(main, "ion.popescu@example.ro", "Parola123!")
        // The server refuses the old password with this message in an alert.
        assertTrue(app.waitUntil { shownDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Utilizatorul sau parola nu sunt corecte." })
        // Dismissing the alert leaves the user signed out.
        shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(main.storage.isLoggedIn())
        // The new password must sign in.
        app.login(main, "ion.popescu@example.ro", "Schimbata42!")
    }

    @Test
    fun aPasswordChangeConfirmedAfterRotationIsKept() {
        openPasswordSettings()
        submitNewPassword("Schimbata42!")
        // The screen turns before the server's reply arrives.
        app.controllers.first { it.get() === main }.recreate()
        // The reply reaches the recreated activity, and the server's copy changes regardless.
        assertTrue(app.waitUntil { server.password("ion.popescu@example.ro") == "Schimbata42!" })
        // A short idle lets the recreated screen write the new password before storage is read.
        app.idle(500)
        // The stored password must match the server's, or a later biometric sign-in would send the
        // old one.
        assertEquals("Schimbata42!", main.storage.getPassword())
    }

    private fun touchThePrompt() {
        assertTrue(app.waitUntil { DeviceBiometrics.isPromptShown() })
        DeviceBiometrics.touchSensor()
    }

    @Test
    fun theFingerSignsInWithALongPassword() {
        // This gives 262 characters: the 12 of the base password plus 250 repeats of x.
        val password = "Schimbata42!" + "x".repeat(250)
        openPasswordSettings()
        val switch = main.findViewById<CompoundButton>(R.id.bio_enable_checkbox)!!
        // Biometrics are turned off first, so the long password is saved while they are off and
        // must be picked up when they are turned on again.
        switch.performClick()
        touchThePrompt()
        assertTrue(app.waitUntil { !main.storage.getBiometricData().biometricEnabled })
        submitNewPassword(password)
        assertTrue(app.waitUntil { shownFragment(main, ChangePasswordDialog::class.java) == null })
        // Turned on again, the finger keeps the new password.
        switch.performClick()
        touchThePrompt()
        assertTrue(app.waitUntil { main.storage.getBiometricData().biometricEnabled })
        logout()
        touchThePrompt()
        // The sign-in shows that the finger gives back the whole long password.
        assertTrue(app.waitUntil { main.storage.isLoggedIn() })
    }
}
