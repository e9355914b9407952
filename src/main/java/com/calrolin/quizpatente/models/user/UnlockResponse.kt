/*
 * Coin counts Gson reads from JSON; all-null defaults give a no-argument constructor.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName

data class UnlockResponse(
    @SerializedName("spent_coins_amount") val spentCoinsAmount: Int? = null,
    @SerializedName("new_total_coins_amount") val newTotalCoinsAmount: Int? = null
)
