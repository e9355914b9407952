/*
 * Maps a bill-posting JSON response into Kotlin properties, with Gson translating the snake_case
 * keys such as notice_code and entity_name.
 */
package com.calrolin.quizpatente.models.bills

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable, so instances can go through Java serialization; commission, amount and total are
 * Float values.
 */
data class PostBillsResponse(
    @SerializedName("notice_code")
    val noticeCode: String,

    @SerializedName("reason")
    val reason: String,

    @SerializedName("commission")
    val commission: Float,

    @SerializedName("entity_name")
    val entityName: String,

    @SerializedName("amount")
    val amount: Float,

    @SerializedName("total")
    val total: Float
):Serializable
