package com.calrolin.quizpatente.models.home

import com.google.gson.annotations.SerializedName

/**
 * A chat message; it is the user's own when sender.id equals the user's uid.
 */
data class Message(
    @SerializedName("text") val text: String? = null,
    @SerializedName("sender") val sender: Sender? = null,
)
