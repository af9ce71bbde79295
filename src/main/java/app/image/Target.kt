package app.image

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A Coil [coil.target.Target] backed by a view: the start, success and error drawables of a
 * request are shown through [setDrawable].
 */
abstract class Target : coil.target.Target {

    abstract fun getView(): View

    abstract fun getDrawable(): Drawable?

    abstract fun setDrawable(drawable: Drawable?)

    override fun onStart(placeholder: Drawable?) = setDrawable(placeholder)

    override fun onError(error: Drawable?) = setDrawable(error)

    override fun onSuccess(result: Drawable) = setDrawable(result)
}
