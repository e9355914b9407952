/*
 * A teacher quiz record that Gson parses from JSON.
 */
package com.calrolin.quizpatente.models.school

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every field is nullable and defaults to null, so the object can be built with no arguments, and
 * any key missing from the JSON stays null.
 */
data class TeacherQuiz(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("arguments")
    val arguments: ArrayList<Int>? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("total_questions")
    val totalQuestions: Int? = null
)
