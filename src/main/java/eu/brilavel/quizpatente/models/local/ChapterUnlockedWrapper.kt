/*
 * Holds a sparse map from chapter id to an unlocked mark for the current player and publishes it
 * through the behavior-subject base. initialize listens to the current player. When that player
 * has a course and differs from the cached identity, it reloads the unlocked chapters from Realm
 * and emits a fresh map. Callers check the map directly or subscribe through onChapterUnlocked,
 * and onNewUpdateObservedArray marks new chapters locally and emits again.
 */
package eu.brilavel.quizpatente.models.local

import android.util.LongSparseArray

import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.filterByPlayerDb
import eu.brilavel.quizpatente.models.realm.RealmChapterUnlocked

import io.realm.Realm

object ChapterUnlockedWrapper : IBehaviorSubjectObserverWrapper<LongSparseArray<Byte>> (LongSparseArray<Byte>()) {

    /**
     * The value is non-null because the subject starts with an empty map.
     */
    override fun get(): LongSparseArray<Byte> = super.get()!!

    private const val UNLOCKED_MARK: Byte = 1

    /**
     * These are compared with each incoming player to decide whether a reload is needed.
     */
    private var cachedPlayerIsPro: Boolean? = null
    private var cachedPlayerUid: Long? = null
    private var cachedPlayerCourse: String? = null
    private var cachedPlayerCourseDetail: String? = null

    override fun initialize(realm: Realm) {

        CurrentPlayerWrapper.on(null as android.app.Activity?) { thisPlayer ->
            thisPlayer?.let { player ->
                val course = player.course
                if (course != null) {
                    // reload the unlocked chapters only when the player data differs from the cached one
                    if (cachedPlayerUid == null ||
                            cachedPlayerUid != player.threadSafeUid ||
                            cachedPlayerCourse != course ||
                            cachedPlayerCourseDetail != player.courseDetail ||
                            cachedPlayerIsPro != player.isProBoolean) {
                        val threadSafeRealm = Realm.getDefaultInstance()
                        val result = LongSparseArray<Byte>().also {
                            threadSafeRealm.where(RealmChapterUnlocked::class.java)
                                    .equalTo("playerId", player.threadSafeUid)
                                    .filterByPlayerDb(player)
                                    .findAll()
                                    .forEach { chapterUnlocked ->
                                        it.put(chapterUnlocked.cid, UNLOCKED_MARK)
                                    }
                        }
                        // Results are copied into the sparse array before this point, so closing
                        // the instance here leaves the emitted map usable.
                        threadSafeRealm.close()
                        onNext(result)
                    }
                }
            }
        }

    }

    fun isChapterUnlocked(chaptersUnlocked: LongSparseArray<Byte> = get(),
                          cid: Long): Boolean =
            chaptersUnlocked.get(cid).let { it != null && it == UNLOCKED_MARK }

    fun onChapterUnlocked(disposeActivity: CommonParentActivity?, cid: Int, onNext:()->Unit){
        on(disposeActivity){ chaptersUnlocked ->
            if(CurrentPlayerWrapper.get().isProBoolean || isChapterUnlocked(chaptersUnlocked, cid.toLong())) onNext()
        }
    }

    fun onNewUpdateObservedArray(vararg cids: Long){
        if(cids.isNotEmpty()) {
            get().also { arrayCids ->
                for (i in cids){
                    arrayCids.put(i, UNLOCKED_MARK)
                }
                // The current map is changed in place and the same instance is emitted again, not
                // a copy.
                onNext(arrayCids)
            }
        }
    }

}
