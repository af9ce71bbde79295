/*
 * Drives the app through paying online under Robolectric: sign in, open the payments section,
 * press pay on the first unit's total, tick an invoice and check the total. It then follows the
 * payment page to its status and back to the section. Both tests share openPayOnline and
 * invoiceRows. Each step waits through app.waitUntil for the screen to reach the state it expects,
 * and server holds the payment documents and paid state that the assertions read.
 */
package app.balance

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import app.payment.PaymentWebFragment
import com.melnetro.myenel.common.utils.CurrencyFormatter
import invoices.InvoicesAndPaymentsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payments.ui.MyPaymentsFragment
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.shownDialog
import testing.AppDriver.Companion.topFragmentName
import testing.PaymentsScreens

/** Pay online: the unit's invoices, their selection and total, the payment page and its status. */
@RunWith(RobolectricTestRunner::class)
class PayOnlineTest : StandInTest() {
    override val deviceSpinners = true

    /** Sum tab, then "pay" on the first unit's total. */
    private fun openPayOnline(): View {
        // main is assigned here and is read by every later step of both tests.
        main = PaymentsScreens.startSignedIn(app)
        val section = PaymentsScreens.openSection(app, main)
        val sum = PaymentsScreens.tab<InvoicesAndPaymentsFragment>(app, section, 0).requireView()
        // The total row shows only once the section's data has loaded, so the click waits for it.
        assertTrue(app.waitUntil { sum.findViewById<View>(R.id.lay_total_enel_energie)!!.isShown })
        sum.findViewById<View>(R.id.btn_total_enel_energie)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "CurrentBalanceFragment" })
        val screen = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()
        assertTrue(app.waitUntil { invoiceRows(screen).isNotEmpty() })
        return screen
    }

    /** The invoice rows on screen (each with its number, date, sum and tick box). */
    private fun invoiceRows(screen: View): List<View> {
        val list = screen.findViewById<ExpandableListView>(R.id.lv_current_balances)!!
        // childCount counts only the rows that are laid out, so the list is scrolled to its end
        // first. Children without tv_id are then dropped, which leaves only the invoice rows.
        list.setSelection(list.count - 1)
        app.idle()
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_id) != null }
    }

    private fun total(screen: View) = screen.findViewById<TextView>(R.id.txt_total)!!.text.toString()

    @Test
    fun paymentOfTheSelectedInvoiceGoesThroughTheGatewayAndShowsWhenPaid() {
        val screen = openPayOnline()
        // The saved card of this unit is offered first.
        screen.findViewById<ExpandableListView>(R.id.lv_current_balances)!!.setSelection(0)
        app.idle()
        assertTrue(AppDriver.texts(screen).any { it.startsWith("Card salariu") })
        // single() fails unless exactly one invoice row is on screen.
        val row = invoiceRows(screen).single()
        row.findViewById<CheckBox>(R.id.checkbox)!!.performClick()
        app.idle()
        // Ticking the one invoice makes the total equal its amount, 125.3 lei as CurrencyFormatter
        // writes it.
        assertEquals(CurrencyFormatter.formatAmountInLei(125.3), total(screen))

        screen.findViewById<View>(R.id.btn_pay)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "PaymentWebFragment" })
        // Pressing pay must create exactly one payment document, and its id completes the page
        // address that the web view loads.
        val id = server.paymentDocuments().single()
        val web = main.findViewById<WebView>(R.id.web_payment)!!
        assertEquals(server.baseUrl() + "/pay/" + id, shadowOf(web).lastLoadedUrl)

        // The gateway sends the browser back without the payment done: the status says so.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, PaymentWebFragment.RETURN_URL)
        val status = main.findViewById<TextView>(R.id.tv_payment_status)!!
        assertTrue(app.waitUntil { status.isShown })
        // The status text carries the server's state, which is IN_PROGRESS while the payment is
        // unpaid.
        assertEquals(main.getString(R.string.payment_status_not_paid, "IN_PROGRESS"), status.text.toString())

        // The gateway settles it later; back in the section the unit owes nothing and the
        // payment is in the history.
        assertTrue(server.markPaid(id))
        main.findViewById<View>(R.id.btn_payment_done)!!.performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "PaymentsSectionFragment" })
        val section = main.supportFragmentManager.findFragmentById(R.id.content_frame) as com.melnetro.myenel.payments.PaymentsSectionFragment
        val history = PaymentsScreens.tab<MyPaymentsFragment>(app, section, 2).requireView()
        // The count must be exactly 1, so the settled payment shows once in the history and is not
        // repeated.
        assertTrue(app.waitUntil { AppDriver.texts(history).count { it == CurrencyFormatter.formatAmountInLei(125.3) } == 1 })
        val sum = PaymentsScreens.tab<InvoicesAndPaymentsFragment>(app, section, 0).requireView()
        assertTrue(app.waitUntil { sum.findViewById<View>(R.id.lay_total_enel_energie_muntenia)!!.isShown })
        // The paid unit's total row hides, while the other total row stays shown.
        assertTrue(app.waitUntil { !sum.findViewById<View>(R.id.lay_total_enel_energie)!!.isShown })
    }

    @Test
    fun payWithNothingSelectedIsRefused() {
        val screen = openPayOnline()
        screen.findViewById<View>(R.id.btn_pay)!!.performClick()
        app.idle()
        // Pay with no invoice ticked opens a dialog instead of the payment page.
        assertTrue(app.waitUntil { shownDialog() != null })
        assertTrue(AppDriver.texts(shownDialog()!!.window!!.decorView).contains(main.getString(R.string.select_at_least_one_invoice)))
        // When the payment is refused, no payment document is created and the screen stays where
        // it was.
        assertTrue(server.paymentDocuments().isEmpty())
        assertEquals("CurrentBalanceFragment", topFragmentName(main))
    }
}
