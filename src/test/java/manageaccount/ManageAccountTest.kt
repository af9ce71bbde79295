/*
 * Covers the manage-account screen. setUp logs in, taps the parent of the dashboard's My account
 * icon, and waits for the screen. One test walks its entries in a fixed order; each must open its
 * screen and then return. The other confirms account deletion and checks that the app goes back to
 * the login, and that the server no longer has the user or a password for it.
 */
package manageaccount

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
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
import testing.AppDriver.Companion.shownDialog
import testing.AppDriver.Companion.topFragmentName
import testing.shownFragment

/** The manage-account hub, reached from the dashboard's My account tile, and account deletion. */
@RunWith(RobolectricTestRunner::class)
class ManageAccountTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        (main.findViewById<View>(R.id.btn_my_enel_icon)!!.parent as View).performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
        // Lets the screen finish drawing before its buttons are looked up.
        app.idle()
    }

    @Test
    fun eachEntryOpensItsScreen() {
        // linkedMapOf keeps insertion order, so the buttons are tried in this order, and a failure
        // names its screen.
        val entries = linkedMapOf(
            R.id.btn_configure to "ElectronicInvoiceFragment",
            R.id.btn_contact to "ContactDataFragment",
            R.id.btn_password to "BiometricSettingsFragment",
            R.id.btn_consumptions to "ManageConsumptionPointsFragment",
            R.id.btn_change_notification_settings to "NotificationSettingsFragment",
            R.id.btn_change_promotional_notification_settings to "GdprFragment",
            R.id.btn_my_cards to "MyCardsFragment")
        for ((button, screen) in entries) {
            main.findViewById<View>(button)!!.performClick()
            assertTrue("$screen not opened", app.waitUntil { topFragmentName(main) == screen })
            app.idle(300)
            // A dialog an entry's screen shows on opening is closed first, so it is not left on
            // top when the test goes back.
            shownDialog()?.dismiss()
            main.supportFragmentManager.popBackStack()
            // Each loop pass must return to the hub before the next button is looked up in it.
            assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
            app.idle(300)
        }
    }

    @Test
    fun deletedAccountCanNoLongerLogIn() {
        main.findViewById<View>(R.id.btn_delete_account)!!.performClick()
        // Waits for the dialog inside the DeleteAccountDialog fragment to be showing before
        // reading its button.
        assertTrue(app.waitUntil { shownFragment(main, DeleteAccountDialog::class.java)?.dialog?.isShowing == true })
        val confirm = shownFragment(main, DeleteAccountDialog::class.java)!!.dialog as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "AuthenticationFragment" })
        assertFalse(server.hasUser("ion.popescu@example.ro"))
        assertFalse(main.storage.isLoggedIn())
        // A null password means the server holds no credentials for the deleted e-mail.
        assertEquals(null, server.password("ion.popescu@example.ro"))
    }
}
