/*
 * Tests the contact data screen reached from the My account tile. setUp logs in and opens it
 * through the manage-account screen, waiting until the e-mail field is filled, which shows the
 * data has loaded. Each change goes through its dialog fragment, found with shownFragment. A name
 * change is checked after leaving and reopening the screen. Phone and e-mail changes are checked
 * after confirmWithCode, both on screen and on the server, where the new value must be a known
 * user.
 */
package contact

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import otp.OtpDialogFragment
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.AppDriver.Companion.topFragmentName
import testing.click
import testing.shownFragment
import testing.type

/** Contact data, from My account: the name, the phone and the e-mail address change. */
@RunWith(RobolectricTestRunner::class)
class ContactDataTest : StandInTest() {
    @Before
    fun setUp() {
        startOnDashboard()
        app.login(main, "ion.popescu@example.ro", "Parola123!")
        openContactData()
    }

    private fun openContactData() {
        (main.findViewById<View>(R.id.btn_my_enel_icon)!!.parent as View).performClick()
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
        main.findViewById<View>(R.id.btn_contact)!!.performClick()
        // The e-mail field is empty until the account data arrives, so reads before then would see
        // blanks.
        assertTrue(app.waitUntil { topFragmentName(main) == "ContactDataFragment" && shown(R.id.tv_email).isNotEmpty() })
    }

    /**
     * Reads the text of a view in the fragment on top of content_frame. It throws if the fragment
     * or the view is missing.
     */
    private fun shown(id: Int): String =
        main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun changedNameShowsOnReload() {
        main.findViewById<View>(R.id.btn_change_name)!!.performClick()
        assertTrue(app.waitUntil { shownFragment(main, ChangeAccountNameDialog::class.java)?.view != null })
        val dialog = shownFragment(main, ChangeAccountNameDialog::class.java)!!
        type(dialog, R.id.tv_first_name, "Vasile")
        type(dialog, R.id.tv_last_name, "Ionescu")
        click(dialog, R.id.btn_accept)
        // The dialog gone means the save finished. Leaving and reopening the screen makes it load
        // the name again.
        assertTrue(app.waitUntil { shownFragment(main, ChangeAccountNameDialog::class.java) == null })
        main.supportFragmentManager.popBackStack()
        assertTrue(app.waitUntil { topFragmentName(main) == "ManageAccountFragment" })
        main.findViewById<View>(R.id.btn_contact)!!.performClick()
        // The first and last names are checked separately, so their order in tv_name does not
        // matter.
        assertTrue(app.waitUntil { topFragmentName(main) == "ContactDataFragment" && "Vasile" in shown(R.id.tv_name) })
        assertTrue("Ionescu" in shown(R.id.tv_name))
    }

    @Test
    fun phoneChangedWithTheCodeBecomesALogin() {
        main.findViewById<View>(R.id.btn_change_phone_number)!!.performClick()
        assertTrue(app.waitUntil { shownFragment(main, ChangePhoneNumberDialog::class.java)?.view != null })
        val dialog = shownFragment(main, ChangePhoneNumberDialog::class.java)!!
        // In this dialog the input view has the id tv_name, even though it holds a phone number.
        type(dialog, R.id.tv_name, "+40722999888")
        click(dialog, R.id.btn_accept)
        confirmWithCode()
        assertTrue(app.waitUntil { shown(R.id.tv_phone_number) == "+40722999888" })
        // The new phone must exist as a user on the server.
        assertTrue(server.hasUser("+40722999888"))
    }

    @Test
    fun invalidPhoneIsRefusedBeforeAnyCode() {
        main.findViewById<View>(R.id.btn_change_phone_number)!!.performClick()
        assertTrue(app.waitUntil { shownFragment(main, ChangePhoneNumberDialog::class.java)?.view != null })
        val dialog = shownFragment(main, ChangePhoneNumberDialog::class.java)!!
        // Two digits are refused before any code is sent: the input layout gets an error and no
        // OTP dialog opens.
        type(dialog, R.id.tv_name, "12")
        click(dialog, R.id.btn_accept)
        // Idles long enough for a code dialog to have appeared, had one been started.
        app.idle(1000)
        assertNotNull(dialog.requireView().findViewById<TextInputLayout>(R.id.tv_name_input_layout)!!.error)
        assertNull(shownFragment(main, OtpDialogFragment::class.java))
    }

    @Test
    fun emailChangedWithTheCodeBecomesALogin() {
        main.findViewById<View>(R.id.btn_change_email)!!.performClick()
        assertTrue(app.waitUntil { shownFragment(main, ChangeEmailDialog::class.java)?.view != null })
        val dialog = shownFragment(main, ChangeEmailDialog::class.java)!!
        type(dialog, R.id.tv_name, "ion.nou@example.ro")
        click(dialog, R.id.btn_accept)
        confirmWithCode()
        assertTrue(app.waitUntil { shown(R.id.tv_email) == "ion.nou@example.ro" })
        assertTrue(server.hasUser("ion.nou@example.ro"))
        // The login e-mail changes, but the password on the server stays the same as before.
        assertEquals("Parola123!", server.password("ion.nou@example.ro"))
    }
}
