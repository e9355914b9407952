/*
 * VehiclesGetListCall is a stateless function object that, given ApiVehicles, returns the
 * vehicle-list Retrofit Call without executing it.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiVehicles
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle

import retrofit2.Call

@Suppress("ClassName")
internal object VehiclesGetListCall : (ApiVehicles) -> Call<ResponseDataAbstract<Array<HttpVehicle>>> {
    override fun invoke(it: ApiVehicles): Call<ResponseDataAbstract<Array<HttpVehicle>>> = it.getList()
}
