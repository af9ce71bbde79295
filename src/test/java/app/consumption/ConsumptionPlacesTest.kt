/*
 * Signs in as one user, opens the consumption places list and drives it as a person would. It
 * associates a place through two dialogs and disassociates one on its edit screen. It also deletes
 * one from a push message, and opens a place whose address the server sends without a comma.
 * Dialogs are found by a view id they hold, among those Robolectric records as shown. Each outcome
 * is checked both on the server's list of place ids for the user and on the screen.
 */
package app.consumption

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.navigation.Navigator
import com.google.firebase.messaging.RemoteMessage
import com.melnetro.myenel.notifications.EnelMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.texts
import testing.AppDriver.Companion.topFragmentName

/** Consumption places: list, associate (with the representative form), edit and delete. */
@RunWith(RobolectricTestRunner::class)
class ConsumptionPlacesTest : StandInTest() {
    /**
     * Every test signs in as this account, and its places are read back from the server under the
     * same name.
     */
    private val user = "ion.popescu@example.ro"

    // One case runs on a server that gives the first place's address without a comma.
    override val changedData = mapOf("aPlaceWhoseAddressHasNoCommaIsListedAndOpens" to ("Str. Florilor 10, București" to "Str. Florilor 10"))

    @Before
    fun setUp() {
        startOnDashboard()
        app.login(main, user, "Parola123!")
        Navigator.openSupportSection(main)
        // Here the support section opens on the places list. Waiting for rows as well makes sure
        // the list has been filled before any test reads it.
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageConsumptionPointsFragment" && list().count > 0 })
    }

    private fun list(): ListView = main.findViewById<ListView>(R.id.lv_consumption_points)!!

    /**
     * Picks the last dialog, in the shown-dialog list, that is still showing and holds a view with
     * this id. It returns null while none does, so it can sit inside a waitUntil.
     */
    private fun dialogWith(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View?>(id) != null }

    @Test
    fun anAssociatedNonHouseholdPlaceShowsInTheListAfterTheRepresentativeForm() {
        // The user starts with two places, and the association must bring the list to three.
        assertEquals(2, list().count)
        main.findViewById<View>(R.id.btn_associate)!!.performClick()
        assertTrue(app.waitUntil { dialogWith(R.id.et_client_code) != null })
        val codes = dialogWith(R.id.et_client_code)!!
        codes.findViewById<TextView>(R.id.et_client_code)!!.text = "C1000003"
        codes.findViewById<TextView>(R.id.et_enel_code)!!.text = "1000003"
        codes.findViewById<View>(R.id.btn_ok)!!.performClick()
        // Not a household: the representative form is asked for before the association.
        assertTrue(app.waitUntil { dialogWith(R.id.et_representative) != null })
        // Nothing may be stored while the representative form is open; the place is associated
        // only after that form is sent.
        assertFalse("5003" in server.places(user))
        val form = dialogWith(R.id.et_representative)!!
        form.findViewById<TextView>(R.id.et_representative)!!.text = "Maria Ionescu"
        form.findViewById<TextView>(R.id.et_representative_service)!!.text = "Administrator"
        form.findViewById<TextView>(R.id.et_representative_phone_number)!!.text = "+40722000009"
        form.findViewById<View>(R.id.btn_ok)!!.performClick()
        assertTrue(app.waitUntil { "5003" in server.places(user) })
        // The new row is matched by the start of its address, so extra text after the address on
        // the row does not matter.
        assertTrue(app.waitUntil { list().count == 3 && texts(list()).any { it.startsWith("Bd. Eroilor 5") } })
    }

    @Test
    fun aPlaceDeletedOnItsEditScreenIsGone() {
        // The first place (5001, shared with another account) is opened for editing.
        list().performItemClick(list().getChildAt(0), 0, list().adapter.getItemId(0))
        // The edit screen must show the client code of the place that was opened.
        assertTrue(app.waitUntil { topFragmentName(main) == "EditConsumptionPointFragment" })
        assertTrue(texts(main).contains("C1000001"))
        // Ticking this switch before saving is what removes the place; afterwards the server lists
        // only 5002 for this user.
        main.findViewById<CompoundButton>(R.id.disassociate_account)!!.isChecked = true
        main.findViewById<View>(R.id.btn_save)!!.performClick()
        assertTrue(app.waitUntil { server.places(user) == listOf("5002") })
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageConsumptionPointsFragment" && list().count == 1 })
    }

    @Test
    fun deletingTheSelectedPlaceFromAMessageSelectsTheOtherOne() {
        // A message asks to delete the place 5001; the person opens it and confirms.
        val service = Robolectric.buildService(EnelMessagingService::class.java).create().get()
        // The message is built with the notification title and body keys plus data fields, with
        // 5001 under "l", the place the message is about.
        service.onMessageReceived(RemoteMessage(bundleOf(
            "gcm.notification.title" to "Loc de consum", "gcm.notification.body" to "Șterge locul de consum",
            "m" to "M1", "s" to "34", "l" to "5001")))
        assertTrue(app.waitUntil { AppDriver.shownDialog() != null })
        // The first dialog is the message itself. Its positive button leads to the delete
        // confirmation, which is found by its cancel button and confirmed with OK.
        AppDriver.shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(app.waitUntil { dialogWith(R.id.btn_cancel) != null })
        dialogWith(R.id.btn_cancel)!!.findViewById<View>(R.id.btn_ok)!!.performClick()
        assertTrue(app.waitUntil { server.places(user) == listOf("5002") })
        // The selected place is waited for until it is set, and it must then be the remaining
        // place, 5002.
        assertTrue(app.waitUntil { main.storage.selectedLocationId != null })
        assertEquals("5002", main.storage.selectedLocationId)
    }

    @Test
    fun aPlaceWhoseAddressHasNoCommaIsListedAndOpens() {
        // Through changedData, only this test's server sends the first address as "Str. Florilor
        // 10" with no comma, and the list must still show it.
        assertTrue(texts(list()).contains("Str. Florilor 10"))
        list().performItemClick(list().getChildAt(0), 0, list().adapter.getItemId(0))
        assertTrue(app.waitUntil { topFragmentName(main) == "EditConsumptionPointFragment" })
        // The edit screen must open and show that same address.
        assertTrue(texts(main).contains("Str. Florilor 10"))
    }
}
