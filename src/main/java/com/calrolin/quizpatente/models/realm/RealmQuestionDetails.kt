package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmQuestionDetails: RealmObject {

    /**
     * Changing playerId or qid later leaves _id at playerId:0:qid:0; reassign _id too.
     */
    var playerId: Long = 0
    var qid: Int = 0
    var error : Boolean = false

    var chapter = 0

    // Built from the values playerId and qid hold when the object is created
    @PrimaryKey
    var _id: String = "RealmQuestionDetails:playerId:$playerId:qid:$qid"
}
