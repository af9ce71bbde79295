/*
 * Resolves color resource IDs to color integers via ContextCompat.getColor on the stored context.
 */
package app.ui.resource

import android.content.Context
import androidx.core.content.ContextCompat
import javax.inject.Inject

class ColorResourceProvider @Inject constructor(
    val context: Context,
) : ResourceProvider<Int> {
    override fun get(resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    /**
     * Colors have no placeholders, so the arguments are ignored.
     */
    override fun format(resId: Int, vararg arguments: Any?): Int {
        return ContextCompat.getColor(context, resId)
    }
}
