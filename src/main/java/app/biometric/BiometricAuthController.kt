/*
 * Drives the biometric flow for an activity: it checks whether biometrics can be used, asks the
 * user to enable them, and encrypts given data behind a biometric prompt through the injected
 * BiometricAuthenticator. Results go back through callbacks with integer codes: 1 below Android N,
 * 1000 for a refusal or generic failure, 11 when setup is needed, or otherwise the
 * BiometricManager status. Both dialogs share one dialog field, and each dismisses the previous
 * one before showing itself.
 */
package app.biometric

import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.fragment.app.FragmentActivity
import app.biometric2.ServiceSession
import dialogs.createAccountDialog
import ro.ppcenergy.myppc.R
import timber.log.Timber

class BiometricAuthController(
    private val fragment: FragmentActivity,
    private val authBiometric: BiometricAuthenticator,
    private val storage: ServiceSession
) {

  /**
   * The dialog currently shown; it is replaced on each show, so only the latest one is tracked.
   */
  private var dialog: AlertDialog? = null

  fun checkAvailability(onSuccess: () -> Unit, onFail: (Int) -> Unit) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      onFail(1)
    } else {
      when (val result = authBiometric.canAuthenticate(fragment)) {
        BiometricManager.BIOMETRIC_SUCCESS -> onSuccess.invoke()
        else -> onFail.invoke(result)
      }
    }
  }

  fun showEnableDialog(onSuccess: () -> Unit, onFail: (Int) -> Unit) {
    val builder = createAccountDialog(fragment)
    builder.setTitle(fragment.getString(R.string.autentificare_biometric))
    builder.setMessage(fragment.getString(R.string.biometric_enable_text))
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .setPositiveButton(R.string.yes) { _, _ ->
          dialog?.dismiss()
          onSuccess.invoke()
        }
        .setNegativeButton(R.string.no) { _, _ ->
          dialog?.dismiss()
          onFail.invoke(1000)
        }
    dismissDialog()
    dialog = builder.create()
    dialog?.show()
  }

  fun authenticate(data: String, onSuccess: (BiometricPromptResult) -> Unit, onFail: (Int) -> Unit) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      onFail.invoke(1)
    } else {
      authBiometric.encryptData(fragment, fragment.getString(R.string.autentificare_biometric),
          fragment.getString(R.string.biometric_subtitle),
          fragment.getString(R.string.biometric_description), data) { rez ->
        if (rez.success){
          onSuccess.invoke(rez)
        }else {
          val message = rez.error?.message.orEmpty()
          Timber.d(message)

          // Code 11 is what BiometricHelper reports when the key cannot be set up; the setup
          // dialog turns biometrics off and reports 11 to onFail.
          if (rez.error?.code == 11){
            showSetupDialog { onFail(it) }
          } else {
            // Any other failure shows the raw message and reports the generic code 1000.
            Toast.makeText(fragment, "Eroare biometrics: $message", Toast.LENGTH_LONG).show()
            onFail.invoke(1000)
          }
        }
      }
    }
  }

  fun dismissDialog() {
    dialog?.dismiss()
  }

  fun showSetupDialog(onResult: (Int) -> Unit) {
    val builder = createAccountDialog(fragment)
    builder.setTitle(fragment.getString(R.string.autentificare_biometric))
    builder.setMessage(fragment.getString(R.string.biometric_setup_text))
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .setNegativeButton(R.string.ok) { _, _ ->
          storage.setBiometricEnabled(false)
          dialog?.dismiss()
          onResult.invoke(11)
        }
    dismissDialog()
    dialog = builder.create()
    dialog?.show()
  }
}
