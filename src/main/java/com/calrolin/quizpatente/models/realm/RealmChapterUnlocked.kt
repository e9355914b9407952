/*
 * Realm object without a primary key; unlockedAt defaults to 0 and the other fields to null.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmObject

class RealmChapterUnlocked : RealmObject {
    var cid: Int? = null
    var unlockedAt: Long = 0
    var course: String? = null
    var courseDetail: String? = null
}
