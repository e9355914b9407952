/*
 * Stores, per player and question, whether the answer was wrong and the question's chapter, as
 * Realm objects keyed by a string built from both ids. New records come from the companion's new
 * overloads or from createCopy, and each hands a fresh instance to toSynced with the caller's
 * Realm. The queries read the default Realm and, except for the chapter-0 lookup, filter by the
 * current player's threadSafeUid.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.extensions.toSqlList
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.sql.SqlQuestion

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.kotlin.where

/**
 * The default key is built from the constructor's playerId and qid, so player 5 and question 12
 * give RealmQuestionDetails:playerId:5:qid:12, and a second record for the same pair gets the same
 * key.
 */
@RealmClass
open class RealmQuestionDetails(
    var playerId: Long = 0,
    var qid: Int = 0,
    var error: Boolean = false,
    @Deprecated("This id is only for realm") @PrimaryKey
    var _id: String = "RealmQuestionDetails:playerId:$playerId:qid:$qid"
) : RealmObject() , IRealmMergeModel{
    /**
     * Stays 0 unless the caller sets it, and the second new overload never sets it, so its rows
     * are the ones getQuestionsWithoutCid finds.
     */
    var chapter = 0
    override fun createCopy(realm: Realm, newPlayerId: Long): IRealmMergeModel {
        // Passing newPlayerId to the constructor makes the default key use the new player; error
        // and chapter are copied over afterwards.
        return RealmQuestionDetails(playerId = newPlayerId, qid = this.qid)
            .apply {
                this.error = this@RealmQuestionDetails.error
                this.chapter = this@RealmQuestionDetails.chapter
            }.toSynced(realm) as IRealmMergeModel
    }

    override fun asRealmObject(): RealmQuestionDetails {
        return this
    }

    companion object {

        /**
         * The Realm is closed by use only after the results are turned into the list, so the
         * returned string holds just the qids of the current player's wrong answers.
         */
        val wrongsIds: String
            get() = Realm.getDefaultInstance().use { realm ->
                realm.where<RealmQuestionDetails>()
                    .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                    .equalTo("error", true)
                    .findAll()
                    .asSequence().toSqlList {
                        it.qid.toString()
                    }
            }

        /**
         * The returned live results stay bound to the default instance opened here.
         */
        fun getAnsweredByChapter(cid: Int): RealmResults<RealmQuestionDetails> {
            return Realm.getDefaultInstance().where<RealmQuestionDetails>()
                .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                .equalTo("chapter", cid)
                .findAll()
        }

        fun new(realm: Realm, question: SqlQuestion) {
            RealmQuestionDetails(
                playerId = CurrentPlayerWrapper.get().threadSafeUid,
                qid = question.id,
                error = question.isWrongAnswer()
            ).apply { chapter = question.cid }
                .toSynced(realm)
        }
        fun new(
            realm: Realm,
            playerId: Long = CurrentPlayerWrapper.get().threadSafeUid,
            qid: Int,
            isWrongAnswer: Boolean
        ) {
            RealmQuestionDetails(
                playerId = playerId,
                qid = qid,
                error = isWrongAnswer
            ).toSynced(realm)
        }

         /**
          * Unlike the other queries, this one does not filter by player.
          */
         fun getQuestionsWithoutCid(): RealmResults<RealmQuestionDetails> {
            return Realm.getDefaultInstance().where<RealmQuestionDetails>()
               .equalTo("chapter",0 )
               .findAll()
        }
    }
}
