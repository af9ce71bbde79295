/*
 * Checks the payments history, tab index 2 of the payments section. It waits until a payment of
 * 120.5 lei appears, taps its row through the ListView, and reads the PaymentDetailsDialog that
 * appears among the tab's child fragments.
 */
package payments.ui

import android.widget.ListView
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.payments.PaymentDetailsDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.ppcenergy.myppc.R
import testing.StandInTest
import testing.PaymentsScreens

/** Payments history: the payments of the chosen place, newest first, and a payment's details. */
@RunWith(RobolectricTestRunner::class)
class MyPaymentsTest : StandInTest() {
    override val deviceSpinners = true

    @Test
    fun historyListsThePlacesPaymentsWithTheirDetails() {
        val main = PaymentsScreens.startSignedIn(app)
        val section = PaymentsScreens.openSection(app, main)
        val history = PaymentsScreens.tab<MyPaymentsFragment>(app, section, 2)
        val paid = CurrencyFormatter.formatAmountInLei(120.5)
        // The list loads asynchronously, so the amount is awaited before the row is looked up.
        assertTrue(app.waitUntil { PaymentsScreens.withText(history.requireView(), paid) != null })

        val list = history.requireView().findViewById<ListView>(R.id.lv_payments)!!
        val row = PaymentsScreens.rowOf(PaymentsScreens.withText(history.requireView(), paid)!!)
        // performItemClick needs the adapter position: the row's index among the visible children
        // plus the first visible position. The id passed is 0.
        list.performItemClick(row, list.indexOfChild(row) + list.firstVisiblePosition, 0)
        assertTrue(app.waitUntil { history.childFragmentManager.fragments.any { it is PaymentDetailsDialog } })
        // Idling lets the dialog's view be created before requireView reads it.
        app.idle()
        val dialog = history.childFragmentManager.fragments.first { it is PaymentDetailsDialog }.requireView()
        // The receipt number of payment 8001 and the invoice it paid.
        assertTrue(PaymentsScreens.containing(dialog, "R8001") != null)
        assertTrue(PaymentsScreens.containing(dialog, "EE-9001") != null)
    }
}
