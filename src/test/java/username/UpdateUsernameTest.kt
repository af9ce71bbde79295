package username

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.melnetro.myenel.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import otp.OtpDialogFragment
import ro.ppcenergy.myppc.R
import stubs.server.SoapStandIn
import testing.AppDriver
import testing.AppDriver.Companion.shownDialog
import testing.AppDriver.Companion.topFragmentName
import testing.click
import testing.shownFragment
import testing.startStandInWith
import testing.type

/** Username update after login: a customer without a phone number adds one, confirmed by code. */
@RunWith(RobolectricTestRunner::class)
class UpdateUsernameTest {
    private lateinit var server: SoapStandIn
    private lateinit var app: AppDriver
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = startStandInWith("\"phone\": \"0722000001\"", "\"phone\": \"\"")
        app = AppDriver(server)
        main = app.startApp()
        assertTrue(app.waitUntil { topFragmentName(main) == "DashboardFragment" })
    }

    @After
    fun tearDown() {
        app.stop()
        server.stop()
    }

    private fun editTexts(root: View): List<EditText> =
        if (root is EditText) listOf(root)
        else if (root is ViewGroup) (0 until root.childCount).flatMap { editTexts(root.getChildAt(it)) }
        else emptyList()

    @Test
    fun missingPhoneIsAskedAfterLoginAndBecomesALogin() {
        shadowOf(main).clickMenuItem(R.id.login)
        assertTrue(app.waitUntil { topFragmentName(main) == "AuthenticationFragment" })
        app.idle()
        main.findViewById<TextView>(R.id.et_username)!!.text = "ion.popescu@example.ro"
        main.findViewById<TextView>(R.id.et_password)!!.text = "Parola123!"
        main.findViewById<View>(R.id.btn_login)!!.performClick()
        assertTrue(app.waitUntil { shownDialog() != null })
        shownDialog()!!.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(app.waitUntil { shownFragment(main, UpdateUsernameDialog::class.java)?.view != null })
        app.idle(500)
        val dialog = shownFragment(main, UpdateUsernameDialog::class.java)!!
        editTexts(dialog.requireView()).single().setText("+40722999888")
        app.idle(500)
        click(dialog, R.id.btn_accept)
        assertTrue(app.waitUntil { shownFragment(main, OtpDialogFragment::class.java)?.view != null })
        app.idle(500)
        val otp = shownFragment(main, OtpDialogFragment::class.java)!!
        type(otp, R.id.et_otp_code, server.otpCode())
        click(otp, R.id.btn_validate_otp_code)
        assertTrue(app.waitUntil { main.storage.isLoggedIn() })
        assertTrue(server.hasUser("+40722999888"))
    }
}
