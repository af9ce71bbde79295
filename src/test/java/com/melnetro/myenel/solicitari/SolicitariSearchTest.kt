/*
 * Covers the claims search screen. Like the contact tests, setUp clears the ComposeScreen state,
 * logs in, waits for the places of consumption, then opens the search and waits for its list
 * header. One test filters by a status that leaves no claim and expects the empty-result message.
 * The other fills the registration number and client code fields, searches, and opens the claim's
 * details.
 */
package com.melnetro.myenel.solicitari

import app.navigation.Navigator
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName
import testing.ComposeScreen

/** The claims search: by place, status and period, and by registration number and client code. */
@RunWith(RobolectricTestRunner::class)
class SolicitariSearchTest : StandInTest() {
    @Before
    fun setUp() {
        ComposeScreen.forgetEarlierTest()
        startOnDashboard()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        // The places of consumption arrive after the login, as the dashboard loads them.
        assertTrue(app.waitUntil { topFragmentName(main) == "DashboardFragment" && main.storage.getConsumptionPoints().isNotEmpty() })
        app.idle(1500)
        Navigator.openSolicitariSearch(main)
        assertTrue(app.waitUntil { topFragmentName(main) == "SolicitariSearchFragment" })
        // Every test starts once the list header is on screen.
        waitFor("LISTĂ SOLICITĂRI")
    }

    private fun waitFor(text: String) = assertTrue("\"$text\" not in ${ComposeScreen.texts(main)}",
        app.waitUntil { ComposeScreen.settle(); ComposeScreen.shows(main, text) })

    @Test
    fun statusFilterLeavesOutOtherClaimsAndSaysSoWhenNoneIsLeft() {
        // The only claim of the place is closed: "În lucru", chosen in the status drop-down, finds nothing.
        ComposeScreen.click(main, "Alege status")
        waitFor("Închise")
        // Tapping an entry picks it and closes the drop-down.
        ComposeScreen.click(main, "În lucru")
        // Another entry disappearing shows the menu closed. The header must then show the chosen
        // status.
        assertTrue(app.waitUntil { ComposeScreen.settle(); !ComposeScreen.shows(main, "Închise") })
        waitFor("În lucru")
        ComposeScreen.click(main, "Caută solicitarea")
        waitFor("Nu a fost găsită nicio solicitare.")
        // The place's only claim must be absent from the result.
        assertFalse(ComposeScreen.shows(main, "D-10000001"))
    }

    @Test
    fun registrationNumberAndClientCodeFindTheClaimAndItsDetails() {
        // Tapped before typing, so that the number and client code fields exist at indexes 0 and
        // 1.
        ComposeScreen.click(main, "CAUTĂ SOLICITAREA")
        ComposeScreen.settle(); app.idle()
        ComposeScreen.type(main, 0, "D-10000001")
        ComposeScreen.settle(); app.idle()
        ComposeScreen.type(main, 1, "C1000001")
        ComposeScreen.settle(); app.idle()
        // The search runs with both fields filled.
        ComposeScreen.click(main, "Caută solicitarea")
        waitFor("Rezultatul căutării")
        ComposeScreen.click(main, "D-10000001")
        // Opening the result must show the claim's details, including its answer and its invoice
        // section.
        waitFor("Răspuns transmis pe email.")
        assertTrue(ComposeScreen.shows(main, "Informații factură"))
    }
}
