package ui.createaccount

import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.melnetro.myenel.main.MainActivity
import dialogs.AlertDialogFragment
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
import testing.shownFragment
import testing.AppDriver.Companion.shownDialog
import testing.AppDriver.Companion.texts
import testing.AppDriver.Companion.topFragmentName

/** Account creation from the menu: new personal, new business, existing client, and the form's errors. */
@RunWith(RobolectricTestRunner::class)
class CreateAccountTest : StandInTest() {
    /**
     * Runs after StandInTest's own setup, so the server and the driver already exist when the
     * dashboard is started.
     */
    @Before
    fun setUp() {
        startOnDashboard()
        shadowOf(main).clickMenuItem(R.id.create_account)
        // The new-account layout being shown marks the form as ready; the extra idle lets its
        // remaining layout work finish.
        assertTrue(app.waitUntil { main.findViewById<View>(R.id.lay_new_account)?.isShown == true })
        app.idle()
    }

    /**
     * Sets the text at once, without idling, so several fields can be filled before anything runs.
     */
    private fun type(id: Int, text: String) {
        main.findViewById<TextView>(id)!!.text = text
    }

    /**
     * Idles 200 ms of app time after each click, so a click's effects are done before the next
     * step reads the screen.
     */
    private fun click(id: Int) {
        main.findViewById<View>(id)!!.performClick()
        app.idle()
    }

    /**
     * Null when the layout shows no error, which lets an assertEquals against a string fail with a
     * readable value.
     */
    private fun error(layoutId: Int) = main.findViewById<TextInputLayout>(layoutId)!!.error?.toString()

    /** The first form (new client), then the next screen. */
    private fun initiateNew(email: String, phone: String, next: String) {
        type(R.id.et_email, email)
        type(R.id.et_phone_number, phone)
        click(R.id.checkbox_gdpr)
        click(R.id.checkbox_terms_and_conditions)
        click(R.id.btn_initiate)
        // The screen's texts are the failure message, so a missed screen shows what was on display
        // instead.
        assertTrue(texts(main).toString(), app.waitUntil { topFragmentName(main) == next })
        app.idle()
    }

    @Test
    fun existingClientIsRecognisedByItsCodes() {
        // Switches the form to its existing-client variant, whose checkboxes have different ids
        // from the new-client form's.
        click(R.id.lay_existing_account)
        type(R.id.et_client_code, "C1000001")
        type(R.id.et_enel_code, "9999999")
        type(R.id.et_email, "client.vechi@example.ro")
        type(R.id.et_phone_number, "+40722111444")
        click(R.id.check_box_gdpr)
        click(R.id.check_box_terms_and_conditions)
        click(R.id.btn_initiate)
        // Codes that match no place: the server's fault, and the form stays.
        assertTrue(app.waitUntil { shownDialog() != null })
        shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        // The app's screen name is compared as it stands.
        assertEquals("SearchViewModel", topFragmentName(main))

        // The same client code with this enel code matches a place, so the same form now goes on
        // to the personal account screen.
        type(R.id.et_enel_code, "1000001")
        click(R.id.btn_initiate)
        assertTrue(app.waitUntil { topFragmentName(main) == "CreatePersonalAccountFragment" })
    }

    @Test
    fun fieldErrorsKeepTheForm() {
        initiateNew("ion.nou@example.ro", "+40722111555", "CreatePersonalAccountFragment")
        // Empty fields: the first one is marked.
        click(R.id.btn_create_account)
        // The empty form is refused before any call to the server.
        assertEquals(main.getString(R.string.txt_validate_message), error(R.id.firstname_input_layout))

        type(R.id.et_first_name, "Ion")
        type(R.id.et_last_name, "Nou")
        // Passes the form's own checks but is rejected by the server, which is checked below once
        // the passwords match.
        type(R.id.et_cnp, "9123456789012")
        type(R.id.et_new_password, "Contnou2026!")
        type(R.id.et_confirm_password, "Altceva2026!")
        click(R.id.btn_create_account)
        // The passwords differ, so the error sits on the confirmation field and nothing is sent.
        assertEquals(main.getString(R.string.different_passwords), error(R.id.confirm_password_input_layout))

        // A CNP the server rejects: its fault is shown and nothing is created.
        type(R.id.et_confirm_password, "Contnou2026!")
        click(R.id.btn_create_account)
        assertTrue(app.waitUntil { shownDialog() != null })
        assertTrue(texts(shownDialog()!!.window!!.decorView).any { it.contains("CNP") })
        shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        assertEquals("CreatePersonalAccountFragment", topFragmentName(main))
        // The rejected CNP leaves no account on the server for this e-mail.
        assertFalse(server.hasUser("ion.nou@example.ro"))
    }

    @Test
    fun openingAConsentWhileTheChecksRunKeepsTheApp() {
        click(R.id.lay_existing_account)
        click(R.id.lay_business_account)
        type(R.id.et_client_code, "C1000001")
        type(R.id.et_enel_code, "1000001")
        type(R.id.et_email, "firma.client@example.ro")
        type(R.id.et_phone_number, "+40722111666")
        click(R.id.check_box_gdpr)
        click(R.id.check_box_terms_and_conditions)
        click(R.id.check_box_electronic_invoice)
        // The person opens a consent's text while the form's checks run.
        main.findViewById<View>(R.id.btn_initiate)!!.performClick()
        main.findViewById<View>(R.id.checkbox_gdpr_message)!!.performClick()
        // Gives the pending checks time to finish after the consent screen has opened.
        app.idle(2000)
        // The consent document is still on top.
        assertEquals("PdfFragment", topFragmentName(main))
    }

    /** The OTP dialog, the confirmation alert, then the login screen. */
    private fun confirmByOtp() {
        // The code comes from the server, so this passes only if the app's request reached it.
        confirmWithCode()
        confirmAlert(R.string.confirmation_for_create_account_by_email)
        assertTrue(app.waitUntil { topFragmentName(main) == "AuthenticationFragment" })
        app.idle()
    }

    @Test
    fun newPersonalAccountIsCreatedAndCanLogIn() {
        initiateNew("ana.noua@example.ro", "+40722111222", "CreatePersonalAccountFragment")
        type(R.id.et_first_name, "Ana")
        type(R.id.et_last_name, "Nouă")
        type(R.id.et_cnp, "2900305400020")
        type(R.id.et_new_password, "Contnou2026!")
        type(R.id.et_confirm_password, "Contnou2026!")
        click(R.id.btn_create_account)
        confirmByOtp()
        assertTrue(server.hasUser("ana.noua@example.ro"))

        type(R.id.et_username, "ana.noua@example.ro")
        type(R.id.et_password, "Contnou2026!")
        click(R.id.btn_login)
        // Waits until the token the app stored is one the server issued and still accepts.
        assertTrue(app.waitUntil { main.storage.getUserToken()?.access_token?.let(server::tokenValid) == true })
        // Biometrics declined; the consents a new account is asked for are saved as given.
        assertTrue(app.waitUntil { shownDialog() != null })
        // The negative button declines the offer of biometric sign-in.
        shownDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The summary counts as ready only once its list holds at least one consent.
        assertTrue(app.waitUntil { topFragmentName(main) == "ConsentSummaryFragment" && (main.findViewById<ListView>(R.id.lv_consents)?.count ?: 0) > 0 })
        click(R.id.btn_save)
        assertTrue(texts(main).toString(), app.waitUntil { main.storage.isLoggedIn() && topFragmentName(main) == "DashboardFragment" })
    }

    /** Fills the business account form for a new company and sends it. */
    private fun submitBusinessAccount() {
        // Picks the business variant before the shared first form, so initiation leads to the
        // business screen.
        click(R.id.lay_business_account)
        initiateNew("firma.noua@example.ro", "+40722111333", "CreateBusinessAccountFragment")
        type(R.id.et_first_name, "Dan")
        type(R.id.et_last_name, "Ionescu")
        type(R.id.et_cui, "RO48215367")
        type(R.id.et_new_password, "Contnou2026!")
        type(R.id.et_confirm_password, "Contnou2026!")
        click(R.id.btn_create_account)
    }

    @Test
    fun newBusinessAccountIsCreated() {
        submitBusinessAccount()
        confirmByOtp()
        assertTrue(server.hasUser("firma.noua@example.ro"))
    }

    @Test
    fun aRotationOnTheConfirmationLeavesNoDialogWithoutButtons() {
        submitBusinessAccount()
        confirmWithCode()
        assertTrue(app.waitUntil { shownFragment(main, AlertDialogFragment::class.java)?.view != null })
        // The last controller is MainActivity's, added after the splash's, and recreate replaces
        // its instance, so main must point at the new one.
        main = app.controllers.last().recreate().get() as MainActivity
        app.idle()
        // The re-created confirmation has lost its action, so it closes instead of staying without buttons.
        assertNull(shownFragment(main, AlertDialogFragment::class.java))
    }
}
