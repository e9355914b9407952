/*
 * Runs one quiz session over a fixed list of questions. answer scores each reply, tracks correct
 * and wrong streaks, and removes only correctly answered questions from the remaining list, so
 * other questions can be retried through cloneRemainings. startTimer runs a countdown of ten
 * seconds per question, and elapsedTime also counts the bonus seconds earned from streaks. verify
 * turns the session into a kilometer reward. Only when that reward is positive does verify store
 * it and the argument progress locally and then call sync once.
 */
package eu.brilavel.quizpatente.models.local

import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.toSqlList
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.realm.RealmArgument
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmQuestionDetails
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.models.sql.SqlArgument
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import eu.brilavel.quizpatente.utils.CountDownTimerEditable

import io.realm.Realm

private const val TIME_PER_QUESTION_S = 10
private const val CORRECT_POINT = 1
private const val POINT_ERROR = -2
private const val CORRECT_CONSECUTIVE_BONUS_TIME = 40
private const val CORRECT_CONSECUTIVE_BONUS_POINT = 40
private const val CORRECT_CONSECUTIVE_BONUS_LITERS = 1
private const val WRONG_CONSECUTIVE_MALUS_POINT = -50

class CardQuiz private constructor(private val allQuestions: ArrayList<SqlQuestion>,
                                   private val remainingQuestions: ArrayList<SqlQuestion> = ArrayList(allQuestions)){

    var elapsedTime = 0
    var totalPoints = 0
        private set
    var bonusSeconds = 0
        private set
    var consequentialCorrect = 0
        private set
    var consequentialWrong = 0
        private set
    var bonusLiters = 0
        private set
    var afterVerifyKm = 0
        private set
    var verifiedAt = 0L


    /**
     * Without an argument the questions come from listAny with a count of 10. With one, they are
     * that argument's questions.
     */
    constructor(arg: SqlArgument? = null): this( arg?.let { SqlQuestion.listByArgument(it, true, 0, false) }
                                                    ?: SqlQuestion.listAny(true, 10))

    /**
     * For example, 10 questions give 100 seconds. Bonus seconds are not included here.
     */
    val totalSeconds get() = allQuestions.size * TIME_PER_QUESTION_S

    fun verify(arg: SqlArgument?){
        verifiedAt = nowSeconds()
        afterVerifyKm = CurrentVehicleWrapper.get().kmReward()
        if(afterVerifyKm > 0) {
            RealmKilometers.update(amount = afterVerifyKm, sync = false)
            arg?.let { RealmArgument.update(it, this, sync = false) }
            ApiManager.sync()?.subscribeFull()
        }
    }

    fun cloneRemainings(): ArrayList<SqlQuestion> = ArrayList(remainingQuestions)

    fun hasMoreRemainings(): Boolean = remainingQuestions.size > 0

    fun answer(question: SqlQuestion, user_answer: Boolean): Boolean{
        if(question.correct_answer == user_answer){
            question.answer(user_answer)
            totalPoints += CORRECT_POINT
            consequentialCorrect++
            // a streak of correct answers grants extra time, points and liters
            if(consequentialCorrect > 10) {
                consequentialCorrect = 0
                bonusSeconds += CORRECT_CONSECUTIVE_BONUS_TIME
                timer?.delay(CORRECT_CONSECUTIVE_BONUS_TIME * 1000L)
                totalPoints += CORRECT_CONSECUTIVE_BONUS_POINT
                bonusLiters += CORRECT_CONSECUTIVE_BONUS_LITERS
            }
            consequentialWrong = 0
            remainingQuestions.remove(question)
            Realm.getDefaultInstance().use {
                RealmQuestionDetails.new(it, question)
            }
            return true
        } else {
            // A wrong answer leaves the question in remainingQuestions. Points drop by 2 and are
            // clamped at zero below, and a sixth wrong answer in a row adds the 50-point malus.
            totalPoints += POINT_ERROR
            consequentialCorrect = 0
            consequentialWrong++
            if(consequentialWrong > 5){
                consequentialWrong = 0
                totalPoints += WRONG_CONSECUTIVE_MALUS_POINT
                bonusLiters++
            }
            if(totalPoints < 0) totalPoints = 0
            // Every wrong answer costs one liter on the current vehicle, synced at once.
            RealmVehicle.updateLiters(amount = -1, sync = true)

            return false
        }
    }

    fun toWrongIdStringList(): String = allQuestions.asSequence().filter { !it.isCorrectAnswer() }.toSqlList {"${it.id}"}

    /**
     * Stays null until startTimer runs, so pause, resume, cancel and the streak delay do nothing
     * before that.
     */
    private var timer: CountDownTimerEditable? = null
    fun startTimer(onTick: (Long)->Unit, onFinish: ()->Unit){
        timer = object : CountDownTimerEditable(totalSeconds * 1000L){
            override fun onTick(millisUntilFinished: Long) {
                // With 10 questions and 40 bonus seconds, 140 seconds are given, so at 130 seconds
                // remaining elapsedTime is 10.
                val totalSecsGiven = (totalSeconds + bonusSeconds)
                val remaining = millisUntilFinished / 1000
                elapsedTime = (totalSecsGiven - remaining).toInt()
                onTick(remaining)
            }

            override fun onFinish() { onFinish() }
        }.also { it.start() }
    }
    fun cancelTimer(){ timer?.cancel() }
    fun pauseTimer(){ timer?.pause() }
    fun resumeTimer(){ timer?.resume() }

}
