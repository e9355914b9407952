/*
 * Declares a Realm-persisted object storing player, course and nullable fields alongside several
 * Long values, identified by a string primary key.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmArgument : RealmObject {
    var playerId: Long = 0

    var aid: Long? = null

    var cid: Int? = null

    var wrongs: String? = null

    var verifiedAt: Long = 0

    var lastUpdate: Long = 0

    var course: String = ""

    var courseDetail: String? = null

    var lastSync: Long? = null

    /**
     * Realm refuses a second object with an existing primary key unless the write updates existing
     * objects.
     */
    @PrimaryKey
    var id: String = "" //must be unique

}
