package com.callara.displaysdk.model.sellerdefinedobject

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class SASSellerDefinedObject private constructor(
    val id: String?,
    val name: String?,
    val segments: List<Segment>?
) {

    data class Segment(
        val id: String?,
        val name: String?,
        val value: String?
    ) {
        fun toJSONObject(): JSONObject? {
            // Blank strings count as absent, so a segment whose fields are all blank becomes null
            // and the parent drops it.
            if (id.isNullOrBlank() && name.isNullOrBlank() && value.isNullOrBlank())
                return null
            try {
                return JSONObject().run {
                    if (!id.isNullOrBlank()) put("id", id)
                    if (!name.isNullOrBlank()) put("name", name)
                    if (!value.isNullOrBlank()) put("value", value)
                    this
                }
            } catch (_: JSONException) {
                return null
            }
        }
    }

    fun toJSONObject(): JSONObject? {
        // A list made only of blank segments still passes this check, which yields an object with
        // no "segment" key.
        if (id.isNullOrBlank() && name.isNullOrBlank() && segments.isNullOrEmpty())
            return null
        try {
            return JSONObject().run {
                if (!id.isNullOrBlank()) put("id", id)
                if (!name.isNullOrBlank()) put("name", name)
                segments?.let { originalSegments ->
                    if (originalSegments.isNotEmpty()) {
                        val segmentsJSONArray = JSONArray()
                        originalSegments.forEach { segment ->
                            segment.toJSONObject()?.let { segmentJSONObject ->
                                segmentsJSONArray.put(segmentJSONObject)
                            }
                        }
                        // If every segment was dropped, the key is left out rather than written as
                        // an empty array.
                        if (segmentsJSONArray.length() > 0) {
                            put("segment", segmentsJSONArray)
                        }
                    }
                }
                this
            }
        } catch (_: JSONException) {
            return null
        }
    }
}
