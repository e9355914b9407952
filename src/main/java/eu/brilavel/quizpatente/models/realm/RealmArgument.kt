/*
 * Stores, per player, which quiz argument (keyed by aid and cid) was verified, when, and with
 * which wrong answers, as a Realm object. The companion's update either edits the matching record
 * in a transaction or creates one through new_. It then tells VerifiedArgumentWrapper and can
 * start ApiManager.sync. For upload, toUpload collects records and afterUpload hands the server
 * response to ISyncRealmModel before notifying observers, grouped by cid. createCopy and
 * toHttpItem turn an instance into a copy for another player or into an HTTP payload.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.extensions.entry
import eu.brilavel.quizpatente.extensions.filterByPlayerDb
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.sync.HttpArgument
import eu.brilavel.quizpatente.models.http.sync.HttpToSync
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import eu.brilavel.quizpatente.models.interfaces.IArgument
import eu.brilavel.quizpatente.models.local.CardQuiz
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.VerifiedArgumentWrapper
import eu.brilavel.quizpatente.models.sql.SqlArgument
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * The id is the Realm primary key. Its default is "0", so callers give a real id, such as the
 * SqlArgument id used in update.
 */
@RealmClass
open class RealmArgument @Deprecated("Should call <Class>.new(...) instead or remember to call .toSynced(Realm) after creating it") constructor(
        override var playerId: Long = 0,
        override var aid: Long? = null,
        override var cid: Int? = null,
        override var wrongs: String? = null,
        override var verifiedAt: Long = 0,
        override var lastUpdate: Long = nowSeconds(),
        override var course: String = "AB",
        override var courseDetail: String? = null,
        @PrimaryKey
        override var id: String = "0"
    ): RealmObject(), IArgument, ISyncRealmModel<HttpArgument>, IRealmMergeModel
{
    // This sits outside the constructor, so the constructor cannot set it. update resets it to
    // null when it changes an existing record, and createCopy carries it over by hand.
    override var lastSync: Long? = null

    companion object {

        fun update(
            sqlArgument: SqlArgument,
            cardQuiz: CardQuiz?,
            sync: Boolean
        ) {
            val currPlayer = CurrentPlayerWrapper.get()

            // The Realm instance is closed when the block ends. The query matches aid, cid and the
            // current player's threadSafeUid, skips rows with a null cid, and takes the first
            // match or null.
            Realm.getDefaultInstance().use { realm ->
                val argument = realm.where(RealmArgument::class.java)
                    .equalTo(IArgument::aid.name, sqlArgument.aid)
                    .equalTo(IArgument::cid.name, sqlArgument.cid)
                    .equalTo(RealmArgument::playerId.name, currPlayer.threadSafeUid)
                    .filterByPlayerDb(currPlayer)
                    .isNotNull(IArgument::cid.name)
                    .findFirst()

                if (argument != null) {
                    argument.transaction {
                        it.verifiedAt = cardQuiz?.verifiedAt ?: nowSeconds()
                        // Without a CardQuiz the wrong list falls back to the literal "()" and the
                        // verification time falls back to now.
                        it.wrongs = cardQuiz?.toWrongIdStringList() ?: "()"
                        // toSynced not called because we manually set the lastSync
                        it.lastSync = null
                    }
                } else {
                    // Only newly created records push a single cid to [aid] entry to
                    // VerifiedArgumentWrapper's observed array. Edited records skip that step.
                    new_(
                        realm = realm,
                        id = sqlArgument.id.toString(),
                        playerId = currPlayer.threadSafeUid,
                        aid = sqlArgument.aid,
                        cid = sqlArgument.cid,
                        wrongs = cardQuiz?.toWrongIdStringList() ?: "()",
                        verifiedAt = cardQuiz?.verifiedAt ?: nowSeconds(),
                        course = sqlArgument.course,
                        courseDetail = sqlArgument.courseDetail
                    )
                    VerifiedArgumentWrapper.onNewUpdateObservedArray(
                        entry(sqlArgument.cid, arrayOf(sqlArgument.aid))
                    )
                }

                // This runs on both branches with notify set to true. The Int cid is widened to
                // Long for the map.
                VerifiedArgumentWrapper.addVerifiedArgumentToMap(
                    cid = sqlArgument.cid.toLong(), aid = sqlArgument.aid, notify = true
                )

                // If ApiManager.sync() returns null, the safe call skips subscribeFull and nothing
                // is sent.
                if (sync)
                    ApiManager.sync()?.subscribeFull()
            }
        }

        /**
         * This wraps the deprecated constructor and passes the result through toSynced, as the
         * constructor's deprecation message asks. When no realm is passed, the default instance is
         * used.
         */
        fun new_(
            realm: Realm = Realm.getDefaultInstance(),
            id: String,
            playerId: Long,
            aid: Long?,
            cid: Int?,
            wrongs: String? = null,
            verifiedAt: Long = 0,
            course: String,
            courseDetail: String?
        ): RealmArgument = RealmArgument(
            playerId = playerId,
            aid = aid,
            cid = cid,
            wrongs = wrongs,
            verifiedAt = verifiedAt,
            course = course,
            courseDetail = courseDetail,
            id = id
        ).toSynced(realm)

        fun toUpload(
            playerId: Long
        ): HttpToUpload<RealmArgument, HttpArgument> =
            ISyncRealmModel.toUpload(playerId, RealmArgument::class)

        fun afterUpload(
            realm: Realm = Realm.getDefaultInstance(),
            playerId: Long,
            uploaded: HttpToUpload<out RealmArgument, HttpArgument>,
            syncResponse: HttpToSync<out RealmArgument, HttpArgument>
        ) {
            // Shared sync handling runs first. Then the returned items are grouped by cid. A null
            // cid becomes -1 and is dropped, so a real cid of -1 is dropped too. Null aids are
            // removed. For example, (cid 3, aid 10), (cid 3, aid 11) and (cid null, aid 5) give
            // one entry: 3 to [10, 11].
            ISyncRealmModel.afterUpload(realm, playerId, uploaded, syncResponse)

            if (syncResponse.toSync.isNotEmpty())
                VerifiedArgumentWrapper.onNewUpdateObservedArray(
                    *syncResponse.toSync.groupBy { it.cid }
                        .mapKeys { it.key ?: -1 }
                        .filterKeys { it != -1 }
                        .mapValues {
                            it.value.mapNotNull { a -> a.aid }
                                .toTypedArray()
                        }
                        .entries
                        .toTypedArray()
                )
        }
    }

    // Every field is kept except playerId, including id and lastSync. The copy then goes through
    // toSynced in the given realm.
    override fun createCopy(realm: Realm, newPlayerId: Long) =
        RealmArgument(
            playerId = newPlayerId,
            aid = aid,
            cid = cid,
            wrongs = wrongs,
            verifiedAt = verifiedAt,
            lastUpdate = lastUpdate,
            course = course,
            courseDetail = courseDetail,
            id = id
        ).apply { lastSync = this@RealmArgument.lastSync }.toSynced(realm)

    // playerId, lastUpdate and lastSync are not sent in the HTTP item.
    override fun toHttpItem() = HttpArgument(
        id = id,
        aid = aid,
        cid = cid,
        wrongs = wrongs,
        verifiedAt = verifiedAt,
        course = course,
        courseDetail = courseDetail
    )

    override fun asRealmObject() = this

    override fun toString(): String {
        return "RealmArgument(playerId=$playerId, aid=$aid, cid=$cid, wrongs=$wrongs, verifiedAt=$verifiedAt, lastUpdate=$lastUpdate, course='$course', courseDetail=$courseDetail, id='$id', lastSync=$lastSync)"
    }
}
