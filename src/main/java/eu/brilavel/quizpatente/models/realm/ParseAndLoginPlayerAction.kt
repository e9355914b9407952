/*
 * Merges a player's local data into the account returned by a login. For each listed record type,
 * every row owned by the current player's id is copied under the response's user id, and then the
 * original is deleted.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import io.realm.Realm

/**
 * Must run inside a Realm write transaction, because the copies and the deletes both need one.
 * Every listed type must implement IRealmMergeModel, or the cast fails.
 */
class ParseAndLoginPlayerAction(private val currentPlayer: RealmPlayer, private val responseLogin: HttpGenericLoginRs) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        // Moves every record of the current player to the logged-in user id
        sequenceOf(
                RealmArgument::class,
                RealmCardAnswer::class,
                RealmChapterUnlocked::class,
                RealmCoins::class,
                RealmKilometers::class,
                RealmPurchase::class,
                RealmQuestionDetails::class,
                RealmQuizDetails::class,
                RealmSchool::class,
                RealmVehicle::class
        ).forEach { kc ->
            realm
                    .where(kc.java)
                    .equalTo("playerId", currentPlayer.threadSafeUid)
                    .findAll()
                    .forEach {
                        (it as IRealmMergeModel).createCopy(realm, responseLogin.userData.uid)
                        // Each copy is made before its original is deleted, since a deleted row
                        // can no longer be read. Any record type missing from the list keeps its
                        // rows under the old id.
                        it.asRealmObject().deleteFromRealm()
                    }
        }
    }
}
