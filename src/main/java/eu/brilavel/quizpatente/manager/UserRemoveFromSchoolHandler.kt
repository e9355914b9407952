/*
 * UserRemoveFromSchoolHandler is a function object that, for any ResponseDataResult, calls
 * kickOutFromSchool(true) on the current player.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataResult
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

@Suppress("ClassName")
internal object UserRemoveFromSchoolHandler : (ResponseDataResult) -> Unit {
    /**
     * The response is not inspected, so every invocation has the same effect.
     */
    override fun invoke(it: ResponseDataResult) {
        CurrentPlayerWrapper.get().kickOutFromSchool(true)
    }
}
