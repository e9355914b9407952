/*
 * Holds one vehicle's id, color, liters and dates under Gson's snake_case keys; purchasedOn and
 * lastChosen stay plain Strings, so any date parsing is left to callers.
 */
package com.calrolin.quizpatente.models.realm

import com.google.gson.annotations.SerializedName

data class SyncVehicle(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("color_id") var colorId: Int? = null,
    @SerializedName("purchased_on") var purchasedOn: String? = null,
    @SerializedName("available_liters") var availableLiters: Int? = null,
    @SerializedName("last_chosen") var lastChosen: String? = null
)
