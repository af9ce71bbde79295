/*
 * Exercises the contact menu and sending a new request on Compose screens, through the
 * ComposeScreen helpers. setUp clears what ComposeScreen kept from an earlier test, logs in, and
 * waits until the dashboard has loaded the places of consumption. waitFor settles Compose and
 * polls until a text is on screen; on failure it names the texts it saw. The send test registers a
 * request and finds it again in the claims search, first in the list and ahead of the claim the
 * server already holds.
 */
package com.melnetro.myenel.solicitari

import android.view.View
import app.navigation.Navigator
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
import testing.AppDriver.Companion.topFragmentName
import testing.ComposeScreen

/** The contact menu and a new request, sent to the server and found again in the claims search. */
@RunWith(RobolectricTestRunner::class)
class NewContactTest : StandInTest() {
    @Before
    fun setUp() {
        // Runs before the start, so nothing ComposeScreen holds from an earlier test carries over.
        ComposeScreen.forgetEarlierTest()
        startOnDashboard()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        // The places of consumption arrive after the login, as the dashboard loads them.
        assertTrue(app.waitUntil { topFragmentName(main) == "DashboardFragment" && main.storage.getConsumptionPoints().isNotEmpty() })
        // An extra 1.5 seconds of idle time after the wait lets the dashboard's remaining calls
        // finish before navigation.
        app.idle(1500)
    }

    /**
     * Settling inside the polled block means each check sees recomposed content.
     */
    private fun waitFor(text: String) = assertTrue("\"$text\" not in ${ComposeScreen.texts(main)}",
        app.waitUntil { ComposeScreen.settle(); ComposeScreen.shows(main, text) })

    @Test
    fun contactTileOpensTheMenuWhoseRowsOpenTheirScreens() {
        // The tap goes to the icon's parent view, not to the icon itself.
        main.findViewById<View>(R.id.btn_contact_icon)!!.let { (it.parent as View).performClick() }
        assertTrue(app.waitUntil { topFragmentName(main) == "NewContactFragment" })
        waitFor("Programează o vizită")
        assertTrue(ComposeScreen.shows(main, "Sună-ne"))
        ComposeScreen.click(main, "Înregistrează o solicitare")
        assertTrue(app.waitUntil { topFragmentName(main) == "SolicitareNewFragment" })
        // Going back must return to the menu. Settle and idle then let it redraw before the next
        // click.
        main.supportFragmentManager.popBackStack()
        assertTrue(app.waitUntil { topFragmentName(main) == "NewContactFragment" })
        ComposeScreen.settle(); app.idle()
        ComposeScreen.click(main, "Caută o solicitare")
        assertTrue(app.waitUntil { topFragmentName(main) == "SolicitariSearchFragment" })
    }

    @Test
    fun sentRequestIsRegisteredAndShowsFirstInTheSearch() {
        Navigator.openNewContact(main)
        waitFor("Trimite")
        // Field index 0 is the form's text box.
        ComposeScreen.type(main, 0, "Contorul nu afișează nimic.")
        ComposeScreen.settle(); app.idle()
        ComposeScreen.click(main, "Trimite")
        waitFor("Solicitarea a fost înregistrată.")

        Navigator.openSolicitariSearch(main)
        assertTrue(app.waitUntil { topFragmentName(main) == "SolicitariSearchFragment" })
        waitFor("LISTĂ SOLICITĂRI")
        // The status is chosen in its drop-down: the header opens the menu, a tap on an entry closes it.
        ComposeScreen.click(main, "Alege status")
        waitFor("În lucru")
        ComposeScreen.click(main, "Toate solicitările")
        assertTrue(app.waitUntil { ComposeScreen.settle(); !ComposeScreen.shows(main, "În lucru") })
        assertTrue(ComposeScreen.shows(main, "Toate solicitările"))
        ComposeScreen.click(main, "Caută solicitarea")
        waitFor("D-10000001")
        // Collects every registration number shaped as D- plus eight digits from the screen texts,
        // in screen order.
        val numbers = ComposeScreen.texts(main).mapNotNull { Regex("D-\\d{8}").find(it)?.value }
        // There are two claims: the one just sent, and D-10000001, which the server already held.
        assertEquals(2, numbers.size)
        assertEquals("D-10000001", numbers[1]) // the older one comes second

        // Tapping the new claim's number opens it, and it must show the text typed above.
        ComposeScreen.click(main, numbers[0])
        waitFor("Contorul nu afișează nimic.")
    }

    @Test
    fun emptyTextIsRefused() {
        Navigator.openNewContact(main)
        waitFor("Trimite")
        // runCatching keeps an exception from the click from ending the test. The asserts below
        // decide the result.
        runCatching { ComposeScreen.click(main, "Trimite") }
        app.idle(2000)
        assertFalse(ComposeScreen.shows(main, "Solicitarea a fost înregistrată."))
        // The form is still open, with its send button on screen.
        assertTrue(ComposeScreen.shows(main, "Trimite"))
    }
}
