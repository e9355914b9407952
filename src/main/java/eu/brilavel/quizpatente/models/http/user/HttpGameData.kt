/*
 * Game data from a login response, holding a vehicle that may be absent.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle

data class HttpGameData(
        @Json(name = "vehicle") val vehicle: HttpVehicle?
)
