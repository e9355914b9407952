/*
 * Holds one quiz attempt as read from or written to JSON by Moshi, exposing the IQuizDetails
 * fields. toNewRealmItem turns it into a RealmQuizDetails stored for a given player, adjusting
 * some values on the way.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.interfaces.IQuizDetails
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails

import io.realm.Realm

// region DATA MODELS

data class HttpQuizDetails(
    @Json(name = "errors")
    @Deprecated(
        message = "Call errorCount() instead",
        replaceWith = ReplaceWith("errorCount()"))
    override var errors: Int = 0,
    @Json(name = "km")
    override var km: Int = 0,
    @Json(name = "wrongIds")
    var wrongIds: String? = "",
    @Json(name = "chapters")
    override var chapters: String? = "",
    @Json(name = "elapsedTime")
    override var elapsedTime: Int = 0,
    @Json(name = "date")
    override var date: Long = nowSeconds(),
    @Json(name = "correctIds")
    var correctIds: String? = "",
    @Json(name = "type")
    override var type: Long? = 0L,
    @Json(name = "course")
    override var course: String?,
    @Json(name = "courseDetail")
    override var courseDetail: String?
) : IQuizDetails, IHttpModel<RealmQuizDetails, HttpQuizDetails> {

    /**
     * Builds the Realm row through RealmQuizDetails.new. elapsedTime above 3,600 is
     * integer-divided by 1,000 (90_000 becomes 90, 3_600 stays 3_600). Parentheses are stripped
     * from the id strings ("(4),(9)" becomes "4,9"), and null ids become "". The unnamed null
     * fills the parameter at that position. type is narrowed with toInt, and a null type stays
     * null.
     */
    override fun toNewRealmItem(realm: Realm, playerId: Long)
            = RealmQuizDetails.new(
        realm = realm,
        playerId = playerId,
        errors = errors,
        date = date,
        elapsedTime = if (elapsedTime > 3_600) elapsedTime / 1_000 else elapsedTime,
        wrongIds = wrongIds?.replace("(", "")?.replace(")", "") ?: "",
        correctIds = correctIds?.replace("(", "")?.replace(")", "") ?: "",
        null,
        type = type?.toInt(),
        km = km,
        chapters = chapters,
        course = course,
        courseDetail = courseDetail)
}
//endregion DATA MODELS
