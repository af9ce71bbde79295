/*
 * Guards Rx sources against missing params. A null gives an error without calling block; otherwise
 * defer calls block only on subscription, once for each subscriber.
 */
package rxhelpers

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Runs [block] with non-null params; null params give an IllegalArgumentException error.
 */
fun <P : Any> runCompletable(params: P?, block: (P) -> Completable): Completable =
    if (params == null) Completable.error(IllegalArgumentException("Missing params"))
    else Completable.defer { block(params) }

/**
 * The same guard for a Single that emits R.
 */
fun <P : Any, R : Any> runSingle(params: P?, block: (P) -> Single<R>): Single<R> =
    if (params == null) Single.error(IllegalArgumentException("Missing params"))
    else Single.defer { block(params) }
