/*
 * UserTokenLoginToPlayer is a function object that turns a login response into a RealmPlayer
 * through RealmPlayer.parseAndLogin, always passing false as the second argument.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import eu.brilavel.quizpatente.models.realm.RealmPlayer

@Suppress("ClassName")
internal object UserTokenLoginToPlayer : (HttpGenericLoginRs) -> RealmPlayer {
    override fun invoke(it: HttpGenericLoginRs): RealmPlayer = RealmPlayer.parseAndLogin(it, false)
}
