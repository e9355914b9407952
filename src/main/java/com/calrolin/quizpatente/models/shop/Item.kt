/*
 * Describes one shop entry as read from JSON, with a title, an image, an integer type, float
 * prices and nested Appearance, Data, BehaviourData, Action and ProductIds objects.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

/**
 * All twelve properties are nullable and default to null, so callers must handle absent keys.
 */
data class Item(

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("type")
	val type: Int? = null,

	@SerializedName("appearance")
	val appearance: Appearance? = null,

	@SerializedName("data")
	val data: Data? = null,

	@SerializedName("behaviour_data")
	val behaviourData: BehaviourData? = null,

	@SerializedName("description")
	val description: String? = null,

	@SerializedName("image")
	val image: String? = null,

	@SerializedName("action")
	val action: Action? = null,

	@SerializedName("price")
	val price: Float? = null,

	@SerializedName("product_ids")
	val productIds: ProductIds? = null,

	@SerializedName("price_per_month")
	val pricePerMonth: Float? = null,

	@SerializedName("price_total")
	val priceTotal: Float? = null
)
