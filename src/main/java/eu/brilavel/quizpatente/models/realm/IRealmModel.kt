/*
 * Base contract for Realm rows that have a string id, a player id and a last-update time, and that
 * each convert to an HTTP item of type httpITEM.
 */
package eu.brilavel.quizpatente.models.realm

import io.realm.RealmModel

interface IRealmModel<httpITEM>: RealmModel {
    /**
     * Field names used in Realm queries. Each value must match the stored field name, so renaming
     * a model field without changing its constant here breaks any query that uses that name.
     */
    companion object {
        const val FIELD_id = "id"
        const val FIELD_lastUpdate = "lastUpdate"
        const val FIELD_playerId = "playerId"
        const val FIELD_uid = "uid"
        const val FIELD_argumentId = "aid"
        const val FIELD_lastSync = "lastSync"
        const val FIELD_needReSync = "needReSync"
        const val FIELD_chapterId = "cid"
        const val FIELD_schoolId = "sid"
        const val FIELD_course = "course"
        const val FIELD_chapter = "chapter"
        const val FIELD_vid = "vid"
        const val FIELD_correct = "correct"
        const val FIELD_error = "error"
        const val FIELD_loggedAt = "loggedAt"
        const val FIELD_purchaseConsumed = "purchaseConsumed"
        const val FIELD_vehicleLastChoosen = "lastChoosen"
        const val FIELD_deltaAvailableLiters = "deltaAvailableLiters"
        const val FIELD_amount = "amount"
        const val FIELD_courseDetail = "courseDetail"
        const val FIELD_purchaseToken = "token"
    }
    var id: String
    var playerId: Long
    var lastUpdate: Long

    fun toHttpItem(): httpITEM
}
