/*
 * Turns an admin login response into the logged-in RealmPlayer via parseAndLogin, with merge set
 * to false.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import eu.brilavel.quizpatente.models.realm.RealmPlayer

object UserAdminLoginResult: (HttpGenericLoginRs) -> RealmPlayer? {

    override fun invoke(responseData: HttpGenericLoginRs): RealmPlayer? {

        return RealmPlayer.parseAndLogin(responseData, false)
    }
}
