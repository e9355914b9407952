package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.interfaces.ISchool
import eu.brilavel.quizpatente.models.realm.RealmSchool
import io.realm.Realm

/** The player's school, as the backend sends it in schoolData. */
data class HttpSchool(
    @Json(name = "sid") override var sid: Long,
    @Json(name = "name") override var name: String?,
    @Json(name = "email") override var email: String?,
    @Json(name = "licenseExpired") override var licenseExpired: Int? = null,
    @Json(name = "address") override var address: String? = null,
    @Json(name = "postalCode") override var postalCode: String? = null,
    @Json(name = "city") override var city: String? = null,
    @Json(name = "county") override var county: String? = null,
    @Json(name = "latitude") override var latitude: Double? = null,
    @Json(name = "longitude") override var longitude: Double? = null,
    @Json(name = "phone") override var phone: String? = null,
    @Json(name = "motto") override var motto: String? = null,
    @Json(name = "description") override var description: String? = null,
    @Json(name = "shortUrl") override var shortUrl: String? = null,
    @Json(name = "images") val images: HttpSchoolImages? = null,
    @Json(name = "priority") override var priority: Int = 0,
    @Json(name = "welcomeMessage") override var welcomeMessage: String? = null
) : ISchool, IHttpModel<RealmSchool, HttpSchool> {

    /** The high image is kept as cover and the large one as logo. */
    override fun toNewRealmItem(realm: Realm, playerId: Long): RealmSchool = RealmSchool.new(
        realm, playerId, name ?: "", sid, email ?: "", address, postalCode, city, county, latitude, longitude,
        phone, motto, description, shortUrl, images?.high, images?.large, priority, welcomeMessage, licenseExpired)
}
