package app.util2

object PreferenceValueCodec {
    fun isEncodedBoolean(value: String): Boolean = value.startsWith("boolean(") && value.endsWith(")")
    fun encodeBoolean(value: Boolean): String = """boolean($value)"""

    /**
     * Any body other than "true" (case ignored) decodes to false.
     */
    fun decodeBoolean(encoded: String): Boolean {
        val body = encoded
            .removePrefix("boolean(")
            .removeSuffix(")")
        return body.toBoolean()
    }

    fun isEncodedStringSet(value: String): Boolean = value.startsWith("string_set[") && value.endsWith("]")

    fun encodeStringSet(value: Set<String>): String = value.joinToString(
        separator = ",",
        prefix = "string_set[",
        postfix = "]",
    )

    fun decodeStringSet(encoded: String): Set<String> {
        val body = encoded
            .removePrefix("string_set[")
            .removeSuffix("]")
        // Elements that contain commas come back split apart. An empty set encodes as
        // "string_set[]" and decodes to an empty set.
        return if (body.isEmpty()) emptySet() else body.split(",").toSet()
    }
}
