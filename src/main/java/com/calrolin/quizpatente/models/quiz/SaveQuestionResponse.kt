/*
 * Reply model for a saved question, read through Gson names: answer correctness, current coin
 * amount and vehicle available liters, each nullable.
 */
package com.calrolin.quizpatente.models.quiz

import com.google.gson.annotations.SerializedName

data class SaveQuestionResponse(
    @SerializedName("is_answer_correct")
    val isAnswerCorrect: Boolean? = null,
    @SerializedName("current_coins_amount")
    val currentCoinsAmount: Int? = null,
    @SerializedName("vehicle_available_liters")
    val vehicleAvailableLiters: Int? = null
)
