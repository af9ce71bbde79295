package app.size

import android.view.View
import app.size.size as viewSize

/**
 * A [ViewSizeResolver] for [view] that keeps track of the view's dimensions.
 *
 * @param view The target view.
 * @param subtractPadding Subtract the view's padding from the returned size.
 */
class RealViewSizeResolver(
    override val view: View,
    override val subtractPadding: Boolean,
) : ViewSizeResolver {

    /**
     * This can suspend until the view is first measured, unless layout params already give fixed
     * sizes.
     */
    override suspend fun size(): Size = viewSize()

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is RealViewSizeResolver &&
            view == other.view &&
            subtractPadding == other.subtractPadding
    }

    /**
     * Both fields used by equals feed the hash, so equal resolvers hash alike.
     */
    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
