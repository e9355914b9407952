/*
 * One lesson entry whose fields are all nullable strings, so date and hours stay unparsed text,
 * and which Java serialization can carry.
 */
package com.calrolin.quizpatente.models.school

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Lesson(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("start_hour")
    val startHour: String? = null,
    @SerializedName("end_hour")
    val endHour: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("teacher")
    val teacher: String? = null
) : Serializable
