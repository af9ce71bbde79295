package app.fenvivik

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.melnetro.myenel.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ro.ppcenergy.myppc.R
import stubs.server.SoapStandIn
import testing.AppDriver
import testing.AppDriver.Companion.shownDialog
import testing.AppDriver.Companion.texts
import testing.AppDriver.Companion.topFragmentName

/** The sales campaigns shown after the login. */
@RunWith(RobolectricTestRunner::class)
class FenviVikTest {
    private val server = SoapStandIn.startForApp()
    private val app = AppDriver(server)

    @After
    fun tearDown() {
        app.stop()
        server.stop()
    }

    @Test
    fun campaignsAppearAfterTheLoginAndOpenTheirPage() {
        val main: MainActivity = app.startApp()
        shadowOf(main).clickMenuItem(R.id.login)
        assertTrue(app.waitUntil { topFragmentName(main) == "AuthenticationFragment" })
        app.idle()
        main.findViewById<TextView>(R.id.et_username)!!.text = "ion.popescu@example.ro"
        main.findViewById<TextView>(R.id.et_password)!!.text = "Parola123!"
        main.findViewById<View>(R.id.btn_login)!!.performClick()
        app.waitUntil { main.storage.isLoggedIn() || shownDialog() != null }
        shownDialog()?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()

        assertTrue(app.waitUntil {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { "Energie verde" in texts(it.window!!.decorView) } == true
        })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_check_more)!!.performClick()
        app.idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString, opened.dataString!!.startsWith(server.baseUrl() + "/portal/cd/router/route/ENERGIE_VERDE?token=SC1"))
    }
}
