/*
 * Checks that a notification choice saved on the settings screen is still set when the screen is
 * opened again. Each test first signs in and opens My account, which is the screen the settings
 * button sits on. The helper opens the settings screen and waits for the first row's SMS box. The
 * test then ticks that box and saves. It leaves the screen and opens it again, and the box must
 * now come back ticked.
 */
package app.notifications

import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName

/** Notification settings, from My account: a saved choice comes back when the screen is opened again. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        (main.findViewById<View>(R.id.btn_my_enel_icon)!!.parent as View).performClick()
        // The settings button is looked up on this screen, so the helper below needs this wait to
        // have passed first.
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
    }

    /** Opens the screen and returns the SMS box of the first row (new invoice) once loaded. */
    private fun openAndFindFirstSmsBox(): CheckBox {
        main.findViewById<View>(R.id.btn_change_notification_settings)!!.performClick()
        var box: CheckBox? = null
        assertTrue(app.waitUntil {
            val list = main.findViewById<ListView>(R.id.lv_notifications)
            // A ListView only creates row views when it is laid out, so without this measure and
            // layout the lookup below would never find a box.
            list?.measure(0, 0); list?.layout(0, 0, 1080, 1920)
            // findViewById returns the first match, searching depth first, which is the SMS box of
            // the first row.
            box = list?.findViewById(R.id.cb_notification_sms)
            topFragmentName(main) == "NotificationSettingsFragment" && box != null
        })
        // The wait above only returns true once box is non-null, so this unwrap holds after the
        // assert passes.
        return box!!
    }

    @Test
    fun savedSettingsComeBack() {
        val sms = openAndFindFirstSmsBox()
        // The box must start unticked, so that a ticked box later can only come from the saved
        // choice.
        assertFalse(sms.isChecked)
        sms.performClick()
        main.findViewById<View>(R.id.btn_save)!!.performClick()
        assertTrue(app.waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.options_saved_successfully) })
        // Leaves the screen through the back stack. Opening it again then builds a new screen that
        // has to read the choice back.
        main.supportFragmentManager.popBackStack()
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
        app.idle()
        assertTrue(openAndFindFirstSmsBox().isChecked)
    }
}
