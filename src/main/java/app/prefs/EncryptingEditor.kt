/*
 * Wraps a SharedPreferences editor so that every value is stored as an encrypted, encoded string.
 * Longs, ints, floats, booleans and string sets are turned into strings and passed to putString.
 * putString encrypts, encodes and records the key, and apply or commit passes the recorded keys to
 * the listener once and then empties the list.
 */
package app.prefs

import android.content.SharedPreferences.Editor
import app.security.StringEncryptor
import app.util2.PreferenceValueCodec

class EncryptingEditor(
    private val editor: Editor,
    private val securable: StringEncryptor,
    private val encoder: (ByteArray) -> String?,
    private val listener: ChangedKeysListener,
    private val changedKeys: MutableList<String> = ArrayList()
) : Editor {

    /**
     * clear and remove record no keys, so the listener is not told about them.
     */
    override fun clear(): Editor = apply {
        editor.clear()
    }

    override fun putLong(key: String, value: Long): Editor = putString(key, value.toString())

    override fun putInt(key: String, value: Int): Editor = putString(key, value.toString())

    override fun putBoolean(key: String, value: Boolean): Editor =
        putString(key, PreferenceValueCodec.encodeBoolean(value))

    override fun remove(key: String): Editor = apply {
        editor.remove(key)
    }

    override fun putFloat(key: String, value: Float): Editor = putString(key, value.toString())

    // Values are encrypted and encoded before they reach the wrapped editor
    override fun putString(key: String, value: String?): Editor = apply {
        // A null value, or a null result from the encoder, is stored as null, and the key is still
        // recorded.
        val result = value?.let(securable::encrypt)?.let(encoder)
        editor.putString(key, result)
        changedKeys.add(key)
    }

    override fun putStringSet(key: String, values: Set<String>?): Editor =
        putString(key, values?.let(PreferenceValueCodec::encodeStringSet))

    override fun apply() {
        // The listener hears of the keys before the wrapped apply, whereas commit tells it only
        // after the write returns.
        notifyChangedKeys()
        editor.apply()
    }

    override fun commit(): Boolean {
        return editor.commit().also {
            notifyChangedKeys()
        }
    }

    private fun notifyChangedKeys() {
        if (changedKeys.isNotEmpty()) {
            // The listener gets a copy, so clearing the list afterwards does not empty what it
            // received.
            listener.onChangedKeys(changedKeys.toList())
            changedKeys.clear()
        }
    }

}
