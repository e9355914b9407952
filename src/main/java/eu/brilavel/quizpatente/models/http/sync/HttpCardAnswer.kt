/*
 * Carries one card answer from JSON and stores it as a new Realm answer for one player.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.realm.RealmCardAnswer

import io.realm.Realm

class HttpCardAnswer(
    @field:Json(name="id_quiz") var qid: Int = 0,
    @field:Json(name="created_at") var createdAt: Long,
    @Json(name="correct") var correct: Int = 0,  // 1 = correct, 0 = not correct
    @Json(name="type") var type: Int
): IHttpModel<RealmCardAnswer, HttpCardAnswer> {
    /**
     * Only correct == 1 becomes true, so 0 or any other number is stored as false; type is not
     * passed on to the Realm record.
     */
    override fun toNewRealmItem(realm: Realm, playerId: Long): RealmCardAnswer =
        RealmCardAnswer.new(realm, playerId, createdAt, qid, correct == 1)
}
