/*
 * Immutable value holding a biometric flag, a private logout flag and an optional payload, with
 * equality, hashing and text form all built from these three fields.
 */
package app.biometric2

class BiometricData(
    val biometricEnabled: Boolean = false,
    private val logout: Boolean = false,
    val data: String? = null
) {

    val hasData: Boolean
        get() = data != null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricData) return false
        return biometricEnabled == other.biometricEnabled && logout == other.logout && data == other.data
    }

    override fun hashCode(): Int {
        // Fields are combined with multiplier 31, and a null data contributes 0.
        return 31 * (31 * biometricEnabled.hashCode() + logout.hashCode()) + (data?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "BiometricData(isBiometricEnabled=$biometricEnabled, isLogout=$logout, data=$data)"
    }
}
