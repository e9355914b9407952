/*
 * Names a course language by id, key and label, nested inside UserCourse.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All fields default to null, so an empty instance can be built.
 */
data class UserLanguage(
  @SerializedName(value = "id")
  val id: Int? = null,

  @SerializedName(value = "key")
  val key: String? = null,

  @SerializedName(value = "label")
  val label: String? = null
) : Serializable
