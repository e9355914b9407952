/*
 * Holds the JSON-mapped call-to-action data; format_string comes from the "android_format" key
 * and, when present, takes priority over text.
 */
package eu.brilavel.quizpatente.models.http.store

import com.squareup.moshi.Json

class HttpStoreItemCta(@field:Json(name = "color") var color: String,
                       @field:Json(name = "rewardID") val rewardID: String?,
                       @field:Json(name = "android_format") val format_string: String?,
                       @field:Json(name = "text") val text: String)
