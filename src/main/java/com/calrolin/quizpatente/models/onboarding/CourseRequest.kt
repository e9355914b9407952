/*
 * Pairs a course id with a language id for Gson, each null when unset.
 */
package com.calrolin.quizpatente.models.onboarding

import com.google.gson.annotations.SerializedName

data class CourseRequest(

	@field:SerializedName("course_id")
	val courseId: Int? = null,

	@field:SerializedName("language_id")
	val languageId: Int? = null
)
