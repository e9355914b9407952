package com.calrolin.quizpatente.models.school

import com.calrolin.quizpatente.models.home.Address
import com.calrolin.quizpatente.models.home.Coordinates
import com.google.gson.annotations.SerializedName

/**
 * A school's details page; connectionAvailability.canConnect decides the link button.
 */
data class SchoolDetail(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("address") val address: Address?,
    @SerializedName("coordinates") val coordinates: Coordinates,
    @SerializedName("contacts") val contacts: Contacts?,
    @SerializedName("services") val services: ArrayList<Service>?,
    @SerializedName("connection_availability") val connectionAvailability: ConnectionAvailability?,
) {
    /**
     * A service the school offers.
     */
    data class Service(
        @SerializedName("name") val name: String?,
        @SerializedName("description") val description: String?,
    )
}
