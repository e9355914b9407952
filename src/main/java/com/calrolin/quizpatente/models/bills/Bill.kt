/*
 * Pairs an entity tax code with a notice code, which Gson maps to snake_case keys.
 */
package com.calrolin.quizpatente.models.bills

import com.google.gson.annotations.SerializedName

data class Bill(
    @SerializedName("entity_tax_code")
    val entityTaxCode: String,
    @SerializedName("notice_code")
    val noticeCode: String,
)
