package app.coroutines

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Passes no token source, so cancelling the awaiting coroutine never calls a() on any source.
 */
suspend fun <T> Task<T>.await(): T? =
    awaitInternal(null)

private suspend fun <T> Task<T>.awaitInternal(cancellationTokenSource: CancellationTokenSource?): T? {
    if (n()) {
        val e = j()
        return if (e == null) {
            if (m()) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                k()
            }
        } else {
            throw e
        }
    }
    // When j() is null and m() is true, the coroutine is cancelled instead of resumed. This
    // matches the CancellationException thrown above.
    return suspendCancellableCoroutine { cont ->
        this.addOnCompleteListener(
            DirectExecutor.INSTANCE,
            OnCompleteListener {
                val e = it.j()
                if (e == null) {
                    if (it.m()) {
                        cont.cancel()
                    } else {
                        cont.resume(it.k())
                    }
                } else
                    cont.resumeWithException(e)
            })
        if (cancellationTokenSource != null) {
            cont.invokeOnCancellation { cancellationTokenSource.a() }
        }
    }
}
