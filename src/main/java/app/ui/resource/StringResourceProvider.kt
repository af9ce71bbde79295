/*
 * Fetches strings from the stored context; format passes its arguments to getString, which fills
 * the resource's format placeholders.
 */
package app.ui.resource

import android.content.Context

class StringResourceProvider(val context: Context) : StringProvider {
    override fun get(resId: Int): String {
        return context.getString(resId)
    }

    override fun format(resId: Int, vararg arguments: Any?): String {
        return context.getString(resId, *arguments)
    }
}
