/*
 * Tests the index section against the server's data. The covered flows are sending a meter reading
 * and having it refused, listing the history, and comparing consumption in a table and a graph.
 * Screens are reached either from the dashboard's Index tile or by delivering a portal link as a
 * VIEW intent. In both cases the PushMessageFragment holds the pages as child fragments. page
 * looks those up, and views gathers views of one class from a page's tree. For one test,
 * changedData rewrites the first place's GDPR type on the server.
 */
package app.push

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.LineChart
import com.melnetro.myenel.common.view.MeterView
import com.melnetro.myenel.index.history.IndexHistoryFragment
import com.melnetro.myenel.index.send.MeterIndexFragment
import com.melnetro.myenel.main.MainActivity
import dialogs.ModifyDialog
import index.compare.CompareConsumptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.shownDialog
import testing.AppDriver.Companion.texts
import testing.AppDriver.Companion.topFragmentName
import testing.shownFragment

/** The index section: send a meter index, index history, consumption comparison. */
@RunWith(RobolectricTestRunner::class)
class IndexSectionTest : StandInTest() {
    // One case runs on a server where the first place's contract has another owner (GDPR type SLAVE).
    override val changedData = mapOf("aRotationWhileTheContractOwnerDialogShowsKeepsTheApp" to
        ("\"PC5001\", \"supplyType\": \"EE\", \"gdprType\": \"MASTER\"" to "\"PC5001\", \"supplyType\": \"EE\", \"gdprType\": \"SLAVE\""))

    @Before
    fun setUp() {
        startOnDashboard()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
    }

    /**
     * Searches the child fragments of the screen in content_frame. It returns null until a
     * fragment of the type exists and has created its view.
     */
    private fun page(type: Class<out Fragment>): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.content_frame)?.childFragmentManager?.fragments
            ?.firstOrNull { type.isInstance(it) && it.view != null }

    /**
     * Walks the tree in pre-order, so the root itself counts and the results come in on-screen
     * tree order.
     */
    private fun views(root: View, type: Class<out View>): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (type.isInstance(v)) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The send page with its meters loaded, opened from the dashboard's Index tile. */
    private fun openSendPage(): View {
        (main.findViewById<View>(R.id.btn_index_icon)!!.parent as View).performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "PushMessageFragment" })
        // The meters are built only after the place data loads, so this waits for at least one
        // MeterView.
        assertTrue(app.waitUntil { page(MeterIndexFragment::class.java)?.view?.let { views(it, MeterView::class.java).isNotEmpty() } == true })
        return page(MeterIndexFragment::class.java)!!.requireView()
    }

    private fun send(sendPage: View, index: String) {
        // single() throws unless there is exactly one meter, so this is only for a place with one
        // meter.
        val meter = views(sendPage, MeterView::class.java).single()
        meter.findViewById<TextView>(R.id.et_meter_new_index)!!.text = index
        sendPage.findViewById<View>(R.id.btn_send_index)!!.performClick()
        // Gives the send request and its reply time to finish before the caller checks the
        // outcome.
        app.idle(500)
    }

    private fun openByLink(link: String) {
        app.deliver(main, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertTrue(app.waitUntil { topFragmentName(main) == "PushMessageFragment" })
    }

    @Test
    fun aSentReadingShowsInTheHistory() {
        val sendPage = openSendPage()
        assertTrue(texts(sendPage).any { it.startsWith("Index anterior: 12450") })
        send(sendPage, "12600")
        // The server stores a reading as "old-new", so sending 12600 over 12450 gives
        // "12450-12600".
        assertTrue(app.waitUntil { "12450-12600" in server.readings("5001") })
        // The reload after the send shows the new reading as the last one.
        assertTrue(app.waitUntil { texts(sendPage).any { it.startsWith("Index anterior: 12600") } })
        // The send is confirmed, not answered with a message.
        confirmAlert(R.string.successfully_updated_index)
        // The history is opened by link, so the new reading must show there as well as on the send
        // page.
        openByLink("https://my.portal.example/#!Index/IstoricIndex")
        assertTrue(app.waitUntil { page(IndexHistoryFragment::class.java)?.view?.let { v -> texts(v).any { "12600" in it } } == true })
    }

    @Test
    fun anEmptyOrLowerReadingIsRefused() {
        val sendPage = openSendPage()
        send(sendPage, "")
        // Refusal messages are shown on the page itself, not in a dialog.
        assertTrue(texts(sendPage).contains(main.getString(R.string.meter_index_empty)))
        send(sendPage, "12000")
        assertTrue(texts(sendPage).contains(main.getString(R.string.meter_index_lower)))
        // Neither refused send may reach the server, so the server still holds only its two
        // earlier readings.
        assertEquals(listOf("12150-12300", "12300-12450"), server.readings("5001"))
    }

    @Test
    fun outsideTheReadingWindowItsMessageShows() {
        val sendPage = openSendPage()
        // The second place (gas, 5002) is outside its reading window.
        (views(sendPage, Spinner::class.java).single() as Spinner).setSelection(1)
        assertTrue(app.waitUntil {
            shownDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() ==
                "Perioada de transmitere a indexului este 20-25 ale lunii."
        })
        assertTrue(app.waitUntil { views(sendPage, MeterView::class.java).isNotEmpty() })
        // The meters still load, but the Send button stays hidden outside the window.
        assertEquals(View.GONE, sendPage.findViewById<View>(R.id.btn_send_index)!!.visibility)
    }

    @Test
    fun historyListsTheReadingsNewestFirst() {
        openByLink("https://my.portal.example/#!Index/IstoricIndex")
        assertTrue(app.waitUntil { texts(main).any { "01.10.2026" in it } })
        val shown = texts(main)
        // The later month's text has to come before the earlier month's in the shown texts.
        assertTrue(shown.indexOfFirst { "01.11.2026" in it } < shown.indexOfFirst { "01.10.2026" in it })
    }

    @Test
    fun comparisonShowsTheGraphAndTheTable() {
        openByLink("https://my.portal.example/#!Index/ComparatieConsum")
        assertTrue(app.waitUntil { page(CompareConsumptionFragment::class.java) != null })
        val compare = page(CompareConsumptionFragment::class.java)!!
        val tabs = compare.requireView().findViewById<ViewPager>(R.id.view_pager)!!
        // Table tab: one row per month, oldest first.
        tabs.currentItem = 0
        // Waiting for the oldest month's text makes sure the table has been filled before it is
        // read.
        assertTrue(app.waitUntil { texts(compare.requireView()).any { it.contains("octombrie") && it.contains("2025") } })
        val table = texts(compare.requireView())
        // The older year's first row must come before the newer year's row.
        assertTrue(table.indexOfFirst { it.contains("2025") } < table.indexOfFirst { it.contains("noiembrie") && it.contains("2026") })
        // Graph tab: one line per year.
        tabs.currentItem = 1
        // The graph page may need this pause to create its chart view after the tab switch.
        app.idle(500)
        val chart = views(compare.requireView(), LineChart::class.java).first() as LineChart
        assertTrue(app.waitUntil { chart.data != null })
        // The data holds two data sets, one per year.
        assertEquals(2, chart.data!!.dataSetCount)
    }

    @Test
    fun theSendPageShowsItsMetersAgainAfterBack() {
        openSendPage()
        // To another screen from the menu, and back with the toolbar's back button.
        shadowOf(main).clickMenuItem(R.id.about_app)
        // The About entry opens a PdfFragment on top of the index screen.
        assertTrue(app.waitUntil { topFragmentName(main) == "PdfFragment" })
        main.findViewById<View>(R.id.btn_back)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "PushMessageFragment" })
        // After coming back, the meters must be built again and not left empty.
        assertTrue(app.waitUntil { page(MeterIndexFragment::class.java)?.view?.let { views(it, MeterView::class.java).isNotEmpty() } == true })
    }

    @Test
    fun aRotationWhileTheContractOwnerDialogShowsKeepsTheApp() {
        openByLink("https://my.portal.example/#!Index/IstoricIndex")
        // The e-mail change button only shows once the history has loaded, and with the changed
        // data it opens the contract owner's dialog.
        assertTrue(app.waitUntil { page(IndexHistoryFragment::class.java)?.view?.findViewById<View>(R.id.btn_modify_email)?.isShown == true })
        page(IndexHistoryFragment::class.java)!!.requireView().findViewById<View>(R.id.btn_modify_email)!!.performClick()
        assertTrue(app.waitUntil { shownFragment(main, ModifyDialog::class.java)?.view?.findViewById<View>(R.id.btn_modify)?.isShown == true })
        // The framework re-creates the shown dialog with the activity; the new activity then opens its start screen.
        main = app.controllers.last().recreate().get() as MainActivity
        // The only requirement is that the re-created activity ends up showing some screen.
        assertTrue(app.waitUntil { topFragmentName(main) != null })
    }
}
