/*
 * Realm write helpers that open a transaction only when none is already open, so they can run
 * nested inside an outer transaction without beginning a second one. A null Realm falls back to
 * the default instance, which use closes afterwards. filterByPlayerDb adds grouped conditions on
 * the player's course and, when needed, course detail.
 */
package eu.brilavel.quizpatente.extensions

import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmPlayer

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

/**
 * Returns the managed copy from copyToRealmOrUpdate; the commit happens only when this call began
 * the transaction.
 */
fun <RO : RealmObject> RO.toSynced(realm: Realm = Realm.getDefaultInstance()) =
    if (realm.isInTransaction) {
        realm.copyToRealmOrUpdate(this)
    } else {
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(this).apply {
            realm.commitTransaction()
        }
    }

fun <RO : RealmObject> RO.transaction(pRealm: Realm? = null, block: (RO) -> Unit) = apply {
    pRealm.transaction {
        block(this@apply)
    }
}

fun realmTransaction(block: Realm.() -> Unit) =
    Realm.getDefaultInstance().use { it.transaction(block) }


fun Realm?.transaction(block: Realm.() -> Unit) {
    if (this != null) {
        if (this.isInTransaction) {
            block()
        } else {
            this.beginTransaction()
            block()
            this.commitTransaction()
        }
    }else{
        // With no Realm given, the block runs on the default instance inside realmTransaction.
        realmTransaction(block)
    }
}

fun <E> RealmQuery<E>.filterByPlayerDb(player: RealmPlayer = CurrentPlayerWrapper.get()): RealmQuery<E> {
    // filter by the player's course and, where the course needs it, course detail
    beginGroup()
    val course = player.course
    equalTo("course", course)
    if(DbManager.checkCourseNeedsCourseDetails(course)){
        val courseDetails = player.courseDetail
        // A missing course detail matches rows whose courseDetail is either null or an empty
        // string.
        if (courseDetails == null){
            beginGroup().isNull("courseDetail").or().equalTo("courseDetail", "").endGroup()
        }else{
            equalTo("courseDetail", courseDetails)
        }
    }
    endGroup()
    return this
}
