/*
 * A Realm-stored record holding a player id, question id, correctness flag, type, chapter and
 * timestamps, keyed by a string id.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmCardAnswer: RealmObject {
    var playerId: Long = 0
    var qid: Int = 0
    var createdAt: Long = 0
    var correct: Boolean = false
    var type: Int = 0
    var lastUpdate: Long = 0
    /**
     * Unlike the other timestamps this one is nullable and starts as null.
     */
    var lastSync: Long? = null
    var chapter: Int = 0
    /**
     * Realm requires this key to be unique among stored objects of this class.
     */
    @PrimaryKey
    var id: String = ""
}
