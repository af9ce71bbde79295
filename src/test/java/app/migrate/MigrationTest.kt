package app.migrate

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.contact.CollectUsernameFragment
import app.migration.MigrationDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.editTexts
import testing.AppDriver.Companion.shownDialog
import testing.AppDriver.Companion.topFragmentName
import testing.click
import testing.shownFragment

/**
 * A legacy account signing in: the consents, then its migration alone, joined with the person's
 * other legacy account, or into the account the person already has.
 */
@RunWith(RobolectricTestRunner::class)
class MigrationTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
    }

    /** Signs in with a legacy account and answers the consents the migration starts with. */
    private fun loginWithTheConsents(username: String, password: String) {
        app.submitLogin(main, username, password)
        assertTrue(app.waitUntil { topFragmentName(main) == "ConsentsFragment" && (main.findViewById<ListView>(R.id.lv_consents)?.childCount ?: 0) > 0 })
        val list = main.findViewById<ListView>(R.id.lv_consents)!!
        for (i in 0 until list.childCount) list.getChildAt(i).findViewById<View>(R.id.checkbox)!!.performClick()
        main.findViewById<View>(R.id.btn_save)!!.performClick()
    }

    private fun associate(password: String) {
        main.findViewById<TextView>(R.id.et_password)!!.text = password
        main.findViewById<View>(R.id.btn_associate)!!.performClick()
    }

    @Test
    fun legacyAccountBecomesAnAccountWithItsPlaces() {
        loginWithTheConsents("vechi@example.ro", "Vechi123!")
        assertTrue(app.waitUntil { main.storage.isLoggedIn() })
        assertEquals(listOf("5004"), main.storage.getConsumptionPoints().map { it.idConsumptionLocation })
        assertEquals("Vechi123!", server.password("vechi@example.ro"))
    }

    @Test
    fun severalLegacyAccountsAreJoined() {
        loginWithTheConsents("dan.vechi@example.ro", "Vechi456!")
        // The legacy account has no last name: the migration dialog asks for it (CNP, first name, last name).
        assertTrue(app.waitUntil { shownFragment(main, MigrationDialogFragment::class.java)?.view != null })
        val dialog = shownFragment(main, MigrationDialogFragment::class.java)!!
        editTexts(dialog.requireView())[2].setText("Vechi")
        app.idle(500)
        dialog.requireView().findViewById<ViewGroup>(R.id.dialog_buttons)!!.getChildAt(1).performClick()

        // The person's other legacy account is listed to be joined.
        assertTrue(app.waitUntil { topFragmentName(main) == "MigrateAccountsFragment" })
        app.idle()
        assertEquals(1, main.findViewById<ListView>(R.id.lv_accounts)!!.count)
        main.findViewById<View>(R.id.btn_continue)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "AssociateAccountFragment" })
        app.idle()
        // A wrong password of the other account: the server's fault, and the form stays.
        associate("Gresit000!")
        assertTrue(app.waitUntil { shownDialog() != null })
        shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("AssociateAccountFragment", topFragmentName(main))

        associate("Vechi789!")
        assertTrue(app.waitUntil { main.storage.isLoggedIn() })
        assertEquals(listOf("5005"), server.places("dan.vechi@example.ro"))
    }

    @Test
    fun legacyAccountJoinsTheExistingAccount() {
        loginWithTheConsents("ion.vechi@example.ro", "Vechi000!")
        // The person already has an account under the same CNP: it is the main one.
        assertTrue(app.waitUntil { topFragmentName(main) == "MigrateAccountsFragment" })
        app.idle()
        main.findViewById<View>(R.id.btn_continue)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "AssociateAccountFragment2" })
        app.idle()
        associate("Parola123!")
        assertTrue(app.waitUntil { main.storage.isLoggedIn() })
        assertEquals(listOf("5001", "5002", "5006"), server.places("ion.popescu@example.ro"))
    }

    @Test
    fun businessAccountWithoutAPhoneGivesOneBeforeItsMigration() {
        loginWithTheConsents("firma.veche@example.ro", "Vechi111!")
        assertTrue(app.waitUntil { shownFragment(main, CollectUsernameFragment::class.java)?.view != null })
        app.idle(500)
        val dialog = shownFragment(main, CollectUsernameFragment::class.java)!!
        editTexts(dialog.requireView()).single().setText("+40733999111")
        app.idle(500)
        click(dialog, R.id.btn_accept)
        confirmWithCode()
        assertTrue(app.waitUntil { main.storage.isLoggedIn() })
        assertEquals(listOf("5007"), server.places("+40733999111"))
    }
}
