/*
 * Describes the course attached to a user, with its label, data, language and settings, decoded
 * from JSON by Gson.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * courseDetailData is typed Any?, so Gson picks its runtime shape from the JSON itself.
 */
data class UserCourse(
  @SerializedName(value = "id")
  val id: Int?,

  @SerializedName(value = "formatted_label")
  val formattedLabel: String?,

  @SerializedName(value = "course_data")
  val courseData: CourseData?,

  @SerializedName(value = "course_detail_data")
  val courseDetailData: Any?,

  @SerializedName(value = "language")
  val language: UserLanguage?,

  @SerializedName(value = "settings")
  val settings: Settings?
) : Serializable
