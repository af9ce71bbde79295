package app.coroutines

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Passes no token source, so cancelling the awaiting coroutine never calls cancel() on any source.
 */
suspend fun <T> Task<T>.await(): T? =
    awaitInternal(null)

private suspend fun <T> Task<T>.awaitInternal(cancellationTokenSource: CancellationTokenSource?): T? {
    if (isComplete) {
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }
    // When exception is null and isCanceled is true, the coroutine is cancelled instead of resumed. This
    // matches the CancellationException thrown above.
    return suspendCancellableCoroutine { cont ->
        this.addOnCompleteListener(
            DirectExecutor.INSTANCE,
            OnCompleteListener {
                val e = it.exception
                if (e == null) {
                    if (it.isCanceled) {
                        cont.cancel()
                    } else {
                        cont.resume(it.result)
                    }
                } else
                    cont.resumeWithException(e)
            })
        if (cancellationTokenSource != null) {
            cont.invokeOnCancellation { cancellationTokenSource.cancel() }
        }
    }
}
