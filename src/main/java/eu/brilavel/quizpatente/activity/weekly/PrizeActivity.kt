/*
 * Reward screen showing three prize images that wobble in turn. Tapping any of them grants a
 * random amount of coins once and closes the screen. The weeklyBoost intent extra selects either
 * the weekly range and coin action or the daily ones. prizeAwarded stops later taps from granting
 * coins again before finish takes effect.
 */
package eu.brilavel.quizpatente.activity.weekly

import android.animation.ObjectAnimator
import android.os.Bundle
import android.widget.ImageView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.overrideValueAnimatorDurationScale
import eu.brilavel.quizpatente.extensions.random
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_dailyGoal
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_weeklyGoal
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.utils.Colors

class PrizeActivity : CommonParentActivity() {

    /**
     * Set on the first accepted tap so that a double tap cannot award coins twice.
     */
    private var prizeAwarded = false

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsScreen("RewardViewController")

        statusBarColorInt(Colors.blue)
        navigationBarColorInt(Colors.btnGreen)
        setContentView(R.layout.activity_prize)

        sequenceOf<ImageView>(
            findViewById(R.id.premio1),
            findViewById(R.id.premio2),
            findViewById(R.id.premio3)
        ).forEachIndexed { index, img ->
            img.setOnClickListener {
                // Null when the clicked view's activity or intent cannot be resolved; such taps
                // are ignored without setting prizeAwarded.
                val weeklyBoost = it.activity?.intent?.getBooleanExtra("weeklyBoost", false)
                if (prizeAwarded || weeklyBoost == null) return@setOnClickListener
                prizeAwarded = true
                if (weeklyBoost == true) {
                    // The weekly goal draws from random(30..50), the daily goal from
                    // random(10..30).
                    RealmCoins.update(it.context, random(30..50), COINS_ACTION_weeklyGoal, true)
                    it.activity?.finish()
                } else if (weeklyBoost == false) {
                    RealmCoins.update(it.context, random(10..30), COINS_ACTION_dailyGoal, true)
                    it.activity?.finish()
                }
            }

            // Each image swings from 0 to 20 to -20 degrees and back over 200 ms. repeatCount 3
            // plays the swing four times, and startDelay staggers the images at 0, 500 and 1000
            // ms.
            ObjectAnimator.ofFloat(img, "rotation", 0f, 20f, 0f, -20f, 0f).apply {
                overrideValueAnimatorDurationScale()
                startDelay = index * 500L
                repeatCount = 3
                duration = 200
            }.start()
        }
    }

}
