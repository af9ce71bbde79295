/*
 * Holds the outcome of one biometric prompt: whether it succeeded, the error, and returned data.
 */
package app.biometric

data class BiometricPromptResult(
    val success: Boolean,
    val error: BiometricException? = null,
    val data: String? = null
)
