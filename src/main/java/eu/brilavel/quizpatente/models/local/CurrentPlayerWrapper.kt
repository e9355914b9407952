/*
 * Keeps the app-wide current player in a subject-backed singleton that starts from a placeholder
 * RealmPlayer built from -1. initialize restores the player with the latest non-epoch loggedAt
 * from Realm. notifyPlayer publishes a new player on the main thread and can start an API sync
 * afterwards.
 */
package eu.brilavel.quizpatente.models.local

import android.content.Context
import eu.brilavel.quizpatente.extensions.isOnMainThread
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import java.util.Date

private val defaultPlayer =
    RealmPlayer(-1)

object CurrentPlayerWrapper : IBehaviorSubjectObserverWrapper<RealmPlayer>(
    defaultPlayer
) {
    override fun initialize(realm: Realm) {
        // Restore the most recently logged in player, ignoring the epoch placeholder date
        realm.where(RealmPlayer::class.java).maximumDate(
            "loggedAt")?.takeIf { it != Date(0) }?.let {
            realm.where(RealmPlayer::class.java).equalTo(
                "loggedAt", it).findFirst()?.let {
                // The stored token is copied into threadSafeToken before the player is published
                // to subscribers.
                it.threadSafeToken = it.token
                onNext(it)
            }
        }
    }

    // Never returns null: without a published player, callers get the placeholder.
    override fun get(): RealmPlayer = super.get() ?: defaultPlayer


    fun notifyNoPlayer(sync: Boolean = true) =
        notifyPlayer(defaultPlayer, sync)

    fun notifyPlayer(newPlayer: RealmPlayer, sync: Boolean) {
        // Off the main thread, the method re-posts itself to the main thread, so the emission and
        // the optional sync always happen there in that order.
        if (isOnMainThread) {
            onNext(newPlayer)
            if (sync) {
                // sync() may return null, and then nothing is subscribed.
                ApiManager.sync()?.subscribeFull()
            }
        } else {
            AndroidSchedulers.mainThread().scheduleDirect {
                notifyPlayer(newPlayer, sync)
            }
        }
    }

    fun formatWithName(act: Context,
    format_text: Int, vararg args: Any?) = get().formatWithName(act, format_text, *args)
}
