/*
 * Collects RxJava disposables and disposes all of them when the bound lifecycle is destroyed.
 * bindTo must be called before addDisposable, which throws otherwise.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class DisposableRegistry : LifecycleObserver {
    lateinit var compositeDisposable: CompositeDisposable

    fun addDisposable(disposable: Disposable) {
        if (!::compositeDisposable.isInitialized) {
            throw IllegalStateException("This object should be bind to a lifecycle before registering a disposable")
        }
        compositeDisposable.add(disposable)
    }

    fun bindTo(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        // Each bind creates a fresh container. Disposables added before a second bind stay in the
        // old container.
        compositeDisposable = CompositeDisposable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // A disposed CompositeDisposable disposes anything added to it later right away.
        compositeDisposable.dispose()
    }
}
