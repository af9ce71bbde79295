/*
 * Carries an integer code with a message; equality and hash use both, so two instances with the
 * same code and message compare equal whatever their stack traces.
 */
package app.biometric

class BiometricException(
  val code: Int,
  override val message: String
) : Exception(message) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BiometricException) return false

    if (code != other.code) return false
    if (message != other.message) return false

    return true
  }

  override fun hashCode(): Int {
    var result = code
    result = 31 * result + message.hashCode()
    return result
  }

  override fun toString(): String {
    return "BiometricException(code=$code, message=$message)"
  }
}
