/*
 * Checks when the e-invoice reminder appears after login and where it leads. setUp starts on the
 * dashboard, logs in, then waits until storage counts one shown reminder, so every test starts
 * with the first showing already counted and the dialog on screen. One test follows the dialog's
 * positive button to the enrolment screen. The other drives shouldShowReminder by setting the
 * stored shown time and count directly.
 */
package com.melnetro.myenel.common.ads

import android.content.DialogInterface
import android.widget.TextView
import com.melnetro.myenel.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.shownDialog
import testing.AppDriver.Companion.topFragmentName

/** The e-invoice reminder MainActivity shows after the login: at most every 14 days and 5 times. */
@RunWith(RobolectricTestRunner::class)
class ElectronicInvoiceReminderTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
        // Place 5001 has no e-invoice, so the reminder is due at the login.
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        // Waits on the stored count, not on the dialog, because the second test builds on this
        // count starting at 1.
        assertTrue(app.waitUntil { main.storage.getReminderShownCount() == 1 })
    }

    @Test
    fun reminderAfterTheLoginLeadsToTheEnrolment() {
        val reminder = shownDialog()!!
        // The title view is read through the appcompat alert title id. A null view gives a null
        // text, and the assert then fails.
        assertEquals("Factura electronică", reminder.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString())
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "ElectronicInvoiceFragment" })
    }

    @Test
    fun reminderComesBackAfter14DaysAtMost5Times() {
        val storage = main.storage
        val day = 24 * 60 * 60 * 1000L
        // The reminder was just shown at login, so the gap is about zero days and it is not due.
        assertFalse(ElectronicInvoiceReminderDialog.shouldShowReminder(storage))

        // Thirteen days back is below the 14-day gap, so it is still not due.
        storage.setReminderShownTime(System.currentTimeMillis() - 13 * day)
        assertFalse(ElectronicInvoiceReminderDialog.shouldShowReminder(storage))

        storage.setReminderShownTime(System.currentTimeMillis() - 14 * day)
        assertTrue(ElectronicInvoiceReminderDialog.shouldShowReminder(storage))

        // Three more marks take the count from 1 to 4, and the next assert shows it is still due.
        repeat(3) { storage.markReminderShown() }
        assertTrue(ElectronicInvoiceReminderDialog.shouldShowReminder(storage))
        // This fifth mark reaches the cap of 5, after which the reminder is not due.
        storage.markReminderShown()
        assertEquals(5, storage.getReminderShownCount())
        assertFalse(ElectronicInvoiceReminderDialog.shouldShowReminder(storage))
    }
}
