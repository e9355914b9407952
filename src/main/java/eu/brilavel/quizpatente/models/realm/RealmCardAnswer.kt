/*
 * Stores one player's answer to one quiz question as a Realm object whose key is built from the
 * player and question ids. The companion queries the current player's answers by chapter or by
 * correctness. It also builds new answers and passes them to toSynced, and hands upload
 * bookkeeping to ISyncRealmModel. After an upload, each received answer also records question
 * details. createCopy rebuilds an answer under another player id for merging.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.models.http.sync.HttpCardAnswer
import eu.brilavel.quizpatente.models.http.sync.HttpToSync
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class RealmCardAnswer(
    playerId: Long = 0,
    qid: Int = 0,
    createdAt: Long = nowSeconds(),
    correct: Boolean = false,
    type: Int = 0,
    lastUpdate: Long = createdAt,
    id: String = "RealmCardAnswer:playerId:$playerId:qid:$qid"
) : RealmObject(), ISyncRealmModel<HttpCardAnswer>, IRealmMergeModel {

    @Deprecated("This id is only for realm")
    @PrimaryKey
    override var id: String = id

    override var lastSync: Long? = null

    override var playerId: Long = playerId
    var qid: Int = qid
    var createdAt: Long = createdAt
    var correct: Boolean = correct
    var type: Int = type
    /**
     * Not a constructor parameter. 0 marks an answer with no chapter, which getQuestionsWithoutCid
     * selects.
     */
    var chapter: Int = 0

    override var lastUpdate: Long = lastUpdate

    companion object {
        /**
         * The default instance is not closed here, so the returned live results stay usable by the
         * caller.
         */
        fun getAnsweredByChapter(cid: Int): RealmResults<RealmCardAnswer> {
            return Realm.getDefaultInstance().where(RealmCardAnswer::class.java)
                .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                .equalTo("chapter", cid)
                .findAll()
        }

        val wrongs: Long
            get() {
                // use closes the instance after counting, since only the number leaves the block.
                return Realm.getDefaultInstance().use {
                    it.where(RealmCardAnswer::class.java)
                        .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                        .equalTo("correct", false)
                        .count()
                }
            }

        val corrects: Long
            get() {
                return Realm.getDefaultInstance().use {
                    it.where(RealmCardAnswer::class.java)
                        .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                        .equalTo("correct", true)
                        .count()
                }
            }

        /**
         * An answer is correct when the question reports no wrong answer. The chapter comes from
         * the question's cid, and question details are recorded in the same realm before the
         * answer goes through toSynced.
         */
        fun new(realm: Realm, question: SqlQuestion): RealmCardAnswer {
            val new = RealmCardAnswer(
                playerId = CurrentPlayerWrapper.get().threadSafeUid,
                qid = question.id,
                createdAt = nowSeconds(),
                correct = !question.isWrongAnswer()
            )
            new.chapter = question.cid
            RealmQuestionDetails.new(realm, question)
            return new.toSynced(realm)
        }

        /**
         * Unlike the overload above, this one leaves chapter at 0, so these answers show up in
         * getQuestionsWithoutCid.
         */
        fun new(
            realm: Realm,
            playerId: Long = CurrentPlayerWrapper.get().threadSafeUid,
            createdAt: Long,
            qid: Int,
            correct: Boolean
        ): RealmCardAnswer {
            val new = RealmCardAnswer(
                playerId = playerId,
                qid = qid,
                createdAt = createdAt,
                correct = correct
            )
            return new.toSynced(realm)
        }

        fun toUpload(playerId: Long): HttpToUpload<RealmCardAnswer, HttpCardAnswer> {
            return ISyncRealmModel.toUpload(playerId, RealmCardAnswer::class)
        }

        fun afterUpload(
            realm: Realm = Realm.getDefaultInstance(),
            playerId: Long,
            uploaded: HttpToUpload<out RealmCardAnswer, HttpCardAnswer>,
            syncResponse: HttpToSync<RealmCardAnswer, HttpCardAnswer>
        ) {
            // The inTransactionReceived callback runs for each item received from the server. It
            // passes the negated correct flag to RealmQuestionDetails.new.
            ISyncRealmModel.afterUpload(
                realm,
                playerId,
                uploaded,
                syncResponse,
                inTransactionReceived = {
                    try {
                        // Any exception here is swallowed, so one bad detail record does not stop
                        // the rest of the received answers from being handled.
                        RealmQuestionDetails.new(realm, it.playerId, it.qid, !it.correct)
                    } catch (e: java.lang.Exception) {
                        // failures are ignored
                    }
                }
            )
        }

        fun getQuestionsWithoutCid(): RealmResults<RealmCardAnswer> {
            return Realm.getDefaultInstance().where(RealmCardAnswer::class.java)
                .equalTo("chapter", 0)
                .findAll()
        }
    }

    override fun toHttpItem(): HttpCardAnswer {
        // The HTTP form encodes correct as 1 or 0.
        return HttpCardAnswer(qid, createdAt, if (correct) 1 else 0, type)
    }

    override fun asRealmObject(): RealmCardAnswer {
        return this
    }

    override fun createCopy(realm: Realm, newPlayerId: Long): IRealmMergeModel {
        // The id is derived from newPlayerId, so the copy gets its own key rather than the
        // source's. createdAt would default to now, which is why it is overwritten from the source
        // on the next line.
        val new = RealmCardAnswer(playerId = newPlayerId, qid = qid, lastUpdate = lastUpdate)
        new.createdAt = createdAt
        new.correct = correct
        new.type = type
        new.chapter = chapter
        new.lastUpdate = lastUpdate
        return new.toSynced(realm)
    }
}
