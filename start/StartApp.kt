import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SoapStandIn
import testing.AppDriver

/**
 * The start (README): boots the app as Android would, under Robolectric, against the server
 * stand-in on loopback, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = SoapStandIn.startForApp()
        val driver = AppDriver(server)
        try {
            val main = driver.startApp()
            driver.waitUntil { AppDriver.topFragmentName(main) == "DashboardFragment" }
            driver.idle(1000)
            println("== ${main.getString(ro.ppcenergy.myppc.R.string.app_name)}: ${AppDriver.topFragmentName(main)}")
            AppDriver.texts(main).forEach { println("   $it") }
            val menu = org.robolectric.Shadows.shadowOf(main).optionsMenu
            println("== menu")
            for (i in 0 until (menu?.size() ?: 0)) if (menu!!.getItem(i).isVisible) println("   ${menu.getItem(i).title}")
        } finally {
            driver.stop()
            server.stop()
        }
    }
}
