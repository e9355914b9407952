/*
 * Tracks, for each cid, the aid values marked as verified for the current player, and hands the
 * whole map to the base class's onNext. initialize listens to CurrentPlayerWrapper and rebuilds
 * the map from RealmArgument rows when the player's uid or course changes. When a player has no
 * course, the map is reset to empty. addVerifiedArgumentToMap and onNewUpdateObservedArray change
 * the current map in place and then pass it to onNext again. The inner map values are always
 * VERIFIED_MARK, so only the keys carry meaning.
 */
package eu.brilavel.quizpatente.models.local

import android.util.Log
import android.util.LongSparseArray
import eu.brilavel.quizpatente.extensions.filterByPlayerDb
import eu.brilavel.quizpatente.models.realm.RealmArgument
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import io.realm.Realm

object VerifiedArgumentWrapper : IBehaviorSubjectObserverWrapper<LongSparseArray<HashMap<Long, Byte>?>>(LongSparseArray()) {
    private val VERIFIED_MARK: Byte = 1
    /**
     * The object is built with an empty LongSparseArray, and the !! assumes that the stored value
     * stays non-null.
     */
    override fun get(): LongSparseArray<HashMap<Long, Byte>?> {
        return super.get()!!
    }

    fun getByCid(cid: Int): HashMap<Long, Byte>? {
        return get()[cid.toLong()]
    }

    /**
     * Returns false both when the cid has no inner map and when that map lacks the aid.
     */
    fun isVerifiedArgument(cid: Int, aid: Long): Boolean {
        return getByCid(cid)?.containsKey(aid) ?: false
    }

    fun countByCid(cid: Int): Int {
        return getByCid(cid)?.size ?: 0
    }

    /**
     * These cached values let repeated player events skip the Realm query when neither the uid nor
     * the course has changed.
     */
    private var cachedPlayerId: Long? = null
    private var cachedPlayerCourse: String? = null
    override fun initialize(realm: Realm) {
        CurrentPlayerWrapper.on(null as android.app.Activity?) { currentPlayer: RealmPlayer? ->
            if (currentPlayer != null) {
                if (currentPlayer.course != null) {
                    val uid = currentPlayer.threadSafeUid
                    if (cachedPlayerId == null || uid != cachedPlayerId || currentPlayer.course != cachedPlayerCourse) {
                        this.cachedPlayerId = currentPlayer.threadSafeUid
                        this.cachedPlayerCourse = currentPlayer.course
                        // Opens its own default Realm instance instead of using the realm
                        // parameter, and closes it once the query loop ends.
                        val realm1 = Realm.getDefaultInstance()
                        val newMap = LongSparseArray<HashMap<Long, Byte>?>()
                        realm1.where(RealmArgument::class.java)
                                .equalTo("playerId", currentPlayer.threadSafeUid)
                                .filterByPlayerDb(currentPlayer)
                                .isNotNull("cid")
                                .findAll()
                                .forEach { argument ->
                                    Log.e("RealmArgument", "aid = ${argument.aid}, id = ${argument.id}")
                                    // Despite its name, this holds the argument's cid, which
                                    // becomes the outer key; rows whose cid is 0 are skipped.
                                    val aid: Long? = argument.cid?.toLong()
                                    if (aid != null && aid != 0L) {
                                        // The rows are built into a separate newMap with notify
                                        // false, so onNext runs once with the finished map.
                                        addVerifiedArgumentToMap(newMap, aid, argument.aid, false)
                                    }
                                }
                        realm1.close()
                        onNext(newMap)
                    }
                } else {
                    this.cachedPlayerId = currentPlayer.threadSafeUid
                    cachedPlayerCourse = null
                    // Passes an empty map only when the current one has entries, which avoids a
                    // redundant emission.
                    if (get().size() > 0) onNext(LongSparseArray()) // player without course -> reset
                }
            }
        }
    }

    /**
     * By default this writes into the live map returned by get().
     */
    fun addVerifiedArgumentToMap(map: LongSparseArray<HashMap<Long, Byte>?> = get(), cid: Long, aid: Long?, notify: Boolean) {
        if (aid != null) {
            var subMap = map[cid]
            if (subMap == null) {
                subMap = HashMap<Long, Byte>()
                map.put(cid, subMap)
            }
            // Emits only when the aid is new, notify is set and map equals get(). Adding aid 5
            // under cid 3 twice emits once.
            if (null == subMap.put(aid, VERIFIED_MARK) && notify && map == get()) onNext(map)
        }
    }

    /**
     * Mutates the live map and calls onNext once after all entries, even when every aid was
     * already present; an empty call emits nothing.
     */
    fun onNewUpdateObservedArray(vararg cids_aids: Map.Entry<Int, Array<Long>>) {
        if (cids_aids.isNotEmpty()) {
            val map: LongSparseArray<HashMap<Long, Byte>?> = get()
            cids_aids.asSequence().forEach { (cid, aids) ->
                val key = cid.toLong()
                var subMap: HashMap<Long, Byte>? = map[key]
                if (subMap == null) {
                    subMap = HashMap<Long, Byte>()
                    map.put(key, subMap)
                }
                aids.forEach { aid -> subMap.put(aid, VERIFIED_MARK) }
            }
            onNext(map)
        }
    }
}
