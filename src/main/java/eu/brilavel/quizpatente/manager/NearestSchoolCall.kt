/*
 * Builds the nearest-school request on an ApiSchool service from the stored latitude and
 * longitude; the raw body type is kept.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiSchool
import okhttp3.ResponseBody
import retrofit2.Call

class NearestSchoolCall(private val latitude:Double, private val longitude:Double) : (ApiSchool) -> Call<ResponseBody> {
	override fun invoke(api: ApiSchool) = api.nearestSchool(latitude = latitude, longitude = longitude)
}
