package app.ui.resource

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import javax.inject.Inject

/**
 * Wraps the resolved color in a new ColorDrawable on each call, so callers never share one
 * drawable's state.
 */
class ColorDrawableProvider @Inject constructor(
    private val context: Context,
    private val colorProvider: ColorResourceProvider,
) : ResourceProvider<Drawable> {
    override fun get(resId: Int): Drawable {
        val color = colorProvider.get(resId)
        return ColorDrawable(color)
    }

    // A color drawable has nothing to format, so the arguments are ignored.
    override fun format(resId: Int, vararg arguments: Any?): Drawable {
        return get(resId)
    }
}
