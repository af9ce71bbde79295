package app.size

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnPreDrawListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Return the view's size. Never suspend if the view has fixed bounds or was previously measured.
 *
 * @see SizeResolver
 */
suspend fun ViewSizeResolver.size(): Size = awaitSize()

/**
 * The result is null unless both axes resolve; one unmeasured axis makes the whole size unknown.
 */
private fun ViewSizeResolver.calculateSize(): Size? {
    val widthDimension = getWidthDimension() ?: return null
    val heightDimension = getHeightDimension() ?: return null
    return Size(widthDimension, heightDimension)
}

/**
 * Missing layout params become -1, which is never WRAP_CONTENT and never positive, so the measured
 * width decides.
 */
private fun ViewSizeResolver.getWidthDimension(): Dimension? {
    val layoutParams = view.layoutParams
    return getDimension(
        paramSize = layoutParams?.width ?: -1,
        viewSize = view.width,
        paddingSize = if (subtractPadding) view.paddingLeft + view.paddingRight else 0,
    )
}

private fun ViewSizeResolver.getHeightDimension(): Dimension? {
    val layoutParams = view.layoutParams
    return getDimension(
        paramSize = layoutParams?.height ?: -1,
        viewSize = view.height,
        paddingSize = if (subtractPadding) view.paddingTop + view.paddingBottom else 0,
    )
}

/** WRAP_CONTENT is undefined; otherwise the layout param size, then the view size, less padding. */
private fun ViewSizeResolver.getDimension(paramSize: Int, viewSize: Int, paddingSize: Int): Dimension? = when {
    paramSize == WRAP_CONTENT -> Dimension.Undefined
    // A positive layout param wins. For example, 200 with padding 16 and 16 gives 168.
    paramSize - paddingSize > 0 -> Dimension.Pixels(paramSize - paddingSize)
    // Falls back to the measured size; null means the view has not been measured yet.
    viewSize - paddingSize > 0 -> Dimension.Pixels(viewSize - paddingSize)
    else -> null
}

/** Suspend until we can lock in a pixel size for [view]. */
private suspend fun ViewSizeResolver.awaitSize(): Size {
    // Return right away if the size can already be determined.
    calculateSize()?.let { return it }

    return suspendCancellableCoroutine { continuation ->
        val viewTreeObserver = view.viewTreeObserver

        val preDrawListener = object : OnPreDrawListener {

            // This guards against resuming the continuation twice if another pre-draw pass fires
            // before removal takes effect.
            private var isResumed = false

            override fun onPreDraw(): Boolean {
                val size = calculateSize()
                if (size != null) {
                    // The listener is removed before resuming, so later passes stop recomputing
                    // the size.
                    removePreDrawListenerSafely(viewTreeObserver, this)

                    if (!isResumed) {
                        isResumed = true
                        continuation.resume(size)
                    }
                }

                // Make sure we return true so we don't cancel the current pass.
                return true
            }
        }
        // The listener must be registered before cancellation handling, which removes it.
        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        // Cancellation also detaches the listener so it does not outlive the coroutine.
        continuation.invokeOnCancellation {
            removePreDrawListenerSafely(viewTreeObserver, preDrawListener)
        }
    }
}

/** Remove [victim] safely, even if the [observer] is dead. */
private fun ViewSizeResolver.removePreDrawListenerSafely(
    observer: ViewTreeObserver,
    victim: OnPreDrawListener,
) {
    // Removing from a dead observer throws, so the view's current observer is used instead.
    if (observer.isAlive) {
        observer.removeOnPreDrawListener(victim)
    } else {
        view.viewTreeObserver.removeOnPreDrawListener(victim)
    }
}
