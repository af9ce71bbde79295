/*
 * Wraps an ImageView as a Target that reads and writes its drawable. Two wrappers count as equal
 * when they hold the same view, and the hash code agrees with that.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(private val view: ImageView) : Target() {
    override fun getView() = view
    override fun getDrawable() = view.drawable
    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageViewTarget && getView() == other.getView()
    }

    override fun hashCode(): Int = getView().hashCode()
}
