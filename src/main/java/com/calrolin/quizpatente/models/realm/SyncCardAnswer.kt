/*
 * Records one card answer; every property is nullable and defaults to null.
 */
package com.calrolin.quizpatente.models.realm

data class SyncCardAnswer(
    var qid: Int? = null,
    var correct: Boolean? = null,
    var type: Int? = null,
)
