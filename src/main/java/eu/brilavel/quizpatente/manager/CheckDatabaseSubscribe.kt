/*
 * An Observable source that emits a single true and then completes, never producing an error.
 */
package eu.brilavel.quizpatente.manager

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal object CheckDatabaseSubscribe : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        emitter.onNext(true)
        emitter.onComplete()
    }
}
