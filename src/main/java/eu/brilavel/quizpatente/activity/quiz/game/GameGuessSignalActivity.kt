/*
 * Runs a timed quiz that shows a road-sign image and asks the player to pick its description among
 * four buttons. loadNextSignal draws four signals, picks the correct position, starts a countdown
 * animator and wires the buttons; onAnswer, reached from a button or from the countdown's end,
 * scores the answer, flashes the background and schedules the next load. checkLiters runs after
 * each load and on resume, and it is the only place that turns the buttons back on, so nothing can
 * be answered while the tank is empty. Correct answers lead to the end-of-game kilometer reward;
 * wrong or timed-out answers cost one liter.
 */
package eu.brilavel.quizpatente.activity.quiz.game

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.util.Log
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ScrollView
import android.widget.Toast

import comfortaa.ComfortaaButton

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.vehicles.GarageActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.nullIfEquals
import eu.brilavel.quizpatente.extensions.overrideValueAnimatorDurationScale
import eu.brilavel.quizpatente.extensions.random
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.SoundsManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.models.sql.quizHelpModeEnabled
import eu.brilavel.quizpatente.models.sql.SqlSignal
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.CountDownProgressBar
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import eu.brilavel.quizpatente.utils.eg_giocatore_sei_rimasto_a_piedi__message

/**
 * Guess the road signal shown in the image among four answers
 */
class GameGuessSignalActivity : CommonParentActivity() {
    override fun shouldDisplayBannerAd() = true
    /**
     * Only correct answers decrement this, and the game ends once it drops below zero, so from 10
     * it takes eleven correct answers (10 down to -1).
     */
    private var remainingQuestions = 10
    /**
     * Index into both the four drawn signals and buttons; the image shown is the signal at this
     * index.
     */
    private var currentCorrectIdx = 0
    /**
     * Held so answers, pauses and destruction can pause, resume or cancel the running countdown;
     * null between an answer and the next load.
     */
    private var currentTimerAnimator: ObjectAnimator? = null
    /**
     * Gate for onAnswer: cleared as soon as an answer is taken and set again only by checkLiters,
     * which ignores double taps and a timer end that follows a click.
     */
    private var areButtonsEnabled = false
    /**
     * Button order matches signal index, so buttons[i] shows signals[i] and reports i to onAnswer.
     */
    private val buttons: Array<ComfortaaButton> by lazy {
        arrayOf(
                findViewById(R.id.game_guess_signal_button_1),
                findViewById(R.id.game_guess_signal_button_2),
                findViewById(R.id.game_guess_signal_button_3),
                findViewById(R.id.game_guess_signal_button_4)
        )
    }
    /**
     * The second layer is a transparent ColorDrawable, so a flash fades from the color to nothing.
     */
    private val transitionColorsCorrect by lazy {
        arrayOf(ColorDrawable(Colors.green_answertrue), ColorDrawable(0))
    }
    private val transitionColorsWrong by lazy {
        arrayOf(ColorDrawable(Colors.red_answerfalse), ColorDrawable(0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_game_guess_signal)
        // The first question appears half a second after the layout is set.
        loadNextSignal(500L)
    }

    /**
     * With a positive delay it only reschedules itself on the main thread with a delay of 0; the
     * delayed call goes through a weak reference and is dropped if the activity is finishing or
     * destroyed by then.
     */
    private fun loadNextSignal(delayMilliseconds: Long) {
        val contextWeak = weak()
        if (delayMilliseconds > 0L) {
            AndroidSchedulers.mainThread().scheduleDirect(
                    { contextWeak.get()?.takeIf { !it.isFinishing && !it.isDestroyed }?.loadNextSignal(0L) },
                    delayMilliseconds,
                    TimeUnit.MILLISECONDS
            )
        } else {
            contextWeak.get()?.let { context ->
                if (context.remainingQuestions < 0) {
                    // end of game
                    val kmReward = CurrentVehicleWrapper.get().kmReward()
                    // Adds the vehicle's reward to the player's kilometers, then marks the extra
                    // game as played before opening the summary.
                    RealmKilometers.update(CurrentPlayerWrapper.get(), kmReward, true)
                    CurrentPlayerWrapper.get().onExtragamePlayed()
                    context.startGameSummary(kmReward)
                    context.finish()
                } else {
                    val signals = SqlSignal.get4signs(context)
                    // Fewer than four signals cannot fill the buttons, so the quiz closes without
                    // any reward.
                    if (signals.size == 4) {
                        // pick the position of the correct answer
                        currentCorrectIdx = random(IntRange(0, 3))
                        // Mode 1 logs and toasts which button is correct, mode 2 only logs it; any
                        // other value shows nothing. For example, index 2 gives "Correct answer is
                        // the 3rd".
                        when (quizHelpModeEnabled) {
                            // احصل على إجابة صحيحة
                            1 -> {
                                val text = "Correct answer is the " + when (currentCorrectIdx) {
                                    0 -> "1st"
                                    1 -> "2nd"
                                    2 -> "3rd"
                                    3 -> "4th"
                                    else -> "unknown"
                                }
                                Log.e("Quiz Help Mode", text)
                                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                            }
                            2 -> {
                                val text = "Correct answer is the " + when (currentCorrectIdx) {
                                    0 -> "1st"
                                    1 -> "2nd"
                                    2 -> "3rd"
                                    3 -> "4th"
                                    else -> "unknown"
                                }
                                Log.e("Quiz Help Mode", text)
                            }
                        }
                        // Counts the bar down from its max to 0 linearly over 10 seconds after a 1
                        // second delay; reaching the end counts as a timeout through
                        // onAnswer(null).
                        context.findViewById<CountDownProgressBar>(R.id.game_guess_signal_progress)
                                .apply {
                                    // Progress animation
                                    val animator = ObjectAnimator.ofInt(
                                            this,
                                            "progress",
                                            context.findViewById<CountDownProgressBar>(R.id.game_guess_signal_progress).max, 0
                                    )
                                    overrideValueAnimatorDurationScale()
                                    animator.startDelay = 1000L
                                    animator.duration = 10000L
                                    animator.interpolator = LinearInterpolator()
                                    animator.addListener(object : Animator.AnimatorListener {
                                        override fun onAnimationRepeat(animation: Animator) {}
                                        override fun onAnimationCancel(animation: Animator) {}
                                        override fun onAnimationStart(animation: Animator) {}
                                        override fun onAnimationEnd(animation: Animator) {
                                            context.onAnswer(null)
                                        }
                                    })
                                    animator.start()
                                    context.currentTimerAnimator = animator
                                    // Fills the bar right away so it reads full during the start
                                    // delay, before the animator begins lowering it.
                                    progress = context.findViewById<CountDownProgressBar>(R.id.game_guess_signal_progress)
                                            .max
                                }

                        // set the image
                        context.findViewById<ZoomableImageView>(R.id.game_guess_signal_image)
                                .setImageResource(
                                        signals[context.currentCorrectIdx].getImageDrawableId(context)
                                )

                        // add the buttons
                        signals.forEachIndexed { index, sqlSignal ->
                            context.buttons[index]
                                    .setBackgroundResource(R.drawable.btn_blue_store_round)
                            // The blue background set just before replaces any green or red left
                            // from the previous answer.
                            context.buttons[index].text = sqlSignal.description
                            // The handler resolves the activity from the clicked view and passes
                            // the fixed index of that button.
                            context.buttons[index].setOnClickListener { v ->
                                (v.activity as? GameGuessSignalActivity)
                                        ?.onAnswer(index)
                            }
                        }
                        // Must come after the animator is stored: it either pauses that animator
                        // and leaves the buttons off, or resumes it and enables them.
                        context.checkLiters()
                    } else {
                        // not enough signals: end quiz
                        context.finish()
                    }
                }
            }
        }
    }

    /**
     * A null index means the countdown ran out; it never equals currentCorrectIdx, so it takes the
     * wrong-answer path with the expiry sound and no red button.
     */
    fun onAnswer(answeredItemIndex: Int?) {
        if (areButtonsEnabled && !isDestroyed) {
            areButtonsEnabled = false
            // Stopped before scoring so the countdown cannot fire a second answer for the same
            // question.
            stopTimer()
            if (answeredItemIndex == currentCorrectIdx) {
                remainingQuestions--
                // good!!!
                flash(true)
                SoundsManager.play(SoundsManager.SOUND_CORRECT)
                answeredItemIndex?.let { index ->
                    buttons[index].setBackgroundResource(R.drawable.btn_green_round)
                }
                // A correct answer waits one second before the next question, a wrong one two
                // seconds, leaving time to see the green correct button.
                loadNextSignal(1000L)
            } else {
                // wrong answer!!!
                if (answeredItemIndex == null) {
                    SoundsManager.play(SoundsManager.SOUND_EXPIRED, 300L)
                } else {
                    SoundsManager.play(SoundsManager.SOUND_ERROR, 300L)
                    buttons[answeredItemIndex].setBackgroundResource(R.drawable.btn_red_round)
                }
                buttons[currentCorrectIdx].setBackgroundResource(R.drawable.btn_green_round)
                flash(false)
                // Each wrong or expired answer takes one liter from the vehicle; the next load's
                // checkLiters then blocks play if the tank falls below one.
                RealmVehicle.updateLiters(amount = -1, sync = true)
                loadNextSignal(2000L)
            }
        }
    }

    /**
     * Builds a fresh TransitionDrawable on each call but reuses the same two color drawables held
     * in the lazy arrays.
     */
    private fun flash(correct: Boolean) {
        val transitionDrawable = TransitionDrawable(
                if (correct) transitionColorsCorrect else transitionColorsWrong
        )
        findViewById<ScrollView>(R.id.game_guess_signal_background)
                .background = transitionDrawable
        // Resetting first makes every flash start from the colored layer and cross-fade to
        // transparent in 500 ms.
        transitionDrawable.resetTransition()
        transitionDrawable.isCrossFadeEnabled = true
        transitionDrawable.startTransition(500)
    }

    override fun onBackPressedAfterPopup() {
        // Asks for confirmation; only the exit button finishes the activity, and cancel leaves the
        // quiz running.
        showPopup(
                arrayOf(R.string.esci to { btn: Button -> btn.activity?.finish() }),
                R.string.quiz_m_pre_result_popup_esci_title,
                R.string.quiz_m_pre_result_popup_esci_message,
                R.string.annulla
        )
    }

    // region: Lifecycle

    private fun stopTimer() {
        // Listeners are removed before cancel because Android's cancel also calls onAnimationEnd,
        // which would otherwise record a timeout answer.
        currentTimerAnimator?.let { anim ->
            anim.removeAllListeners()
            anim.setTarget(null)
            anim.cancel()
        }
        currentTimerAnimator = null
    }

    override fun onDestroy() {
        stopTimer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // After a pause, which includes a visit to the garage, this either resumes the countdown
        // or shows the empty-tank popup again. While a next load is pending, that load does it.
        if (currentTimerAnimator != null) {
            checkLiters()
        }
    }

    /**
     * Paused rather than stopped, so checkLiters on resume can continue the same countdown.
     */
    override fun onPause() {
        super.onPause()
        // pause the countdown
        currentTimerAnimator?.pause()
    }

    // endregion

    private fun checkLiters() {
        // The three callbacks take the activity as a parameter; the popup buttons look it up from
        // the clicked view and pass it in.
        val onNoLiters = { it: GameGuessSignalActivity ->
            it.currentTimerAnimator?.pause()
            it.areButtonsEnabled = false
        }
        val onRefilled = { it: GameGuessSignalActivity ->
            it.currentTimerAnimator?.resume()
            it.areButtonsEnabled = true
        }
        val onExit = { it: GameGuessSignalActivity ->
            it.finish()
        }
        val localContext = this
        // Less than one liter left: the countdown is frozen and the buttons disabled until the
        // player refuels, visits the garage or leaves.
        if (1 > CurrentVehicleWrapper.get().availableLiters) {
            onNoLiters(localContext)
            val sorryTitle = CurrentPlayerWrapper.formatWithName(localContext, R.string.xxx_sei_rimasto_a_piedi)
            val sorryMessage = eg_giocatore_sei_rimasto_a_piedi__message()
            // Falls back to the cancel label when the string id is 0.
            val exitText = localContext.getString(R.string.termina_quiz.nullIfEquals(0) ?: R.string.cancel)
            val onExitCallback: (Button) -> Unit = { btn -> (btn.activity as? GameGuessSignalActivity)?.let(onExit) }
            // add popup
            localContext.showPopup(arrayOf(
                    // fai rifornimento subito
                    localContext.getString(R.string.fai_rifornimento_subito) to { btn: Button ->
                        (btn.activity as? GameGuessSignalActivity)?.let { ctx ->
                            // refill vehicle, and check results
                            RealmVehicle.refill(ctx, coinsPerLiter = RealmCoins.coinsForLitersDiscounted())?.let { refilledInLiters ->
                                // refilled: show user
                                ctx.showPopup(arrayOf(),
                                        ctx.getString(R.string.hai_fatto_rifornimento),
                                        ctx.getString(R.string.hai_aggiunto_xxx_litri_al_veicolo, refilledInLiters),
                                        ctx.getString(android.R.string.ok),
                                        { btn2 -> (btn2.activity as? GameGuessSignalActivity)?.let(onRefilled) }
                                )
                            } ?: run {
                                // not refilled: show message
                                ctx.showPopup(arrayOf(),
                                        R.string.non_hai_rifornito,
                                        R.string.non_hai_potuto_rifornire,
                                        android.R.string.ok,
                                        { btn2 ->
                                            (btn2.activity as? GameGuessSignalActivity)
                                                    ?.let(onExit)
                                        }
                                )
                            }
                        }
                    },
                    // vai al garage
                    localContext.getString(R.string.vai_al_garage) to { btn: Button ->
                        btn.activity?.let { act ->
                            act.startActivity(Intent(act, GarageActivity::class.java))
                        }
                    }
            ), sorryTitle, sorryMessage, exitText, onExitCallback)
        } else {
            // Enough fuel: resuming an animator that is not paused has no effect, so after a fresh
            // load this just enables the buttons.
            onRefilled(localContext)
        }
    }
}
