/*
 * Syncs player-scoped Realm rows with a server in two steps. toUpload gathers a player's unsynced
 * rows and the highest lastSync. After the reply, afterUpload runs one realm.transaction call that
 * stamps the reply's lastSync on uploaded and received rows. UpdateBehaviorSubject picks one
 * received row to push to a BehaviorSubject.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.http.sync.HttpToSync
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import io.reactivex.subjects.BehaviorSubject
import io.realm.Realm
import io.realm.RealmQuery
import kotlin.reflect.KClass

interface ISyncRealmModel<httpITEM>: IRealmModel<httpITEM> {
    var lastSync: Long?

    companion object {
        // By default a row counts as unsynced when its lastSync is null or 0. Callers can pass
        // other conditions, and these are added after the playerId filter.
        fun <realmITEM: ISyncRealmModel<out httpITEM>, httpITEM: IHttpModel<out realmITEM, out httpITEM>> toUpload(playerId: Long, itemClass: KClass<realmITEM>, toSyncConditions: (RealmQuery<realmITEM>) -> RealmQuery<realmITEM> = { q -> q.beginGroup().isNull(ISyncRealmModel<httpITEM>::lastSync.name).or().equalTo(ISyncRealmModel<httpITEM>::lastSync.name, 0L).endGroup()}): HttpToUpload<realmITEM, httpITEM> {
            val realm = Realm.getDefaultInstance()
            // The max is null when there are no rows or every lastSync is null, which gives 0L.
            // Rows at 100 and 250 give 250.
            val lastSync = realm.where(itemClass.java).equalTo(ISyncRealmModel<httpITEM>::playerId.name, playerId).max(ISyncRealmModel<httpITEM>::lastSync.name)?.toLong() ?: 0L
            val toSync = toSyncConditions(realm.where(itemClass.java).equalTo(ISyncRealmModel<httpITEM>::playerId.name, playerId)).findAll()

            return HttpToUpload(lastSync, toSync)
        }

        fun <realmITEM: ISyncRealmModel<out httpITEM>, httpITEM: IHttpModel<out realmITEM, out httpITEM>>afterUpload(realm: Realm = Realm.getDefaultInstance(), playerId: Long, uploaded: HttpToUpload<out realmITEM, out httpITEM>, syncResponse: HttpToSync<out realmITEM, out httpITEM>, inTransactionAfterTransmitted: ((realmITEM) -> Unit)? = null, inTransactionReceived: ((realmITEM) -> Unit)? = null, updateObserver: UpdateBehaviorSubject<in realmITEM>? = null) {
            realm.transaction {
                uploaded.syncedItems.forEach {
                    inTransactionAfterTransmitted?.invoke(it)
                    it.lastSync = syncResponse.lastSync
                }
                syncResponse.toSync.forEach {
                    val realmRow = it.toNewRealmItem(realm = realm, playerId = playerId)
                    inTransactionReceived?.invoke(realmRow)
                    // Received rows get the same lastSync as the uploaded ones, so the default
                    // unsynced filter skips both on the next upload.
                    realmRow.lastSync = syncResponse.lastSync

                    updateObserver?.onCandidate(realmRow)
                }
                updateObserver?.updateObserver()
            }
        }
    }


    class UpdateBehaviorSubject<SUBJECT>(private val observer: BehaviorSubject<SUBJECT>? = null, private val isCandidateItem: (SUBJECT, SUBJECT?, SUBJECT?) -> Boolean) {
        private var candidateItem: SUBJECT? = null

        fun onCandidate(newCandidate: SUBJECT) {
            // The predicate receives the new item, the current candidate and the subject's current
            // value. The last item it accepts replaces any earlier one.
            if (isCandidateItem(newCandidate, candidateItem, observer?.value))
                candidateItem = newCandidate
        }

        fun updateObserver() {
            // Each call emits at most one item. The candidate is not cleared afterwards, so a
            // second call emits the same item again.
            candidateItem?.let {
                observer?.onNext(it)
            }
        }
    }

}
