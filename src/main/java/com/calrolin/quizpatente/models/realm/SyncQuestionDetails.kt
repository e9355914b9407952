/*
 * Holds one question's qid, error flag and chapter, each nullable and defaulting to null.
 */
package com.calrolin.quizpatente.models.realm

data class SyncQuestionDetails(
    var qid: Int? = null,
    var error: Boolean? = null,
    var chapter: Int? = null
)
