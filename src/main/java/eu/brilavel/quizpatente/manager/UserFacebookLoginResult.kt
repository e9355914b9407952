/*
 * Turns a Facebook login response into the logged-in RealmPlayer, passing the merge flag given at
 * construction to parseAndLogin.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import eu.brilavel.quizpatente.models.realm.RealmPlayer

internal class UserFacebookLoginResult(
    private val merge: Boolean
): (HttpGenericLoginRs) -> RealmPlayer? {

    override fun invoke(responseData: HttpGenericLoginRs): RealmPlayer? {

        return RealmPlayer.parseAndLogin(responseData, merge)
    }
}
