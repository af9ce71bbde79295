package app.size

import android.view.View

/**
 * A [SizeResolver] that measures [view]; the extensions in ViewSizeResolverKt read these two
 * members.
 */
interface ViewSizeResolver : SizeResolver {

    /** The view whose size is resolved. */
    val view: View

    /** True to take the view's padding off the returned size. */
    val subtractPadding: Boolean
}
