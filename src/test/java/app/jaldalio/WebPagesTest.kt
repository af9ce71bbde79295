/*
 * Opens three dashboard tiles and the legal menu entry and collects the URL each one sends to the
 * browser as an ACTION_VIEW intent. All four URLs must be pages under the test server's portal
 * path, and no two may be the same.
 */
package app.jaldalio

import android.content.Intent
import android.view.View
import com.melnetro.myenel.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.ppcenergy.myppc.R
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName

/** Promotions, offers, useful information and the legal page open in the browser. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest : StandInTest() {
    @Test
    fun informationPagesOpenInTheBrowser() {
        val main: MainActivity = app.startApp()
        assertTrue(app.waitUntil { topFragmentName(main) == "DashboardFragment" })
        val opened = mutableListOf<String>()
        for (tile in listOf(R.id.btn_promotions_icon, R.id.btn_deals_icon, R.id.btn_informations_icon)) {
            (main.findViewById<View>(tile)!!.parent as View).performClick()
            app.idle()
            // nextStartedActivity takes the intent off Robolectric's queue, so each pass of the
            // loop reads only the intent its own tile started.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent?.action)
            opened += intent.dataString!!
        }
        shadowOf(main).clickMenuItem(R.id.legal)
        app.idle()
        opened += shadowOf(main).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString!!

        assertTrue(opened.toString(), opened.all { it.startsWith(server.baseUrl() + "/portal/") })
        // Four distinct URLs are required, so no two entries may open the same page.
        assertEquals(4, opened.toSet().size)
    }
}
