package username

import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.ppcenergy.myppc.R
import testing.AppDriver
import testing.StandInTest
import testing.editTexts
import testing.AppDriver.Companion.topFragmentName
import testing.click
import testing.shownFragment
import testing.startStandInWith

/** Username update after login: a customer without a phone number adds one, confirmed by code. */
@RunWith(RobolectricTestRunner::class)
class UpdateUsernameTest : StandInTest() {
    override fun startServer() = startStandInWith("\"phone\": \"+40722000001\"", "\"phone\": \"\"")

    @Before
    fun setUp() {
        startOnDashboard()
    }

    @Test
    fun missingPhoneIsAskedAfterLoginAndBecomesALogin() {
        app.submitLogin(main, "ion.popescu@example.ro", "Parola123!")
        // A false result from waitUntil fails the test here, before the !! below could throw.
        assertTrue(app.waitUntil { shownFragment(main, UpdateUsernameDialog::class.java)?.view != null })
        app.idle(500)
        val dialog = shownFragment(main, UpdateUsernameDialog::class.java)!!
        // single() throws unless the dialog has exactly one EditText.
        editTexts(dialog.requireView()).single().setText("+40722999888")
        app.idle(500)
        click(dialog, R.id.btn_accept)
        confirmWithCode()
        assertTrue(app.waitUntil { main.storage.isLoggedIn() })
        assertTrue(server.hasUser("+40722999888"))
    }
}
