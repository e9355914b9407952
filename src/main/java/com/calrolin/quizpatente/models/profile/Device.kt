/*
 * Describes a device for Gson: os and osVersion are declared non-null strings, while the browser
 * fields and ua default to null.
 */
package com.calrolin.quizpatente.models.profile

import com.google.gson.annotations.SerializedName

data class Device(
    @field:SerializedName("os")
    val os: String,
    @field:SerializedName("os_version")
    val osVersion: String,

    @field:SerializedName("browser")
    val browser: String? = null,
    @field:SerializedName("browser_version")
    val browserVersion: String? = null,
    @field:SerializedName("ua")
    val ua: String? = null

)
