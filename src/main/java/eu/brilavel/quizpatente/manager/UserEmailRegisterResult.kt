/*
 * Turns a registration response into the logged-in RealmPlayer via parseAndLogin with the merge
 * flag given at construction; its declared result is non-null.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import eu.brilavel.quizpatente.models.realm.RealmPlayer

internal class UserEmailRegisterResult(
    private val merge: Boolean
): (HttpGenericLoginRs) -> RealmPlayer {

    override fun invoke(responseData: HttpGenericLoginRs): RealmPlayer {

        return RealmPlayer.parseAndLogin(responseData, merge)
    }
}
