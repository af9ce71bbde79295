/*
 * Covers the Notices tab of the payments section. openNotices signs in and opens the section on
 * that tab, as a notice's push message would. It then waits until the notice PR-6001 is listed and
 * keeps the section fragment in a field. One test opens the notice's details and downloads its PDF
 * by running the started download service by hand. The other presses Pay and checks which tab the
 * section switches to.
 */
package app.prilelio

import android.os.Environment
import app.navigation.Navigator
import com.melnetro.myenel.notifications.EnelPushMessage
import android.view.View
import android.widget.ListView
import com.melnetro.myenel.payments.PaymentDetailsDialog
import com.melnetro.myenel.payments.PaymentsSectionFragment
import com.melnetro.myenel.payments.prilelio.DownloadNoticeService
import org.junit.Assert.assertEquals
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
import testing.PaymentsScreens
import java.io.File

/** Notices tab: the advance notices of a place, their details and PDF, and Pay back to the Sum tab. */
@RunWith(RobolectricTestRunner::class)
class NoticesTest : StandInTest() {
    /**
     * This field is only set by openNotices, so each test must call that first.
     */
    private lateinit var section: PaymentsSectionFragment

    override val deviceSpinners = true

    private fun openNotices(): View {
        main = PaymentsScreens.startSignedIn(app)
        // As a notice's push opens it: the section straight on the Notices tab.
        Navigator.openPaymentMessage(main, EnelPushMessage.fromScreenId("24"))
        assertTrue(app.waitUntil { testing.AppDriver.topFragmentName(main) == "PaymentsSectionFragment" })
        app.idle(500)
        section = main.supportFragmentManager.findFragmentById(R.id.content_frame) as PaymentsSectionFragment
        // first throws if the section holds no PrileLioFragment, so a missing Notices page fails
        // here.
        val page = section.childFragmentManager.fragments.first { it is PrileLioFragment }.requireView()
        // The notice row appears only after its data has loaded, and the row lookups below depend
        // on it.
        assertTrue(app.waitUntil { PaymentsScreens.containing(page, "PR-6001") != null })
        return page
    }

    @Test
    fun noticeDetailsGiveItsPdf() {
        val page = openNotices()
        val fragment = section.childFragmentManager.fragments.first { it is PrileLioFragment }
        val list = page.findViewById<ListView>(R.id.lv_advance_notices)!!
        val row = PaymentsScreens.rowOf(PaymentsScreens.containing(page, "PR-6001")!!)
        // The adapter position is the row's index among the visible children plus the first
        // visible position. For example, child 0 with nothing scrolled gives position 0.
        list.performItemClick(row, list.indexOfChild(row) + list.firstVisiblePosition, 0)
        assertTrue(app.waitUntil { fragment.childFragmentManager.fragments.any { it is PaymentDetailsDialog } })
        app.idle()
        val dialog = fragment.childFragmentManager.fragments.first { it is PaymentDetailsDialog }.requireView()
        PaymentsScreens.withText(dialog, main.getString(R.string.download))!!.performClick()
        app.idle()

        // The service that the Download button started is recorded here but not run. Its intent is
        // taken so the test can run the service itself.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DownloadNoticeService::class.java.name, started.component!!.className)
        // Creates the service from the recorded intent and delivers one start command, with flags
        // 0 and start id 1.
        Robolectric.buildService(DownloadNoticeService::class.java, started).create().startCommand(0, 1)
        // The expected file name is built from the notice number 6001, in the app's external
        // Downloads folder.
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "preaviz_6001.pdf")
        assertTrue(app.waitUntil { file.length() > 0 })
        // A PDF file begins with the four ASCII bytes %PDF, so this checks the content and not
        // only that the file is non-empty.
        assertEquals("%PDF", file.readBytes().copyOf(4).toString(Charsets.US_ASCII))
    }

    @Test
    fun payOnANoticeGoesToTheSumTab() {
        val page = openNotices()
        page.findViewById<View>(R.id.btn_pay)!!.performClick()
        app.idle()
        // Item 0 of the section's pager is the Sum tab. Pay must switch to it.
        assertEquals(0, section.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)!!.currentItem)
    }
}
