/*
 * Holds an entry's app_store and play_store identifiers, each defaulting to null.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

data class ProductIds(

	@SerializedName("app_store")
	val appStore: String? = null,

	@SerializedName("play_store")
	val playStore: String? = null
)
