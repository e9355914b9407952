/*
 * Wraps backend requests in RxJava Observables built from Retrofit interfaces. Most public methods
 * pick an API interface, a call object that produces the Retrofit Call, and one or two mapping
 * objects, then pass them to internal_create_observer_mapBackgroundAndMainThread. They do this
 * either directly or through two helpers that fill the unused mapping stage with an identity
 * function. That builder subscribes on the io scheduler, reports errors to an ErrorLogger tagged
 * with the method's log name, and delivers results on the Android main thread. Most calls share
 * one Retrofit instance, while db_download builds its own with longer timeouts. sync runs upload
 * passes guarded by the shared pendingSync timestamp, which it reads and writes only while holding
 * that object's lock.
 */
package eu.brilavel.quizpatente.manager

import android.app.Activity
import android.content.Context

import eu.brilavel.quizpatente.api.ApiArgument
import eu.brilavel.quizpatente.api.ApiChallenge
import eu.brilavel.quizpatente.api.ApiChart
import eu.brilavel.quizpatente.api.ApiChartCard
import eu.brilavel.quizpatente.api.ApiDB
import eu.brilavel.quizpatente.api.ApiMessage
import eu.brilavel.quizpatente.api.ApiPurchase
import eu.brilavel.quizpatente.api.ApiSchool
import eu.brilavel.quizpatente.api.ApiStore
import eu.brilavel.quizpatente.api.ApiSync
import eu.brilavel.quizpatente.api.ApiTicket
import eu.brilavel.quizpatente.api.ApiUser
import eu.brilavel.quizpatente.api.ApiVehicles
import eu.brilavel.quizpatente.extensions.optAt
import eu.brilavel.quizpatente.extensions.seconds_ms
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.models.http.challenge.HttpIChallengeListRow
import eu.brilavel.quizpatente.models.http.chart.HttpChartCard
import eu.brilavel.quizpatente.models.http.message.HttpGetMessagesRs
import eu.brilavel.quizpatente.models.http.purchase.HttpVerifyAndroidRs
import eu.brilavel.quizpatente.models.http.school.HttpSchool
import eu.brilavel.quizpatente.models.http.school.HttpSchoolPerson
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchFound
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchResult
import eu.brilavel.quizpatente.models.http.school.HttpSchoolState
import eu.brilavel.quizpatente.models.http.store.HttpStoreRs
import eu.brilavel.quizpatente.models.http.ticket.HttpTicket
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmArgument
import eu.brilavel.quizpatente.models.realm.RealmCardAnswer
import eu.brilavel.quizpatente.models.realm.RealmChapterUnlocked
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.models.sql.SqlArgument
import eu.brilavel.quizpatente.utils.mutable.MutableLong

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiManager
{
    // Being an object, there is one shared instance, so its stack trace is filled in once, when
    // the object is first used, not at each place it is thrown.
    internal object NoNetworkException : Exception()

    // Shared client for every call except db_download, with 60-second read and connect timeouts.
    // If the system property legacy.backend is set to X, the base URL becomes X/api/. The trailing
    // slash is needed because Retrofit rejects a base URL that does not end in one.
    private val retrofit = Retrofit
        .Builder()
        .baseUrl(System.getProperty("legacy.backend")?.let { "$it/api/" } ?: "https://www.quiz-backend.example/api/")
        .addConverterFactory(MoshiConverterFactory.create())
        .client(
            OkHttpClient
                .Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build()
        )
        .build()

    // Being const, the header name is inlined at each use site, so changing it means recompiling
    // the callers.
    const val HEADER_AUTHORIZATION = "Authorization"

    // Single-stage variant: the background stage is the identity, so the raw RESPONSE reaches
    // mapMainThread unchanged. The mapper's nullable RESULT? return is passed on to
    // BackgroundMainThreadSubscribe as it is.
    private fun <INTERFACE : Any, RESPONSE : Any, RESULT> internal_create_observer_mapInMainThread(
        retrofit: Retrofit = ApiManager.retrofit,
        interface_class: Class<INTERFACE>,
        exec: (INTERFACE.() -> Call<RESPONSE>),
        mapMainThread: ((RESPONSE) -> RESULT?),
        log: String? = null
    ): Observable<RESULT>
    {
        return internal_create_observer_mapBackgroundAndMainThread(
            retrofit,
            interface_class,
            exec,
            { it },
            mapMainThread,
            log
        )
    }

    // Mirror of the helper above. Here the caller's mapper fills the background stage and the
    // main-thread stage is the identity, so the mapper's output is what subscribers receive.
    private fun <INTERFACE : Any, RESPONSE : Any, RESULT> internal_create_observer_mapInBackgroundThread(
        retrofit: Retrofit = ApiManager.retrofit,
        interface_class: Class<INTERFACE>,
        exec: (INTERFACE.() -> Call<RESPONSE>),
        mapBackground: ((RESPONSE) -> RESULT?),
        log: String? = null
    ): Observable<RESULT>
    {
        return internal_create_observer_mapBackgroundAndMainThread(
            retrofit,
            interface_class,
            exec,
            mapBackground,
            { it },
            log
        )
    }

    // The order of operators matters. subscribeOn(Schedulers.io()) makes the work in
    // BackgroundMainThreadSubscribe, including executing the Call, start on an io thread.
    // doOnError sits before observeOn, so errors are logged on the thread where they arose.
    // observeOn then moves every emission and the terminal event to the main thread for the
    // subscriber.
    private fun <INTERFACE : Any, RESPONSE : Any, BACKGROUND_MAPPED, RESULT> internal_create_observer_mapBackgroundAndMainThread(
        retrofit: Retrofit = ApiManager.retrofit,
        interface_class: Class<INTERFACE>,
        exec: (INTERFACE.() -> Call<RESPONSE>),
        mapBackground: ((RESPONSE) -> BACKGROUND_MAPPED),
        mapMainThread: ((BACKGROUND_MAPPED) -> RESULT?),
        log: String? = null
    ): Observable<RESULT>
    {
        return Observable
            .create(BackgroundMainThreadSubscribe(log, exec, retrofit, interface_class, mapBackground, mapMainThread))
            .subscribeOn(Schedulers.io())
            .doOnError(ErrorLogger(log))
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Holds the start time in milliseconds of the sync now in progress, or 0 when none is running.
    // The same object also serves as the lock for every read and write of its value.
    internal val pendingSync = MutableLong(0)

    // When omitted, the language and course defaults are read from CurrentPlayerWrapper.get() at
    // each call, not once. merge goes only to the result mapper and is never sent in the request.
    fun user_facebookLogin(
        merge: Boolean,
        fb_token: String,
        marketing: Boolean,
        research: Boolean,
        db_language: String? = CurrentPlayerWrapper.get().language,
        course: String? = CurrentPlayerWrapper.get().course,
        courseDetail: String? = CurrentPlayerWrapper.get().courseDetail
    ): Observable<RealmPlayer> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiUser::class.java,
            exec = UserFacebookLoginCall(
                marketing,
                research,
                fb_token,
                course,
                courseDetail,
                db_language
            ),
            mapMainThread = UserFacebookLoginResult(merge),
            log = "user_facebookLogin"
        )

    fun user_tokenLogin(sessionToken: String): Observable<RealmPlayer> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiUser::class.java,
            exec = UserTokenLoginCall(sessionToken),
            mapMainThread = UserTokenLoginToPlayer,
            log = "user_tokenLogin"
        )

    // Parses input of the form admin:second:course:uid:power. Example: "admin:k::42" gives course
    // null (blank), uid 42 and power null, so a request is sent. The method returns true only when
    // a request was actually subscribed.
    fun user_gianniAdminLogin_attempt(activity: Activity, input: String): Boolean
    {
        var attempted = false

        val split = input.split(":")

        // Anything other than "admin" in the first segment leaves attempted false and sends
        // nothing.
        if (split.optAt(0) == "admin")
        {
            val callBruteForce = split.optAt(1)
            if (callBruteForce != null)
            {
                // Blank segments are turned into null by takeIf, and a uid that does not parse as
                // a Long also becomes null. Because of this, a present but empty or non-numeric
                // segment counts as absent.
                val course: String? = split.optAt(2)?.takeIf { it.isNotEmpty() }
                val uid: Long? = split.optAt(3)?.toLongOrNull()
                val power: String? = split.optAt(4)?.takeIf { it.isNotEmpty() }

                // At least one of the three optional values must be present; with all three null,
                // no call is made even if the second segment exists.
                if (course != null || uid != null || power != null)
                {
                    // The Observable is subscribed here rather than returned, so the caller only
                    // learns whether a request started, never its outcome.
                    internal_create_observer_mapInMainThread(
                        interface_class = ApiUser::class.java,
                        exec = UserAdminLoginCall(
                            callBruteForce,
                            course,
                            uid,
                            power
                        ),
                        mapMainThread = UserAdminLoginResult,
                        log = "user_gianniAdminLogin"
                    )
                        .subscribeFull(UserAdminLoginToast(activity.weak))

                    // Set right after subscribing, before any response, so true does not mean the
                    // login succeeded.
                    attempted = true
                }
            }
        }

        return attempted

    }

    // Same flow as the Facebook login: the defaults are read from the current player, and merge is
    // used only by UserEmailLoginResult after the response arrives.
    fun user_emailLogin(
        merge: Boolean,
        email: String,
        passwordClear: String,
        db_language: String? = CurrentPlayerWrapper.get().language,
        course: String? = CurrentPlayerWrapper.get().course,
        courseDetail: String? = CurrentPlayerWrapper.get().courseDetail
    ): Observable<RealmPlayer> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiUser::class.java,
            exec = UserEmailLoginCall(
                email,
                passwordClear,
                course,
                courseDetail,
                db_language
            ),
            mapMainThread = UserEmailLoginResult(merge),
            log = "user_emailLogin"
        )

    // name may be null and is passed as it is in the registration request, together with the two
    // consent flags.
    fun user_emailRegister(
        merge: Boolean,
        name: String?,
        email: String,
        passwordClear: String,
        marketing: Boolean,
        research: Boolean,
        db_language: String? = CurrentPlayerWrapper.get().language,
        course: String? = CurrentPlayerWrapper.get().course,
        courseDetail: String? = CurrentPlayerWrapper.get().courseDetail
    ): Observable<RealmPlayer> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiUser::class.java,
            exec = UserEmailRegisterCall(
                marketing,
                research,
                name,
                email,
                passwordClear,
                course,
                courseDetail,
                db_language
            ),
            mapMainThread = UserEmailRegisterResult(merge),
            log = "user_emailRegister"
        )

    fun user_passwordRecover(email: String): Observable<Boolean> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiUser::class.java,
            exec = UserPasswordRecoverCall(email),
            mapMainThread = UserPasswordRecoverSuccess,
            log = "user_passwordRecover"
        )

    // This is the only method that uses both mapping stages. DbDownloadWriter handles the response
    // in the background stage, and DbInitAction then receives its result in the main-thread stage.
    fun db_download(context: Context, course: String, courseDetail: String?, language: String): Observable<Boolean>
    {
        // Only the main-thread action gets the weak reference. DbDownloadWriter receives the
        // context directly.
        val weakReference = context.weak

        // Separate client with 180-second timeouts, three times the shared client's 60 seconds,
        // for the larger database transfer. It follows the same legacy.backend base-URL rule.
        val along_retrofit = Retrofit
            .Builder()
            .baseUrl(System.getProperty("legacy.backend")?.let { "$it/api/" } ?: "https://www.quiz-backend.example/api/")
            .addConverterFactory(MoshiConverterFactory.create())
            .client(
                OkHttpClient
                    .Builder()
                    .readTimeout(180, TimeUnit.SECONDS)
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .build()
            )
            .build()

        // courseDetail is not part of the download request; it is only passed to DbInitAction.
        return internal_create_observer_mapBackgroundAndMainThread(
            retrofit = along_retrofit,
            interface_class = ApiDB::class.java,
            exec = DbDownloadCall(
                course,
                language
            ),
            mapBackground = DbDownloadWriter(
                context,
                course,
                language
            ),
            mapMainThread = DbInitAction(
                weakReference,
                course,
                courseDetail,
                language
            ),
            log = "db_download"
        )
    }

    fun user_getConnectedUsers(): Observable<Array<HttpSchoolPerson>> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiUser::class.java,
            exec = UserConnectedUsersCall,
            mapMainThread = UserConnectedUsersResult,
            log = "user_getConnectedUsers"
        )

    fun argument_getVideoForArgument(sqlArgument: SqlArgument): Observable<List<String>> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiArgument::class.java,
            exec = ArgumentVideoCall(sqlArgument),
            mapMainThread = ArgumentVideoYoutubeIds,
            log = "argument_getVideoForArgument"
        )

    fun ticket_getTicketList(): Observable<Array<HttpTicket>> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiTicket::class.java,
            exec = GetTicketListRequest,
            mapMainThread = TicketListValidTickets,
            log = "ticket_getTicketList"
        )

    fun ticket_getTicketByQuestion(questionId: Int): Observable<HttpTicket> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiTicket::class.java,
            exec = GetTicketByQuestionRequest(questionId),
            mapMainThread = GetTicketByQuestionExtractor,
            log = "ticket_getTicketByQuestion"
        )

    // TicketInsertCall takes the arguments in the order questionId, request, userAnswer, which
    // differs from this method's parameter order. Keep the positions aligned when editing.
    fun ticket_insertTicket(questionId: Int, userAnswer: Int, request: String?): Observable<Boolean> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiTicket::class.java,
            exec = TicketInsertCall(questionId, request, userAnswer),
            mapMainThread = TicketInsertResult,
            log = "ticket_insertTicket"
        )

    fun message_getMessages(lastUpdateSec: Long): Observable<HttpGetMessagesRs> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiMessage::class.java,
            exec = GetMessagesCall(lastUpdateSec),
            mapMainThread = ExtractMessagesData,
            log = "message_getMessages"
        )

    fun message_insertMessage(message: String): Observable<Boolean> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiMessage::class.java,
            exec = InsertMessageCall(message),
            mapMainThread = InsertMessageResult,
            log = "message_insertMessage"
        )

    fun vehicles_getList(): Observable<Array<HttpVehicle>> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiVehicles::class.java,
            exec = VehiclesGetListCall,
            mapMainThread = VehiclesGetListFilter,
            log = "vehicles_getList"
        )

    // From here on, several getters map their response in the background stage only, so the
    // subscriber gets the extractor's output unchanged.
    fun vehicles_getVehicleDetail(vehicleId: String): Observable<HttpVehicle> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiVehicles::class.java,
            exec = VehicleDetailCall(vehicleId),
            mapBackground = VehicleDetailExtractor,
            log = "vehicles_getVehicleDetail"
        )

    fun chart_getGlobal(): Observable<Array<BnvRankingFragment.RankingItem>> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiChart::class.java,
            exec = GlobalChartCall,
            mapBackground = GlobalChartItems,
            log = "chart_getGlobal"
        )

    // The log tag includes the type, so type "weekly" gives the tag "chart_get_weekly" in the
    // ErrorLogger output.
    fun chart_getChartCard(type: String): Observable<HttpChartCard> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiChartCard::class.java,
            exec = ChartCardCall(type),
            mapBackground = ChartCardData,
            log = "chart_get_$type"
        )


    fun challenge_getChallengeList(): Observable<Array<HttpIChallengeListRow>> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiChallenge::class.java,
            exec = ChallengeListCall,
            mapBackground = ChallengeListRows,
            log = "challenge_getChallengeList"
        )

    fun chart_getFriends(): Observable<Array<BnvRankingFragment.RankingItem>> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiChart::class.java,
            exec = FriendsChartCall,
            mapBackground = FriendsChartItems,
            log = "chart_getFriends"
        )

    fun chart_getSchool(): Observable<Array<BnvRankingFragment.RankingItem>> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiChart::class.java,
            exec = SchoolChartCall,
            mapBackground = SchoolChartItems,
            log = "chart_getSchool"
        )

    fun school_searchSchools(latitude: Double, longitude: Double, distanceKm: Int): Observable<Array<HttpSchoolSearchResult>> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiSchool::class.java,
            exec = SearchSchoolsRequest(
                latitude,
                longitude,
                distanceKm
            ),
            mapBackground = SearchSchoolsExtractor,
            log = "school_searchSchools"
        )

    // Returns the raw ResponseBody; LogNearestSchoolResponse is the only mapping applied before it
    // reaches the subscriber.
    fun school_nearestSchool(latitude: Double, longitude: Double): Observable<ResponseBody> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiSchool::class.java,
            exec = NearestSchoolCall(
                latitude,
                longitude
            ),
            mapBackground = LogNearestSchoolResponse,
            log = "school_nearestSchool"
        )

    fun school_getSchoolDetails(schoolId: Long): Observable<HttpSchoolSearchFound> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiSchool::class.java,
            exec = SchoolDetailsCall(schoolId),
            mapBackground = ExtractSchoolDetailsData,
            log = "school_getSchoolDetails"
        )

    fun school_schoolState(): Observable<HttpSchoolState> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiSchool::class.java,
            exec = SchoolStateRequest,
            mapBackground = SchoolStateExtractor,
            log = "school_schoolState"
        )

    fun user_addUserToSchool(schoolCode: String): Observable<HttpSchool> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiUser::class.java,
            exec = UserAddToSchoolCall(schoolCode),
            mapMainThread = UserAddToSchoolResult,
            log = "user_addUserToSchool"
        )

    // The result type is Any?, so subscribers should not rely on a particular value, only on
    // success or error.
    fun user_removeFromSchool(): Observable<Any?> =
        internal_create_observer_mapInMainThread(
            interface_class = ApiUser::class.java,
            exec = UserRemoveFromSchoolCall,
            mapMainThread = UserRemoveFromSchoolHandler,
            log = "user_RemoveFromSchool"
        )

    fun store_getStore(): Observable<HttpStoreRs> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiStore::class.java,
            exec = GetStoreRequest,
            mapBackground = GetStoreExtractor,
            log = "store_getStore"
        )

    // If DbManager.instance or its dbInfo is null, the fallback
    // Observable.create(CheckDatabaseSubscribe) is returned without the io scheduler, the
    // main-thread delivery or the error logging added to the network path.
    fun database_checkDatabase(): Observable<Boolean> =
        DbManager
            .instance
            ?.dbInfo
            ?.let {
                internal_create_observer_mapInBackgroundThread(
                    interface_class = ApiDB::class.java,
                    exec = CheckDatabaseCall(it),
                    mapBackground = CheckDatabaseNeedsUpdate,
                    log = "database_checkDatabase"
                )
            }
            ?: Observable.create(
                CheckDatabaseSubscribe
            )

    fun purchase_verifyAndroid(productId: String, purchaseToken: String): Observable<HttpVerifyAndroidRs> =
        internal_create_observer_mapInBackgroundThread(
            interface_class = ApiPurchase::class.java,
            exec = VerifyAndroidCall(productId, purchaseToken),
            mapBackground = ExtractVerifyAndroidData,
            log = "purchase_verifyAndroid"
        )

    data class Ret(val timestamp: Any)

    // Starts a fresh chain for the current player at iteration 0. A null result means no request
    // was made, either because the player is not server-logged or because another sync is in
    // progress.
    fun sync(): Observable<Boolean>? =
        sync(CurrentPlayerWrapper.get(), 0)

    // iterationCount selects the behaviour. Only 0 checks and claims the pendingSync slot, 1 and 2
    // go straight to the request, and any other value, negatives included, clears the flag and
    // stops. At most three requests can run per chain started at 0.
    internal fun sync(realmPlayer: RealmPlayer, iterationCount: Int): Observable<Boolean>?
    {
        // Returns null rather than an empty Observable, so every caller must handle null.
        if (!realmPlayer.isServerLogged)
            return null

        when (iterationCount)
        {
            /*
                - il flag di sincronizzazione in verita' contiene un timestamp
                - se non c'e' una sync in corso, vale 0
                - dopo 15 secondi consideriamo che l'ultima sincronizzazione sia andata a male
            */
            0 ->
                synchronized(pendingSync) {
                    // Example: a sync stamped at time T. A call at T+10s sees T greater than
                    // T+10s-15s and returns null. A call at T+20s fails that test and proceeds,
                    // treating the earlier sync as stale and taking over the slot.
                    if (pendingSync.value != 0L && pendingSync.value > System.currentTimeMillis() - 15.seconds_ms)
                    {
                        return null
                    }
                    // The slot is claimed inside the same synchronized block as the check, so two
                    // threads cannot both pass the test and start at once.
                    pendingSync.value = System.currentTimeMillis()
                }
            // Iterations 1 and 2 neither check nor refresh the timestamp, so they depend on the
            // slot claimed at iteration 0.
            1 -> { }

            2 -> { }

            else -> {

                // oltre il secondo passaggio il flag viene azzerato e la sync si ferma

                synchronized(pendingSync) {
                    // Clearing to 0 lets the next sync() at iteration 0 start at once, without
                    // waiting out the 15-second window.
                    pendingSync.value = 0
                }
                return null
            }
        }

        // Pending uploads are collected on the calling thread before any network work. The same
        // references go to both SyncRequest and SyncResponseHandler, so the handler works on
        // exactly the sets that were sent.
        val realmCoins = realmPlayer.threadSafeUid.run(RealmCoins.Companion::toUpload)
        val vehicles = realmPlayer.threadSafeUid.run(RealmVehicle.Companion::toUpload)
        val kilometers = realmPlayer.threadSafeUid.run(RealmKilometers.Companion::toUpload)
        val arguments = realmPlayer.threadSafeUid.run(RealmArgument.Companion::toUpload)
        val quizDetails = realmPlayer.threadSafeUid.run(RealmQuizDetails.Companion::toUpload)
        val chapters = realmPlayer.threadSafeUid.run(RealmChapterUnlocked.Companion::toUpload)
        val cardAnswers = realmPlayer.threadSafeUid.run(RealmCardAnswer.Companion::toUpload)
        val userUpdate = realmPlayer.toUpload()

        // iterationCount is passed to the response handler; the request itself is built only from
        // the collected upload data.
        return internal_create_observer_mapInMainThread(
            interface_class = ApiSync::class.java,
            exec = SyncRequest(realmCoins, vehicles, kilometers, arguments, quizDetails, chapters, cardAnswers, userUpdate),
            mapMainThread = SyncResponseHandler(realmPlayer, realmCoins, vehicles, kilometers, arguments, quizDetails, chapters, cardAnswers, iterationCount),
            log = "sync"
        )
    }

}
