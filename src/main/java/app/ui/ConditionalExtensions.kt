/*
 * Runs a block with the values smart-cast to non-null types only when every argument is non-null,
 * and otherwise runs an optional fallback.
 */
package app.ui

fun <A, B, C> ifAllNotNull(
    a: A?,
    b: B?,
    c: C?,
    ifBlock: (A, B, C) -> Unit,
    elseBlock: (() -> Unit)?
) {
    if (a != null && b != null && c != null) {
        ifBlock(a, b, c)
    } else {
        elseBlock?.invoke()
    }
}

/**
 * Receiver form: runs ifBlock when this and b are both non-null.
 */
@JvmName("ifBothNotNullWith")
fun <A, B> A?.ifBothNotNull(b: B?, ifBlock: (A, B) -> Unit) = ifBothNotNull(this, b, ifBlock)

/**
 * A null elseBlock means nothing happens when either value is null.
 */
fun <A, B> ifBothNotNull(a: A?, b: B?, ifBlock: (A, B) -> Unit, elseBlock: (() -> Unit)? = null) {
    if (a != null && b != null) {
        ifBlock(a, b)
    } else {
        elseBlock?.invoke()
    }
}
