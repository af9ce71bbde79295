/*
 * Covers profile completion when the account has no CNP. The server starts with the personalId
 * value replaced by an empty string. Login then stops at a ProfileUpdateDialog instead of
 * finishing. Typing a CNP and sending it must save it on the server and complete the login. A CNP
 * the server rejects must show the server's message, leave the user signed out and keep the stored
 * value empty.
 */
package com.melnetro.myenel.account.authentication.profile.update

import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.editTexts
import testing.AppDriver.Companion.topFragmentName
import testing.shownFragment
import testing.startStandInWith

/** Profile completion after login: a customer without a CNP gives it, then the login goes on. */
@RunWith(RobolectricTestRunner::class)
class ProfileUpdateTest : StandInTest() {
    /**
     * Starts the server with the account's personalId emptied, so that login asks for it.
     */
    override fun startServer() = startStandInWith("\"personalId\": \"1800101400011\"", "\"personalId\": \"\"")

    @Before
    fun setUp() {
        startOnDashboard()
    }

    /** Signs in as the customer without a CNP; returns the profile dialog the login opens. */
    private fun loginToTheProfileDialog(): ProfileUpdateDialog {
        // Only submits the form, because the session is not stored until the dialog has been sent.
        app.submitLogin(main, "ion.popescu@example.ro", "Parola123!")
        assertTrue(app.waitUntil { shownFragment(main, ProfileUpdateDialog::class.java)?.view != null })
        app.idle(500)
        return shownFragment(main, ProfileUpdateDialog::class.java)!!
    }

    /**
     * Presses the second button in the dialog's button row, which is the one that sends.
     */
    private fun send(dialog: ProfileUpdateDialog) =
        dialog.requireView().findViewById<ViewGroup>(R.id.dialog_buttons)!!.getChildAt(1).performClick()

    @Test
    fun missingCnpIsAskedAfterLoginAndSaved() {
        val dialog = loginToTheProfileDialog()
        // The form: CNP, first name, last name (the names come filled from the profile).
        editTexts(dialog.requireView())[0].setText("1800101400011")
        app.idle(500)
        send(dialog)
        // Sending the CNP completes the pending login.
        assertTrue(app.waitUntil { main.storage.isLoggedIn() })
        assertEquals("1800101400011", server.personalId("ion.popescu@example.ro"))
    }

    @Test
    fun cnpTheServerRejectsShowsItsMessageAndIsNotSaved() {
        val dialog = loginToTheProfileDialog()
        val cnp = editTexts(dialog.requireView())[0]
        cnp.setText("9800101400011")
        app.idle(500)
        send(dialog)
        val message = "CNP-ul introdus nu este valid."
        assertTrue("shown: ${AppDriver.texts(dialog.requireView())}", app.waitUntil {
            (cnp.parent?.parent as? TextInputLayout)?.error?.toString() == message || message in AppDriver.texts(dialog.requireView())
        })
        assertFalse(main.storage.isLoggedIn())
        // A rejected value is not saved, so the server's personalId stays empty.
        assertEquals("", server.personalId("ion.popescu@example.ro"))
    }
}
