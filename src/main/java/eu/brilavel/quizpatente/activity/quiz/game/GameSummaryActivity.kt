/*
 * Shows a three-step summary screen after a game, driven by the reward kilometres passed in the
 * launch extras. onCreate fills the first step (success or failure). On success it may also open
 * the Play in-app review flow, at most once per three-day window stored in the default shared
 * preferences. A local state variable captured by the button's click listener moves from the
 * unlocked step to the kilometres step and then to the daily-goal step. A third tap closes the
 * screen and opens the interstitial, and startGameSummary is the entry point that packs the reward
 * into the extras.
 */
package eu.brilavel.quizpatente.activity.quiz.game

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.format.DateUtils
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator

import androidx.annotation.IntDef

import com.google.android.play.core.review.ReviewManagerFactory

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.ad.startInterstitialActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.overrideValueAnimatorDurationScale
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.manager.SoundsManager
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.KM_DAILY_TARGET
import eu.brilavel.quizpatente.models.realm.RealmKilometers

import kotlinx.android.synthetic.main.activity_game_summary.*

import org.jetbrains.anko.bundleOf

import kotlin.math.min

class GameSummaryActivity : CommonParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsScreen("GameSummaryViewController")
        navigationBarColorRes(R.color.btnGreen)
        super.setContentView(R.layout.activity_game_summary)
        // Missing or negative extras become 0, which selects the failure branch; for example -5
        // becomes 0.
        val rewardKm = intent.getIntExtra(EXTRA_REWARD_KM, 0).coerceAtLeast(0)
        if (rewardKm == 0) {
            game_summary_title.text = getString(R.string.ops)
            game_summary_description.setText(R.string.non_sei_riuscito_questa_volta)
            // With the ProgressBar's default max of 100 this draws a full bar, while the count is
            // fixed at 1.
            game_summary_progress.progress = 100
            game_summary_progress_count.text = 1.toString()
            SoundsManager.play(SoundsManager.SOUND_FAIL)
        } else {
            // A max of 10000 gives the animated bar fine steps. The label is computed from elapsed
            // time instead of the bar: 100 * currentPlayTime / duration, capped at 100, so 250 ms
            // into 500 ms shows 50.
            val max = 10000
            game_summary_progress.max = max
            ObjectAnimator.ofInt(game_summary_progress, "progress", 0, max).also { animator ->
                overrideValueAnimatorDurationScale()
                animator.startDelay = 250
                animator.duration = 500
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener {
                    game_summary_progress_count.text = (100 * it.currentPlayTime / animator.duration.coerceAtLeast(1)).coerceAtMost(100L).toString()
                }
                animator.start()
            }
            SoundsManager.play(SoundsManager.SOUND_UNLOCKED)

            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            // The default of 0 lies in the past, so the first successful game with no stored value
            // offers the review.
            val nextProposal = prefs.getLong("next_review_proposal", 0)

            if(nextProposal < System.currentTimeMillis()) {
                val manager = ReviewManagerFactory.create(this)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { request ->
                    if (request.isSuccessful) {
                        val reviewInfo = request.result
                        val flow = manager.launchReviewFlow(this, reviewInfo)
                        // Propose the in-app review again only after three days
                        flow.addOnCompleteListener { _ ->
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("next_review_proposal", System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS * 3).apply()
                        }
                    }
                }
            }
        }
        // The state lives in a local captured by the listener, so it starts again at
        // STATUS_UNLOCKED whenever onCreate runs.
        var state = STATUS_UNLOCKED
        btn_avanti.setOnClickListener {
                when(state) {
                    STATUS_UNLOCKED -> {
                        state = STATUS_KMDONE
                        game_summary_progress.progress = 0
                        // The bar spans velocity × 100, while the animation ends at min(velocity,
                        // reward) × 100, so a reward above the velocity fills it. For example,
                        // velocity 40 and reward 60 give max 4000 and end 4000.
                        game_summary_progress.max = CurrentVehicleWrapper.get().velocity * 100
                        game_summary_progress_count.text = 0.toString()
                        game_summary_title.text = getString(R.string.plus_xxx_Km, rewardKm)
                        game_summary_description.setText(R.string.grazie_al_tuo_veicolo)
                        if(rewardKm == 0) {
                            game_summary_progress.progress = 100
                            game_summary_progress_count.text = 1.toString()
                            SoundsManager.play(SoundsManager.SOUND_FAIL)
                        } else {
                            ObjectAnimator.ofInt(game_summary_progress, "progress", 0, (min(CurrentVehicleWrapper.get().velocity, rewardKm) * 100)).also { animator ->
                                overrideValueAnimatorDurationScale()
                                animator.startDelay = 250
                                animator.duration = 1000
                                animator.interpolator = BounceInterpolator()
                                animator.addUpdateListener {
                                    // The label rises linearly with time from 0 to rewardKm,
                                    // independent of the bounce applied to the bar.
                                    game_summary_progress_count.text = (rewardKm * it.currentPlayTime / animator.duration.coerceAtLeast(1)).toString()
                                }
                                animator.start()
                            }
                            SoundsManager.play(SoundsManager.SOUND_UNLOCKED2)
                        }
                    }

                    STATUS_KMDONE -> {
                        state = STATUS_DAYLYGOAL
                        val progress = RealmKilometers.dailyProgress
                        // Subtracting this game's reward from the daily total gives the starting
                        // point of the animation; for example, 45 total and a reward of 15 start
                        // at 30.
                        val start = progress - rewardKm
                        // Both ends are clamped to 100 and scaled by 100 against a max of 10000,
                        // treating the daily numbers as percentages. For example, start 30 and
                        // progress 45 animate from 3000 to 4500, and (start * 100) / 100 is just
                        // start in integer math.
                        game_summary_progress.max = 100 * 100
                        game_summary_progress.progress = min(100, start) * 100
                        game_summary_progress_count.text = getString(R.string.xxxpercent, (start * 100) / 100)
                        game_summary_title.text = getString(R.string.xxx_on_xxx_km, progress, KM_DAILY_TARGET)
                        game_summary_description.setText(R.string.obiettivo_giornaliero)
                        ObjectAnimator.ofInt(game_summary_progress, "progress", (min(100, start) * 100), (min(100, progress) * 100)).also { animator ->
                            overrideValueAnimatorDurationScale()
                            animator.startDelay = 250
                            animator.duration = 1000
                            animator.interpolator = BounceInterpolator()
                            animator.addUpdateListener {
                                // The text moves from start toward start + rewardKm over the
                                // duration and never shows more than 100.
                                game_summary_progress_count.text = getString(R.string.xxxpercent, (min(100, (start + rewardKm * it.currentPlayTime / animator.duration.coerceAtLeast(1)).toInt()) * 100) / 100)
                            }
                            animator.start()
                        }
                        SoundsManager.play(SoundsManager.SOUND_UNLOCKED3)
                    }

                    STATUS_DAYLYGOAL -> {
                        // The screen is finished before the interstitial is started, so going back
                        // from the ad skips this summary.
                        finish()
                        startInterstitialActivity()
                    }
                }
        }
    }

    companion object {
        /**
         * Steps of the button's state machine, visited in this order.
         */
        private const val STATUS_UNLOCKED = 0
        private const val STATUS_KMDONE = 1
        private const val STATUS_DAYLYGOAL = 2

        /**
         * IntDef with source retention lets lint check ints marked with Status against these three
         * values.
         */
        @IntDef(STATUS_UNLOCKED, STATUS_KMDONE, STATUS_DAYLYGOAL)
        @Retention(AnnotationRetention.SOURCE)
        annotation class Status
    }
}

/**
 * The reward is passed as an int extra, which onCreate later clamps to zero or more.
 */
fun Activity.startGameSummary(rewardKm: Int) {
    start(GameSummaryActivity::class, bundleOf(EXTRA_REWARD_KM to rewardKm))
}

/**
 * A file-private key, so only startGameSummary and onCreate read or write this extra.
 */
private const val EXTRA_REWARD_KM = "EXTRA_REWARD_KM"
