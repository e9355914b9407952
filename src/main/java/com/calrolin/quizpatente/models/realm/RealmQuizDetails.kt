/*
 * Persists one quiz attempt for a player as a Realm object, with answer id lists kept as strings,
 * plus error count, timing, course and sync timestamps.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class RealmQuizDetails : RealmObject {
    var playerId: Long = 0
    var errors: Int = 0
    var date: Long = 0
    var elapsedTime: Int = 0
    var wrongIds: String = ""
    var correctIds: String = ""
    var orderedAllIds: String? = ""
    var type: Long? = 0L
    var km: Int = 0
    var chapters: String? = ""
    /**
     * Initializers run once at construction, in declaration order, so this takes whatever date
     * holds then and won't follow later changes to date.
     */
    var lastUpdate: Long = date
    var course: String? = null
    var courseDetail: String? = null
    var lastSync: Long? = null

    // Built from the player and the quiz date
    @PrimaryKey
    var id: String = "RealmQuizDetails:playerId:$playerId:date:$date"
}
