/*
 * Carries the payment request for one notice: notice code, entity tax code, payer name and email,
 * plus success and failure callbacks, all serialized under the snake_case keys given.
 */
package com.calrolin.quizpatente.models.bills

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implementing java.io.Serializable lets an instance travel whole, for example as an Intent extra.
 */
data class PayBillsBody(
    @SerializedName("notice_code")
    val noticeCode: String,
    @SerializedName("entity_tax_code")
    val entityTaxCode: String,
    @SerializedName("fullname")
    val fullname: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("callback_on_success")
    val callbackOnSuccess: String,
    @SerializedName("callback_on_failure")
    val callbackOnFailure: String,
) : Serializable
