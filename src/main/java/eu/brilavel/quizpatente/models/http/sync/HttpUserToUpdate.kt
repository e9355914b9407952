/*
 * Holds the user profile fields sent in an update request; gender has no default and must be
 * passed, while the other fields default to null.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.manager.OneSignalManager

class HttpUserToUpdate(
    @Json(name = "gender")
    val gender: String?,
    @Json(name = "course")
    val course: String? = null,
    @Json(name = "courseDetail")
    val courseDetail: String? = null,
    @Json(name = "language")
    val language: String? = null
) {
    /**
     * Read from OneSignalManager once, when the object is built, not at serialization time.
     */
    @Json(name = "deviceToken")
    val deviceToken = OneSignalManager.userId
}
