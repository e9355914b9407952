/*
 * Carries a product id, system name, transaction id and receipt as required JSON strings.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

/**
 * The property named header is serialized under the product_id key.
 */
data class PurchaseBody(
    @SerializedName("product_id")
    val header: String,

    @SerializedName("device_system_name")
    val deviceSystemName: String,

    @SerializedName("transaction_id")
    val transactionId: String,

    @SerializedName("transaction_receipt")
    val transactionReceipt: String
)
