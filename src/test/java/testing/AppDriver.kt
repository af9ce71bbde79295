package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.main.SplashScreenActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.SoapStandIn
import java.time.Duration

/**
 * Starts the app as Android does (launcher splash, then MainActivity) against the server stand-in,
 * and drives the screens: the main looper is advanced while the app's background calls run.
 */
class AppDriver(val server: SoapStandIn) {
    val controllers = mutableListOf<ActivityController<*>>()

    init {
        // The device has its key store, empty at the start and kept across restarts in this test.
        stubs.device.DeviceKeyStore.install()
        // The device is online: its active network reaches the internet.
        val cm = org.robolectric.RuntimeEnvironment.getApplication()
            .getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** Runs the main looper for [millis] of app time, letting background work finish meanwhile. */
    fun idle(millis: Long = 200) {
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(15)
            left -= 50
        }
    }

    /** Idles until [done] holds or [timeoutMillis] of app time has passed. */
    fun waitUntil(timeoutMillis: Long = 15000, done: () -> Boolean): Boolean {
        var waited = 0L
        while (!done()) {
            if (waited >= timeoutMillis) return false
            idle(100)
            waited += 100
        }
        return true
    }

    /** The splash screen, started as the launcher starts it. */
    fun launchSplash(intent: Intent? = null): SplashScreenActivity {
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup()
        controllers += controller
        return controller.get()
    }

    /** Follows the activity [from] starts, as Android would; null when it started none. */
    fun <T : Activity> follow(from: Activity, type: Class<T>, timeoutMillis: Long = 15000): T? {
        var next: Intent? = null
        waitUntil(timeoutMillis) { next = shadowOf(from).nextStartedActivity; next != null }
        val started = next ?: return null
        if (started.component?.className != type.name) return null
        val controller = Robolectric.buildActivity(type, started).setup()
        controllers += controller
        return controller.get()
    }

    /** Start to the main screen: splash checks, then MainActivity with the dashboard. */
    fun startApp(): MainActivity {
        val splash = launchSplash()
        return follow(splash, MainActivity::class.java) ?: error("the splash did not open the main screen")
    }

    /** Hands [intent] to a running activity, as Android does for a singleTask activity. */
    fun deliver(activity: Activity, intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        (controllers.first { it.get() === activity } as ActivityController<Activity>).newIntent(intent)
        idle()
    }

    /**
     * Signs in through the menu's login screen, as a person would, up to the offer to sign in with
     * biometrics next time: declined, or with [acceptBiometrics] taken with a touch of the sensor.
     */
    fun submitLogin(main: MainActivity, username: String, password: String, acceptBiometrics: Boolean = false) {
        shadowOf(main).clickMenuItem(ro.ppcenergy.myppc.R.id.login)
        check(waitUntil { topFragmentName(main) == "AuthenticationFragment" }) { "no login screen" }
        idle()
        main.findViewById<TextView>(ro.ppcenergy.myppc.R.id.et_username)!!.text = username
        main.findViewById<TextView>(ro.ppcenergy.myppc.R.id.et_password)!!.text = password
        main.findViewById<View>(ro.ppcenergy.myppc.R.id.btn_login)!!.performClick()
        waitUntil { main.storage.isLoggedIn() || shownDialog() != null }
        if (acceptBiometrics) {
            shownDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            check(waitUntil { stubs.device.DeviceBiometrics.isPromptShown() }) { "no biometric prompt" }
            stubs.device.DeviceBiometrics.touchSensor()
        } else {
            shownDialog()?.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)?.performClick()
        }
    }

    /** [submitLogin], then the post-login chain to the signed-in screen, its campaigns closed. */
    fun login(main: MainActivity, username: String, password: String, acceptBiometrics: Boolean = false) {
        submitLogin(main, username, password, acceptBiometrics)
        check(waitUntil { main.storage.isLoggedIn() }) { "not logged in: ${texts(main)}" }
        idle(500)
        // The sales campaigns shown after the login are closed with their close button.
        val campaigns = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        if (campaigns != null && campaigns.isShowing && campaigns !is androidx.appcompat.app.AlertDialog) {
            campaigns.findViewById<View>(ro.ppcenergy.myppc.R.id.btn_cancel)?.performClick()
            idle(500)
        }
    }

    fun stop() {
        // Background calls still running (e.g. the e-invoice reminder after a login) finish here,
        // not in the next test.
        idle(1500)
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    companion object {
        /** The alert dialog on screen, if any. */
        fun shownDialog(): androidx.appcompat.app.AlertDialog? =
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }

        fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

        /** The texts a person sees: every shown TextView (buttons and fields too), top to bottom. */
        fun texts(root: View): List<String> {
            val out = mutableListOf<String>()
            fun walk(v: View) {
                if (!v.isShown) return
                if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString()
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(root)
            return out
        }

        fun topFragmentName(activity: FragmentActivity): String? =
            activity.supportFragmentManager.findFragmentById(ro.ppcenergy.myppc.R.id.content_frame)?.javaClass?.simpleName
    }
}
