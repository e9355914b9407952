/*
 * Strips the android-id header from outgoing headers when the privacy manager reports data as
 * restricted, and returns the map unchanged otherwise; the object only delegates to a private
 * filter instance.
 */
package com.zalnelia.bluestack.http

import com.zalnelia.bluestack.SdkComponents

internal object HeaderSanitizer {
    private val filter = Filter()

    fun sanitize(headers: Map<String, String>): Map<String,String> {
        return filter.sanitize(headers)
    }

    private class Filter {
        private fun filterHeaders(headers: Map<String, String>): Map<String, String> {
            if (!SdkComponents.privacyManager().isDataRestricted()) {
                return headers
            }

            val fingerprintHeaders = listOf("android-id")

            val filteredHeaders = mutableMapOf<String, String>()
            // Builds a new map instead of editing the input, and keys match by exact string
            // equality, so {android-id=x, a=1} becomes {a=1}.
            for ((key, value) in headers) {
                if (!fingerprintHeaders.contains(key)) {
                    filteredHeaders[key] = value
                }
            }

            return filteredHeaders
        }
        fun sanitize(headers: Map<String, String>): Map<String, String> {
            return filterHeaders(headers)
        }
    }
}
