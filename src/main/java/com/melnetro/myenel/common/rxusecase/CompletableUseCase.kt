package com.melnetro.myenel.common.rxusecase

import executor.DefaultThreadExecutor
import executor.PostExecutionThread
import executor.ThreadExecutor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.observers.DisposableCompletableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import progress.ProgressCounter
import scheduler.DefaultPostExecutionThread

/**
 * Runs the built Completable on threadExecutor, delivers results on postExecutionThread's
 * scheduler and shows progress for each subscription.
 */
abstract class CompletableUseCase(
    private val threadExecutor: ThreadExecutor = DefaultThreadExecutor(),
    private val postExecutionThread: PostExecutionThread = DefaultPostExecutionThread()
) {
    private val disposables = CompositeDisposable()

    private fun createTransformer(): CompletableTransformer {
        return CompletableTransformer {
            it.applySchedulers()
        }
    }

    /**
     * Stateless, so one shared instance; each subscription calls show(), matched by the hide check
     * when it ends or is disposed.
     */
    private object ShowProgressConsumer : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            ProgressCounter.show()
        }
    }

    /**
     * doFinally runs after the observer gets onComplete or onError, and also when the
     * subscription is only disposed.
     */
    private fun Completable.applySchedulers(): CompletableSource {
        return this.subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler())
            .doOnSubscribe(ShowProgressConsumer)
            .doFinally {
                // Hide the progress indicator unless it is already idle
                ProgressCounter.run {
                    if (!state().isIdle()) hide()
                }
            }
    }

    open fun execute(observer: DisposableCompletableObserver, params: Any? = null) {
        // buildUseCase is called on every execute, so each call gets a fresh Completable.
        val observable = this.buildUseCase(params)
            .compose(createTransformer())

        disposables.add(observable.subscribeWith(observer))
    }

    abstract fun buildUseCase(params: Any? = null): Completable
}
