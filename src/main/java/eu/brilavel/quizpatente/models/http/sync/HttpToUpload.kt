/*
 * Pairs an outgoing sync payload with the Realm items it was built from, keeping the source
 * objects alongside their HTTP copies.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.realm.IRealmModel

import io.realm.RealmResults

data class HttpToUpload<
        realmITEM :
        IRealmModel<out httpITEM>,
        httpITEM :
        IHttpModel<out realmITEM, out httpITEM>>(

    @Json(name = "syncData")
    val syncData: HttpToSync<realmITEM, httpITEM>,
    @Json(name = "syncedItems")
    val syncedItems: List<realmITEM>
) {

    /**
     * Converts each Realm result with toHttpItem for the payload and also copies the same results
     * into a plain list, both in the query's order.
     */
    constructor(lastSync: Long, toSyncItems: RealmResults<realmITEM>) :
            this(
                syncData = HttpToSync(
                    lastSync,
                    toSyncItems.map { it.toHttpItem() }
                ),
                syncedItems = toSyncItems.toList()
            )

    override fun toString(): String = "($syncData, $syncedItems)"
}
