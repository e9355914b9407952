/*
 * Logs in a player by resetting every stored player's loggedAt to the epoch, which marks them as
 * logged out. It then stamps the new player with the current time.
 */
package eu.brilavel.quizpatente.models.realm

import io.realm.Realm
import java.util.Date

class LoginExecOnRealm(private val newPlayer: RealmPlayer) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm
                .where(RealmPlayer::class.java)
                .notEqualTo("loggedAt", Date(0))
                .findAll()
                .forEach {
                    it.loggedAt = Date(0)
                }

        // This is set after the reset, so it holds even when the new player is among the rows just
        // reset.
        newPlayer.loggedAt = Date()
    }

}
