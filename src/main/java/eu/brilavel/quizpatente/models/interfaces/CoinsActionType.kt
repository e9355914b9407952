/*
 * Declares a source-only int annotation that restricts values to the listed COINS_ACTION codes,
 * which lint checks.
 */
package eu.brilavel.quizpatente.models.interfaces

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(COINS_ACTION_general, COINS_ACTION_inApp, COINS_ACTION_ads, COINS_ACTION_dailyGoal, COINS_ACTION_weeklyGoal, COINS_ACTION_reward, COINS_ACTION_refillTank, COINS_ACTION_unlock, COINS_ACTION_vehicle, COINS_ACTION_extra, COINS_ACTION_school, COINS_ACTION_notification, COINS_ACTION_card)
annotation class CoinsActionType
