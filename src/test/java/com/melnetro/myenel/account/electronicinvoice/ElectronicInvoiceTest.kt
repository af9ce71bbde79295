/*
 * Tests electronic invoice enrolment from My account. setUp signs in and opens the screen, waiting
 * until its list shows both places. Ticking a place's e-mail box, or the box for all places, opens
 * a terms dialog. acceptTerms reads that dialog's text and accepts it. The tests then check what
 * the server records for each place: a failed request with the server stopped, a retry after the
 * network comes back, and the terms asked again after the SMS box was declined.
 */
package com.melnetro.myenel.account.electronicinvoice

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.texts
import testing.AppDriver.Companion.topFragmentName

/** Electronic invoice enrolment: a place's e-mail box and the box for all places, each through its terms dialog. */
@RunWith(RobolectricTestRunner::class)
class ElectronicInvoiceTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        main.findViewById<View>(R.id.btn_my_enel_icon)!!.let { (it.parent as View).performClick() }
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
        main.findViewById<View>(R.id.btn_configure)!!.performClick()
        // Both place rows must be listed before a test clicks a row by its index.
        assertTrue(app.waitUntil { topFragmentName(main) == "ElectronicInvoiceFragment" && places().count == 2 })
        app.idle()
    }

    /**
     * Returns an empty ListView while the list is absent, so the wait in setUp reads a count of 0
     * instead of failing on null.
     */
    private fun places(): ListView = main.findViewById(R.id.lv_electronic_invoices) ?: ListView(main)

    /** The terms dialog on screen: its text, then Accept. */
    private fun acceptTerms(): String {
        // Waits until the dialog is resumed, so its content exists when it is read.
        assertTrue(app.waitUntil { main.supportFragmentManager.findFragmentByTag(ElectronicInvoiceDialog.TAG)?.isResumed == true })
        val dialog = (main.supportFragmentManager.findFragmentByTag(ElectronicInvoiceDialog.TAG) as DialogFragment).requireDialog()
        val message = dialog.findViewById<TextView>(R.id.tv_message)!!.text.toString()
        dialog.findViewById<View>(R.id.btn_accept)!!.performClick()
        return message
    }

    @Test
    fun placeToggleAsksTheTermsThenSaves() {
        // Place 5001 starts with no enrolment.
        assertEquals(emptyList<String>(), server.electronicInvoice("5001"))
        // The first row is place 5001 (the list is sorted by place id).
        places().getChildAt(0).findViewById<View>(R.id.email_checkbox_layout)!!.performClick()
        assertTrue(acceptTerms().contains(main.getString(R.string.terms_and_conditions)))
        // An accepted enrolment is recorded as the single entry CFE.
        assertTrue(app.waitUntil { server.electronicInvoice("5001") == listOf("CFE") })
        // After an enrolment the contest promotion is offered.
        assertTrue(app.waitUntil {
            val promotion = main.supportFragmentManager.findFragmentByTag(PromotionDetailsDialog.getLogTag()) as DialogFragment?
            promotion?.dialog?.isShowing == true && "Concurs factura electronică" in texts(promotion.requireDialog().window!!.decorView)
        })
    }

    @Test
    fun allPlacesBoxReachesEveryPlace() {
        val allEmail = main.findViewById<View>(R.id.all_email_checkbox)!!
        allEmail.performClick()
        acceptTerms()
        // One acceptance must enrol both places.
        assertTrue(app.waitUntil { server.electronicInvoice("5001") == listOf("CFE") && server.electronicInvoice("5002") == listOf("CFE") })
        // Lets the screen settle before the box is clicked again.
        app.idle(1000)

        // A second click clears the box. It also goes through the terms dialog and must remove the
        // entry for both places.
        allEmail.performClick()
        acceptTerms()
        assertTrue(app.waitUntil { server.electronicInvoice("5001").isEmpty() && server.electronicInvoice("5002").isEmpty() })
    }

    @Test
    fun allPlacesBoxReportsAFailedRequestNotSaved() {
        // With the server stopped the request fails, and that failure must show as a dialog and
        // not as a success toast.
        server.stop()
        main.findViewById<View>(R.id.all_email_checkbox)!!.performClick()
        acceptTerms()
        assertTrue(app.waitUntil { AppDriver.shownDialog() != null })
        assertNotEquals(main.getString(R.string.options_saved_successfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun acceptanceMadeOfflineIsSentOnRetry() {
        val cm = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetworkInfo
        // Clearing the active network makes the app see itself as offline when the terms are
        // accepted.
        shadowOf(cm).setActiveNetworkInfo(null)
        places().getChildAt(0).findViewById<View>(R.id.email_checkbox_layout)!!.performClick()
        acceptTerms()
        assertTrue(app.waitUntil { AppDriver.shownDialog() != null })
        // The network is restored before the dialog's positive button is pressed, so the retry can
        // reach the server.
        shadowOf(cm).setActiveNetworkInfo(network)
        AppDriver.shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(app.waitUntil { server.electronicInvoice("5001") == listOf("CFE") })
    }

    @Test
    fun emailBoxAsksTheTermsAfterTheSmsBoxWasDeclined() {
        main.findViewById<View>(R.id.all_sms_checkbox)!!.performClick()
        assertTrue(app.waitUntil { main.supportFragmentManager.findFragmentByTag(ElectronicInvoiceDialog.TAG)?.isResumed == true })
        (main.supportFragmentManager.findFragmentByTag(ElectronicInvoiceDialog.TAG) as DialogFragment).requireDialog()
            .findViewById<View>(R.id.btn_decline)!!.performClick()
        assertTrue(app.waitUntil { main.supportFragmentManager.findFragmentByTag(ElectronicInvoiceDialog.TAG) == null })
        main.findViewById<View>(R.id.all_email_checkbox)!!.performClick()
        // The e-mail box must ask for the terms again and not be blocked by the earlier decline.
        assertTrue(app.waitUntil { main.supportFragmentManager.findFragmentByTag(ElectronicInvoiceDialog.TAG)?.isResumed == true })
    }
}
