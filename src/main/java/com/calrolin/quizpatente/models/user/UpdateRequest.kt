/*
 * Carries the profile values sent in a user update, each bound to its snake_case JSON key through
 * Gson's SerializedName.
 */
package com.calrolin.quizpatente.models.user

import com.calrolin.quizpatente.models.onboarding.CourseRequest
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a caller can build a request that names only the values it
 * sets.
 */
data class UpdateRequest(
  @SerializedName(value = "name")
  val name: String? = null,

  @SerializedName(value = "surname")
  val surname: String? = null,

  @SerializedName(value = "course")
  val course: CourseRequest? = null,

  @SerializedName(value = "dyslexia_font_enabled")
  val isDyslexiaFontEnabled: Boolean? = null
)
