/*
 * Sync response payload. It carries one HttpToSync holder per entity kind plus notifications, and
 * passes result, error and code to HttpResponseData. The constructor accepts out-projected
 * holders, and each property recasts its holder to invariant type arguments.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.HttpResponseData
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import eu.brilavel.quizpatente.models.realm.RealmArgument
import eu.brilavel.quizpatente.models.realm.RealmCardAnswer
import eu.brilavel.quizpatente.models.realm.RealmChapterUnlocked
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import eu.brilavel.quizpatente.models.realm.RealmVehicle

// region DATA MODELS
class HttpSyncRsData(
    coins: HttpToSync<out RealmCoins, HttpCoins>,
    vehicles: HttpToSync<out RealmVehicle, HttpVehicle>,
    kilometers: HttpToSync<out RealmKilometers, HttpKilometer>,
    arguments: HttpToSync<out RealmArgument, HttpArgument>,
    quizs: HttpToSync<out RealmQuizDetails, HttpQuizDetails>,
    chapters: HttpToSync<out RealmChapterUnlocked, HttpChapterUnlocked>,
    answer: HttpToSync<out RealmCardAnswer, HttpCardAnswer>,
    @Json(name = "notifications")
    val notifications: HttpNotifications,
    result: Any?,
    error: Any?,
    code: Any?) : HttpResponseData(result, error, code)
{
    /**
     * Generic arguments are erased at runtime, so this cast checks only that the object is an
     * HttpToSync. The later fields use the same pattern.
     */
    @Json(name = "coins")
    val coins = coins as HttpToSync<RealmCoins, HttpCoins>

    @Json(name = "vehicles")
    val vehicles = vehicles as HttpToSync<RealmVehicle, HttpVehicle>

    @Json(name = "kilometers")
    val kilometers = kilometers as HttpToSync<RealmKilometers, HttpKilometer>

    @Json(name = "arguments")
    val arguments = arguments as HttpToSync<RealmArgument, HttpArgument>

    @Json(name = "quizs")
    val quizs = quizs as HttpToSync<RealmQuizDetails, HttpQuizDetails>

    @Json(name = "chapters")
    val chapters = chapters as HttpToSync<RealmChapterUnlocked, HttpChapterUnlocked>

    /**
     * Field-targeted so Moshi reads the JSON key "answers" into answer.
     */
    @field:Json(name = "answers")
    val answer = answer as HttpToSync<RealmCardAnswer, HttpCardAnswer>
}
//endregion DATA MODELS
