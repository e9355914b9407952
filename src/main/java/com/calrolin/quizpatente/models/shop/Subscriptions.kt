/*
 * Holds caption strings with Item entries from the captions and items keys, and is
 * java.io.Serializable.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class Subscriptions(

	@SerializedName("captions")
	val captions: ArrayList<String>,

	@SerializedName("items")
	val items: ArrayList<Item>

):Serializable
