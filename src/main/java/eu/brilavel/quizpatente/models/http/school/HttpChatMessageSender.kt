/*
 * Identifies a chat message author by id and whether it is the user.
 */
package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json

data class HttpChatMessageSender(@Json(name = "id") val id: Int,
                                 @Json(name = "isUser") val isUser: Boolean) {
}
