/*
 * Holds one school from a search response, mapped from JSON by Moshi through the @Json names. It
 * derives display values from those fields: a map coordinate from Lat and Lng, a tier from
 * priority, an address line, and the logo shown in a zoomable image view.
 */
package eu.brilavel.quizpatente.models.http.school

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import eu.brilavel.quizpatente.extensions.notNullCheck
import eu.brilavel.quizpatente.models.interfaces.displaySchoolImage
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

data class HttpSchoolSearchResult (
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "address") val address: String?,
    @Json(name = "logo") val logo: String?,
    @Json(name = "priority") val priority: Int,
    @Json(name = "Lat") val Lat: Double?,
    @Json(name = "Lng") val Lng: Double?,
    @Json(name = "city") val city: String?,
    @Json(name = "distance") val distance: Int?
) {
    fun latLng(): LatLng? = notNullCheck (Lat, Lng, { x, y -> LatLng(x, y) })

    /**
     * Only priority 10 counts as gold and only 11 as premium; any other value is neither.
     */
    val isGold: Boolean get() = priority == 10
    val isPremium: Boolean get() = priority == 11

    // Address and city joined when both are known, otherwise whichever is present, or empty
    fun addressExtended(): CharSequence = notNullCheck (address, city, { a, c -> "$a - $c" }, { it }, { it }, { "" })!!

    fun displayImage(imageview: ZoomableImageView) = displaySchoolImage(imageview, logo)
}
