package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiSync
import eu.brilavel.quizpatente.models.http.sync.HttpSyncRq
import eu.brilavel.quizpatente.models.http.sync.HttpSyncRs
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import eu.brilavel.quizpatente.models.http.sync.HttpUserToUpdate

import retrofit2.Call

/**
 * Holds the upload batches and the player update for one sync round. SyncResponseHandler needs the
 * same batches to settle local records after the reply.
 */
internal class SyncRequest(private val uploadCoins: HttpToUpload,
                           private val uploadVehicles: HttpToUpload,
                           private val uploadKilometers: HttpToUpload,
                           private val uploadArguments: HttpToUpload,
                           private val uploadQuizDetails: HttpToUpload,
                           private val uploadChapterUnlocked: HttpToUpload,
                           private val uploadCardAnswer: HttpToUpload,
                           private val uploadPlayer: HttpUserToUpdate) : (ApiSync) -> Call<HttpSyncRs> {

    /**
     * All seven batches share one type, so a swapped argument here still compiles. The order must
     * follow HttpSyncRq's constructor.
     */
    override fun invoke(it: ApiSync): Call<HttpSyncRs> = it.sync(
        request = HttpSyncRq(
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
