/*
 * Represents a chapter unlock record for sync and converts it to a new Realm chapter entry for a
 * player. The Boolean unlocked is marked transient, so its JSON value travels as the integer
 * unlockedInt instead.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.extensions.as1or0
import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.interfaces.IChapterUnlocked
import eu.brilavel.quizpatente.models.realm.RealmChapterUnlocked

import io.realm.Realm

data class HttpChapterUnlocked(
    @field:Json(name = "id") override var cid: Long,
    @Json(name = "unlockedAt") override var unlockedAt: Long,
    @Transient override var unlocked: Boolean,
    @Json(name = "lastSync") var lastSync: Long,
    @Json(name = "course") override var course: String,
    @Json(name = "courseDetail") override var courseDetail: String? = null
): IChapterUnlocked, IHttpModel<RealmChapterUnlocked, HttpChapterUnlocked> {

    /**
     * Integer form of unlocked under the JSON key "unlocked". It is set from unlocked only in
     * init, so a later change to unlocked does not reach it.
     */
    @Json(name = "unlocked")
    var unlockedInt: Int = 0

    init {
        unlockedInt = unlocked.as1or0
    }

    /**
     * Passes a literal true whatever unlocked holds, and lastSync is not stored.
     */
    override fun toNewRealmItem(realm: Realm, playerId: Long) =
        RealmChapterUnlocked.new(realm, cid, playerId, true, unlockedAt, course, courseDetail)
}
