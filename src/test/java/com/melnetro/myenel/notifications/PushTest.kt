/*
 * Delivers a push message straight to the messaging service and checks both outcomes. receive
 * builds the service through Robolectric and passes it a RemoteMessage with a title, a body and
 * the data keys m and s, where s is the screen id. With the app started and on the dashboard, the
 * message appears as a dialog whose positive button opens the contact screen. With no activity
 * started, it becomes exactly one system notification.
 */
package com.melnetro.myenel.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName

/** Push messages: in the app while it is in front, as a system notification otherwise. */
@RunWith(RobolectricTestRunner::class)
class PushTest : StandInTest() {

    private fun receive(screenId: String) {
        // create() runs the service's onCreate before the message is handed to it.
        val service = Robolectric.buildService(EnelMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(bundleOf(
            "gcm.notification.title" to "Contact", "gcm.notification.body" to "Răspuns la solicitare",
            "m" to "M1", "s" to screenId)))
        // Lets the work the message queued run before the asserts.
        app.idle()
    }

    @Test
    fun messageInFrontShowsADialogThatOpensItsScreen() {
        val main = app.startApp()
        assertTrue(app.waitUntil { topFragmentName(main) == "DashboardFragment" })
        // Screen id 60 is the one this test expects to open the contact screen.
        receive("60")
        assertTrue(app.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "NewContactFragment" })
    }

    @Test
    fun messageInBackgroundBecomesASystemNotification() {
        // No activity was started here, so the app is not in front.
        receive("60")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        // Exactly one notification must be posted, carrying the message title.
        assertEquals(1, posted.size)
        assertEquals("Contact", shadowOf(posted[0]).contentTitle)
    }
}
