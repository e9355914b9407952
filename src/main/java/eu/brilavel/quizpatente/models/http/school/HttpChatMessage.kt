/*
 * Chat message model whose sender flag decides whether the display name comes from the current
 * player or from the player's school.
 */
package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

data class HttpChatMessage(
        @Json(name = "sender") val sender: HttpChatMessageSender,
        @Json(name = "text") val text: String,
        @Json(name = "date") val date: Long) {

    val isUserMessage: Boolean
        get() = sender.isUser

    val displayName: String
        get() {
            // User messages show the player's name or an empty string; other messages show the
            // school name, or "Autoscuola" when no school is set.
            if (isUserMessage) {
                return CurrentPlayerWrapper.get().name ?: ""
            }
            return CurrentPlayerWrapper.get().school?.name ?: "Autoscuola"
        }
}
