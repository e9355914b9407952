/*
 * Describes a course parsed by Gson from snake_case keys; its courses field nests child Course
 * objects, so courses form a tree.
 */
package com.calrolin.quizpatente.models.onboarding

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isSelected is the only var and has no SerializedName, so Gson maps it by its field name.
 */
data class Course(

	@field:SerializedName("course_id")
	val courseId: Int? = null,

	@field:SerializedName("label")
	val label: String? = null,

	@field:SerializedName("db_id")
	val dbId: String? = null,

	@field:SerializedName("courses")
	val courses: ArrayList<Course>? = null,

	@field:SerializedName("languages")
	val languages: ArrayList<Language>? = null,

	var isSelected: Boolean = false

) : Serializable
