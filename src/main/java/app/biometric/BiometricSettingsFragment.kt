/*
 * Lets the user turn biometric sign-in on or off and open the password change dialog. The checkbox
 * only mirrors the stored BiometricData flag. A click starts an authentication flow, and each
 * outcome either saves new biometric data and credentials or calls refreshSwitchState to put the
 * box back. Enabling moves the decoded username:password pair from PreferenceUtils into the
 * authenticated result. Disabling authenticates, reads the pair back from that result and writes
 * it to preferences again.
 */
package app.biometric

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.PasswordSettingsBinding as FragmentBiometricSettingsBinding
import app.biometric2.BiometricData
import app.biometric2.PreferenceUtils
import app.recoverpassword.ChangePasswordDialog
import app.ui.BaseFragment
import app.ui.showAlertOrRun
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import com.melnetro.myenel.analytics.adobe.AdobeEventFactory
import com.melnetro.myenel.common.utils.BasicAuth
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import by.kirich1409.viewbindingdelegate.viewBinding

class BiometricSettingsFragment : BaseFragment(R.layout.fragment_biometric_settings) {

    // Property to access the binding
    private val binding: FragmentBiometricSettingsBinding by viewBinding(
        { fragment: Fragment -> FragmentBiometricSettingsBinding.bind(fragment.requireView()) },
        emptyVbCallback()
    )

    @Inject
    lateinit var authBiometric: BiometricAuthenticator

    private lateinit var bioDialogs: BiometricAuthController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection here fills authBiometric before onCreate passes it to the controller; in the
        // other order the lateinit would be read uninitialized.
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bioDialogs = BiometricAuthController(
            fragment = requireActivity(),
            authBiometric = authBiometric,
            storage = storage
        )
    }

    override fun onResume() {
        super.onResume()
        refreshSwitchState()
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true,R.string.modify_password_title)
            hideToolbar()
            applyHeaderStyle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUI()
        refreshSwitchState()
    }
    override fun onPause() {
        super.onPause()
        // Closes any open controller dialog so it does not outlive the visible screen.
        bioDialogs.dismissDialog()
    }

    private fun bindUI() {
        binding.bioEnableCheckbox.setOnClickListener { onToggleClicked() }
        binding.changePassword.onClick { onChangePasswordClicked() }
    }


    private fun onToggleClicked() {
        // Below Android N the click starts no flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val bioData = storage.getBiometricData()
            if (bioData.biometricEnabled) {
                // Verificăm biometric pentru dezactivare
                authBiometric.authenticate(
                    requireActivity(),
                    title = getString(R.string.autentificare_biometric),
                    subtitle = "",
                    negativeBtn = getString(R.string.biometric_description_disable),
                    savedData = bioData.data ?: ""
                ) { res: BiometricPromptResult ->
                    if (res.success) {
                        // The result data holds the pair saved at enable time, for example
                        // "ana:x1", which splits into username ana and password x1.
                        val (username, password) = BasicAuth.splitCredentials(res.data ?: "")
                        // The click has already unchecked the box, so only storage needs updating
                        // here.
                        storeCredentials(username, password)
                    } else {
                        refreshSwitchState()
                    }
                }
            } else {
                // Activare biometric
                promptEnableBiometric()
            }
        }
    }


    private fun promptEnableBiometric() {
        // Preferences hold a Base64-encoded header, so it is decoded before splitting into
        // username and password.
        val encoded = PreferenceUtils.getCredentials(context)
        val creds = BasicAuth.splitCredentials(BasicAuth.decodeBase64(encoded))
        val username = creds.first
        val password = creds.second
        // On success the pair is authenticated as data and the returned data is saved as enabled
        // BiometricData. Preferences then keep a header built from the username and an empty
        // password.
        bioDialogs.checkAvailability(
            onSuccess = {
                bioDialogs.authenticate(
                    data = "$username:$password",
                    onSuccess = { res ->
                        val bioData = BiometricData(true, data = res.data ?: "")
                        storage.saveBiometricData(bioData)
                        val pass = BasicAuth.basicAuthHeader(username, "")
                        PreferenceUtils.saveCredentials(context, pass)
                        refreshSwitchState()
                    },
                    onFail = { refreshSwitchState() }
                )
            },
            onFail = { code ->
                // 11: no biometrics enrolled on the device
                if (code == 11) {
                    // Here the box is re-synced in the setup dialog's callback rather than right
                    // away.
                    bioDialogs.showSetupDialog {
                        refreshSwitchState()
                    }
                } else {
                    refreshSwitchState()
                }
            }
        )
    }

    private fun onChangePasswordClicked() {
        analytics.trackEvent(AdobeEventFactory.changePasswordEvent(storage))
        context?.showAlertOrRun {
            ChangePasswordDialog().show(childFragmentManager, ChangePasswordDialog.getTag())
        }
    }

    private fun storeCredentials(username: String, password: String) {
        // A disabled record replaces the biometric data, and the recovered pair goes back to
        // preferences as a header.
        val bioData = BiometricData(false)
        storage.saveBiometricData(bioData)
        val newAuth = BasicAuth.basicAuthHeader(username, password)
        PreferenceUtils.saveCredentials(context, newAuth)
    }

    private fun refreshSwitchState() {
        // Storage, not the click, decides the box state, undoing any toggle that a failed or
        // cancelled flow left behind.
        binding.bioEnableCheckbox.isChecked = storage.getBiometricData().biometricEnabled
    }
}
