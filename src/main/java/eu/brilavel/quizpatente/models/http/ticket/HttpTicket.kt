/*
 * Models a question ticket: validate looks up the question referenced by qid and caches it, and
 * isValid then reports whether that lookup succeeded.
 */
package eu.brilavel.quizpatente.models.http.ticket

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.sql.SqlQuestion

data class HttpTicket(
    @Json(name = "id")
    val id: Long? = null,
    @Json(name = "request")
    var request: String?,
    @Json(name = "response")
    var response: String? = null,
    @Json(name = "qid")
    var qid: Int,
    @Json(name = "answer")
    var userAnswer: Int
) {

    /**
     * Excluded from JSON, so it stays null until validate finds the question.
     */
    @Transient
    var question: SqlQuestion? = null

    fun validate() : Boolean {
        SqlQuestion.getById(qid)?.let {
            question = it
            return true
        }
        return false
    }

    /**
     * False before validate has run, even if qid exists.
     */
    val isValid : Boolean
        get() = question != null

    /**
     * A ticket stays open until a response is set.
     */
    val isOpen : Boolean
        get() = response == null
}
