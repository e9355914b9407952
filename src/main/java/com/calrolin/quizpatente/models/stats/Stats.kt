package com.calrolin.quizpatente.models.stats

import com.google.gson.annotations.SerializedName

/**
 * The statistics screen: a summary plus per-topic and per-quiz details. Kept as JSON by
 * StatsManager.
 */
data class Stats(
    @SerializedName("summary") val summary: Summary? = null,
    @SerializedName("details") val details: Details? = null,
) {
    /**
     * Totals; the *_perc values are percentages.
     */
    data class Summary(
        @SerializedName("knowledge_level_perc") val knowledgeLevelPerc: Int? = null,
        @SerializedName("conducted_quizzes_perc") val conductedQuizzesPerc: Int? = null,
        @SerializedName("wrong_quizzes_perc") val wrongQuizzesPerc: Int? = null,
        @SerializedName("conducted_simulation_quizzes") val conductedSimulationQuizzes: Int? = null,
        @SerializedName("conducted_simulation_errors_average") val conductedSimulationErrorsAverage: Int? = null,
        @SerializedName("correct_answers") val correctAnswers: Int? = null,
        @SerializedName("wrong_answers") val wrongAnswers: Int? = null,
        @SerializedName("daily_errors_perc") val dailyErrorsPerc: ArrayList<DailyErrors>? = null,
    )

    /**
     * One day of the error chart; date is "yyyy-MM-dd".
     */
    data class DailyErrors(
        @SerializedName("date") val date: String,
        @SerializedName("wrong_answers") val wrongAnswers: Int,
        @SerializedName("total_answers") val totalAnswers: Int,
    )

    /**
     * Per-topic results and the quiz history.
     */
    data class Details(
        @SerializedName("topics") val topics: ArrayList<Topic>? = null,
        @SerializedName("quizzes") val quizzes: ArrayList<Quiz>? = null,
    )
}
