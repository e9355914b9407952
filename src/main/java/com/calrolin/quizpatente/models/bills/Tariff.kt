/*
 * Pairs a numeric tariff code with its display label.
 */
package com.calrolin.quizpatente.models.bills

data class Tariff(
    val code: Int,
    val label: String
)
