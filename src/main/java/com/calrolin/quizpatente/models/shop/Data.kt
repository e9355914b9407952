/*
 * Holds one JSON object's optional strings (text, url, header, content, footer) and two second
 * counts, with Gson mapping each snake_case key to its property.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON leaves it null.
 */
data class Data(

	@SerializedName("text")
	val text: String? = null,

	@SerializedName("url")
	val url: String? = null,

	@SerializedName("availability_secs")
	val availabilitySecs: Int? = null,

	@SerializedName("availability_secs_left")
	val availabilitySecsLeft: Int? = null,

	@SerializedName("header")
	val header: String? = null,

	@SerializedName("content")
	val content: String? = null,

	@SerializedName("footer")
	val footer: String? = null
)
