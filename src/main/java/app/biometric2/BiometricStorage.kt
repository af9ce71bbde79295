/*
 * Persists biometric settings in a private SharedPreferences file: a boolean flag for the setup
 * dialog and a BiometricData stored as Gson JSON. Each read parses the stored text again, and each
 * write is queued with apply, so it reaches disk asynchronously.
 */
package app.biometric2

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

class BiometricStorage(
    val context: Context
) {

    private val prefsName: String = "enel_shared_preferences_new"

    private val biometricSetupKey: String = "CAN_SHOW_USER_BIOMETRIC_SETUP_DIALOG"
    private val userDataKey: String = "USER_BIOMETRIC_DATA"

    /**
     * The preferences file is opened on first access, so constructing the storage does not touch
     * disk.
     */
    private val preferences: SharedPreferences by lazy {
        context
            .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    val isBiometricSetupShown: Boolean
        get() {
            // A flag that was never written reads as true.
            return preferences.getBoolean(biometricSetupKey, true)
        }

    // always return an instance
    val biometricData: BiometricData
        get() {
            // A missing key yields an empty JSON object, which Gson turns into a BiometricData
            // with its default field values.
            val storedData = preferences.getString(userDataKey, "{}")
            return Gson().fromJson(storedData, BiometricData::class.java)
        }

    fun setBiometricSetupShown(shown: Boolean) {
        preferences.edit().apply {
            putBoolean(biometricSetupKey, shown)
            apply()
        }
    }

    fun setBiometricData(data: BiometricData) {
        preferences.edit().apply {
            val jsonString = Gson().toJson(data)
            putString(userDataKey, jsonString)
            apply()
        }
    }
}
