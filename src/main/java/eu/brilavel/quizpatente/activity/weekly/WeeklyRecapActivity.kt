/*
 * Shows a weekly recap screen. On creation it fills up to seven day slots from
 * RealmKilometers.lastWeekProgresses, animating each progress bar and its percentage label, and
 * wires up the reward button. The button first checks the date and time through NtpManager, then
 * prefers the daily reward over the weekly one, and otherwise shows an explanatory popup. onResume
 * relabels the button with the same priority order, so the text matches the current reward state
 * each time the screen returns to the foreground. startWeeklyRecapActivity opens the screen from
 * any Context.
 */
package eu.brilavel.quizpatente.activity.weekly

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator

import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.overrideValueAnimatorDurationScale
import eu.brilavel.quizpatente.extensions.resString
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.manager.NtpManager
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.CountDownProgressBar

import eu.brilavel.quizpatente.utils.eg_aspetta_xxx
import eu.brilavel.quizpatente.utils.eg_no_reward_already_received
import eu.brilavel.quizpatente.utils.eg_no_reward_no_target

import kotlin.math.max
import kotlin.math.min

class WeeklyRecapActivity:CommonParentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsScreen("weeklyRecapViewController")
        setContentView(R.layout.activity_weekly)

        statusBarColorInt(Colors.blue)
        navigationBarColorInt(Colors.btnGreen)

        // The list position becomes the day slot, so the first entry fills slot 0. Entries past
        // index 6 hit the null branch of applyProgress and are not shown.
        var i = 0
        for (p in RealmKilometers.lastWeekProgresses) {
            applyProgress(i, p)
            i++
        }

        findViewById<ComfortaaButton>(R.id.btn_ottieni).setOnClickListener {
            if (NtpManager.isDatetimeValid(it.context)) {
                val canGetDaily = RealmKilometers.canGetDailyReward()
                // canGetDailyReward returns a nullable Boolean. Only true grants the daily prize.
                // If the weekly reward is not available either, the popup tells the cases apart:
                // false picks the no-target message, and null picks the already-received one.
                if (canGetDaily == true) {
                    analyticsEvent("rewardRedeem" ,"type" to "daily")
                    it.context.startPrizeActivity()
                } else if (RealmKilometers.canGetWeeklyReward()) {
                    analyticsEvent("rewardRedeem", "type" to "weekly")
                    it.context.startPrizeActivity(true)
                } else {
                    // mostra popup...
                    showPopup(
                        emptyArray(),
                        eg_aspetta_xxx(), if (canGetDaily == false) eg_no_reward_no_target() else eg_no_reward_already_received(),
                        android.R.string.ok.resString(this), bkgColorInt = Colors.btnGreen)
                }
            } else { // invalid datetime...
                // This runs when the device date and time cannot be validated. No reward check is
                // done, and the popup uses an orange background instead of green.
                showPopup(
                    emptyArray(),
                    eg_aspetta_xxx(), R.string.daily_ntp_fail.resString(this),
                    android.R.string.ok.resString(this), bkgColorInt = Colors.orange)
            }
        }
    }

    /**
     * Relabels the button with the same daily-then-weekly priority as the click handler.
     */
    override fun onResume() {
        super.onResume()

        // aggiorno il bottone
        findViewById<ComfortaaButton>(R.id.btn_ottieni).setText(
            if (RealmKilometers.canGetDailyReward() == true) {R.string.ottieni_il_premio_giornaliero}
            else if(RealmKilometers.canGetWeeklyReward()) {R.string.ottieni_il_premio_settimanale}
            else {R.string.ottieni_il_premio}
        )

    }

    private fun applyProgress(day:Int, percentage:Int) {
        // Clamps the value to 0..100, so 130 becomes 100 and -5 becomes 0. The day 0 branch below
        // still tests the raw percentage.
        val perc = max(0, min(100,percentage))

        // Calcolo il progress bar
        val dayPair : Pair<CountDownProgressBar, ComfortaaTextView>? = when(day) {
            // Slot 0 also sets the goal description. For example, 65 leaves 100-65 = 35 to go,
            // while 100 or more shows the goal-reached message.
            0 -> {
                if (percentage<100) {
                    val cpb = findViewById<ComfortaaTextView>(R.id.obiettivo_description)
                    val remaining = 100-perc
                    cpb.text = getString(R.string.obiettivo_non_raggiunto_percorri_xxx, remaining)
                } else {
                    findViewById<ComfortaaTextView>(R.id.obiettivo_description)
                        .setText(R.string.complimenti_hai_raggiunto_il_tuo_obiettivo_quotidiano)
                }
                findViewById<CountDownProgressBar>(R.id.day0_progress) to findViewById<ComfortaaTextView>(R.id.day0_text) }
            1 -> findViewById<CountDownProgressBar>(R.id.day1_progress) to findViewById<ComfortaaTextView>(R.id.day1_text)
            2 -> findViewById<CountDownProgressBar>(R.id.day2_progress) to findViewById<ComfortaaTextView>(R.id.day2_text)
            3 -> findViewById<CountDownProgressBar>(R.id.day3_progress) to findViewById<ComfortaaTextView>(R.id.day3_text)
            4 -> findViewById<CountDownProgressBar>(R.id.day4_progress) to findViewById<ComfortaaTextView>(R.id.day4_text)
            5 -> findViewById<CountDownProgressBar>(R.id.day5_progress) to findViewById<ComfortaaTextView>(R.id.day5_text)
            6 -> findViewById<CountDownProgressBar>(R.id.day6_progress) to findViewById<ComfortaaTextView>(R.id.day6_text)
            else -> null
        }

        if (dayPair!=null) {
            var (cpb, textView) = dayPair

            // The bar is animated to perc times 100, so 65 targets a progress of 6500. The label,
            // however, counts only up to perc.
            val progressAnim = ObjectAnimator.ofInt(cpb, "progress", perc*100)
            overrideValueAnimatorDurationScale()
            // Each slot starts 250 ms after the previous one, so day 3 begins after 750 ms and its
            // animation lasts one second.
            progressAnim.startDelay = 250L * day
            progressAnim.duration = 1000
            progressAnim.interpolator = LinearInterpolator()
            // The label shows animatedFraction times perc, truncated. With perc 65, at fraction
            // 0.5 it reads 32.
            progressAnim.addUpdateListener { anim ->
                textView.text = (anim.animatedFraction*perc).toInt().toString()
                // The tag caches the last actualRange, so the color changes only when the range
                // changes. Range 0.25 gives red, 0.60 gives orange, and any other value gives
                // green.
                if (textView.getTag(R.id.tag_id) != cpb.actualRange) {
                    textView.setTag(R.id.tag_id, cpb.actualRange)
                    textView.setTextColor(when(cpb.actualRange) {
                        0.25f -> {Colors.red_answerfalse}
                        0.60f -> {Colors.orange}
                        1f -> {Colors.green_answertrue}
                        else -> {Colors.green_answertrue}
                    })
                }
            }
            progressAnim.start()
        }
    }
}

/**
 * Launches WeeklyRecapActivity with an explicit intent from the given Context.
 */
fun Context.startWeeklyRecapActivity() {
    Intent(this, WeeklyRecapActivity::class.java).also { startActivity(it) }
}
