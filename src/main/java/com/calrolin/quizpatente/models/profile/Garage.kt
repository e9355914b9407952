/*
 * Splits vehicles into owned and purchasable lists under snake_case keys; both lists are declared
 * non-null for Gson.
 */
package com.calrolin.quizpatente.models.profile

import com.calrolin.quizpatente.models.user.Vehicle
import com.google.gson.annotations.SerializedName

data class Garage(
    @field:SerializedName("owned_vehicles")
    val ownedVehicles: ArrayList<Vehicle>,
    @field:SerializedName("purchasable_vehicles")
    val purchasableVehicles: ArrayList<Vehicle>,
)
