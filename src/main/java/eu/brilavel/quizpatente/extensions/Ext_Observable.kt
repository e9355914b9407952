/*
 * Wraps subscribe with named, defaulted callbacks, so callers can pass only the handlers they
 * need.
 */
package eu.brilavel.quizpatente.extensions

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun <T> Observable<T>.subscribeFull(
        onNext: (T) -> Unit = {},
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSubscribe: (Disposable) -> Unit = {}): Disposable = this.subscribe(onNext, onError, onComplete, onSubscribe)
