/*
 * Holds the game-economy settings and the androidVersion that Moshi reads from server JSON, with
 * each field starting at its local default. The getters fall back to those defaults when a field
 * is null.
 */
package eu.brilavel.quizpatente.models.http

import com.squareup.moshi.Json

class HttpGameSettings {

    @Json(name = "gasolineCost")
    private val gasolineCost: Int? = GAME_CONFIG_DEFAULT_GASOLINE_COST

    @Json(name = "gasolineCostDiscounted")
    private val gasolineCostDiscounted: Int? = GAME_CONFIG_DEFAULT_GASOLINE_COST_DISCOUNTED

    @Json(name = "unlockExtraEvery")
    private val unlockExtraEvery: Int? = GAME_CONFIG_DEFAULT_UNLOCK_EXTRA_EVERY

    @Json(name = "unlockLitersEvery")
    private val unlockLitersEvery: Int? = GAME_CONFIG_DEFAULT_UNLOCK_LITERS_EVERY

    @Json(name = "rewardEvery")
    private val rewardEvery: Int? = GAME_CONFIG_DEFAULT_REWARD_EVERY

    @Json(name = "rewardAmount")
    private val rewardAmount: Int? = GAME_CONFIG_DEFAULT_REWARD_AMOUNT

    /**
     * 100 is the baseline; setCurrentHttpGameSettings posts an update notification only for values
     * above it.
     */
    @Json(name = "androidVersion")
    private val androidVersion: Int? = 100

    /**
     * Every getter reads the active currentHttpGameSettings, not this instance, so calling one on
     * a freshly parsed object returns the values of the settings currently installed.
     */
    fun getGasolineCost() = currentHttpGameSettings.gasolineCost ?: GAME_CONFIG_DEFAULT_GASOLINE_COST
    fun getGasolineCostDiscounted() = currentHttpGameSettings.gasolineCostDiscounted
            ?: GAME_CONFIG_DEFAULT_GASOLINE_COST_DISCOUNTED

    fun getUnlockExtraEvery() = currentHttpGameSettings.unlockExtraEvery
            ?: GAME_CONFIG_DEFAULT_UNLOCK_EXTRA_EVERY

    fun getUnlockLitersEvery() = currentHttpGameSettings.unlockLitersEvery
            ?: GAME_CONFIG_DEFAULT_UNLOCK_LITERS_EVERY

    fun getRewardEvery() = currentHttpGameSettings.rewardEvery ?: GAME_CONFIG_DEFAULT_REWARD_EVERY

    fun getRewardAmount() = currentHttpGameSettings.rewardAmount ?: GAME_CONFIG_DEFAULT_REWARD_AMOUNT

    fun getAndroidVersion() = currentHttpGameSettings.androidVersion ?: 100
}
