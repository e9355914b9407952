package com.calrolin.quizpatente.models.onboarding

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable twin of CourseRequest plus the licensing date the older onboarding picks; absent
 * keys stay null.
 */
data class Onboarding(
    @field:SerializedName("course_id")
    val courseId: Int? = null,
    @field:SerializedName("language_id")
    val languageId: Int? = null,
    @field:SerializedName("target_date_for_licensing")
    val targetDateForLicensing: String? = null
) : Serializable
