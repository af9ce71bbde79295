/*
 * Checks the Sum tab, index 0 of the payments section, after signing in. It waits until the first
 * unit's total block is shown, then compares each unit's total with the amount formatted by
 * CurrencyFormatter, so the test follows the app's own currency format.
 */
package invoices

import android.view.View
import com.melnetro.myenel.common.utils.CurrencyFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.ppcenergy.myppc.R
import testing.StandInTest
import testing.PaymentsScreens

/** The payments section's Sum tab: what is owed, per unit. */
@RunWith(RobolectricTestRunner::class)
class SumTabTest : StandInTest() {
    override val deviceSpinners = true

    @Test
    fun sumTabShowsTheUnpaidTotalOfEachUnit() {
        val main = PaymentsScreens.startSignedIn(app)
        val section = PaymentsScreens.openSection(app, main)
        val sum = PaymentsScreens.tab<InvoicesAndPaymentsFragment>(app, section, 0).requireView()
        // The block is awaited because the totals arrive after the tab opens.
        assertTrue(app.waitUntil { sum.findViewById<View>(R.id.lay_total_enel_energie)!!.isShown })
        // Place 5001 (unit 1) owes invoice EE-9002; place 5002 (unit 2) owes GN-9101.
        assertEquals(CurrencyFormatter.formatAmountInLei(125.3),
            sum.findViewById<android.widget.TextView>(R.id.txt_total_enel_energie)!!.text.toString())
        // 210.0 is the second unit's total.
        assertEquals(CurrencyFormatter.formatAmountInLei(210.0),
            sum.findViewById<android.widget.TextView>(R.id.txt_total_enel_energie_muntenia)!!.text.toString())
    }
}
