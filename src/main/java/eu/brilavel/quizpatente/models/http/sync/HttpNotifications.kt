/*
 * Holds the store and school integers of a notifications JSON object, both defaulting to 0 in the
 * constructor.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

class HttpNotifications(
    @Json(name = "store") val store: Int = 0,
    @Json(name = "school") val school: Int = 0
)
