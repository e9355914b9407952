/*
 * Request body for the "sync" call, built on DeviceParamsRequest. It takes one HttpToUpload holder
 * per entity kind and keeps only each holder's syncData in its JSON fields, next to the player to
 * update.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.DeviceParamsRequest
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import eu.brilavel.quizpatente.models.realm.RealmArgument
import eu.brilavel.quizpatente.models.realm.RealmCardAnswer
import eu.brilavel.quizpatente.models.realm.RealmChapterUnlocked
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import eu.brilavel.quizpatente.models.realm.RealmVehicle

// region DATA MODELS
class HttpSyncRq(
    coins: HttpToUpload<out RealmCoins, HttpCoins>,
    vehicles: HttpToUpload<out RealmVehicle, HttpVehicle>,
    kilometers: HttpToUpload<out RealmKilometers, HttpKilometer>,
    arguments: HttpToUpload<out RealmArgument, HttpArgument>,
    quizs: HttpToUpload<out RealmQuizDetails, HttpQuizDetails>,
    chapters: HttpToUpload<out RealmChapterUnlocked, HttpChapterUnlocked>,
    cardAnswer: HttpToUpload<out RealmCardAnswer, HttpCardAnswer>,
    @Json(name = "player")
    val player: HttpUserToUpdate) : DeviceParamsRequest()
{
    /**
     * Always "sync" for every request built from this class.
     */
    @Suppress("unused")
    @Json(name = "f")
    override val f: String = "sync"

    /**
     * In these initializers the name refers to the constructor parameter, not the property. Each
     * field copies syncData once at construction and does not keep the holder.
     */
    @Json(name = "coins")
    var coins = coins.syncData
    @Json(name = "vehicles")
    var vehicles = vehicles.syncData
    @Json(name = "kilometers")
    var kilometers = kilometers.syncData
    @Json(name = "arguments")
    var arguments = arguments.syncData
    @Json(name = "quizs")
    var quizs = quizs.syncData
    /**
     * The Kotlin name is answer, but the JSON key is "answers". with(cardAnswer) { syncData }
     * reads cardAnswer.syncData.
     */
    @field:Json(name = "answers")
    var answer =with(cardAnswer) { syncData }
    @Json(name = "chapters")
    var chapters = chapters.syncData
}

//endregion DATA MODELS
