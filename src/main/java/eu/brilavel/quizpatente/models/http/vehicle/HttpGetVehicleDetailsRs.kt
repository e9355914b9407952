/*
 * Holds one vehicle along with the result, error and code values, which go unchanged to
 * HttpResponseData.
 */
package eu.brilavel.quizpatente.models.http.vehicle

import eu.brilavel.quizpatente.models.http.HttpResponseData

import retrofit2.http.Query

class HttpGetVehicleDetailsRs(
    @Query("vehicle") val vehicle: HttpVehicle,
    result: Any?,
    error: Any?,
    code: Any?
): HttpResponseData(result, error, code)
