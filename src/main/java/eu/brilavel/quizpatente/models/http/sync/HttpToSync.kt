/*
 * Carries a sync timestamp and a list of HTTP-side items, which Moshi reads and writes under the
 * keys lastSync and toSync.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.realm.IRealmModel

data class HttpToSync<out realmITEM :
IRealmModel<out httpITEM>,
        out httpITEM : IHttpModel<out realmITEM, out httpITEM>
        >(
    @Json(name = "lastSync")
    val lastSync: Long,
    @Json(name = "toSync")
    val toSync: List<httpITEM>
) {
    /**
     * Prints both fields as a parenthesized pair.
     */
    override fun toString(): String = "($lastSync, $toSync)"
}
