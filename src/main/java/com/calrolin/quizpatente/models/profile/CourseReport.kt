/*
 * Gson model where courseDetailKey is typed Any?, so its JSON value may take any shape or be
 * absent.
 */
package com.calrolin.quizpatente.models.profile

import com.google.gson.annotations.SerializedName

data class CourseReport(
    @field:SerializedName("course_key")
    val courseKey: String,
    @field:SerializedName("course_detail_key")
    val courseDetailKey: Any? = null,
    @field:SerializedName("language")
    val language: String,
)
