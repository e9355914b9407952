/*
 * A timed sign-matching mini-game. Each round shows one sign description and four sign images, and
 * the player taps the matching image. onCreate loads the first round and starts a progress-bar
 * timer; when the timer runs out, endGame runs. Taps reach onAnswer, which is gated by
 * buttonsEnabled. A correct tap advances the score, a wrong tap spends one liter, and either way
 * the background flashes and the next round loads. checkLiters passes callbacks to
 * RealmVehicle.checkLiters that pause or resume the timer and switch answering off or on, so taps
 * are ignored until that check enables them.
 */
package eu.brilavel.quizpatente.activity.quiz.game

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Toast

import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.overrideValueAnimatorDurationScale
import eu.brilavel.quizpatente.extensions.random
import eu.brilavel.quizpatente.extensions.timizeSeconds
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.SoundsManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.models.sql.quizHelpModeEnabled
import eu.brilavel.quizpatente.models.sql.SqlSignal
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

class Game4SignalsActivity : CommonParentActivity() {
    /**
     * Array positions 0 to 3 match both the index into the four loaded signals and the index
     * handed to onAnswer.
     */
    private val buttons by lazy { arrayOf(
            findViewById<ZoomableImageView>(R.id.game_4_signals_sign1),
            findViewById<ZoomableImageView>(R.id.game_4_signals_sign2),
            findViewById<ZoomableImageView>(R.id.game_4_signals_sign3),
            findViewById<ZoomableImageView>(R.id.game_4_signals_sign4)
    )}
    /**
     * Two layers for a TransitionDrawable that fades from the answer color to transparent; flash
     * reuses these arrays for each new transition.
     */
    private val transitionColorsCorrect by lazy { arrayOf<Drawable>(ColorDrawable(Colors.green_answertrue), ColorDrawable(Color.TRANSPARENT)) }
    private val transitionColorsWrong by lazy { arrayOf<Drawable>(ColorDrawable(Colors.red_answerfalse), ColorDrawable(Color.TRANSPARENT)) }

    /**
     * Decremented only on correct answers; when it reaches 0, loadNextSignal calls endGame, which
     * then grants the kilometer reward.
     */
    private var remainingQuestions: Int = QUESTION_COUNT

    /**
     * Position, from 0 to 3, of the image whose description is shown as the title; onAnswer
     * compares the tapped index against it.
     */
    private var currentCorrectIdx: Int = 0
    private var currentTimerAnimator: ObjectAnimator? = null
    /**
     * Starts false, and onAnswer resets it before doing anything else, so extra taps are ignored
     * until a checkLiters callback sets it again.
     */
    private var buttonsEnabled: Boolean = false

    override fun shouldDisplayBannerAd(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_4_signals)
        navigationBarColorInt(Colors.blue)

        loadNextSignal()

        val weakThis = this.weak()

        // Progress runs in hundredths of a second, so 6000 stands for 60 seconds.
        findViewById<ProgressBar>(R.id.game_4_signals_time_progress).max = 6000
        findViewById<ProgressBar>(R.id.game_4_signals_time_progress).progress = 6000
        val animator = android.animation.ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.game_4_signals_time_progress), "progress", 6000, 0)
        overrideValueAnimatorDurationScale()
        // After a 1 s delay, the linear 60000 ms animation lowers progress by 100 units per
        // second.
        animator.startDelay = 1000
        animator.duration = 60000
        animator.interpolator = android.view.animation.LinearInterpolator()
        // The listener holds the activity only weakly; for example, a value of 4550 is divided by
        // 100 and 45 is formatted for the time label.
        animator.addUpdateListener { anim ->
            weakThis.get()?.findViewById<comfortaa.ComfortaaTextView>(R.id.game_4_signals_time_text)?.text = (anim.animatedValue as Int / 100L).timizeSeconds()
        }
        animator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // Reached when the countdown expires; stopTimer removes this listener before
            // cancelling, so cancelling does not also run the expiry path.
            override fun onAnimationEnd(animation: Animator) {
                SoundsManager.play(SoundsManager.SOUND_EXPIRED, 300)

                weakThis.get()?.endGame()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
        currentTimerAnimator = animator
    }

    private fun loadNextSignal() {
        val weakThis = this.weak()

        // Once every question is answered correctly, the game ends instead of loading another
        // round.
        if (this.remainingQuestions > 0) {
            val signals = SqlSignal.get4images(this)
            // If fewer than four signals come back, the activity closes without showing a summary.
            if (signals.size == 4) {
                this.currentCorrectIdx = (0..3).random()

                // Help mode 1 logs the correct position and shows a toast; mode 2 only logs it.
                if (quizHelpModeEnabled == 1) {
                    val helpMsg = "Correct answer is the " + when (this.currentCorrectIdx) {
                        0 -> "1st"
                        1 -> "2nd"
                        2 -> "3rd"
                        3 -> "4th"
                        else -> "unknown"
                    }
                    Log.e("Quiz Help Mode", helpMsg)
                    Toast.makeText(this, helpMsg, Toast.LENGTH_SHORT).show()
                } else if (quizHelpModeEnabled == 2) {
                    val helpMsg = "Correct answer is the " + when (this.currentCorrectIdx) {
                        0 -> "1st"
                        1 -> "2nd"
                        2 -> "3rd"
                        3 -> "4th"
                        else -> "unknown"
                    }
                    Log.e("Quiz Help Mode", helpMsg)
                }

                findViewById<ComfortaaTextView>(R.id.game_4_signals_title).text = signals[this.currentCorrectIdx].description
                for ((idx, solution) in signals.withIndex()) {
                    // Each click listener captures its own idx and finds the activity through the
                    // view rather than holding a reference to it.
                    weakThis.get()?.buttons?.get(idx)?.also { button ->
                        // setting answer image
                        button.setImageResource(solution.getImageDrawableId(button.context))

                        // setting answer action
                        button.setOnClickListener { view ->
                            (view.getActivity() as? Game4SignalsActivity)?.onAnswer(idx)
                        }
                    }
                }

                // check if we have enough gas for another question
                checkLiters()
            } else {
                finish()
            }
        } else{
            endGame()
        }
    }

    fun endGame() {
        stopTimer()

        // The reward is granted only if all QUESTION_COUNT answers were correct; if time expires
        // with, say, 3 questions left, the summary gets 0 km.
        val currentAddedKm = if (this.remainingQuestions == 0) {
            val addedKm = CurrentVehicleWrapper.get().kmReward()
            RealmKilometers.update(CurrentPlayerWrapper.get(), addedKm, true)
            addedKm
        } else {
            0
        }

        // The extra game is counted as played whether or not a reward was earned.
        CurrentPlayerWrapper.get().onExtragamePlayed()

        startGameSummary(currentAddedKm)

        finish()
    }



    fun onAnswer(answeredItemIndex: Int?) {
        if (buttonsEnabled && !this.isDestroyed) {
            buttonsEnabled = false

            // A null index never equals the Int position, so it counts as a wrong answer.
            if (answeredItemIndex == this.currentCorrectIdx) {
                this.remainingQuestions--

                this.flash(true)
                SoundsManager.play(SoundsManager.SOUND_CORRECT)

                // For example, after the third correct answer remainingQuestions is 7, so 10 - 7 =
                // 3 is shown on the kilometer bar.
                val currentCompletedQuestions = QUESTION_COUNT - this.remainingQuestions
                findViewById<ProgressBar>(R.id.game_4_signals_km_progress).progress = currentCompletedQuestions
                findViewById<ComfortaaTextView>(R.id.game_4_signals_km_text).text = "$currentCompletedQuestions"
            } else {
                SoundsManager.play(SoundsManager.SOUND_ERROR, 300)

                this.flash(false)

                // A wrong answer costs one liter but leaves remainingQuestions unchanged; the
                // round is replaced while the clock keeps running.
                RealmVehicle.updateLiters(amount = -1, sync = true)
            }

            // loadNextSignal calls checkLiters, the only place answering can be switched back on.
            loadNextSignal()
        }
    }

    override fun onResume() {
        super.onResume()

        // check if we have enough gas for another question
        checkLiters()
    }

    override fun onPause() {
        super.onPause()

        // The timer is paused here, and only the enableAnswers callback from checkLiters resumes
        // it.
        currentTimerAnimator?.pause()
    }

    /**
     * The lambdas act on the game instance passed to them: out of fuel pauses the timer and blocks
     * taps, a refill resumes both, and declining the refill closes the activity.
     */
    private fun checkLiters() {
        val disableAnswers = { game: Game4SignalsActivity ->
            game.currentTimerAnimator?.pause()
            game.buttonsEnabled = false
        }
        val enableAnswers = { game: Game4SignalsActivity ->
            game.currentTimerAnimator?.resume()
            game.buttonsEnabled = true
        }
        val quitGame = { game: Game4SignalsActivity ->
            game.finish()
        }
        // without fuel the answers are disabled and a refill is offered, otherwise the game goes on
        RealmVehicle.checkLiters(this, notAvailable = disableAnswers, refilled = enableAnswers, notRefilled = quitGame)
    }

    /**
     * A new TransitionDrawable is built from the shared layer arrays; resetTransition shows the
     * colored first layer, then it cross-fades to transparent over 500 ms.
     */
    private fun flash(correct: Boolean) {
        (if (correct) this.transitionColorsCorrect else this.transitionColorsWrong).also { transitionColors ->
            TransitionDrawable(transitionColors).also { transition ->
                findViewById<ScrollView>(R.id.game_4_signals_background).background = transition

                transition.resetTransition()
                transition.isCrossFadeEnabled = true
                transition.startTransition(500)
            }
        }
    }

    /**
     * The back press asks for confirmation; only the exit button closes the activity, and the
     * cancel label dismisses the popup.
     */
    override fun onBackPressedAfterPopup() {
        showPopup(arrayOf(
                R.string.esci to { btn: Button ->
                    btn.getActivity()?.finish()
                }
        ), R.string.quiz_m_pre_result_popup_esci_title, R.string.quiz_m_pre_result_popup_esci_message, R.string.annulla)
    }

    /**
     * Listeners are removed before cancel, because cancel also delivers onAnimationEnd, which
     * would play the expired sound and call endGame again; clearing the target detaches the
     * progress bar.
     */
    private fun stopTimer() {
        currentTimerAnimator?.also { animator ->
            animator.removeAllListeners()
            animator.target = null
            animator.cancel()
        }
    }

    /**
     * The timer is stopped before super.onDestroy so no callback reaches a destroyed activity.
     */
    override fun onDestroy() {
        stopTimer()
        super.onDestroy()
    }
}

const val QUESTION_COUNT = 10
const val TIME_MS = 60000
