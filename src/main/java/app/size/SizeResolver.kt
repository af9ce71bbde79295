package app.size

/**
 * Gives the [Size] an image should be loaded at. [FixedSizeResolver], [ScreenSizeResolver] and the
 * [ViewSizeResolver]s implement it.
 */
interface SizeResolver {

    /** The size to use; may suspend until it is known. */
    suspend fun size(): Size
}
