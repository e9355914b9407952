/*
 * Holds one payment type as a code, details text and label.
 */
package com.calrolin.quizpatente.models.bills

data class PaymentType(
    val code: String,
    val details: String,
    val label: String
)
