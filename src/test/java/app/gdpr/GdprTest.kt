/*
 * Opens the GDPR screen through the dashboard and My account after a login, then works with its
 * two tabs, each a child fragment. The first tab holds the new-request form and the second the
 * history list. page finds a tab's view by fragment type, and historyRows selects the second tab
 * before reading its list. tapRow sends a touch down and up at a row's centre. One test sends a
 * request and opens it from the history; the other leaves pairs unanswered and expects nothing
 * sent.
 */
package app.gdpr

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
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

/** GDPR: a new request from the options tab, the history tab and a request's details. */
@RunWith(RobolectricTestRunner::class)
class GdprTest : StandInTest() {

    /** Signs in, then My account, then "promotional messages", as a person would. */
    private fun openGdpr(): GdprFragment {
        startOnDashboard()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        main.findViewById<View>(R.id.btn_my_enel_icon)!!.let { (it.parent as View).performClick() }
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
        main.findViewById<View>(R.id.btn_change_promotional_notification_settings)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "GdprFragment" })
        app.idle()
        return main.supportFragmentManager.findFragmentById(R.id.content_frame) as GdprFragment
    }

    /**
     * The reified T allows the is check on the generic type; first() throws if no child fragment
     * of that type exists yet.
     */
    private inline fun <reified T : Fragment> page(gdpr: GdprFragment): View =
        gdpr.childFragmentManager.fragments.first { it is T }.requireView()

    private fun historyRows(gdpr: GdprFragment): RecyclerView {
        // Tab 1 is selected each time so that the history page is the one shown before its list is
        // read.
        gdpr.requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        app.idle()
        return page<CurrentGdprFragment>(gdpr).findViewById(R.id.recicleView)!!
    }

    /** A finger tap on a history row (the list reacts to touches, not clicks). */
    private fun tapRow(list: RecyclerView, position: Int) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The touch point is the row's centre in the list's coordinates, since left and top are
        // relative to the list. For example, top 200 and height 100 give y 250.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event comes 50 ms after the down at the same point, so the list sees a short tap
        // rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        app.idle()
    }

    @Test
    fun newRequestShowsInTheHistoryWithItsDetails() {
        val gdpr = openGdpr()
        val history = historyRows(gdpr)
        // The user starts with one request in the history.
        assertTrue(app.waitUntil { history.adapter!!.itemCount == 1 })

        gdpr.requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(0)!!.select()
        app.idle()
        val form = page<NewGdprFragment>(gdpr)
        // Clicking in this order agrees to the first pair and declines the partners and profile
        // pairs. It then ticks post and saves.
        for (id in listOf(R.id.agreement_enel_checkbox, R.id.no_agreement_enel_partners_checkbox,
                R.id.no_agreement_profile_checkbox, R.id.post_checkbox, R.id.btn_save)) {
            form.findViewById<View>(id)!!.performClick()
        }

        assertTrue(app.waitUntil { historyRows(gdpr).adapter!!.itemCount == 2 })
        app.idle()
        // The new request is expected at position 1, after the request that was already there.
        tapRow(history, 1)
        assertTrue(app.waitUntil { topFragmentName(main) == "GdprDetailsFragment" })
        app.idle()
        // On the details screen the declined pairs show as unticked agreement boxes. That is why
        // the partners and profile checks use the agreement ids.
        fun ticked(id: Int) = main.findViewById<CheckBox>(id)!!.isChecked
        assertTrue(ticked(R.id.agreement_enel_checkbox))
        assertFalse(ticked(R.id.agreement_enel_partners_checkbox))
        assertFalse(ticked(R.id.agreement_profile_checkbox))
        assertTrue(ticked(R.id.post_checkbox))
        assertFalse(ticked(R.id.email_checkbox))
    }

    @Test
    fun unansweredPairIsFlaggedAndNothingIsSent() {
        val gdpr = openGdpr()
        val form = page<NewGdprFragment>(gdpr)
        form.findViewById<View>(R.id.agreement_enel_checkbox)!!.performClick()
        form.findViewById<View>(R.id.btn_save)!!.performClick()
        app.idle(1000)

        // Only the first pair was answered, so the two pairs left open show their prompts and the
        // answered pair does not.
        assertTrue(form.findViewById<View>(R.id.no_agreement_enel_partners_text_view)!!.isShown)
        assertTrue(form.findViewById<View>(R.id.no_agreement_profile_text_view)!!.isShown)
        assertFalse(form.findViewById<View>(R.id.no_agreement_enel_text_view)!!.isShown)
        // The history still holds only the first request, so nothing was sent.
        assertEquals(1, historyRows(gdpr).adapter!!.itemCount)
    }
}
