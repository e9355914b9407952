package com.calrolin.quizpatente.models.profile

import com.google.gson.annotations.SerializedName

/**
 * A problem report: the user's comment with device and course details.
 */
data class ReportBody(
    @SerializedName("comment") val comment: String,
    @SerializedName("device") val device: Device,
    @SerializedName("course") val course: CourseReport,
)
