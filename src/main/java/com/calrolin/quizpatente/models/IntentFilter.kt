/*
 * Holds a scheme, host, path and last path segment, each nullable and reassignable.
 */
package com.calrolin.quizpatente.models

data class IntentFilter(
    var scheme: String?,
    var host: String?,
    var path: String?,
    var lastPathSegment: String?
)
