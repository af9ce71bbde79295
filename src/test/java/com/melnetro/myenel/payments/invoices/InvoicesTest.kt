/*
 * Drives the invoices tab, index 1 of the payments section, for a signed-in user. openInvoices
 * signs in and opens the tab. details waits until a row containing the invoice number is shown,
 * taps it, and returns the view of the PaymentDetailsDialog added to the tab's child fragment
 * manager. The electronic-invoice test runs the started download service by hand, then checks the
 * PDF file and the completion notification. The paper-invoice test checks that the activate button
 * navigates instead of downloading.
 */
package com.melnetro.myenel.payments.invoices

import android.app.NotificationManager
import android.content.Context
import android.os.Environment
import android.view.View
import android.widget.Spinner
import com.melnetro.myenel.payments.PaymentDetailsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName
import testing.PaymentsScreens
import java.io.File

/** Invoices tab: the invoices of the chosen place, their details and the PDF of an electronic one. */
@RunWith(RobolectricTestRunner::class)
class InvoicesTest : StandInTest() {
    /**
     * Overrides the base class's deviceSpinners flag, as this test changes the place spinner.
     */
    override val deviceSpinners = true

    private fun openInvoices(login: String = "ion.popescu@example.ro", password: String = "Parola123!"): InvoiceFragment {
        // Replaces the inherited main with the activity from the new sign-in, so later main
        // lookups use it.
        main = PaymentsScreens.startSignedIn(app, login, password)
        val section = PaymentsScreens.openSection(app, main)
        return PaymentsScreens.tab<InvoiceFragment>(app, section, 1)
    }

    /** Taps the invoice numbered [bill] (its row shows the number) and returns its details dialog. */
    private fun details(page: InvoiceFragment, bill: String): View {
        // Rows load asynchronously, so the number is awaited before its row is tapped.
        assertTrue(app.waitUntil { PaymentsScreens.containing(page.requireView(), bill) != null })
        PaymentsScreens.rowOf(PaymentsScreens.containing(page.requireView(), bill)!!).performClick()
        assertTrue(app.waitUntil { page.childFragmentManager.fragments.any { it is PaymentDetailsDialog } })
        // The dialog is a child fragment of the tab. Idling lets its view be created before
        // requireView reads it.
        app.idle()
        return page.childFragmentManager.fragments.first { it is PaymentDetailsDialog }.requireView()
    }

    @Test
    fun electronicInvoiceIsDownloadedAsAPdfWithItsNotification() {
        val page = openInvoices()
        page.requireView().findViewById<Spinner>(R.id.spinner_locations)!!.setSelection(1) // place 5002
        val dialog = details(page, "9101")
        PaymentsScreens.withText(dialog, main.getString(R.string.download))!!.performClick()
        app.idle()

        // The service the app started is run as Android would run it.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // The started intent must target the regular-invoice download service.
        assertEquals(DownloadRegularInvoiceService::class.java.name, started.component!!.className)
        // Builds the service with the same intent the app started, so its extras reach the
        // service, then calls create and startCommand in the platform's order.
        Robolectric.buildService(DownloadRegularInvoiceService::class.java, started).create().startCommand(0, 1)
        val context = RuntimeEnvironment.getApplication()
        // The file is expected in the app's own external Downloads folder, under the invoice
        // number.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Factura 9101.pdf")
        assertTrue(app.waitUntil { file.length() > 0 })
        // The first four bytes must be the PDF header, so an empty file or a body that is not a
        // PDF fails here.
        assertEquals("%PDF", file.readBytes().copyOf(4).toString(Charsets.US_ASCII))
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(app.waitUntil {
            shadowOf(manager).allNotifications.any {
                // android.title is the extras key that holds a notification's title.
                it.extras.getCharSequence("android.title")?.toString() == context.getString(R.string.download_complete)
            }
        })
    }

    @Test
    fun paperInvoiceLeadsToTheElectronicInvoiceScreen() {
        val page = openInvoices()
        val dialog = details(page, "9002")
        PaymentsScreens.withText(dialog, main.getString(R.string.activate))!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "ElectronicInvoiceFragment" })
        // No service was started: activating navigates and does not download.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService == null)
    }
}
