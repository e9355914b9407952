/*
 * Declares the coin action codes that ICoins.action holds, from -1 to 12, under the fixed Java
 * class name ICoinsKt. Only COINS_ACTION_initial is left out of CoinsActionType.
 */
@file:JvmName("ICoinsKt")

package eu.brilavel.quizpatente.models.interfaces

const val COINS_ACTION_initial = -1
const val COINS_ACTION_general = 0
const val COINS_ACTION_inApp = 1
const val COINS_ACTION_ads = 2
const val COINS_ACTION_dailyGoal = 3
const val COINS_ACTION_weeklyGoal = 4
const val COINS_ACTION_reward = 5
const val COINS_ACTION_refillTank = 6
const val COINS_ACTION_unlock = 7
const val COINS_ACTION_vehicle = 8
const val COINS_ACTION_extra = 9
const val COINS_ACTION_school = 10
const val COINS_ACTION_notification = 11
const val COINS_ACTION_card = 12
