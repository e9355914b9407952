package com.calrolin.quizpatente.models.profile

import com.google.gson.annotations.SerializedName

/**
 * A privacy consent entry; type 0 is plain text, other types are choices. node.allowed is
 * changed by PrivacyAdapter when the user picks.
 */
data class PrivacyItem(
    @SerializedName("type") val type: Int,
    @SerializedName("node") val node: Node,
) {
    /**
     * The consent itself; text is HTML.
     */
    data class Node(
        @SerializedName("id") val id: Int?,
        @SerializedName("title") val title: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("allowed") var allowed: Boolean?,
    )
}
