package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/* RESPONSE */
class Vehicle(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("color_id") val colorId: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("image") val image: String? = null,
    @SerializedName("image_base_name") val imageBaseName: String? = null,
    @SerializedName("image_base_url") val imageBaseUrl: String? = null,
    @SerializedName("thumb") val thumb: String? = null,
    @SerializedName("km_per_liter") val kmPerLiter: Int,
    @SerializedName("km_to_unlock") val kmToUnlock: Int,
    @SerializedName("tank_capacity") val tankCapacity: Int,
    @SerializedName("coins_to_purchase") val coinsToPurchase: Int? = null,
    @SerializedName("available_liters") var availableLiters: Int,
    @SerializedName("booster") val booster: Int,
    @SerializedName("velocity") var velocity: Int,
    @SerializedName("in_use") var inUse: Boolean? = null,
) : Serializable
