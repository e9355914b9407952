/*
 * Pairs a code with a label, both required non-null strings.
 */
package com.calrolin.quizpatente.models.bills

data class City(
    val code: String,
    val label: String,
)
