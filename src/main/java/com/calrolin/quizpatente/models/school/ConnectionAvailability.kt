/*
 * Gson maps can_connect and can_disconnect to Int values, not Booleans.
 */
package com.calrolin.quizpatente.models.school

import com.google.gson.annotations.SerializedName

data class ConnectionAvailability(
    @field:SerializedName("can_connect")
    val canConnect: Int,
    @field:SerializedName("can_disconnect")
    val canDisconnect: Int,
)
