/*
 * Signs in from a fresh start and waits for a campaign dialog, recognised by the text it shows. It
 * then presses the dialog's button and checks that an ACTION_VIEW intent is started. The intent's
 * URL must be the campaign's route on the test server, with a token.
 */
package app.fenvivik

import android.content.Intent
import android.view.View
import com.melnetro.myenel.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ro.ppcenergy.myppc.R
import testing.StandInTest
import testing.AppDriver.Companion.texts
import testing.AppDriver.Companion.topFragmentName

/** The sales campaigns shown after the login. */
@RunWith(RobolectricTestRunner::class)
class FenviVikTest : StandInTest() {
    @Test
    fun campaignsAppearAfterTheLoginAndOpenTheirPage() {
        val main: MainActivity = app.startApp()
        app.submitLogin(main, "ion.popescu@example.ro", "Parola123!")

        assertTrue(app.waitUntil {
            // Only the latest dialog counts, and only while it is showing and its window contains
            // "Energie verde"; any other dialog on top keeps the wait going.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { "Energie verde" in texts(it.window!!.decorView) } == true
        })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_check_more)!!.performClick()
        app.idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The URL itself serves as the failure message, so a mismatch shows what was opened.
        assertTrue(opened.dataString, opened.dataString!!.startsWith(server.baseUrl() + "/portal/cd/router/route/ENERGIE_VERDE?token=SC1"))
    }
}
