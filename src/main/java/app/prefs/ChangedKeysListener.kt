package app.prefs

/**
 * Told which preference keys were written since the last apply or commit (EncryptingEditor), or
 * registered for events (events.EventBus).
 */
fun interface ChangedKeysListener {
    fun onChangedKeys(keys: List<String>)
}
