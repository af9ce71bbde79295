/*
 * Pairs a width and height; UNSPECIFIED leaves both sides Undefined.
 */
package app.size

data class Size(
    val width: Dimension,
    val height: Dimension,
) {

    companion object {
        @JvmField
        val UNSPECIFIED = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
