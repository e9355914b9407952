/*
 * Rebuilds a URI without a fixed set of query parameters when the privacy manager reports data as
 * restricted, and returns it as is otherwise; the object only delegates to a private filter.
 */
package com.zalnelia.bluestack.http

import android.net.Uri

import com.zalnelia.bluestack.SdkComponents

internal object UriSanitizer {
    private val filter = QueryFilter()

    fun sanitizeUri(uri: Uri): Uri {
        return filter.sanitize(uri)
    }

    private class QueryFilter {
        private fun removeTrackingParams(uri: Uri): Uri {
            if (!SdkComponents.privacyManager().isDataRestricted()) {
                return uri
            }

            val privacyParamKeys = listOf("gender", "age", "long", "lat", "o[andadvid]")

            val paramKeys = uri.queryParameterNames
            // The query is cleared and each allowed key is re-appended, and getQueryParameter
            // yields only the first value, so a=1&a=2 comes back as a=1.
            val builder = uri.buildUpon().clearQuery()

            for (key in paramKeys) {
                if (!privacyParamKeys.contains(key)) {
                    builder.appendQueryParameter(key, uri.getQueryParameter(key))
                }
            }

            return builder.build()
        }

        fun sanitize(uri: Uri): Uri {
            return removeTrackingParams(uri)
        }
    }

}
