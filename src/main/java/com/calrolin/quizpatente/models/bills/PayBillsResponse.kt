package com.calrolin.quizpatente.models.bills

import com.google.gson.annotations.SerializedName

/**
 * Reply of payments/tickets/pay and payments/tickets/generate-pay: the web checkout URL.
 */
data class PayBillsResponse(
    @SerializedName("vpos_url")
    val vposUrl: String
)
