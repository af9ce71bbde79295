/*
 * Covers the launcher start path. With no blocks, the app opens logged out on the dashboard, and
 * storage already lists a GENERAL entry among the blocked sections. A FORCE_UPDATE block set on
 * the server makes the splash's dialog send the user to the store. A blocking GENERAL section
 * makes the dialog finish the splash without starting anything. The private shownDialog waits for
 * the newest visible dialog and returns it.
 */
package com.melnetro.myenel.main

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppDriver
import testing.StandInTest

/** The start: launcher splash, its checks against the server, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest : StandInTest() {
    @Test
    fun startOpensTheDashboardLoggedOut() {
        val main = app.startApp()
        assertTrue(app.waitUntil { AppDriver.topFragmentName(main) == "DashboardFragment" })
        // Storage holds a GENERAL entry even though this test set no block.
        assertTrue(main.storage.blockedSections.any { it.name == "GENERAL" })
        assertTrue(!main.storage.isLoggedIn())
    }

    @Test
    fun forcedUpdateLeavesForTheStore() {
        server.setBlockedSection("FORCE_UPDATE", true, "Actualizează aplicația")
        val splash = app.launchSplash()
        val dialog = shownDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        // The first started intent must be a view intent for a store page.
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("market://details"))
        // A null here shows the splash started nothing after the store intent, so the main screen
        // is not opened.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun blockedGeneralSectionEndsTheApp() {
        server.setBlockedSection("GENERAL", true, "Aplicația este indisponibilă")
        val splash = app.launchSplash()
        val dialog = shownDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
        assertTrue(splash.isFinishing)
        // The splash finishes with nothing started after it.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    private fun shownDialog(): AlertDialog {
        // Waits on isShowing, not only on presence, so a dialog that is created but not yet shown
        // is not taken.
        assertTrue(app.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        // The cast fails the test if the newest dialog is not an AlertDialog.
        return dialog as AlertDialog
    }
}
