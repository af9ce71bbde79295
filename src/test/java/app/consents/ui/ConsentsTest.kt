/*
 * Covers the consent list shown after signing in and the terms PDF reached from the menu. A
 * business customer with no answers lands on the consent summary. shownRows reads each visible
 * row's title, checkbox state and error visibility into triples, and tick clicks a row's checkbox
 * by position. The tests save and reopen the summary to see the ticks kept, and leave the required
 * row unticked to see the save refused. A third starts the PDF download service by hand and checks
 * that a real PDF is shown.
 */
package app.consents.ui

import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import app.navigation.Navigator
import com.melnetro.myenel.account.consents.DownloadPdfService
import com.pdfview.PDFView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName

/** The consents asked after the login (saved, then shown again on reload) and the terms PDF of the menu. */
@RunWith(RobolectricTestRunner::class)
class ConsentsTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
    }

    /** Signs in as the business customer who has answered no consent yet: the app asks for them. */
    private fun loginToTheConsents() {
        app.submitLogin(main, "firma@example.ro", "Firma2024!")
        // The test waits for rows as well as for the screen, since the list can still be empty
        // when the fragment is already on top.
        assertTrue(app.waitUntil { topFragmentName(main) == "ConsentSummaryFragment" && rows().count > 0 })
    }

    /**
     * While the screen has no list, an empty ListView is returned instead, so count checks inside
     * waitUntil read 0 rather than throwing.
     */
    private fun rows(): ListView = main.findViewById(R.id.lv_consents) ?: ListView(main)

    /** The consent rows as (title, ticked, error shown). */
    private fun shownRows(): List<Triple<String, Boolean, Boolean>> {
        app.idle()
        val list = rows()
        // Reads the list's child views, so only rows that are laid out are included.
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            Triple(it.findViewById<TextView>(R.id.tv_title)!!.text.toString(),
                it.findViewById<CheckBox>(R.id.checkbox)!!.isChecked,
                it.findViewById<View>(R.id.tv_error)!!.isShown)
        }
    }

    private fun tick(position: Int) {
        rows().getChildAt(position).findViewById<View>(R.id.checkbox)!!.performClick()
    }

    @Test
    fun savedChoicesComeBackOnReload() {
        loginToTheConsents()
        // There are two rows, and both start unticked for this customer.
        assertEquals(listOf(false, false), shownRows().map { it.second })
        tick(0)
        tick(1)
        main.findViewById<View>(R.id.btn_save)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) != "ConsentSummaryFragment" })

        Navigator.openConsentSummary(main)
        assertTrue(app.waitUntil { topFragmentName(main) == "ConsentSummaryFragment" && rows().count > 0 })
        assertEquals(listOf(true, true), shownRows().map { it.second })
    }

    @Test
    fun requiredConsentLeftEmptyStopsTheSave() {
        loginToTheConsents()
        val required = shownRows().indexOfFirst { it.first == "Termeni și condiții" }
        // With two rows, 1 - required is the index of the other row. If the terms row is at 0 this
        // ticks row 1, and if it is at 1 it ticks row 0.
        tick(1 - required)
        main.findViewById<View>(R.id.btn_save)!!.performClick()
        app.idle(1000)
        assertEquals("ConsentSummaryFragment", topFragmentName(main))
        // The third value of the triple tells whether that row's error view is shown.
        assertTrue(shownRows()[required].third)
    }

    @Test
    fun termsFromTheMenuShowTheirPdf() {
        shadowOf(main).clickMenuItem(R.id.terms_and_conditions)
        assertTrue(app.waitUntil { topFragmentName(main) == "PdfFragment" })
        // The PDF screen asks for its file by starting DownloadPdfService; Robolectric's shadow
        // application records that intent, and it is taken from there.
        val download = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DownloadPdfService::class.java.name, download.component!!.className)
        // The download URL must point at the test server.
        assertTrue(download.getStringExtra("url")!!.startsWith(server.baseUrl()))

        // Robolectric only records a started service: it is run here as Android would run it.
        Robolectric.buildService(DownloadPdfService::class.java, download).create().startCommand(0, 1)
        val pdf = main.findViewById<PDFView>(R.id.pdf_view)!!
        assertTrue(app.waitUntil { pdf.isDocumentShown })
        // The first four bytes of the shown file, read as ASCII, must be the PDF header.
        assertEquals("%PDF", pdf.file.readBytes().copyOf(4).toString(Charsets.US_ASCII))
    }
}
