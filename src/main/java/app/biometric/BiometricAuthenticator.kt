package app.biometric

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * Biometric prompt bound to the key store: encryptData hides a text behind the prompt (the
 * result carries the Base64 blob), decryptData gives it back. BiometricHelper is the
 * implementation.
 */
interface BiometricAuthenticator {

    /** One of BiometricManager's BIOMETRIC_* codes. */
    fun canAuthenticate(activity: Activity): Int

    fun encryptData(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        description: String,
        data: String,
        onFinish: (BiometricPromptResult) -> Unit
    )

    fun decryptData(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        description: String,
        data: String,
        onFinish: (BiometricPromptResult) -> Unit
    )

    /**
     * Shows the prompt and gives back the text stored in savedData: decryptData under the name
     * the login and settings screens use.
     */
    fun authenticate(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        negativeBtn: String,
        savedData: String,
        onFinish: (BiometricPromptResult) -> Unit
    ) = decryptData(activity, title, subtitle, negativeBtn, savedData, onFinish)
}
