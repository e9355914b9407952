package eu.brilavel.quizpatente.manager

/**
 * Preference key. Renaming it drops values already stored under the old name.
 */
private const val PREF_USAGE_HABITS = "usageHabits"

private const val NOTIFICATION_ACTION_FREE_COINS_10 = "freeCoins10"
private const val NOTIFICATION_ACTION_FREE_COINS_30 = "freeCoins30"
private const val NOTIFICATION_ACTION_EXTRA_UNLOCKED = "extraUnlocked"
private const val NOTIFICATION_ACTION_REWARD_VIDEO = "rewardVideo"

private const val NOTIFICATION_ACTION_DAILY_REMINDER = "dailyReminder"
private const val NOTIFICATION_ACTION_TODAY_GOAL = "dailyGoal"
private const val NOTIFICATION_ACTION_DAILY_GOAL_REMINDER = "dailyGoalReminder"
private const val NOTIFICATION_ACTION_FREE_COINS_3 = "freeCoins3"
private const val NOTIFICATION_ACTION_FREE_COINS_7 = "freeCoins7"
private const val NOTIFICATION_ACTION_UNLOCK_LITER = "unlockLiter"

/**
 * Android keeps channels by ID together with the user's settings. A renamed ID creates a new
 * channel and leaves the old one behind.
 */
private const val NOTIFICATION_CHANNELID_BONUS_COINS = "channelBonusCoins"
private const val NOTIFICATION_CHANNELID_BONUS_LITERS = "channelBonusLiters"
private const val NOTIFICATION_CHANNELID_BONUS_REWARD = "channelBonusReward"

private const val NOTIFICATION_CHANNELID_GAME_EXTRA = "channelGameExtra"
private const val NOTIFICATION_CHANNELID_GAME_TODAYTARGET = "channelGameDailyTarget"
private const val NOTIFICATION_CHANNELID_GAME_DAILY_REMINDER = "channelGameDailyReminder"

/**
 * Group IDs sort these channels into bonus and game groups.
 */
private const val NOTIFICATION_GROUPID_BONUS = "groupBonus"
private const val NOTIFICATION_GROUPID_GAME = "groupGame"
