/*
 * Holds a user's id, session token, km amount and coin amount; Gson maps each field to the
 * snake_case JSON key named beside it.
 */
package com.calrolin.quizpatente.models.realm

import com.google.gson.annotations.SerializedName

data class SyncUser(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("session_token") var sessionToken: String? = null,
    @SerializedName("km_amount") var kmAmount: Int? = null,
    @SerializedName("coins_amount") var coinsAmount: Int? = null
)
