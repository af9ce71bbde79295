/*
 * Checks the activity shell around the screens. It covers the options menu before and after login,
 * logout and a browsable link. It also covers dashboard tiles that need a login or are blocked by
 * the server, and the analytics tracker. menuIds rebuilds the options menu and reads its item ids
 * through Robolectric's shadow, so the result reflects the login state at the moment of the call.
 */
package app.dashboard

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.adobe.marketing.mobile.MobileCore
import com.melnetro.myenel.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName

/** The shell: menu, deep links, dashboard tiles and their gating, logout. */
@RunWith(RobolectricTestRunner::class)
class ShellTest : StandInTest() {

    private fun start() {
        startOnDashboard()
    }

    private fun menuIds(): List<Int> {
        // Without invalidating, the shadow could still hold the menu that was built before the
        // login changed.
        main.invalidateOptionsMenu()
        app.idle()
        val menu = shadowOf(main).optionsMenu
        return (0 until menu.size()).map { menu.getItem(it).itemId }
    }

    @Test
    fun menuFollowsTheLogin() {
        start()
        assertTrue(R.id.login in menuIds())
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        val ids = menuIds()
        assertTrue(R.id.logout in ids)
        assertFalse(R.id.login in ids)
    }

    @Test
    fun logoutEndsTheSessionAndOpensTheLogin() {
        start()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        // The access token is kept before logout so the server can be asked afterwards whether it
        // is still valid.
        val token = main.storage.getUserToken()!!.access_token
        shadowOf(main).clickMenuItem(R.id.logout)
        // Both conditions must hold together: the stored session is gone and the login screen is
        // on top.
        assertTrue(app.waitUntil { !main.storage.isLoggedIn() && topFragmentName(main) == "AuthenticationFragment" })
        assertFalse(server.tokenValid(token))
    }

    @Test
    fun deepLinkToQuickBalanceAsksForTheLoginFirst() {
        start()
        // A link opened from a browser or an e-mail: the system finds the app for it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://my.portal.example/#!SoldRapid"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // single() fails if no activity, or more than one, takes the link, so exactly one activity
        // must match it.
        val target = main.packageManager.queryIntentActivities(link, 0).single().activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        // The link is delivered as an explicit intent to the activity that was found, which is how
        // it reaches the app once resolved.
        app.deliver(main, link.setClassName(target.packageName, target.name))
        assertTrue(app.waitUntil { topFragmentName(main) == "AuthenticationFragment" })
    }

    @Test
    fun tileNeedingLoginOpensItAfterTheLogin() {
        start()
        // The index tile needs a login. It first shows the login screen, and after signing in the
        // app moves on to the screen the tile asked for.
        main.findViewById<View>(R.id.btn_index_icon)!!.let { (it.parent as View).performClick() }
        assertTrue(app.waitUntil { topFragmentName(main) == "AuthenticationFragment" })
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        assertTrue(app.waitUntil { topFragmentName(main) == "PushMessageFragment" })
    }

    @Test
    fun blockedSectionShowsItsMessageAndStaysShut() {
        // The block and its message are set on the server before the app starts.
        server.setBlockedSection("QUICK_BALANCE", true, "Soldul rapid este indisponibil")
        start()
        main.findViewById<View>(R.id.btn_balance_quickly_icon)!!.let { (it.parent as View).performClick() }
        assertTrue(app.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Passes only if the dialog's message contains the word "indisponibil" from the server's
        // text.
        assertNotNull(dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()?.takeIf { it.contains("indisponibil") })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        // After the dialog is dismissed, the dashboard stays on top and the section stays shut.
        assertEquals("DashboardFragment", topFragmentName(main))
    }

    @Test
    fun analyticsTrackersRecordTheScreens() {
        start()
        // At least one state must be recorded by MobileCore once the dashboard has started.
        assertTrue(MobileCore.getTrackedStates().isNotEmpty())
    }
}
