/*
 * VehicleDetailExtractor is a function object that unwraps a vehicle-details response. It returns
 * null when the response has no data, and otherwise the data's vehicle.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.vehicle.HttpGetVehicleDetailsRs
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle

@Suppress("ClassName")
internal object VehicleDetailExtractor : (ResponseDataAbstract<HttpGetVehicleDetailsRs>) -> HttpVehicle? {
    override fun invoke(it: ResponseDataAbstract<HttpGetVehicleDetailsRs>): HttpVehicle? = it.data?.run {
        vehicle
    }
}
