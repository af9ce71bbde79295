package extensions

/** The empty string. */
fun String.Companion.empty(): String = ""

/** The XML namespace separator ":". */
fun String.Companion.namespaceSeparator(): String = ":"

/** Runs [block] with the three values when none is null, else [otherwise]. */
inline fun <A : Any, B : Any, C : Any, R> ifAllNotNull(
    a: A?, b: B?, c: C?, block: (A, B, C) -> R, otherwise: () -> R
): R = if (a != null && b != null && c != null) block(a, b, c) else otherwise()
