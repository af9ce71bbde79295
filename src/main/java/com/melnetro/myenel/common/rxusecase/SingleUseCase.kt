/*
 * Base for use cases that yield one value. execute builds the Single from buildUseCase, runs the
 * work on the thread executor and delivers the result on the post-execution scheduler. It shows a
 * progress indicator when a subscription starts and hides it when the stream ends or is disposed.
 * ShowProgressConsumer and the doFinally check act as a pair around each subscription and share
 * the global ProgressCounter.
 */
package com.melnetro.myenel.common.rxusecase

import executor.DefaultThreadExecutor
import executor.PostExecutionThread
import executor.ThreadExecutor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import progress.ProgressCounter
import scheduler.DefaultPostExecutionThread

abstract class SingleUseCase(
    private val threadExecutor: ThreadExecutor = DefaultThreadExecutor(),
    private val postExecutionThread: PostExecutionThread = DefaultPostExecutionThread()
) {
    private val disposables = CompositeDisposable()

    /**
     * The transformer is typed to Any? so that one instance fits whatever buildUseCase returns,
     * while the generic applySchedulers keeps the element type.
     */
    private fun createTransformer(): SingleTransformer<Any?, Any?> =
        SingleTransformer { upstream -> upstream.applySchedulers() }

    /**
     * doFinally runs after onSuccess or onError reaches the observer, and also when the
     * subscription is only disposed.
     */
    private fun <T> Single<T>.applySchedulers(): SingleSource<T> =
        this.subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler())
            .doOnSubscribe(ShowProgressConsumer)
            .doFinally {
                // Hide the progress indicator unless it is already idle
                ProgressCounter.run {
                    // The idle check keeps hide from being called when the counter reports nothing
                    // is shown.
                    if (!state().isIdle()) hide()
                }
            }

    private object ShowProgressConsumer : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            ProgressCounter.show()
        }
    }

    open fun execute(observer: DisposableSingleObserver<*>, params: Any? = null) {
        val observable: Single<Any?> = this.buildUseCase(params).compose(createTransformer())
        // Generic types are erased at runtime, so this cast itself never fails, and an observer
        // expecting a different value type would fail only when its onSuccess uses the value.
        @Suppress("UNCHECKED_CAST")
        disposables.add(observable.subscribeWith(observer as DisposableSingleObserver<Any?>))
    }

    /**
     * The return type is declared as Single<out Any?> so subclasses can return a Single of their
     * own precise value type.
     */
    abstract fun buildUseCase(params: Any?): Single<out Any?>
}
