/*
 * Maps a driving school between its local Realm record and its HTTP form, with one record per
 * player and school. Each record's primary key is built from the player id and the school id, so
 * copying a school to another player gives a separate row. New records are meant to come from the
 * companion's new, which passes the built object through toSynced. createCopy takes the same path
 * with a new player id, and get looks a record up from a player's school id and uid.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.models.http.school.HttpSchool
import eu.brilavel.quizpatente.models.http.school.HttpSchoolImages
import eu.brilavel.quizpatente.models.interfaces.ISchool

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Every constructor parameter has a default, so Realm can build an instance with no arguments. The
 * id default is worked out from the playerId and sid actually passed.
 */
@RealmClass
open class RealmSchool @Deprecated(message = "Should call <Class>.new(...) instead or remember to call .toSynced(Realm) after creating it") constructor(
    sid: Long = 0L,
    playerId: Long = 0L,
    name: String? = "",
    email: String? = "",
    address: String? = null,
    postalCode: String? = null,
    city: String? = null,
    county: String? = "",
    latitude: Double? = null,
    longitude: Double? = null,
    phone: String? = "",
    motto: String? = "",
    description: String? = "",
    shortUrl: String? = "",
    cover: String? = null,
    logo: String? = null,
    priority: Int = 0,
    welcomeMessage: String? = null,
    licenseExpired: Int? = 0,
    id: String = "RealmSchool:playerId:$playerId:sid:$sid"
) : RealmObject(), IRealmModel<HttpSchool>, IRealmMergeModel, ISchool {
    override var sid: Long = sid
    override var playerId: Long = playerId
    override var name: String? = name
    override var email: String? = email
    override var address: String? = address
    override var postalCode: String? = postalCode
    override var city: String? = city
    override var county: String? = county
    override var latitude: Double? = latitude
    override var longitude: Double? = longitude
    override var phone: String? = phone
    override var motto: String? = motto
    override var description: String? = description
    override var shortUrl: String? = shortUrl
    /**
     * These two are not ISchool overrides; toHttpItem sends them as the H and L image entries.
     */
    var cover: String? = cover
    var logo: String? = logo
    override var priority: Int = priority
    override var welcomeMessage: String? = welcomeMessage
    override var licenseExpired: Int? = licenseExpired

    /**
     * For sid 5 and playerId 9 the default is RealmSchool:playerId:9:sid:5, so two players holding
     * the same school get distinct keys.
     */
    @PrimaryKey
    @Deprecated("This id is only for realm")
    override var id: String = id

    /**
     * Set to the current seconds when the object is constructed, not when it is saved; createCopy
     * overwrites it.
     */
    override var lastUpdate: Long = nowSeconds()

    /**
     * Leaves out playerId, id and lastUpdate. Each image becomes a one-element array, and a null
     * cover or logo stays null rather than becoming an empty array.
     */
    override fun toHttpItem(): HttpSchool {
        return HttpSchool(
            sid = this.sid,
            name = this.name,
            email = this.email,
            licenseExpired = this.licenseExpired,
            address = this.address,
            postalCode = this.postalCode,
            city = this.city,
            county = this.county,
            latitude = this.latitude,
            longitude = this.longitude,
            phone = this.phone,
            motto = this.motto,
            description = this.description,
            shortUrl = this.shortUrl,
            images = HttpSchoolImages(
            H = this.cover?.let{ arrayOf(it) },
            L = this.logo?.let{ arrayOf(it) }
            ),
            priority = this.priority,
            welcomeMessage = this.welcomeMessage
        )
    }

    override fun asRealmObject(): RealmSchool {
        return this
    }

    /**
     * The id argument is left to its default, so the key is rebuilt from newPlayerId. The other
     * fields are copied as they stand, and the result is whatever toSynced returns for the given
     * realm.
     */
    override fun createCopy(realm: Realm, newPlayerId: Long): RealmSchool {
        val school = RealmSchool(
            sid = this.sid,
            playerId = newPlayerId,
            name = this.name,
            email = this.email,
            address = this.address,
            postalCode = this.postalCode,
            city = this.city,
            county = this.county,
            latitude = this.latitude,
            longitude = this.longitude,
            phone = this.phone,
            motto = this.motto,
            description = this.description,
            shortUrl = this.shortUrl,
            cover = this.cover,
            logo = this.logo,
            priority = this.priority,
            welcomeMessage = this.welcomeMessage,
            licenseExpired = this.licenseExpired
        )
        // the copy keeps the original update time
        school.lastUpdate = this.lastUpdate
        return school.toSynced(realm)
    }

    companion object {
        /**
         * licenseExpired has no default and must always be given. imageHigh is stored as cover and
         * imageLarge as logo, and the default realm is opened when none is passed.
         */
        fun new(
            realm: Realm = Realm.getDefaultInstance(),
            playerId: Long,
            name: String = "",
            sid: Long = 0L,
            email: String = "",
            address: String? = null,
            postalCode: String? = null,
            city: String? = null,
            county: String? = "",
            latitude: Double? = null,
            longitude: Double? = null,
            phone: String? = "",
            motto: String? = "",
            description: String? = "",
            shortUrl: String? = "",
            imageHigh: String? = null,
            imageLarge: String? = null,
            priority: Int = 0,
            welcomeMessage: String? = null,
            licenseExpired: Int?
        ) = RealmSchool(
            sid = sid,
            playerId = playerId,
            name = name,
            email = email,
            address = address,
            postalCode = postalCode,
            city = city,
            county = county,
            latitude = latitude,
            longitude = longitude,
            phone = phone,
            motto = motto,
            description = description,
            shortUrl = shortUrl,
            cover = imageHigh,
            logo = imageLarge,
            priority = priority,
            welcomeMessage = welcomeMessage,
            licenseExpired = licenseExpired
        ).toSynced(realm)

        fun get(realm: Realm? = null, realmPlayer: RealmPlayer): RealmSchool? {
            val sid = realmPlayer.sid
            // A null sid, or the value 0 (the same as SID_NOSCHOOL), returns null without running
            // a query.
            return if (sid == null || sid == 0L) {
                null
            } else {
                (realm ?: Realm.getDefaultInstance()).where(RealmSchool::class.java)
                    .equalTo("sid", realmPlayer.sid)
                    .equalTo("playerId", realmPlayer.threadSafeUid)
                    .findFirst()
            }
        }
    }
}
