package testing

import com.melnetro.myenel.main.MainActivity
import android.widget.TextView
import dialogs.AlertDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TestName
import otp.OtpDialogFragment
import stubs.server.SoapStandIn
import testing.AppDriver.Companion.topFragmentName

/** Base of the app's tests: each test gets the server stand-in and the driver, stopped after it. */
abstract class StandInTest {
    protected lateinit var server: SoapStandIn
    protected lateinit var app: AppDriver
    protected lateinit var main: MainActivity

    @get:Rule
    val test = TestName()

    /** By case name: the change (from, to) of the data file its server starts with. */
    protected open val changedData: Map<String, Pair<String, String>> = emptyMap()

    protected open fun startServer(): SoapStandIn =
        changedData[test.methodName]?.let { (from, to) -> startStandInWith(from, to) } ?: SoapStandIn.startForApp()

    /**
     * Spinners select as on a device (onItemSelected only on a change, at layout), not as
     * Robolectric's default shadow does (on every setSelection call).
     */
    protected open val deviceSpinners = false

    @Before
    fun startStandIn() {
        if (deviceSpinners) System.setProperty("robolectric.useRealSpinnerSelection", "true")
        server = startServer()
        app = AppDriver(server)
    }

    @After
    fun stopStandIn() {
        app.stop()
        server.stop()
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    /** Starts the app as the launcher does and waits for its dashboard. */
    protected fun startOnDashboard() {
        main = app.startApp()
        assertTrue(app.waitUntil { topFragmentName(main) == "DashboardFragment" })
    }

    /** Confirms with the code the server sent, in the code dialog a step opened. */
    protected fun confirmWithCode() {
        assertTrue(app.waitUntil { shownFragment(main, OtpDialogFragment::class.java)?.view != null })
        app.idle(500)
        val otp = shownFragment(main, OtpDialogFragment::class.java)!!
        type(otp, ro.ppcenergy.myppc.R.id.et_otp_code, server.otpCode())
        click(otp, ro.ppcenergy.myppc.R.id.btn_validate_otp_code)
    }

    /** Checks the message of the app's alert (an AlertDialogFragment) and closes it with OK. */
    protected fun confirmAlert(message: Int) {
        assertTrue(app.waitUntil { shownFragment(main, AlertDialogFragment::class.java)?.view != null })
        val alert = shownFragment(main, AlertDialogFragment::class.java)!!
        assertEquals(main.getString(message),
            alert.requireView().findViewById<TextView>(ro.ppcenergy.myppc.R.id.tv_message)!!.text.toString())
        click(alert, ro.ppcenergy.myppc.R.id.btn_ok)
    }
}
