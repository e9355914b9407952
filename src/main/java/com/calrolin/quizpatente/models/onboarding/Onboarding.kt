package com.calrolin.quizpatente.models.onboarding

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable twin of CourseRequest with identical keys; absent keys stay null.
 */
data class Onboarding(
    @field:SerializedName("course_id")
    val courseId: Int? = null,
    @field:SerializedName("language_id")
    val languageId: Int? = null
) : Serializable
