package app.ui.resource

/**
 * Resolves a resource id to a value of type T; format fills the resource's format specifiers.
 */
interface ResourceProvider<T> {
    operator fun get(resId: Int): T

    fun format(resId: Int, vararg arguments: Any?): T
}

/**
 * The string form that view models take; getString is format under the name some callers use.
 */
interface StringProvider : ResourceProvider<String> {
    fun getString(resId: Int, vararg arguments: Any?): String = format(resId, *arguments)
}
