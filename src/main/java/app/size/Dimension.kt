/*
 * One side of a size: a positive pixel count, or Undefined, which WRAP_CONTENT maps to.
 */
package app.size

sealed class Dimension {

    data class Pixels(@JvmField val px: Int) : Dimension() {
        init {
            require(px > 0) { "px must be > 0." }
        }

        override fun toString(): String = "$px"
    }

    object Undefined : Dimension() {
        override fun toString(): String = "Dimension.Undefined"
    }
}
