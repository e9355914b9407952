/*
 * Stores in Realm the record that a player has unlocked a chapter, keyed by player and chapter,
 * and converts it to the HTTP form used by sync. Records are meant to be built through new, which
 * passes each one through toSynced, and createCopy does the same for another player. toUpload
 * gathers pending records, and afterUpload runs the shared sync step and then tells
 * ChapterUnlockedWrapper which chapters changed. purchase spends coins, creates the record,
 * notifies the wrapper, shows a popup and starts a sync.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.sync.HttpChapterUnlocked
import eu.brilavel.quizpatente.models.http.sync.HttpToSync
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import eu.brilavel.quizpatente.models.interfaces.IChapterUnlocked
import eu.brilavel.quizpatente.models.local.ChapterUnlockedWrapper
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.sql.SqlChapter
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The default primary key joins playerId and cid, so player 7 and chapter 12 give
 * "RealmChapterUnlocked:playerId:7:cid:12", one key per player and chapter pair.
 */
open class RealmChapterUnlocked @Deprecated("Should call <Class>.new(...) instead or remember to call .toSynced(Realm) after creating it")
constructor(
        cid: Long = 0,
        playerId: Long = 0,
        unlocked: Boolean = true,
        unlockedAt: Long = nowSeconds(),
        course: String = "AB",
        courseDetail: String? = null,
        @Deprecated("This id is only for realm")
        @PrimaryKey
        override var id: String = "RealmChapterUnlocked:playerId:$playerId:cid:$cid"
) : RealmObject(), ISyncRealmModel<HttpChapterUnlocked>, IChapterUnlocked, IRealmMergeModel {

    override var cid: Long = cid
    override var playerId: Long = playerId
    override var unlocked: Boolean = unlocked
    override var unlockedAt: Long = unlockedAt
    override var course: String = course
    override var courseDetail: String? = courseDetail

    // the last update of an unlocked chapter is the moment it was unlocked
    override var lastUpdate: Long = 0
        get() = unlockedAt

    /**
     * When this is null, toHttpItem sends 0 in its place.
     */
    override var lastSync: Long? = null

    /**
     * Creates a copy for another playerId then save it in Realm
     */
    override fun createCopy(realm: Realm, newPlayerId: Long): RealmChapterUnlocked {
        //copy this object but for a different PlayerId
        val copy = RealmChapterUnlocked(cid, newPlayerId, unlocked, unlockedAt, course, courseDetail)
        // The copy keeps the source's lastSync, so it carries the same sync state rather than
        // starting from null.
        copy.lastSync = lastSync
        return copy.toSynced(realm)
    }

    /**
     * Only chapter data and lastSync are sent, in the order cid, unlockedAt, unlocked, lastSync,
     * course, courseDetail; id and playerId are left out.
     */
    override fun toHttpItem(): HttpChapterUnlocked {
        return HttpChapterUnlocked(
                cid,
                unlockedAt,
                unlocked,
                lastSync ?: 0,
                course,
                courseDetail
        )
    }

    /**
     * The model is already a RealmObject, so it returns itself.
     */
    override fun asRealmObject(): RealmChapterUnlocked {
        return this
    }

    companion object {

        /**
         * A null course falls back to "AB", the same default as the constructor.
         */
        fun new(
                realm: Realm = Realm.getDefaultInstance(),
                cid: Long,
                playerId: Long,
                unlocked: Boolean = true,
                unlockedAt: Long = nowSeconds(),
                course: String?,
                courseDetail: String? = null
        ): RealmChapterUnlocked {
            return RealmChapterUnlocked(
                    cid = cid,
                    playerId = playerId,
                    unlocked = unlocked,
                    unlockedAt = unlockedAt,
                    course = course ?: "AB",
                    courseDetail = courseDetail
            ).toSynced(realm)
        }

        fun toUpload(playerId: Long): HttpToUpload<RealmChapterUnlocked, HttpChapterUnlocked> {
            // Delegates to the shared helper, passing this class so it knows which records to
            // collect.
            return ISyncRealmModel.toUpload(playerId, RealmChapterUnlocked::class)
        }

        fun afterUpload(
                realm: Realm = Realm.getDefaultInstance(),
                playerId: Long,
                uploaded: HttpToUpload<out RealmChapterUnlocked, HttpChapterUnlocked>,
                syncResponse: HttpToSync<out RealmChapterUnlocked, HttpChapterUnlocked>
        ) {
            // The shared sync step runs first; the wrapper is then notified only when the response
            // holds records, e.g. returned cids 3 and 5 lead to onNewUpdateObservedArray(3, 5).
            ISyncRealmModel.afterUpload(realm, playerId, uploaded, syncResponse)
            //then, update ChapterUnlockedWrapper so it can keep everything updated
            if (syncResponse.toSync.isNotEmpty()) {
                ChapterUnlockedWrapper.onNewUpdateObservedArray(*syncResponse.toSync.map { it.cid }.toLongArray())
            }
        }

        fun purchase(activity: CommonParentActivity, sqlChapter: SqlChapter) {
            val currentPlayer = CurrentPlayerWrapper.get()
            val realm = Realm.getDefaultInstance()
            // The cached unlock state is checked before any coins are spent, so a chapter that is
            // already unlocked costs nothing.
            val isAlreadyUnlocked = ChapterUnlockedWrapper.isChapterUnlocked(cid = sqlChapter.id.toLong())
            if (!isAlreadyUnlocked) {
                // The record, popup and sync follow only when makePurchase returns true; otherwise
                // nothing else happens.
                if (RealmCoins.makePurchase(activity, sqlChapter.coinsToUnlock(), 7)) {
                    new(
                            realm = realm,
                            cid = sqlChapter.id.toLong(),
                            playerId = currentPlayer.threadSafeUid,
                            course = currentPlayer.course ?: "AB",
                            courseDetail = currentPlayer.courseDetail
                    )
                    ChapterUnlockedWrapper.onNewUpdateObservedArray(sqlChapter.id.toLong())
                    // The logged cost is the coin price divided by 0.004, so a price of 2 coins is
                    // logged as 500.0.
                    activity.analyticsEvent("payToUnlockChapter", "chapter" to sqlChapter.title(activity), "cid" to sqlChapter.id, "cost" to sqlChapter.coinsToUnlock() / 0.004)
                    val title = CurrentPlayerWrapper.formatWithName(activity, R.string.complimenti_xxx)
                    val text = activity.getString(R.string.hai_sbloccato_il_capitolo_xxx, sqlChapter.id)
                    val button = activity.getString(android.R.string.ok)
                    // After the popup a sync is started so the new record can be uploaded.
                    activity.showPopup(arrayOf(), title, text, button)
                    //trigger a sync thing
                    ApiManager.sync()?.subscribeFull()
                }
            } else {
                // An already unlocked chapter shows the same congratulation popup, with no charge,
                // no new record and no sync.
                val title = CurrentPlayerWrapper.formatWithName(activity, R.string.complimenti_xxx)
                val text = activity.getString(R.string.hai_sbloccato_il_capitolo_xxx, sqlChapter.id)
                val button = activity.getString(android.R.string.ok)
                activity.showPopup(arrayOf(), title, text, button)
            }
        }

    }
}
