package app.size

import android.content.Context

/**
 * A [SizeResolver] that uses the larger side of the display as both width and height.
 */
class ScreenSizeResolver(private val context: Context) : SizeResolver {


    /**
     * Both axes use the longer display side, so a 1080x2400 display gives 2400x2400, which fits
     * either orientation.
     */
    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics
        val size = Dimension.Pixels(Math.max(displayMetrics.widthPixels,
            displayMetrics.heightPixels))

        return Size(size, size)
    }


    override fun equals(other: Any?): Boolean {
        return this === other || other is ScreenSizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
