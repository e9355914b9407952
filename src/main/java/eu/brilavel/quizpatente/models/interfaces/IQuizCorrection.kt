/*
 * Derives a quiz's result from three counts that implementers supply: questions, errors and the
 * maximum errors allowed. Pass state, percentage, km reward, emoji and colour all come from
 * comparing these counts. getQuizType() selects the label and the display flag.
 */
package eu.brilavel.quizpatente.models.interfaces

import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.annotation.Nullable
import androidx.annotation.StringRes

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.utils.Colors

import kotlin.math.max

/**
 * Common interface for Quiz Correction
 */
interface IQuizCorrection
{
    fun questionCount(): Int
    fun maxErrors(): Int
    fun errorCount(): Int

    fun getQuizType(): Int

    @StringRes
    fun getQuizTypeStringRes(): Int
    {
        // Any other type, QUIZ_TYPE__NEVER_SEEN included, gets the generic label.
        return when (this.getQuizType())
        {
            QUIZ_TYPE__MINISTERIALI                                                  -> R.string.quiz_ministeriale
            QUIZ_TYPE__MOST_WRONG                                                    -> R.string.ripasso_errori
            QUIZ_TYPE__DOMANDE_DIFFICILI                                             -> R.string.domande_difficili
            QUIZ_TYPE__AUTOSCUOLA                                                    -> R.string.quiz_autoscuola
            QUIZ_TYPE__BY_CHAPTERS                                                   -> R.string.quiz_per_capitolo
            // Generic quiz
            else                                                                     -> R.string.quiz_generico
        }
    }

    fun correctCount(): Int
    {
        return questionCount() - errorCount()
    }

    private fun percentageCorrect(): Double
    {
        // The division is on integers, so 7 errors out of 30 gives 700 / 30 = 23 and 77.0. Zero
        // questions gives 0.0, and max holds the result at 0.0 or above when errors exceed
        // questions.
        return if (this.questionCount() == 0) 0.0 else max(0.0, (100.0 - this.errorCount() * 100 / questionCount()))
    }

    @Nullable
    fun isPassed(): Boolean
    {
        return this.errorCount() <= this.maxErrors()
    }

    /**
     * @return emoji describing score. Emoji vary based on
     * - no errors -> :P
     * - passed -> B|
     * - not passed -> :(
     * - almostPassed -> :@
     * - full quiz error -> Q_Q
     */
    fun resultEmoji(): String
    {
        // Branches are tried in order: with maxErrors 4 and 40 questions, 0 errors takes the first
        // branch, 1–4 the second, 5 the third, 40 the fourth and anything else the last. With
        // maxErrors 0 the range is empty.
        return when (this.errorCount())
        {
            0 -> "\uD83D\uDE1C"
            in (1..this.maxErrors())-> "\uD83D\uDE0E"
            this.maxErrors() + 1 -> "\uD83D\uDE24"
            this.questionCount() -> "\uD83D\uDE30"
            else -> "\uD83D\uDE29"
        }
    }

    fun kmRewardByCorrectPercentage(): Int
    {
        val percentageCorrect = this.percentageCorrect()

        // At 0.0 the current vehicle is never read. Otherwise a reward of 50 at 77.0 gives 38.5,
        // which truncates to 38.
        return when (percentageCorrect)
        {
            0.0 -> 0
            else -> ((CurrentVehicleWrapper.get().kmReward() * percentageCorrect) / 100).toInt()
        }
    }

    @CheckResult
    @ColorInt
    fun toColorInt(): Int
    {
        // Passing is checked first, so more than 15 errors gives red only on a failed quiz.
        return when
        {
            this.isPassed() -> Colors.green_answertrue
            this.errorCount() > 15 -> Colors.red_answerfalse
            else -> Colors.coins
        }
    }

    fun shouldDisplayCorrectionInQuizMinCorrection(): Boolean
    {
        // QUIZ_TYPE__NEVER_SEEN and unknown types return false.
        return when (this.getQuizType())
        {
            QUIZ_TYPE__MINISTERIALI,
            QUIZ_TYPE__AUTOSCUOLA,
            QUIZ_TYPE__BY_CHAPTERS,
            QUIZ_TYPE__MOST_WRONG,
            QUIZ_TYPE__DOMANDE_DIFFICILI -> true
            else                                                                     -> false
        }
    }
}
