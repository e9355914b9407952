/*
 * Reduces a password recovery response to its success flag, handing that boolean to the caller.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataResult

object UserPasswordRecoverSuccess:
    (ResponseDataResult) -> Boolean {

    override fun invoke(result: ResponseDataResult): Boolean {

        return result.success
    }
}
