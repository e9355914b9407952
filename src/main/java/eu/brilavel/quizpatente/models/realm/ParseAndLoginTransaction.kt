/*
 * Realm transaction that stores login response data for a player, then logs that player in. A
 * returned vehicle is saved under the player's id and published as the current one. Returned
 * school data sets the player's sid and is saved the same way. Either part is skipped when it is
 * absent.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import io.realm.Realm

class ParseAndLoginTransaction(private val responseLogin: HttpGenericLoginRs, private val player: RealmPlayer) : io.realm.Realm.Transaction {
    override fun execute(realm: Realm) {
        responseLogin.gameData?.vehicle?.toNewRealmItem(realm, player.threadSafeUid)?.let(CurrentVehicleWrapper::onNext)
        responseLogin.schoolData?.let {
            player.sid = it.sid
            it.toNewRealmItem(realm, player.threadSafeUid)
        }

        // Login runs last, after the sid has been written to the player.
        RealmPlayer.login(realm, player)
    }
}
