/*
 * Holds one quiz record as nullable fields defaulting to null; the id lists and chapters are
 * single Strings, so their list format is set by whoever builds them.
 */
package com.calrolin.quizpatente.models.realm

data class SyncQuizDetails(
    var errors: Int? = null,
    var date: Long? = null,
    var elapsedTime: Int? = null,
    var wrongIds: String? = null,
    var correctIds: String? = null,
    var orderedAllIds: String? = null,
    var type: Long? = null,
    var km: Int? = null,
    var chapters: String? = null,
    var course: String? = null,
    var courseDetail: String? = null
)
