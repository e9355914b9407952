/*
 * Describes a school's contact, location and licence data, with a priority that marks it gold or
 * premium. A priority other than 10 or 11 makes both flags false.
 */
package eu.brilavel.quizpatente.models.interfaces

interface ISchool {

    var priority: Int

    val isGold: Boolean
        get() = priority == SCHOOL_PRIORITY_GOLD

    val isPremium: Boolean
        get() = priority == SCHOOL_PRIORITY_PREMIUM

    /** boolean 1 true 0 false */
    var licenseExpired: Int?

    val isLicenseExpired: Boolean
        get() = licenseExpired != null && licenseExpired == 1

    var sid: Long
    var name: String?
    var address: String?
    var shortUrl: String?
    var city: String?
    var county: String?
    var postalCode: String?
    var phone: String?
    var email: String?
    var description: String?
    var motto: String?
    var welcomeMessage: String?
    var latitude: Double?
    var longitude: Double?
}
