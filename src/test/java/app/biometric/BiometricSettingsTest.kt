package app.biometric

import android.view.View
import app.recoverpassword.ChangePasswordDialog
import com.melnetro.myenel.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.ppcenergy.myppc.R
import stubs.server.SoapStandIn
import testing.AppDriver
import testing.AppDriver.Companion.topFragmentName
import testing.click
import testing.shownFragment
import testing.type

/** Password settings (My account > password): the password change. */
@RunWith(RobolectricTestRunner::class)
class BiometricSettingsTest {
    private lateinit var server: SoapStandIn
    private lateinit var app: AppDriver
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = SoapStandIn.startForApp()
        app = AppDriver(server)
        main = app.startApp()
        assertTrue(app.waitUntil { topFragmentName(main) == "DashboardFragment" })
        app.login(main, "ion.popescu@example.ro", "Parola123!")
    }

    @After
    fun tearDown() {
        app.stop()
        server.stop()
    }

    @Test
    fun changedPasswordIsTheOneThatLogsIn() {
        (main.findViewById<View>(R.id.btn_my_enel_icon)!!.parent as View).performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
        main.findViewById<View>(R.id.btn_password)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "BiometricSettingsFragment" })
        app.idle()
        main.findViewById<View>(R.id.change_password)!!.performClick()
        assertTrue(app.waitUntil { shownFragment(main, ChangePasswordDialog::class.java)?.view != null })
        val dialog = shownFragment(main, ChangePasswordDialog::class.java)!!
        type(dialog, R.id.et_new_password, "Schimbata42!")
        type(dialog, R.id.et_verify_password, "Schimbata42!")
        click(dialog, R.id.btn_save)
        assertTrue(app.waitUntil { shownFragment(main, ChangePasswordDialog::class.java) == null })
        assertTrue(server.password("ion.popescu@example.ro") == "Schimbata42!")

        shadowOf(main).clickMenuItem(R.id.logout)
        assertTrue("after logout: ${topFragmentName(main)} ${AppDriver.texts(main)}",
            app.waitUntil { !main.storage.isLoggedIn() && topFragmentName(main) == "AuthenticationFragment" })
        app.login(main, "ion.popescu@example.ro", "Schimbata42!")
    }
}
