/*
 * Loads drawables by resource ID through AppCompatResources; format skips its arguments and
 * delegates to get.
 */
package app.ui.resource

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

class DrawableResourceProvider(val context: Context) : ResourceProvider<Drawable> {
    override fun get(resId: Int): Drawable {
        // Callers always get a non-null Drawable, because a null lookup throws
        // Resources.NotFoundException instead.
        return AppCompatResources.getDrawable(context, resId) ?: throw Resources.NotFoundException()
    }

    // Drawables take no format arguments, so they are ignored.
    override fun format(resId: Int, vararg arguments: Any?): Drawable {
        return get(resId)
    }
}
