package request

import io.reactivex.rxjava3.core.Completable

/**
 * Builds the request Completable from non-null params; null params give an error.
 */
object RequestBuilder {
    fun <P : Any> build(params: P?, block: (P) -> Completable): Completable =
        rxhelpers.runCompletable(params, block)
}
