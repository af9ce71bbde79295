/*
 * Drives the quick-balance screen from the dashboard without signing in. ask opens the screen
 * through its tile, types a code and presses the button, then returns the screen. One test expects
 * a result dialog among that screen's child fragments, showing the amount owed. The other expects
 * an empty code to be refused with an error on the input layout, and no dialog of any kind.
 */
package app.braravio

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName

/** Quick balance, without signing in: a place's code (up to 9 digits) gives what it owes. */
@RunWith(RobolectricTestRunner::class)
class QuickBalanceTest : StandInTest() {

    private fun ask(code: String): BraraVioFragment {
        startOnDashboard()
        // The click goes to the icon's parent view, which is the tile that holds the icon.
        main.findViewById<View>(R.id.btn_balance_quickly_icon)!!.let { (it.parent as View).performClick() }
        assertTrue(app.waitUntil { topFragmentName(main) == "BraraVioFragment" })
        app.idle()
        val screen = main.supportFragmentManager.findFragmentById(R.id.content_frame) as BraraVioFragment
        screen.requireView().findViewById<TextView>(R.id.et_enel_code)!!.text = code
        screen.requireView().findViewById<View>(R.id.btn_see_balance)!!.performClick()
        app.idle(500)
        return screen
    }

    @Test
    fun codeOfAPlaceShowsItsBalance() {
        val screen = ask("001000001")
        // The result dialog is a child fragment of the quick-balance screen, not of the activity,
        // so it is looked for in that screen's childFragmentManager.
        assertTrue(app.waitUntil { screen.childFragmentManager.fragments.any { it is BalanceResultDialog } })
        app.idle()
        // The amount may print with either decimal separator, so the check accepts both.
        val dialog = screen.childFragmentManager.fragments.first { it is BalanceResultDialog } as BalanceResultDialog
        // Place 5001 owes invoice EE-9002.
        assertTrue(AppDriver.texts(dialog.requireView()).any { it.contains("125.3") || it.contains("125,3") })
    }

    @Test
    fun emptyCodeIsRefusedOnTheForm() {
        val screen = ask("")
        // A longer wait than in ask gives the form time to show its error before the checks run.
        app.idle(1000)
        assertEquals(main.getString(R.string.invalid_eleltel_code),
            screen.requireView().findViewById<TextInputLayout>(R.id.et_enel_code_input_layout)!!.error.toString())
        assertTrue(screen.childFragmentManager.fragments.none { it is BalanceResultDialog })
        // Besides the missing result dialog, no other dialog may be showing, so an error popup
        // would also fail the test.
        assertTrue(AppDriver.shownDialog() == null)
    }
}
