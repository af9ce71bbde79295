/*
 * Signs in, goes to My account and then My cards, and drives a saved card's dialog. openCard waits
 * for a row showing a given name, climbs from that text to the RecyclerView item and clicks it. It
 * then returns the list screen together with the dialog's view. The rename and delete tests check
 * both the list on screen and the server's stored cards for the user. A third test leaves the app
 * while the screen is still waiting for its cards.
 */
package app.cards

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.card.CardDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName
import testing.PaymentsScreens

/** My cards: the saved cards; a card's dialog renames or deletes it, and the list shows it. */
@RunWith(RobolectricTestRunner::class)
class MyCardsTest : StandInTest() {

    /** My account, then My cards; opens the dialog of the card named [name]. */
    private fun openCard(name: String): Pair<MyCardsFragment, View> {
        main = PaymentsScreens.startSignedIn(app)
        main.findViewById<View>(R.id.btn_my_enel_icon)!!.let { (it.parent as View).performClick() }
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
        main.findViewById<View>(R.id.btn_my_cards)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "MyCardsFragment" })
        val cards = main.supportFragmentManager.findFragmentById(R.id.content_frame) as MyCardsFragment
        // The cards are shown only after the screen has asked for them, so the test waits for the
        // name before looking it up.
        assertTrue(app.waitUntil { PaymentsScreens.containing(cards.requireView(), name) != null })
        var row = PaymentsScreens.containing(cards.requireView(), name)!!
        // The text with the name can sit deep inside the row. Climbing parents until the next
        // parent is the RecyclerView yields the item view itself, which takes the click. For
        // example, text inside a layout inside the item stops at the item.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        assertTrue(app.waitUntil { cards.childFragmentManager.fragments.any { it is CardDialogFragment } })
        app.idle()
        val dialog = cards.childFragmentManager.fragments.first { it is CardDialogFragment } as CardDialogFragment
        return cards to dialog.requireView()
    }

    /**
     * True while any view under the list screen shows the name; it is used both to wait for a new
     * name and to check that an old one is gone.
     */
    private fun shown(cards: MyCardsFragment, name: String) = PaymentsScreens.containing(cards.requireView(), name) != null

    @Test
    fun renamedCardShowsItsNewNameOnReload() {
        val (cards, dialog) = openCard("Card salariu")
        findEdit(dialog).setText("Card vacanta")
        PaymentsScreens.withText(dialog, main.getString(R.string.card_save_name))!!.performClick()
        assertTrue(app.waitUntil { shown(cards, "Card vacanta") })
        assertFalse(shown(cards, "Card salariu"))
        // Entries have the form id=name, so the rename must keep the id B-1 and change only the
        // name.
        assertTrue("B-1=Card vacanta" in server.cards("ion.popescu@example.ro"))
    }

    @Test
    fun deletedCardIsGoneOnReload() {
        val (cards, dialog) = openCard("Card salariu")
        PaymentsScreens.withText(dialog, main.getString(R.string.card_delete))!!.performClick()
        assertTrue(app.waitUntil { !shown(cards, "Card salariu") })
        // After the delete only B-2 is left, with nothing after its equals sign.
        assertEquals(listOf("B-2="), server.cards("ion.popescu@example.ro"))
    }

    @Test
    fun cardsArrivingAfterTheScreenIsGoneAreDropped() {
        main = PaymentsScreens.startSignedIn(app)
        main.findViewById<View>(R.id.btn_my_enel_icon)!!.let { (it.parent as View).performClick() }
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
        main.findViewById<View>(R.id.btn_my_cards)!!.performClick()
        // The screen opens and asks for the cards; the app is left before they arrive.
        main.supportFragmentManager.executePendingTransactions()
        assertEquals("MyCardsFragment", topFragmentName(main))
        // The last activity controller is paused, stopped and destroyed. The idle that follows has
        // no assertion, so the test passes as long as the late reply raises nothing.
        app.controllers.last().pause().stop().destroy()
        app.idle(2000)
    }

    private fun findEdit(root: View): EditText {
        if (root is EditText) return root
        // Searches the children depth first. runCatching swallows the error from a branch with no
        // EditText, so the first field in child order is returned.
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) runCatching { return findEdit(root.getChildAt(i)) }
        // Reached for a view that is not an EditText and has none under it; this is also how each
        // failed branch above ends.
        error("no name field")
    }
}
