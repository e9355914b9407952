/*
 * Maps one argument record between its JSON form, with each property bound to a Moshi key, and a
 * new Realm record for one player.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.interfaces.IArgument
import eu.brilavel.quizpatente.models.realm.RealmArgument

import io.realm.Realm

data class HttpArgument(
    @Json(name = "id") override var id: String,
    @Json(name = "aid") override var aid: Long?,
    @Json(name = "cid") override var cid: Int?,
    @Json(name = "wrongs") override var wrongs: String?,
    @Json(name = "verifiedAt") override var verifiedAt: Long,
    @Json(name = "course") override var course: String,
    @Json(name = "courseDetail") override var courseDetail: String?
): IArgument, IHttpModel<RealmArgument, HttpArgument> {

    /**
     * Passes every field to RealmArgument.new_ unchanged, including the nullable ones, and adds
     * only the player id, which is not among the JSON fields.
     */
    override fun toNewRealmItem(realm: Realm, playerId: Long) =
        RealmArgument.new_(realm, id, playerId, aid, cid, wrongs, verifiedAt, course, courseDetail)
}
