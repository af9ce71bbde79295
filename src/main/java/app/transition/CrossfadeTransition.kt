/*
 * Fades an image request's new drawable in over whatever the target currently shows, using a Coil
 * CrossfadeDrawable. The Factory decides for each result. It builds this transition only for
 * successful loads not served from the memory cache, and hands every other result to the no-op
 * NONE transition.
 */
package app.transition

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.Transition
import coil.transition.TransitionTarget

/** A [Transition] that fades in the new drawable. */
class CrossfadeTransition(
    private val target: TransitionTarget,
    private val request: ImageResult,
    private val durationMillis: Int,
    private val preferExactIntrinsicSize: Boolean
) : Transition {

    /**
     * A zero or negative duration is rejected at construction with IllegalArgumentException.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // fadeStart is false only for a SuccessResult whose placeholder was cached; every other
        // result sets it to true.
        val drawable = CrossfadeDrawable(
            start = target.drawable,
            end = request.drawable,
            scale = request.request.scale,
            durationMillis = durationMillis,
            fadeStart = request !is SuccessResult || !request.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize
        )
        // The result goes to the target callback matching its type, carrying the crossfade
        // drawable in place of the raw result drawable.
        when (request) {
            is SuccessResult -> target.onSuccess(drawable)
            is ErrorResult -> target.onError(drawable)
        }
    }

    /**
     * The defaults give a 100 ms fade that does not prefer the exact intrinsic size.
     */
    class Factory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, result: ImageResult): Transition {
            // ignore successful requests that were loaded from the memory cache.
            if (result !is SuccessResult || result.dataSource == DataSource.MEMORY_CACHE) {
                // Error results and memory-cache hits take the NONE factory's transition, so an
                // ErrorResult never reaches the crossfade through this factory.
                return Transition.Factory.NONE.create(target, result)
            }
            return CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        /**
         * Equality and hash depend only on the two settings, so factories built with the same
         * duration and size flag compare equal. For example, Factory(100, false) hashes to 100 *
         * 31 + 1237 = 4337.
         */
        override fun equals(other: Any?) =
            this === other || other is Factory &&
                    durationMillis == other.durationMillis &&
                    preferExactIntrinsicSize == other.preferExactIntrinsicSize

        override fun hashCode() =
            durationMillis * 31 + preferExactIntrinsicSize.hashCode()
    }
}
