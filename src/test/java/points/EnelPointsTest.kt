package points

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager
import app.points.EnelPointsMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.ppcenergy.myppc.R
import stubs.device.DeviceSearch
import testing.StandInTest
import testing.AppDriver.Companion.texts
import testing.AppDriver.Companion.topFragmentName

/** The shops: the list with its search, and the map with a marker per shop. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceSearch::class])
class EnelPointsTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
        // Retrofit hands its callbacks to the main thread on Android only (java.vm.name "Dalvik"),
        // and reads that when the shops screen first builds its client.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        (main.findViewById<View>(R.id.btn_enel_points_icon)!!.parent as View).performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "EnelPointsFragment" })
        System.setProperty("java.vm.name", vm)
    }

    private fun points() = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!

    @Test
    fun listShowsTheShopsAndTheSearchFiltersThem() {
        assertTrue(app.waitUntil { texts(points().requireView()).containsAll(listOf("Agenția Centru", "Agenția Cluj")) })
        // The toolbar's search item: opened, typed into and sent with the keyboard's search key.
        val search = shadowOf(main).optionsMenu.findItem(R.id.action_search)!!.actionView as SearchView
        assertTrue(search.isShown)
        search.findViewById<View>(androidx.appcompat.R.id.search_button)!!.performClick()
        val field = search.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!
        field.setText("cluj")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search view starts MainActivity with the query; Android hands it to the running one.
        app.deliver(main, shadowOf(main).nextStartedActivity)
        assertTrue(app.waitUntil { "Agenția Centru" !in texts(points().requireView()) })
        assertTrue("Agenția Cluj" in texts(points().requireView()))
    }

    @Test
    fun mapShowsAMarkerPerShopAndItsCard() {
        points().requireView().findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 1
        val map = points().childFragmentManager.fragments.filterIsInstance<EnelPointsMapFragment>().single()
        fun markers() = ArrayList<View>().also { map.requireView().findViewsWithText(it, "0", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        assertTrue(app.waitUntil { markers().isNotEmpty() })
        val all = ArrayList<View>().also {
            map.requireView().findViewsWithText(it, "1", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }
        assertEquals(1, all.size)
        assertFalse(texts(map.requireView()).any { it.startsWith("Agenția") })
        markers().single().performClick()
        assertTrue(app.waitUntil { texts(map.requireView()).any { it.startsWith("Agenția") } })
    }
}
