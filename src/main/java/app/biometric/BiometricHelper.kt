package app.biometric

import android.app.Activity
import android.os.Build
import android.util.Base64
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.InvalidAlgorithmParameterException
import javax.crypto.Cipher
import ro.ppcenergy.myppc.R
import timber.log.Timber

class BiometricHelper : BiometricAuthenticator {

  private val requestId = 123

  private lateinit var biometricPrompt: BiometricPrompt
  private lateinit var promptInfo: BiometricPrompt.PromptInfo

  override fun canAuthenticate(activity: Activity): Int {
    // Below API 23, BIOMETRIC_ERROR_NO_HARDWARE is returned without querying BiometricManager.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The same authenticator the prompt allows: a device credential alone cannot open it.
      BiometricManager.from(activity).canAuthenticate(
          BiometricManager.Authenticators.BIOMETRIC_STRONG
      )
    } else {
      BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
    }
  }

  override fun encryptData(
    activity: FragmentActivity,
    title: String,
    subtitle: String,
    description: String,
    data: String,
    onFinish: (BiometricPromptResult) -> Unit
  ) {
    try {
      val cipher = KeyStoreCipher.getEncryptCipher()
      val inputData = data.toByteArray()

      // Each length is written as a single byte, so the iv must be under 256 bytes; a longer
      // ciphertext keeps only the low byte of its length, and decryptData takes the rest of the blob
      // after the iv. For example, a 12-byte iv and a 40-byte ciphertext give 2 + 12 + 40 = 54 bytes
      // before Base64.
      showPrompt(cipher, activity, title, subtitle, description, inputData, onSuccess = { encrypted, iv ->
        // Layout: iv length, encrypted length, iv bytes, encrypted bytes
        val byteArrayOutputStream = ByteArrayOutputStream()
        byteArrayOutputStream.write(iv.size)
        byteArrayOutputStream.write(encrypted.size)
        byteArrayOutputStream.write(iv)
        byteArrayOutputStream.write(encrypted)
        val result = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        onFinish.invoke(BiometricPromptResult(true, data = result))
      }, onFailure = {
        onFinish.invoke(BiometricPromptResult(false))
      })

    } catch (e: InvalidAlgorithmParameterException) {
      // Code 11 makes BiometricAuthController show the setup dialog instead of a toast.
      onFinish.invoke(BiometricPromptResult(false, error = BiometricException(11, e.message.orEmpty())))
    } catch (e: Exception) {
      Timber.tag("[Biometrics]").w(e, "BiometricsHelper().initKeys")
      onFinish.invoke(BiometricPromptResult(false))
    }
  }

  override fun decryptData(
    activity: FragmentActivity,
    title: String,
    subtitle: String,
    description: String,
    data: String,
    onFinish: (BiometricPromptResult) -> Unit
  ) {
    try {
      val byteArrayInputStream = ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT))
      // This reads back the layout written by encryptData. On empty input, read() returns -1,
      // ByteArray then throws, and the catch reports code 11.
      val iVsize = byteArrayInputStream.read()
      // The ciphertext's length byte is skipped: it holds only the low byte of a longer ciphertext,
      // which is the rest of the blob after the iv.
      byteArrayInputStream.read()
      val iv = ByteArray(iVsize)
      val encrypted = ByteArray(byteArrayInputStream.available() - iVsize)
      byteArrayInputStream.read(iv)
      byteArrayInputStream.read(encrypted)
      val cipher: Cipher = KeyStoreCipher.getDecryptCipher(iv)

      showPrompt(cipher, activity, title, subtitle, description, encrypted, onSuccess = { bytes, _ ->
        val finalData = String(bytes)
        onFinish.invoke(BiometricPromptResult(true, data = finalData))
      }, onFailure = { onFinish.invoke(BiometricPromptResult(false)) })
    } catch (e: Exception) {
      Timber.tag("[Biometrics]").w(e, "BiometricsHelper().initKeys")
      onFinish(BiometricPromptResult(false, error = BiometricException(11, "")))
    }
  }

  private fun showPrompt(
    cipher: Cipher, activity: FragmentActivity,
    title: String,
    subtitle: String,
    description: String,
    data: ByteArray,
    onSuccess: ((ByteArray, ByteArray) -> Unit),
    onFailure: () -> Unit
  ) {

    // Authentication callbacks are delivered on the main thread.
    val executor = ContextCompat.getMainExecutor(activity)
    biometricPrompt = BiometricPrompt(activity, executor, object : BiometricPrompt.AuthenticationCallback() {
      override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        onFailure.invoke()
      }

      // This runs for each unrecognised attempt while the prompt stays open; the outcome comes
      // later through onAuthenticationError or onAuthenticationSucceeded, so nothing is reported
      // here (reporting it made the login go on twice).
      override fun onAuthenticationFailed() {
      }

      override fun onAuthenticationSucceeded(
        result: BiometricPrompt.AuthenticationResult
      ) {
        Timber.tag("[Biometrics]").v("onAuthenticationSucceeded")
        try {
          val c = requireNotNull(result.cryptoObject?.cipher)
          val finalData = c.doFinal(data)
          // encryptData stores this iv for later decryption, while decryptData ignores it.
          onSuccess.invoke(finalData, c.iv)
        } catch (e: Throwable) {
          Timber.tag("[Biometrics]").w(e, "decrypt crash")
          onFailure.invoke()
        }
      }
    })

    // A negative button is required because device credential is not among the allowed
    // authenticators here.
    promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(title)
        .setSubtitle(subtitle)
        .setDescription(description)
        .setNegativeButtonText(activity.getText(R.string.biometric_cancel_btn))
        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        .build()
    // The cipher becomes usable only after authentication, so doFinal runs in
    // onAuthenticationSucceeded.
    biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
  }
}
