/*
 * Quiz is a list of SqlQuestion that also carries the quiz type, chapter ids, QuizParams and
 * elapsed time. Its companion builds each kind of quiz and fills it from SqlQuestion queries. When
 * parceled, the questions are reduced to an id array and an answer-code array plus the
 * verified-details id. The unparcel fields hold that data until unparcelQuestions reloads the
 * questions by id, and the count methods read those arrays directly while the list is still empty.
 * verify records the result in Realm once, adjusts kilometers and fuel liters, then starts a sync.
 */
package eu.brilavel.quizpatente.models.local

import android.os.Parcel
import android.os.Parcelable

import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.interfaces.IQuizCorrection
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmQuestionDetails
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.models.sql.SqlQuestion

import io.realm.Realm

/**
 * Liter changes applied by verify: a passed quiz gains one liter, and a failed quiz loses one or
 * three depending on whether the wrong answers exceed this limit of 10.
 */
private const val QUIZ_LITERS_BADLIMIT = 10
private const val QUIZ_LITERS_PASSED = +1
private const val QUIZ_LITERS_NOT_PASSED_MINOR_THAN_BADLIMIT = -1
private const val QUIZ_LITERS_MORE_THAN_BADLIMIT = -3

class Quiz(
    var type: Int,
    var chaptersIDs: String? = null,
    var quizParams: QuizParams,
    var elapsedTime: Int = 0): Parcelable, ArrayList<SqlQuestion>(0), IQuizCorrection
{
    companion object CREATOR : Parcelable.Creator<Quiz> {
        /**
         * Every factory takes QuizParams from the DbManager instance when there is one, falling
         * back to QuizParams.default(). This one uses type 0 and fills the list through
         * listMinisteriali with those params.
         */
        fun newQuiz(): Quiz {
            val dbInstance = DbManager.instance
            val quiz = Quiz(
                type = 0,
                quizParams = dbInstance?.quizParams ?: QuizParams.default()
            )
            quiz.addAll(elements = SqlQuestion.listMinisteriali(quizParams = quiz.quizParams))
            return quiz
        }

        /**
         * Type 1 loads up to quizParams.totalQuestions questions from listMostErrors.
         */
        fun newQuizErrors(): Quiz {
            val dbInstance = DbManager.instance
            val quiz = Quiz(
                type = 1,
                quizParams = dbInstance?.quizParams ?: QuizParams.default()
            )
            quiz.addAll(elements = SqlQuestion.listMostErrors(quiz.quizParams.totalQuestions))
            return quiz
        }

        fun newQuizMostWrong(): Quiz {
            val dbInstance = DbManager.instance
            return Quiz(
                type = 2,
                quizParams = dbInstance?.quizParams ?: QuizParams.default()
            )
        }

        fun newQuizNeverSeen(): Quiz {
            val dbInstance = DbManager.instance
            val quiz = Quiz(
                type = 5,
                quizParams = dbInstance?.quizParams ?: QuizParams.default()
            )
            DbManager.instance?.use {
                // No questions are loaded for this quiz type.
            }
            return quiz
        }

        /**
         * The chapter ids string is stored on the quiz and passed unchanged as the SQL list for
         * listByChapters, capped at totalQuestions.
         */
        fun newQuizByChapters(pChaptersIDs: String): Quiz {
            val dbInstance = DbManager.instance
            val quiz = Quiz(
                type = 4,
                chaptersIDs = pChaptersIDs,
                quizParams = dbInstance?.quizParams ?: QuizParams.default()
            )
            quiz.addAll(elements = SqlQuestion.listByChapters(
                chapterIDsSqlList = pChaptersIDs,
                count = quiz.quizParams.totalQuestions
            ))
            return quiz
        }

        override fun createFromParcel(parcel: Parcel) =
            Quiz(parcel)

        override fun newArray(size: Int) =
            arrayOfNulls<Quiz>(size)
    }

    // Reads fields in exactly the order writeToParcel writes them: type, chaptersIDs, params,
    // elapsedTime, count, id array, answer array, verified id. The arrays are allocated at the
    // read count first because readIntArray fills an existing array.
    constructor(parcel: Parcel): this(
        type = parcel.readInt(),
        chaptersIDs = parcel.readString(),
        quizParams = parcel.readParcelable(QuizParams::class.java.classLoader)!!,
        elapsedTime = parcel.readInt()
    ) {
        unparcelSize = parcel.readInt()
        unparcelQuestionIds = IntArray(unparcelSize)
        unparcelQuestionAnswers = IntArray(unparcelSize)
        parcel.readIntArray(unparcelQuestionIds!!)
        parcel.readIntArray(unparcelQuestionAnswers!!)
        unparcelQuizVerifiedId = parcel.readString()
    }

    // These hold the parceled questions only while the list itself is empty; they are never
    // cleared after the questions are reloaded.
    private var unparcelSize: Int = 0
    private var unparcelQuestionIds: IntArray? = null
    private var unparcelQuestionAnswers: IntArray? = null
    private var unparcelQuizVerifiedId: String? = null
    // Stays null until verify either loads it from Realm by the parceled id or creates it.
    var quizVerified: RealmQuizDetails? = null

    /**
     * Call `questionCount()` instead.
     */
    @Deprecated("Call questionCount() instead", ReplaceWith("questionCount()"))
    override val size: Int
        get() = super.size

    override fun getQuizType() = type

    // Does nothing once the list holds questions, so repeated calls never duplicate entries.
    // Answer codes map 1 to true, 0 to false and anything else to null.
    fun unparcelQuestions() {
        if (this.size == 0) {
            val size = unparcelSize
            val ids = unparcelQuestionIds
            val answers = unparcelQuestionAnswers

            if (size > 0 && ids != null && ids.size == size && answers != null && answers.size == size) {
                var i = 0
                for (id in ids) {
                    val question = SqlQuestion.getById(id)
                    if (null != question) {
                        question.user_answer = when (answers[i]) {
                            0 -> false
                            1 -> true
                            else -> null
                        }
                        add(question)
                    }
                    // The index advances even when getById finds nothing, which keeps answers
                    // aligned with ids. For example, ids [12, 40, 7] with answers [1, -1, 0] and
                    // question 40 missing gives 12 answered true and 7 answered false.
                    i++
                }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(chaptersIDs)
        parcel.writeParcelable(quizParams, 0)
        parcel.writeInt(elapsedTime)

        /* If the questions were never loaded, the data read from the parcel is written back. */
        val size = this.size
        // A quiz unparceled but never loaded re-sends its stored arrays, so it can be parceled
        // again without touching the database.
        if (size == 0) {
            val iSize = unparcelSize
            parcel.writeInt(iSize) // zero if unparcelQuestionIds is null!
            if (iSize > 0 &&
                unparcelQuestionIds != null &&
                unparcelQuestionIds!!.size == iSize &&
                unparcelQuestionAnswers != null &&
                unparcelQuestionAnswers!!.size == iSize
            ) {
                parcel.writeIntArray(unparcelQuestionIds)
                parcel.writeIntArray(unparcelQuestionAnswers)
            } else {
                parcel.writeIntArray(IntArray(0))
                parcel.writeIntArray(IntArray(0))
            }
        } else {
            // Answers are encoded as 1 for true, 0 for false and -1 for unanswered. Three
            // questions answered true, skipped and false write [1, -1, 0].
            parcel.writeInt(size)
            parcel.writeIntArray(
                map {
                    question -> question.id
                }.toIntArray()
            )
            parcel.writeIntArray(
                map {
                        question -> when(question.user_answer){
                            true -> 1
                            false -> 0
                            else -> -1
                        }
                    }.toIntArray()
            )
        }

        // Prefers the id of the loaded details and falls back to the id carried from an earlier
        // parcel. The value is null when the quiz was never verified.
        val quizDetailsId = quizVerified?.id ?: unparcelQuizVerifiedId
        parcel.writeString(quizDetailsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Stores the quiz result once, rewarding kilometers and updating the fuel liters.
     */
    fun verify() {
        // A quiz restored from a parcel after verification only carries the id, so the details are
        // looked up first; finding them skips all the rewarding below.
        if (null == quizVerified) {
            // After unparceling, the verified details are fetched from Realm by id.

            val verifiedId = unparcelQuizVerifiedId
            if (verifiedId != null ) {
                quizVerified = RealmQuizDetails.get(verifiedId)
            }
        }
        if (null == quizVerified) {
            // It is a new quiz!

            unparcelQuestions()

            val wrongAnswersIds = StringBuilder()
            val correctAnswersIds = StringBuilder()
            val allAnswersIds = StringBuilder()

            var correctAnswersCount = 0
            var wrongAnswersCount = 0

            // A single default Realm instance is shared by every RealmQuestionDetails.new call in
            // the loop and closed right after it.
            val defaultRealmInstance = Realm.getDefaultInstance()
            for (question in this) {
                if (question.isCorrectAnswer()) {
                    ++correctAnswersCount
                    correctAnswersIds.append(question.id).append(',')
                } else if (question.isNotAnswered() || question.isWrongAnswer()) {
                    ++wrongAnswersCount
                    wrongAnswersIds.append(question.id).append(',')
                }
                allAnswersIds.append(question.id).append(',')
                RealmQuestionDetails.new(defaultRealmInstance, question)
            }
            defaultRealmInstance.close()
            // Drops the trailing comma the loop appends, so "12,7," becomes "12,7". An empty
            // builder is left as an empty string.
            if (wrongAnswersCount != 0 && wrongAnswersIds.isNotEmpty()) {
                wrongAnswersIds.deleteCharAt(wrongAnswersIds.length - 1)
            }
            if (correctAnswersCount != 0 && correctAnswersIds.isNotEmpty()) {
                correctAnswersIds.deleteCharAt(correctAnswersIds.length - 1)
            }
            if (allAnswersIds.isNotEmpty()) {
                allAnswersIds.deleteCharAt(allAnswersIds.length - 1)
            }

            // We'll update 'CurrentPlayer.kilometers' based on correct answers %.
            val rewardKm = kmRewardByCorrectPercentage()

            // The details are stored with the current player's uid, the counts and id lists built
            // above, the kilometer reward, the chapters or an empty string, and the course fields
            // from quizParams.
            quizVerified = RealmQuizDetails.new(
                playerId = CurrentPlayerWrapper.get().threadSafeUid,
                errors = wrongAnswersCount,
                elapsedTime = elapsedTime,
                wrongIds = wrongAnswersIds.toString(),
                correctIds = correctAnswersIds.toString(),
                orderedAllIds = allAnswersIds.toString(),
                type = type,
                km = rewardKm,
                chapters = chaptersIDs ?: "",
                course = quizParams.course,
                courseDetail = quizParams.courseDetail
            )

            // We rewards the user with some kilometers...
            // ... but ONLY if the quiz didn't already exist (as in the verification case)
            if (rewardKm > 0) {
                // Zero or negative rewards leave kilometers untouched.
                RealmKilometers.update(amount = rewardKm, sync = false)
            }

            // Now I update user's liters of fuel or better their fuel saving (in a way)
            // based on quizzes mistakes.
            val fuelGains = when {
                isPassed() -> QUIZ_LITERS_PASSED // Success!
                // The comparison is strict: 10 wrong answers cost 1 liter and 11 cost 3, while any
                // passed quiz gains 1.
                wrongAnswersCount > QUIZ_LITERS_BADLIMIT -> QUIZ_LITERS_MORE_THAN_BADLIMIT // Damn!
                else -> QUIZ_LITERS_NOT_PASSED_MINOR_THAN_BADLIMIT          // Uff...
            }
            RealmVehicle.updateLiters(amount = fuelGains, sync = false)

            // sync may return null, in which case nothing is subscribed.
            ApiManager.sync()?.apply {
                subscribeFull()
            }
        }
    }

    fun notAnsweredCount(): Int {
        if (this.size > 0) {
            // Unparceled answers are counted as -1 codes without loading the questions from the
            // database. With neither questions nor arrays present, the result is 0.
            return count { question -> question.isNotAnswered() }
        } else {
            unparcelQuestionAnswers?.let {
                return it.count { questionAnswer ->
                    questionAnswer == -1
                }
            }
        }
        return 0
    }

    override fun errorCount(): Int {
        // Loads parceled questions first, because the count below only looks at the list.
        unparcelQuestions()
        return count { question -> question.isWrongAnswer() }
    }

    // Falls back to the parceled count so a restored quiz reports its length before its questions
    // are reloaded.
    override fun questionCount() =
        if (this.size != 0) this.size else unparcelSize

    // The error limit comes from the QuizParams fixed when the quiz was created or unparceled.
    override fun maxErrors() =
        quizParams.maxErrors
}
