/*
 * Stores one finished quiz attempt for a player as a Realm object, keeping its question ids as
 * comma-separated strings that may be wrapped in parentheses. Companion functions create synced
 * records, query the current player's records, and supply an upload callback that turns a received
 * record's id lists into per-question records. toQuiz rebuilds a Quiz by loading each question
 * from the SQL side, marking it answered right or wrong, and ordering the questions by
 * orderedAllIds. Quiz parameters come from the course fields or from the current player, and are
 * cached in a non-persisted field on first use.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.extensions.filterByPlayerDb
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.models.http.sync.HttpQuizDetails
import eu.brilavel.quizpatente.models.http.sync.HttpToSync
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import eu.brilavel.quizpatente.models.interfaces.IQuizCorrection
import eu.brilavel.quizpatente.models.interfaces.IQuizDetails
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.Quiz
import eu.brilavel.quizpatente.models.local.QuizParams
import eu.brilavel.quizpatente.models.sql.SqlQuestion

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import kotlin.ReplaceWith

/**
 * The default id is built from playerId and date when the object is constructed, so two records
 * for the same player with the same date get the same primary key; lastUpdate defaults to date.
 */
@RealmClass
open class RealmQuizDetails @Deprecated(
    "Should call <Class>.new(...) instead or remember to call .toSynced(Realm) after creating it"
) constructor(

    override var playerId: Long = 0L,
    @Deprecated("Call errorCount() instead", ReplaceWith("errorCount()"))
    override var errors: Int = 0,
    override var date: Long = nowSeconds(),

    override var elapsedTime: Int = 0,
    var wrongIds : String = "",
    var correctIds : String = "",
    var orderedAllIds : String? = "",

    override var type: Long? = 0L,
    override var km: Int = 0,
    override var chapters: String? = "",

    override var lastUpdate: Long = date,

    override var course: String? = null,
    override var courseDetail: String? = null,

    @PrimaryKey
    @Deprecated("This id is only for realm")
    override var id: String = "RealmQuizDetails:playerId:$playerId:date:$date"

) : RealmObject(), ISyncRealmModel<HttpQuizDetails>, IQuizDetails, IQuizCorrection, IRealmMergeModel {

    companion object {
        /**
         * Builds the object and passes it through toSynced(realm); type arrives as Int and is
         * widened to Long, and lastUpdate falls back to date.
         */
        fun new(
            realm: Realm = Realm.getDefaultInstance(),
            playerId: Long,
            errors: Int = 0,
            date: Long = nowSeconds(),
            elapsedTime: Int = 0,
            wrongIds: String = "",
            correctIds: String = "",
            orderedAllIds: String? = "",
            type: Int? = 0,
            km: Int = 0,
            chapters: String? = "",
            course: String?,
            courseDetail: String?
        ) = RealmQuizDetails(
            playerId = playerId,
            errors = errors,
            date = date,
            elapsedTime = elapsedTime,
            wrongIds = wrongIds,
            correctIds = correctIds,
            orderedAllIds = orderedAllIds,
            type = type?.toLong(),
            km = km,
            chapters = chapters,
            course = course,
            courseDetail = courseDetail
        ).toSynced(realm)

        /**
         * Delegates to the generic ISyncRealmModel.toUpload for this class.
         */
        fun toUpload(playerId: Long): HttpToUpload<RealmQuizDetails, HttpQuizDetails> =
            ISyncRealmModel.toUpload(playerId, RealmQuizDetails::class)

        /**
         * The callback strips parentheses, splits on commas and drops blanks and non-integers, so
         * "(12,abc,,7)" yields 12 and 7; it then creates a RealmQuestionDetails for each wrong id
         * and afterwards for each correct id.
         */
        fun afterUpload(
            realm: Realm = Realm.getDefaultInstance(),
            playerId: Long,
            uploaded: HttpToUpload<out RealmQuizDetails, HttpQuizDetails>,
            syncResponse: HttpToSync<out RealmQuizDetails, HttpQuizDetails>,
        ) = ISyncRealmModel.afterUpload(realm, playerId, uploaded, syncResponse, inTransactionReceived = { quizDetails: RealmQuizDetails ->
            val questionsWrongIds =
                quizDetails.wrongIds.replace("(", "").replace(")", "").split(',').asSequence()
                    .filter { it.isNotBlank() }.mapNotNull { it.toIntOrNull() }
            val questionsCorrectIds =
                quizDetails.correctIds.replace("(", "").replace(")", "").split(',').asSequence()
                    .filter { it.isNotBlank() }.mapNotNull { it.toIntOrNull() }
            for (questionId in questionsWrongIds) {
                // An exception for one id is swallowed, so the remaining ids are still processed.
                try {
                    RealmQuestionDetails.new(
                        realm = realm,
                        playerId = playerId,
                        qid = questionId,
                        isWrongAnswer = true
                    )
                } catch (e: Exception) {

                }
            }
            for (questionId in questionsCorrectIds) {
                try {
                    RealmQuestionDetails.new(
                        realm = realm,
                        playerId = playerId,
                        qid = questionId,
                        isWrongAnswer = false
                    )
                } catch (e: Exception) {

                }
            }
        })

        /**
         * Returns the current player's records where filterByPlayerDb matches or course is null or
         * empty, newest date first.
         */
        fun listSortedByDate(): RealmResults<RealmQuizDetails> {
            val realm = Realm.getDefaultInstance()
            return realm.where(RealmQuizDetails::class.java)
                .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                .and().beginGroup()
                .filterByPlayerDb().or()
                .isNull("course").or().equalTo("course", "")
                .endGroup().sort("date", Sort.DESCENDING).findAll()
        }

        /**
         * Returns the first record whose primary key equals id, or null when none matches.
         */
        fun get(id: String) =
            Realm.getDefaultInstance().where(RealmQuizDetails::class.java).equalTo("id", id)
                .findFirst()
    }

    /**
     * Declared in the body rather than the constructor, so createCopy has to copy it separately.
     */
    override var lastSync: Long? = null

    override fun asRealmObject(): RealmQuizDetails {
        return this
    }

    /**
     * Copies every field except playerId and id, so the new id is derived from newPlayerId and the
     * original date; lastSync is set before toSynced runs.
     */
    override fun createCopy(realm: Realm, newPlayerId: Long): RealmQuizDetails {
        return RealmQuizDetails(
            playerId = newPlayerId,
            errors = errors,
            date = date,
            elapsedTime = elapsedTime,
            wrongIds = wrongIds,
            correctIds = correctIds,
            orderedAllIds = orderedAllIds,
            type = type,
            km = km,
            chapters = chapters,
            lastUpdate = lastUpdate,
            course = course,
            courseDetail = courseDetail
        ).also { it.lastSync = lastSync }.toSynced(realm)

    }

    @Ignore
    @Deprecated("Call getQuizParams() instead", ReplaceWith("getQuizParams()"))
    private var quizParams: QuizParams? = null

    /**
     * A null or empty chapters value is passed to Quiz as null, and a null type is passed as 0.
     */
    fun toQuiz(): Quiz {
        val quizType = type?.toInt() ?: 0
        val quiz = Quiz(
            quizType,
            if (chapters?.isEmpty() != false) null else chapters, getQuizParams(), elapsedTime
        )
        quiz.quizVerified = this
        // questionCount only sets the initial capacity; the list grows if there are more ids.
        val notInQuiz_list = ArrayList<SqlQuestion>(questionCount())

        run{
            // Ids equal to "0" or blank are skipped; a non-numeric id makes toInt throw, and the
            // catch drops that id.
            val wrongQuestionIds = this@RealmQuizDetails.wrongIds.replace("(","").replace(")","").split(',').asSequence().filter { it != "0" && it.isNotBlank() }
            wrongQuestionIds.forEach {
                try {
                    SqlQuestion.CREATOR.getById(it.toInt())?.also { q ->
                        q.answer(!q.correct_answer) // WRONG ids corresponds to correct = false
                        notInQuiz_list.add(q)
                    }
                } catch (e: Exception) {
                }
            }
        }

        run{
            val correctQuestionIds = this@RealmQuizDetails.correctIds.replace("(","").replace(")","").split(',').asSequence().filter { it != "0" && it.isNotBlank() }
            correctQuestionIds.forEach {
                try {
                    SqlQuestion.CREATOR.getById(it.toInt())?.also { q ->
                        q.answer(q.correct_answer) // CORRECT ids corresponds to correct = true
                        notInQuiz_list.add(q)
                    }
                } catch (e: Exception) {
                }
            }
        }

        // Questions listed in orderedAllIds are added first, in that order
        orderedAllIds?.replace("(","")?.replace(")","")?.split(',')?.asSequence()?.filter { it != "0" && it.isNotBlank() }?.mapNotNull { it.toIntOrNull() }?.forEach {
            // Each ordered id is first looked up among the answered questions and moved into the
            // quiz with its answer kept; if it is not there, the question is loaded fresh and
            // added without an answer. For example, with wrongIds "(5)", correctIds "(9)" and
            // orderedAllIds "(9,3,5)", the quiz gets 9, 3 and then 5, and nothing is left over.
            try {
                notInQuiz_list.firstOrNull { q -> q.id == it }?.also { q ->
                    notInQuiz_list.remove(q)
                    quiz.add(q)
                }
                    ?: try {
                        SqlQuestion.CREATOR.getById(it)?.also { q ->
                            quiz.add(q)
                        }
                    } catch (e: Exception) {
                    }
            } catch (e: Exception) {
            }
        }

        // Answered questions not named in orderedAllIds are appended last, with wrong ones before
        // correct ones.
        quiz.addAll(notInQuiz_list)
        return quiz
    }

    /**
     * A null type maps to 0, matching toQuiz.
     */
    override fun getQuizType(): Int = type?.toInt() ?: 0

    override fun errorCount() = errors

    override fun maxErrors() = getQuizParams().maxErrors

    override fun questionCount() = getQuizParams().totalQuestions

    /**
     * Uses the course-based parameters when course is set and QuizParams.from returns non-null,
     * and otherwise the current player's parameters; once cached, later changes to course have no
     * effect.
     */
    fun getQuizParams(): QuizParams {
        if (quizParams != null) return quizParams!!
        val course = this.course
        quizParams = (if (course != null) QuizParams.from(course, this.courseDetail) else null)
            ?: QuizParams.from(CurrentPlayerWrapper.get())
        return quizParams!!
    }

    /**
     * The HTTP item carries neither playerId, id, lastUpdate nor orderedAllIds.
     */
    override fun toHttpItem() = HttpQuizDetails(
        errors = errors,
        km = km,
        wrongIds = wrongIds,
        chapters = chapters,
        elapsedTime = elapsedTime,
        date = date,
        correctIds = correctIds,
        type = type,
        course = course,
        courseDetail = courseDetail
    )

}
