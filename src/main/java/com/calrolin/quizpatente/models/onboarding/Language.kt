/*
 * Describes one language option parsed by Gson; isSelected is its only mutable field and has no
 * SerializedName key.
 */
package com.calrolin.quizpatente.models.onboarding

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Language(

	@field:SerializedName("key")
	val key: String? = null,

	@field:SerializedName("label")
	val label: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	var isSelected: Boolean = false

) : Serializable
