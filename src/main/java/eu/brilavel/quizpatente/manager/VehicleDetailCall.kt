/*
 * VehicleDetailCall is a function object that holds a vehicle id and, given ApiVehicles, returns
 * that vehicle's detail Call without executing it. Executing or enqueuing the call is left to the
 * caller.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiVehicles
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.vehicle.HttpGetVehicleDetailsRs

import retrofit2.Call

internal class VehicleDetailCall(private val vehicleId: String) : (ApiVehicles) -> Call<ResponseDataAbstract<HttpGetVehicleDetailsRs>> {
    override fun invoke(it: ApiVehicles): Call<ResponseDataAbstract<HttpGetVehicleDetailsRs>> = it.getVehicleDetail(vehicleId)
}
