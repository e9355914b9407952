package com.calrolin.quizpatente.models.bills

import com.google.gson.annotations.SerializedName

/**
 * Gson writes these fields under the snake_case names given. Only foreignBirthCity, and for a payer
 * born abroad cityCode and provinceCode, may be null, and tariffCode goes out as a JSON number while
 * every other field is a string.
 */
data class GenerateAndPayBillBody(
    @SerializedName("callback_on_failure")
    val callbackOnFailure: String,
    @SerializedName("callback_on_success")
    val callbackOnSuccess: String,
    @SerializedName("callback_on_interruption")
    val callbackOnInterruption: String,
    @SerializedName("city_code")
    val cityCode: String?,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("date_of_birth")
    val dateOfBirth: String,
    val email: String,
    @SerializedName("foreign_birth_city")
    val foreignBirthCity: String?,
    val gender: String,
    val name: String,
    @SerializedName("payment_type_code")
    val paymentTypeCode: String,
    @SerializedName("province_code")
    val provinceCode: String?,
    val surname: String,
    @SerializedName("tariff_code")
    val tariffCode: Int,
    @SerializedName("tax_code")
    val taxCode: String,
)
