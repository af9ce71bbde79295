package app.size

/**
 * A [SizeResolver] that returns a fixed [Size].
 */
class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size() = size

    /**
     * Resolvers wrapping equal sizes are equal, and hashCode follows size to match.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int = size.hashCode()
}
