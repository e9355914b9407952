package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json

/** The details of a school found by the search. */
data class HttpSchoolSearchFoundInfo(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String?,
    @Json(name = "motto") val motto: String?,
    @Json(name = "address") val address: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "longitude") val longitude: Double?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "wtz") val wtz: String?
) {
    /** "address - city", or whichever is known, or null. */
    fun addressExtended(): String? = listOfNotNull(address, city).takeIf { it.isNotEmpty() }?.joinToString(" - ")
}
