/*
 * Builds the sync upload Call: the constructor captures one pending-upload batch per kind of
 * synced record plus a player update, and invoke packs them into a single HttpSyncRq handed to
 * ApiSync.sync. SyncResponseHandler takes the same seven batch types alongside the player, for
 * applying the server's reply per type. Nothing is sent until the returned Call is executed.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiSync
import eu.brilavel.quizpatente.models.http.sync.HttpSyncRq
import eu.brilavel.quizpatente.models.http.sync.HttpSyncRs
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import eu.brilavel.quizpatente.models.http.sync.HttpUserToUpdate

import retrofit2.Call
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmArgument
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import eu.brilavel.quizpatente.models.realm.RealmChapterUnlocked
import eu.brilavel.quizpatente.models.realm.RealmCardAnswer
import eu.brilavel.quizpatente.models.http.sync.HttpCoins
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import eu.brilavel.quizpatente.models.http.sync.HttpKilometer
import eu.brilavel.quizpatente.models.http.sync.HttpArgument
import eu.brilavel.quizpatente.models.http.sync.HttpQuizDetails
import eu.brilavel.quizpatente.models.http.sync.HttpChapterUnlocked
import eu.brilavel.quizpatente.models.http.sync.HttpCardAnswer

/**
 * Each HttpToUpload is typed by a Realm record class and an HTTP model class; the out projection
 * lets batches typed by any subtype of those Realm classes be passed. uploadPlayer carries the
 * user fields to update.
 */
internal class SyncRequest(private val uploadCoins: HttpToUpload<out RealmCoins, HttpCoins>,
                           private val uploadVehicles: HttpToUpload<out RealmVehicle, HttpVehicle>,
                           private val uploadKilometers: HttpToUpload<out RealmKilometers, HttpKilometer>,
                           private val uploadArguments: HttpToUpload<out RealmArgument, HttpArgument>,
                           private val uploadQuizDetails: HttpToUpload<out RealmQuizDetails, HttpQuizDetails>,
                           private val uploadChapterUnlocked: HttpToUpload<out RealmChapterUnlocked, HttpChapterUnlocked>,
                           private val uploadCardAnswer: HttpToUpload<out RealmCardAnswer, HttpCardAnswer>,
                           private val uploadPlayer: HttpUserToUpdate) : (ApiSync) -> Call<HttpSyncRs> {

    /**
     * Arguments reach HttpSyncRq positionally, so their order must match that constructor's
     * parameters; a new HttpSyncRq is built on every invoke and nothing is cached.
     */
    override fun invoke(it: ApiSync): Call<HttpSyncRs> = it.sync(
        syncRq = HttpSyncRq(
            uploadCoins,
            uploadVehicles,
            uploadKilometers,
            uploadArguments,
            uploadQuizDetails,
            uploadChapterUnlocked,
            uploadCardAnswer,
            uploadPlayer
        )
    )
}
