/*
 * Applies a sync reply to local storage and decides whether another sync round is needed. When the
 * reply has data and the current player, realmPlayer and the reply's user all share one uid, each
 * record type's afterUpload runs inside one Realm transaction with its sent batch and the server's
 * list, followed by coin, kilometre, gender and school updates on the player. Afterwards, whether
 * or not anything was applied, leftover uploads start the next round with iterationCount + 1;
 * otherwise pendingSync is reset.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.models.http.sync.HttpSyncRs
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmArgument
import eu.brilavel.quizpatente.models.realm.RealmCardAnswer
import eu.brilavel.quizpatente.models.realm.RealmChapterUnlocked
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import eu.brilavel.quizpatente.models.realm.RealmVehicle

import io.realm.Realm
import eu.brilavel.quizpatente.models.http.sync.HttpCoins
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import eu.brilavel.quizpatente.models.http.sync.HttpKilometer
import eu.brilavel.quizpatente.models.http.sync.HttpArgument
import eu.brilavel.quizpatente.models.http.sync.HttpQuizDetails
import eu.brilavel.quizpatente.models.http.sync.HttpChapterUnlocked
import eu.brilavel.quizpatente.models.http.sync.HttpCardAnswer

/**
 * realmPlayer supplies the uid for every lookup; iterationCount is not read here except to pass
 * iterationCount + 1 to the next ApiManager.sync.
 */
internal class SyncResponseHandler(
    private val realmPlayer: RealmPlayer,
    private val uploadCoins: HttpToUpload<out RealmCoins, HttpCoins>,
    private val uploadVehicles: HttpToUpload<out RealmVehicle, HttpVehicle>,
    private val uploadKilometers: HttpToUpload<out RealmKilometers, HttpKilometer>,
    private val uploadArguments: HttpToUpload<out RealmArgument, HttpArgument>,
    private val uploadQuizDetails: HttpToUpload<out RealmQuizDetails, HttpQuizDetails>,
    private val uploadChapterUnlocked: HttpToUpload<out RealmChapterUnlocked, HttpChapterUnlocked>,
    private val uploadCardAnswer: HttpToUpload<out RealmCardAnswer, HttpCardAnswer>,
    private val iterationCount: Int
) : (HttpSyncRs) -> Boolean {

    /**
     * Returns true only when the reply was applied; a chained sync may be started, but its outcome
     * is not reflected in the return value.
     */
    override fun invoke(response: HttpSyncRs): Boolean {
        val player = CurrentPlayerWrapper.get()
        val data = response.data
        var synced = false
        // Example: current player uid 7, realmPlayer uid 7, reply uid 9 gives no write, so a reply
        // for another user is never stored.
        if (data != null && player.threadSafeUid == realmPlayer.threadSafeUid && realmPlayer.threadSafeUid == response.userData.uid) {
            val realm = Realm.getDefaultInstance()
            // The Realm instance is closed in finally so it is released even if a step in the
            // transaction throws.
            try {
            // All seven afterUpload calls and the player updates share one transaction, each given
            // the player's uid, the batch that was sent and the server's matching list.
            realm.transaction {
                RealmCoins.afterUpload(realm, realmPlayer.threadSafeUid, uploadCoins, data.coins)
                RealmVehicle.afterUpload(realm, realmPlayer.threadSafeUid, uploadVehicles, data.vehicles)
                RealmKilometers.afterUpload(realm, realmPlayer.threadSafeUid, uploadKilometers, data.kilometers)
                RealmArgument.afterUpload(realm, realmPlayer.threadSafeUid, uploadArguments, data.arguments)
                RealmQuizDetails.afterUpload(realm, realmPlayer.threadSafeUid, uploadQuizDetails, data.quizs)
                RealmChapterUnlocked.afterUpload(realm, realmPlayer.threadSafeUid, uploadChapterUnlocked, data.chapters)
                RealmCardAnswer.afterUpload(realm, realmPlayer.threadSafeUid, uploadCardAnswer, data.answer)
                player.setCoinsKilometers(response.userData.currentCoins, response.userData.currentKilometers, false)
                // A null gender in the reply keeps the stored one.
                response.userData.gender?.run { player.gender = this }
                // Example: stored sid 42 and no schoolData in the reply kicks the player out; with
                // sid null or 0, nothing happens.
                if (player.sid != null && player.sid != 0L && response.schoolData == null)
                    player.kickOutFromSchool(false)
                BnvBadgesManager.setValues(data.notifications)
            }
            } finally {
                realm.close()
            }
            // Reached only when the transaction and close complete without throwing.
            synced = true
        }
        // Items still waiting for upload trigger another sync round
        if (!RealmCoins.toUpload(realmPlayer.threadSafeUid).syncedItems.isEmpty() ||
            !RealmVehicle.toUpload(realmPlayer.threadSafeUid).syncedItems.isEmpty() ||
            !RealmKilometers.toUpload(realmPlayer.threadSafeUid).syncedItems.isEmpty() ||
            !RealmArgument.toUpload(realmPlayer.threadSafeUid).syncedItems.isEmpty() ||
            !RealmQuizDetails.toUpload(realmPlayer.threadSafeUid).syncedItems.isEmpty() ||
            !RealmChapterUnlocked.toUpload(realmPlayer.threadSafeUid).syncedItems.isEmpty() ||
            !RealmCardAnswer.toUpload(realmPlayer.threadSafeUid).syncedItems.isEmpty()
        )
            // Each toUpload query runs after the writes, so only items still pending trigger this;
            // if ApiManager.sync returns null, nothing is subscribed.
            ApiManager.sync(realmPlayer, iterationCount + 1)?.subscribeFull()
        else
            synchronized(ApiManager.pendingSync) {
                // pendingSync is reset to 0 while holding its own monitor, so other code locking
                // the same object sees a consistent value.
                ApiManager.pendingSync.value = 0
            }
        return synced
    }
}
