/*
 * Wraps the app's REST backend in a callback-style client. Each public request method gets the
 * shared Retrofit service through getClient and passes the common client-type, app-version and
 * device values, plus a "Bearer" token where the endpoint needs one. It then enqueues the call
 * asynchronously. A ResponseHandler subclass turns a 2xx reply into its body, and turns a
 * transport failure or a non-2xx JSON error into a Throwable. Each endpoint has its own listener
 * interface and a lateinit field filled by its setter, so the setter must run before the response
 * arrives. The Retrofit instance is built once per object, on its first request, from Firebase
 * Remote Config values.
 */
package com.calrolin.quizpatente.api

import android.util.Log
import com.calrolin.quizpatente.models.bills.Bill
import com.calrolin.quizpatente.models.bills.City
import com.calrolin.quizpatente.models.bills.Country
import com.calrolin.quizpatente.models.bills.GenerateAndPayBillBody
import com.calrolin.quizpatente.models.bills.PayBillsBody
import com.calrolin.quizpatente.models.bills.PayBillsResponse
import com.calrolin.quizpatente.models.bills.PaymentType
import com.calrolin.quizpatente.models.bills.PostBillsResponse
import com.calrolin.quizpatente.models.bills.Receipt
import com.calrolin.quizpatente.models.bills.Tariff
import com.calrolin.quizpatente.models.contest.ContestDetails
import com.calrolin.quizpatente.models.contest.ContestSubscription
import com.calrolin.quizpatente.models.contest.Form
import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.models.home.Message
import com.calrolin.quizpatente.models.home.Ticket
import com.calrolin.quizpatente.models.maintenance.AppSettings
import com.calrolin.quizpatente.models.onboarding.Course
import com.calrolin.quizpatente.models.onboarding.CourseRequest
import com.calrolin.quizpatente.models.profile.Color
import com.calrolin.quizpatente.models.profile.CourseReport
import com.calrolin.quizpatente.models.profile.Device
import com.calrolin.quizpatente.models.profile.Garage
import com.calrolin.quizpatente.models.profile.PrivacyItem
import com.calrolin.quizpatente.models.profile.PrivacyRequest
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.profile.ReportBody
import com.calrolin.quizpatente.models.profile.SettingsResponse
import com.calrolin.quizpatente.models.quiz.Answers
import com.calrolin.quizpatente.models.quiz.LeaderboardResponse
import com.calrolin.quizpatente.models.quiz.MinisterialQuizRequest
import com.calrolin.quizpatente.models.quiz.MinisterialQuizResponse
import com.calrolin.quizpatente.models.quiz.QuestionFullData
import com.calrolin.quizpatente.models.quiz.Quiz
import com.calrolin.quizpatente.models.quiz.QuizDetail
import com.calrolin.quizpatente.models.quiz.SaveFastQuizRequest
import com.calrolin.quizpatente.models.quiz.SaveGuessSignQuestionRequest
import com.calrolin.quizpatente.models.quiz.SaveLiveQuizRequest
import com.calrolin.quizpatente.models.quiz.SaveMinisterialQuizRequest
import com.calrolin.quizpatente.models.quiz.SaveQuestionResponse
import com.calrolin.quizpatente.models.quiz.SaveQuizRequest
import com.calrolin.quizpatente.models.quiz.SaveQuizResponse
import com.calrolin.quizpatente.models.quiz.Topic
import com.calrolin.quizpatente.models.registration.PushTokenRequest
import com.calrolin.quizpatente.models.registration.RegisterGuestRequest
import com.calrolin.quizpatente.models.registration.ResetData
import com.calrolin.quizpatente.models.registration.ResetPasswordData
import com.calrolin.quizpatente.models.registration.SignupFacebookRequest
import com.calrolin.quizpatente.models.registration.SignupRequest
import com.calrolin.quizpatente.models.registration.SignupWithoutMergeTokenRequest
import com.calrolin.quizpatente.models.reward.RewardResponse
import com.calrolin.quizpatente.models.school.CheckinBody
import com.calrolin.quizpatente.models.school.ConnectedSchoolDetails
import com.calrolin.quizpatente.models.school.Lesson
import com.calrolin.quizpatente.models.school.LinkResponse
import com.calrolin.quizpatente.models.school.Province
import com.calrolin.quizpatente.models.school.SchoolDetail
import com.calrolin.quizpatente.models.school.SchoolResearchByProvinceResponse
import com.calrolin.quizpatente.models.school.SchoolResearchResponse
import com.calrolin.quizpatente.models.shop.PurchaseBody
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.stats.Stats
import com.calrolin.quizpatente.models.theory.Chapter
import com.calrolin.quizpatente.models.theory.ParagraphDetail
import com.calrolin.quizpatente.models.theory.ParagraphsResponse
import com.calrolin.quizpatente.models.ticket.TicketBody
import com.calrolin.quizpatente.models.ticket.TicketResponse
import com.calrolin.quizpatente.models.user.DeleteResponse
import com.calrolin.quizpatente.models.user.Privacy
import com.calrolin.quizpatente.models.user.TrialAvailable
import com.calrolin.quizpatente.models.user.UnlockResponse
import com.calrolin.quizpatente.models.user.UpdateRequest
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.models.user.Vehicle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory


/**
 * Holds one listener slot per endpoint. A later setter call replaces the earlier listener. A
 * response still in flight is delivered to whichever listener the field holds when it arrives,
 * because each callback reads the field at delivery time, not at enqueue time. On Android,
 * Retrofit posts enqueue callbacks to the main thread, so listener methods run there and may touch
 * views.
 */
class RetrofitQuizPatente {

    /**
     * Listener for checkPrivacySettings. Like every listener interface in this class, it extends
     * OnErrorListener, so one object handles both the success body and any failure for its
     * endpoint.
     */
    interface OnCheckPrivacySettings : OnErrorListener {
        fun onCheckPrivacySettings(settingsResponse: SettingsResponse)
    }

    /**
     * Receives the LinkResponse from connectToSchoolSelfAssigned.
     * OnDisconnectFromSchoolSelfAssigned receives the same type, so one model serves both
     * directions of the school link.
     */
    interface OnConnectToSchoolSelfAssigned : OnErrorListener {
        fun onConnectToSchoolSelfAssigned(linkResponse: LinkResponse)
    }

    /**
     * Receives the User body returned by decreaseKW; there is no separate result type for the KW
     * change.
     */
    interface OnDecreaseKW : OnErrorListener {
        fun onDecreaseKW(user: User)
    }

    /**
     * Receives the DeleteResponse from deleteUser, but only for a non-empty body, because
     * deleteUser unwraps it with !!.
     */
    interface OnDeleteUser : OnErrorListener {
        fun onDeleteUser(deleteResponse: DeleteResponse)
    }

    interface OnDisconnectFromSchoolSelfAssigned : OnErrorListener {
        fun onDisconnectFromSchoolSelfAssigned(linkResponse: LinkResponse)
    }

    /**
     * Receives the ArrayList<Vehicle> body from equipVehicle. This is the same type
     * OnPurchaseVehicle receives, so one list adapter can take either result.
     */
    interface OnEquipVehicle : OnErrorListener {
        fun onEquipVehicle(vehicles: ArrayList<Vehicle>)
    }

    /**
     * Receives a PayBillsResponse from generateAndPayBill. OnPayBills uses the same type, so the
     * two payment flows can share one result screen.
     */
    interface OnGenerateAndPayBill : OnErrorListener {
        fun onGenerateAndPayBill(response: PayBillsResponse)
    }

    /**
     * Receives the LeaderboardResponse from getAlltimeLeaderboard. OnGetTodayLeaderboard receives
     * the same type.
     */
    interface OnGetAlltimeLeaderboard : OnErrorListener {
        fun onGetAlltimeLeaderboard(leaderboardResponse: LeaderboardResponse)
    }

    /**
     * Receives the chapters of one course from getChaptersByCourse; null bodies never reach it.
     */
    interface OnGetChaptersByCourse : OnErrorListener {
        fun onGetChaptersByCourse(chapters: ArrayList<Chapter>)
    }

    interface OnGetConnectedSchoolDetails : OnErrorListener {
        fun onGetConnectedSchoolDetails(connectedSchoolDetails: ConnectedSchoolDetails)
    }

    interface OnGetContestDetails : OnErrorListener {
        fun onGetContestDetails(contestDetails: ContestDetails)
    }

    interface OnGetCourse : OnErrorListener {
        fun onGetCourse(courses: ArrayList<Course>)
    }

    /**
     * Receives a Quiz from getFourSignsQuiz. OnGetGuessSignQuiz and OnGetTrueFalseQuiz are fed the
     * same Quiz type from their own calls.
     */
    interface OnGetFourSignsQuiz : OnErrorListener {
        fun onGetFourSignsQuiz(quiz: Quiz)
    }

    interface OnGetGarage : OnErrorListener {
        fun onGetGarage(garage: Garage)
    }

    interface OnGetGuessSignQuiz : OnErrorListener {
        fun onGetGuessSignQuiz(quiz: Quiz)
    }

    interface OnGetLessonsCalendar : OnErrorListener {
        fun onGetLessonsCalendar(lessons: ArrayList<Lesson>)
    }

    /**
     * Receives a MinisterialQuizResponse from getLiveQuiz. The ministerial, from-quiz and teacher
     * quiz listeners take the same type, so one quiz screen can be driven by any of those four
     * calls.
     */
    interface OnGetLiveQuiz : OnErrorListener {
        fun onGetLiveQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    interface OnGetMinisterialQuiz : OnErrorListener {
        fun onGetMinisterialQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    /**
     * Receives the MinisterialQuizResponse that getMinisterialQuizFromQuiz fetches by course and
     * quiz id.
     */
    interface OnGetMinisterialQuizFromQuiz : OnErrorListener {
        fun onGetMinisterialQuizFromQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    interface OnGetParagraphDetailsByCourseAndChapter : OnErrorListener {
        fun onGetParagraphDetailsByCourseAndChapter(paragraphDetail: ParagraphDetail)
    }

    interface OnGetParagraphsByCourseAndChapter : OnErrorListener {
        fun onGetParagraphsByCourseAndChapter(paragraphsResponse: ParagraphsResponse)
    }

    /**
     * Receives the Receipt from getPaymentReceipt. An empty body is dropped there, so this method
     * may never be called for a request that succeeded without content.
     */
    interface OnGetPaymentReceipt : OnErrorListener {
        fun onGetPaymentReceipt(receipt: Receipt)
    }

    interface OnGetPrivacyItems : OnErrorListener {
        fun onGetPrivacyItems(privacyItems: ArrayList<PrivacyItem>)
    }

    /**
     * Receives the Privacy body from getPrivacySettingsCheck. Its onError also receives the
     * synchronous "No auth token" Error raised when that method gets a null token.
     */
    interface OnGetPrivacySettingsCheck : OnErrorListener {
        fun onGetPrivacySettingsCheck(privacy: Privacy)
    }

    interface OnGetQuestionFullData : OnErrorListener {
        fun onGetQuestionFullData(questionFullData: QuestionFullData)
    }

    interface OnGetQuizDetails : OnErrorListener {
        fun onGetQuizDetails(quizDetail: QuizDetail)
    }

    interface OnGetSchoolDetails : OnErrorListener {
        fun onGetSchoolDetails(schoolDetail: SchoolDetail)
    }

    interface OnGetStats : OnErrorListener {
        fun onGetStats(stats: Stats)
    }

    /**
     * Listener slots, one per endpoint, each filled only by its setter. They are lateinit, so if a
     * response or a synchronous guard error reaches a slot whose setter was never called, Kotlin
     * throws UninitializedPropertyAccessException instead of delivering it. Call the matching
     * setter before the request method.
     */
    private lateinit var onCheckPrivacySettings: OnCheckPrivacySettings
    private lateinit var onConnectToSchoolSelfAssigned: OnConnectToSchoolSelfAssigned
    private lateinit var onDecreaseKW: OnDecreaseKW
    private lateinit var onDeleteUser: OnDeleteUser
    private lateinit var onDisconnectFromSchoolSelfAssigned: OnDisconnectFromSchoolSelfAssigned
    private lateinit var onEquipVehicle: OnEquipVehicle
    private lateinit var onGenerateAndPayBill: OnGenerateAndPayBill
    private lateinit var onGetAlltimeLeaderboard: OnGetAlltimeLeaderboard
    /**
     * The only slot whose success method takes a nullable body; getAppSettings forwards a null
     * body to it instead of dropping it.
     */
    private lateinit var onGetAppSettings: OnGetAppSettings
    private lateinit var onGetChaptersByCourse: OnGetChaptersByCourse
    private lateinit var onGetCities: OnGetCities
    private lateinit var onGetConnectedSchoolDetails: OnGetConnectedSchoolDetails
    private lateinit var onGetContestDetails: OnGetContestDetails
    private lateinit var onGetCountries: OnGetCountries
    private lateinit var onGetCourse: OnGetCourse
    private lateinit var onGetFourSignsQuiz: OnGetFourSignsQuiz
    private lateinit var onGetGarage: OnGetGarage
    private lateinit var onGetGuessSignQuiz: OnGetGuessSignQuiz
    private lateinit var onGetHome: OnGetHome
    private lateinit var onGetLessonsCalendar: OnGetLessonsCalendar
    private lateinit var onGetLiveQuiz: OnGetLiveQuiz
    private lateinit var onGetMessages: OnGetMessages
    private lateinit var onGetMinisterialQuiz: OnGetMinisterialQuiz
    private lateinit var onGetMinisterialQuizFromQuiz: OnGetMinisterialQuizFromQuiz
    private lateinit var onGetParagraphDetailsByCourseAndChapter: OnGetParagraphDetailsByCourseAndChapter
    private lateinit var onGetParagraphsByCourseAndChapter: OnGetParagraphsByCourseAndChapter
    private lateinit var onGetPaymentReceipt: OnGetPaymentReceipt
    private lateinit var onGetPaymentTypes: OnGetPaymentTypes
    private lateinit var onGetPrivacyItems: OnGetPrivacyItems
    private lateinit var onGetPrivacySettingsCheck: OnGetPrivacySettingsCheck
    private lateinit var onGetProvinces: OnGetProvinces
    private lateinit var onGetQuestionFullData: OnGetQuestionFullData
    private lateinit var onGetQuizDetails: OnGetQuizDetails
    private lateinit var onGetSchoolDetails: OnGetSchoolDetails
    private lateinit var onGetStats: OnGetStats
    private lateinit var onGetStore: OnGetStore
    private lateinit var onGetTariffs: OnGetTariffs
    private lateinit var onGetTeacherQuiz: OnGetTeacherQuiz
    private lateinit var onGetTicketDetails: OnGetTicketDetails
    private lateinit var onGetTickets: OnGetTickets
    private lateinit var onGetTodayLeaderboard: OnGetTodayLeaderboard
    private lateinit var onGetTopicsByCourse: OnGetTopicsByCourse
    private lateinit var onGetTrueFalseQuiz: OnGetTrueFalseQuiz
    private lateinit var onGetUnreadMessages: OnGetUnreadMessages
    private lateinit var onGetUnreadTicket: OnGetUnreadTicket
    private lateinit var onGetUser: OnGetUser
    private lateinit var onGetUsersProTrialAvailability: OnGetUsersProTrialAvailability
    private lateinit var onIncreaseCoin: OnIncreaseCoin
    private lateinit var onIncreaseKW: OnIncreaseKW
    private lateinit var onPayBills: OnPayBills
    private lateinit var onPerformClassroomCheckIn: OnPerformClassroomCheckIn
    private lateinit var onPostBills: OnPostBills
    private lateinit var onPostLogin: OnPostLogin
    private lateinit var onPostLoginFacebook: OnPostLoginFacebook
    private lateinit var onPostLoginGoogle: OnPostLoginGoogle
    private lateinit var onPostLoginToken: OnPostLoginToken
    private lateinit var onPostMessages: OnPostMessages
    private lateinit var onPostRegisterGuest: OnPostRegisterGuest
    private lateinit var onPostResetPassword: OnPostResetPassword
    private lateinit var onPostSignup: OnPostSignup
    private lateinit var onPostSignupGoogle: OnPostSignupGoogle
    private lateinit var onPostSignupWithoutMergeToken: OnPostSignupWithoutMergeToken
    private lateinit var onPurchaseVehicle: OnPurchaseVehicle
    private lateinit var onPutUpdate: OnPutUpdate
    private lateinit var onPutUpdatePrivacy: OnPutUpdatePrivacy
    private lateinit var onRedeemReward: OnRedeemReward
    private lateinit var onRegisterPushToken: OnRegisterPushToken
    private lateinit var onSaveFourSignsQuestion: OnSaveFourSignsQuestion
    private lateinit var onSaveFourSignsQuizResult: OnSaveFourSignsQuizResult
    private lateinit var onSaveGuessSignQuestion: OnSaveGuessSignQuestion
    private lateinit var onSaveGuessSignQuizResult: OnSaveGuessSignQuizResult
    private lateinit var onSaveLiveQuizQuestionAnswer: OnSaveLiveQuizQuestionAnswer
    private lateinit var onSaveMinisterialQuizResult: OnSaveMinisterialQuizResult
    private lateinit var onSaveTheoryQuizResult: OnSaveTheoryQuizResult
    private lateinit var onSaveTrueFalseQuiz: OnSaveTrueFalseQuiz
    private lateinit var onSearchSchoolByDistance: OnSearchSchoolByDistance
    private lateinit var onSearchSchoolByProvince: OnSearchSchoolByProvince
    private lateinit var onSendReport: OnSendReport
    private lateinit var onSendTicket: OnSendTicket
    private lateinit var onSubscribeToActiveContest: OnSubscribeToActiveContest
    private lateinit var onUnlockChapter: OnUnlockChapter
    private lateinit var onVerifyPurchase: OnVerifyPurchase

    /**
     * Built lazily by the first getClient call and then reused by every request of this instance.
     * Each RetrofitQuizPatente object builds its own Retrofit and OkHttp client, because the field
     * is an instance field.
     */
    private var retrofit: Retrofit? = null
    /**
     * Overwritten with the Remote Config value "api_client_type_value" on every getClient call.
     * Each request therefore sends the value current at that moment, not the initial default.
     */
    private var clientType: String = "APP_ANDROID"
    /**
     * Gets its real value only inside getClient. Every request method calls getClient before
     * building its argument list, so no request reads it unset.
     */
    private var qpAppVersion: String = ""
    /**
     * Fixed device system name, passed with every request alongside clientType and qpAppVersion.
     */
    private var qpDeviceSystemName: String = "Android"
    /**
     * Path segment appended to the Remote Config endpoint to form the base URL. Changing it moves
     * every call in this class to a different API version at once.
     */
    private val qpApiVersion = "v5"

    /**
     * Reads the endpoint and client type from Firebase Remote Config on every call, but builds
     * Retrofit only on the first call. The base URL is therefore fixed after the first request,
     * while clientType keeps following the remote value. For example, if api_endpoint reads E on
     * the first request, every later request goes to E/v5/ even after the remote value changes,
     * unless a new RetrofitQuizPatente is created.
     */
    private fun getClient(): Retrofit {
        // Retrofit rejects a base URL that does not end in "/". The trailing separator guarantees
        // it: an endpoint value E yields E + "/v5/", and relative paths declared in QuizPatenteApi
        // are resolved under it.
        val endPoint = FirebaseRemoteConfig.getInstance().getString("api_endpoint") + "/" + qpApiVersion + "/"
        // Each caller evaluates getClient() before reading clientType for its arguments, so this
        // assignment takes effect for the request being built.
        clientType = FirebaseRemoteConfig.getInstance().getString("api_client_type_value")
        qpAppVersion = "9.4.1"
        // Only the first call creates the OkHttp client, Gson and Retrofit. Later calls skip this
        // block, so changes to timeouts or interceptors made here apply only to instances created
        // afterwards.
        if (retrofit == null) {
            val logging = HttpLoggingInterceptor()
            // Request and response bodies carry credentials and tokens, so only the request/response lines are logged
            logging.level = HttpLoggingInterceptor.Level.BASIC
            // Each phase timeout is 60 s. callTimeout also caps the whole call, including
            // connection, redirects and the body read, so a slow but steady transfer is cut at 60
            // s even if no single read waits that long. OkHttp runs application interceptors in
            // the order added: the logger sees the request before RetrofitQuizPatenteInterceptor
            // handles it and the response after it returns.
            val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .callTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(RetrofitQuizPatenteInterceptor())
                .build()
            // serializeNulls makes Gson write null properties as explicit JSON nulls instead of
            // leaving them out. Request bodies built from objects such as UpdateRequest, Form or
            // SignupRequest therefore carry every field, including those the caller left null.
            val gson: Gson = GsonBuilder()
                .serializeNulls()
                .create()
            // The Gson converter is used both for request bodies and for response parsing. A body
            // that fails to convert is reported by Retrofit through onFailure, so it reaches the
            // listener's onError, not its success method.
            retrofit = Retrofit.Builder().baseUrl(endPoint)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }
        // retrofit is only ever assigned a non-null value and is never cleared, so after the block
        // above it is always set.
        return retrofit!!
    }

    /**
     * Needs no token, so it can run before login or guest registration. A null body is dropped
     * without calling the listener, so a caller waiting on onGetCourse gets neither callback in
     * that case.
     */
    fun getCourses() {
        getClient().create(QuizPatenteApi::class.java).getCourses(clientType, qpAppVersion, qpDeviceSystemName).enqueue(object : ResponseHandler<ArrayList<Course>>() {
            override fun onResponse(response: ArrayList<Course>?) {
                response?.let { onGetCourse.onGetCourse(it) }
            }
            override fun onError(error: Throwable) {
                onGetCourse.onError(error)
            }
        })
    }

    fun setOnGetCourseListener(onGetCourse: OnGetCourse) {
        this.onGetCourse = onGetCourse
    }

    /**
     * Creates a guest account without credentials. courseId and languageId may be null and are
     * placed into RegisterGuestRequest as given. The User body is unwrapped with !!, so the
     * listener is only ever handed a non-null User.
     */
    fun postRegisterGuest(courseId: Int?, languageId: Int?) {
        getClient().create(QuizPatenteApi::class.java).registerGuest(clientType, qpAppVersion, qpDeviceSystemName, RegisterGuestRequest(courseId, languageId)).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onPostRegisterGuest.onPostRegisterGuest(response!!)
            }
            override fun onError(error: Throwable) {
                onPostRegisterGuest.onError(error)
            }
        })
    }

    fun setOnPostRegisterGuest(onPostRegisterGuest: OnPostRegisterGuest) {
        this.onPostRegisterGuest = onPostRegisterGuest
    }

    /**
     * Same flow as postSignup, but the request object has no merge-token field. passwordSha512 is
     * forwarded exactly as given: this method does no hashing, so the caller must pass the SHA-512
     * digest, not the plain password.
     */
    fun postSignupWithoutMergeToken(fullname: String, email: String, courseId: Int?, languageId: Int?, passwordSha512: String) {
        getClient().create(QuizPatenteApi::class.java).signupWithoutMergeToken(clientType, qpAppVersion, qpDeviceSystemName, SignupWithoutMergeTokenRequest(fullname, email, courseId, languageId, passwordSha512)).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onPostSignupWithoutMergeToken.onPostSignupWithoutMergeToken(response!!)
            }
            override fun onError(error: Throwable) {
                onPostSignupWithoutMergeToken.onError(error)
            }
        })
    }

    fun setOnPostSignupWithoutMergeTokenListener(onPostSignupWithoutMergeToken: OnPostSignupWithoutMergeToken) {
        this.onPostSignupWithoutMergeToken = onPostSignupWithoutMergeToken
    }

    /**
     * Email signup with an optional mergeToken. The six values go into SignupRequest positionally,
     * so their order must match its constructor. fullname and email are both Strings, and swapping
     * them would still compile.
     */
    fun postSignup(fullname: String, email: String, courseId: Int?, languageId: Int?, passwordSha512: String, mergeToken: String?) {
        getClient().create(QuizPatenteApi::class.java).signup(clientType, qpAppVersion, qpDeviceSystemName, SignupRequest(fullname, email, courseId, languageId, passwordSha512, mergeToken)).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onPostSignup.onPostSignup(response!!)
            }
            override fun onError(error: Throwable) {
                onPostSignup.onError(error)
            }
        })
    }

    fun setOnPostSignupListener(onPostSignup: OnPostSignup) {
        this.onPostSignup = onPostSignup
    }

    /**
     * Calls login API by using email and password
     * @param email QuizPatente email that user has entered
     * @param passwordSha512 QuizPatente password, hashed in SHA-512 that user has entered
     * @param mergeToken optional merge token
     */
    fun postLogin(email: String, passwordSha512: String, mergeToken: String?) {
        // Unlike the signup methods, the credentials go to the login call as separate arguments,
        // not as one request object. No "Bearer" prefix is involved, because the user is not yet
        // authenticated.
        val service = getClient().create(QuizPatenteApi::class.java)
        service.login(this.clientType, qpAppVersion, qpDeviceSystemName, email, passwordSha512, mergeToken).enqueue(object: ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onPostLogin.onPostLogin(response!!)
            }

            override fun onError(error: Throwable) {
                onPostLogin.onError(error)
            }
        })
    }

    /**
     * Sets onPostLoginListener, that controls login API
     * @param onPostLogin defines OnPostLogin object
     */
    fun setOnPostLoginListener(onPostLogin: OnPostLogin) {
        this.onPostLogin = onPostLogin
    }

    /**
     * Recalls login via Token API
     * @param token the login token
     * @param mergeToken optional merge token
     */
    fun postLoginToken(token: String, mergeToken: String?) {
        // token is passed through unchanged, without the "Bearer " prefix that the authenticated
        // methods add to authToken. A token meant for this call must not be sent through those
        // methods, and the reverse also holds.
        val service = getClient().create(QuizPatenteApi::class.java)
        service.loginToken(this.clientType, qpAppVersion, qpDeviceSystemName, token, mergeToken).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onPostLoginToken.onPostLoginToken(response!!)
            }

            override fun onError(error: Throwable) {
                onPostLoginToken.onError(error)
            }

        })
    }

    /**
     * Controls login via TokenAPI
     * @param onPostLoginToken defines OnPostLoginToken object
     */
    fun setOnPostLoginTokenListener(onPostLoginToken: OnPostLoginToken) {
        this.onPostLoginToken = onPostLoginToken
    }

    /**
     * Calls Reset Password API for getting a new password by email
     * @param email user's email
     */
    fun postResetPassword(email: String) {
        // The result type is ResetPasswordData, not User, so the caller stays logged out after
        // this call. The !! means the listener is reached only when the body is non-empty.
        val service = getClient().create(QuizPatenteApi::class.java)
        service.resetPassword(this.clientType, qpAppVersion, qpDeviceSystemName, email).enqueue(object : ResponseHandler<ResetPasswordData>() {
            override fun onResponse(response: ResetPasswordData?) {
                onPostResetPassword.onPostResetPassword(response!!)
            }

            override fun onError(error: Throwable) {
                onPostResetPassword.onError(error)
            }
        })
    }

    /**
     * This listener controls reset password API
     * @param onPostResetPassword defines OnPostResetPassword object
     */
    fun setOnPostResetPasswordListener(onPostResetPassword: OnPostResetPassword) {
        this.onPostResetPassword = onPostResetPassword
    }

    /**
     * Call Login via Facebook API
     * @param token token generated by Facebook login
     * @param mergeToken optional merge token
     */
    fun postLoginFacebook(token: String, mergeToken: String?) {
        // Exchanges the Facebook access token, plus an optional mergeToken, for a User. Both are
        // passed as plain arguments, as in postLoginToken.
        val service = getClient().create(QuizPatenteApi::class.java)
        service.loginFacebook(this.clientType, qpAppVersion, qpDeviceSystemName, token, mergeToken).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onPostLoginFacebook.onPostLoginFacebook(response!!)
            }

            override fun onError(error: Throwable) {
                onPostLoginFacebook.onError(error)
            }
        })
    }

    /**
     * Sets a listener to control the response of facebook API
     * @param onPostLoginFacebook defines OnPostLoginFacebook object
     */
    fun setOnPostLoginFacebookListener(onPostLoginFacebook: OnPostLoginFacebook) {
        this.onPostLoginFacebook = onPostLoginFacebook
    }

    /**
     * Calls Login via google API
     * @param token: token id taken by Google info
     */
    fun postLoginGoogle(token: String) {
        // Unlike postLoginFacebook and postLoginToken, this call takes no merge token. Any merge
        // must go through postSignupGoogle.
        val service = getClient().create(QuizPatenteApi::class.java)
        service.loginGoogle(this.clientType, qpAppVersion, qpDeviceSystemName, token).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onPostLoginGoogle.onPostLoginGoogle(response!!)
            }

            override fun onError(error: Throwable) {
                onPostLoginGoogle.onError(error)
            }

        })
    }

    /**
     * Controls the result of google login API
     * @param onPostLoginGoogle defines OnPostLoginGoogle object
     */
    fun setOnPostLoginGoogleListener(onPostLoginGoogle: OnPostLoginGoogle) {
        this.onPostLoginGoogle = onPostLoginGoogle
    }

    /**
     * Calls sign up via Google API. This method requires registration token
     * @param courseId course's id identifies which course's type user has chosen
     * @param languageId language's id, identifies which language user has chosen
     * @param token Id token generated by google SSO
     * @param mergeToken optional merge token
     */
    fun postSignupGoogle(courseId: Int?, languageId: Int?, token: String, mergeToken: String?) {
        val service = getClient().create(QuizPatenteApi::class.java)
        // The Google signup reuses SignupFacebookRequest. Course, language, token and merge token
        // are placed in that constructor order, so the Google ID token occupies the same field a
        // Facebook token would.
        val courseData = SignupFacebookRequest(courseId, languageId, token, mergeToken)
        service.signupGoogle(this.clientType, qpAppVersion, qpDeviceSystemName, courseData).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onPostSignupGoogle.onPostSignupGoogle(response!!)
            }

            override fun onError(error: Throwable) {
                onPostSignupGoogle.onError(error)
            }

        })
    }

    /**
     * Form used by BottomSheetFacebookSignupFragment; the request has no target date, so it is not sent.
     */
    fun postSignupGoogle(courseId: Int?, languageId: Int?, targetDate: String?, token: String, mergeToken: String?) {
        postSignupGoogle(courseId, languageId, token, mergeToken)
    }

    /**
     * Controls callback for sign up via Google API
     * @param onPostSignupGoogle defines OnPostSignupGoogle object
     */
    fun setOnPostSignupGoogleListener(onPostSignupGoogle: OnPostSignupGoogle) {
        this.onPostSignupGoogle = onPostSignupGoogle
    }

    /**
     * Sends user's data for update profile
     * @param authToken user authorization token
     * @param name user's new name
     * @param surname user's new surname
     * @param course_id new course id
     * @param language_id new language id
     * @param is_dyslexia_font_enabled true if user has enabled dyslexia option
     */
    fun putUpdate(authToken: String, name: String?, surname: String?, course_id: Int?, language_id: Int?, is_dyslexia_font_enabled: Boolean? = null) {
        // name and surname may each be null. A CourseRequest is always built, even when both
        // course_id and language_id are null, so the update body always contains that nested
        // object.
        val service = getClient().create(QuizPatenteApi::class.java)
        // A null is_dyslexia_font_enabled, which is also the default, is passed through as null, so
        // leaving the argument out does not send false for the option.
        val userData = UpdateRequest(name, surname, CourseRequest(course_id, language_id), is_dyslexia_font_enabled)
        // authToken is expected raw; the "Bearer " prefix is added here, as in every token-taking
        // method of this class. For example, a token abc is sent as "Bearer abc", while an already
        // prefixed value would become "Bearer Bearer abc".
        service.update(("Bearer ${authToken}"), this.clientType, qpAppVersion, qpDeviceSystemName, userData).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onPutUpdate.onPutUpdate(response!!)
            }

            override fun onError(error: Throwable) {
                onPutUpdate.onError(error)
            }

        })
    }

    /**
     * this listener controls profile update API and define what happens after server callback is received
     * @param onPutUpdate defines OnPutUpdate object
     */
    fun setOnPutUpdateListener(onPutUpdate: OnPutUpdate) {
        this.onPutUpdate = onPutUpdate
    }

    /**
     * Gets user API, this method requires authorization token
     * @param authToken user's authorization token
     */
    fun getUser(authToken: String) {
        // The response type is declared nullable here. An empty body is dropped silently, so the
        // UI receives neither onGetUser nor onError for it.
        val service = getClient().create(QuizPatenteApi::class.java)
        service.getUser(("Bearer ${authToken}"), this.clientType, qpAppVersion, qpDeviceSystemName).enqueue(object : ResponseHandler<User?>() {
            override fun onResponse(response: User?) {
                if (response != null) {
                    onGetUser.onGetUser(response)
                }
            }

            override fun onError(error: Throwable) {
                onGetUser.onError(error)
            }

        })
    }

    /**
     * Sets callback after receiving user API
     * @param onGetUser defines  OnGetUser object
     */
    fun setOnGetUserListener(onGetUser: OnGetUser) {
        this.onGetUser = onGetUser
    }

    /**
     * gets home infos, necessary data to show Home Screen, this method requires authorization token
     * @param authToken user's authorization token
     */
    fun getHome(authToken: String) {
        val service = getClient().create(QuizPatenteApi::class.java)
        // Same null handling as getUser: a request that succeeds without a body produces no
        // callback at all.
        service.getHome(("Bearer ${authToken}"), this.clientType, qpAppVersion, qpDeviceSystemName).enqueue(object : ResponseHandler<Home?>() {
            override fun onResponse(response: Home?) {
                if (response != null) {
                    onGetHome.onGetHome(response)
                }
            }

            override fun onError(error: Throwable) {
                onGetHome.onError(error)
            }

        })
    }

    /**
     * sets callback after home API is called
     * @param onGetHome defines OnGetHome object
     */
    fun setOnGetHomeListener(onGetHome: OnGetHome) {
        this.onGetHome = onGetHome
    }

    /**
     * gets messages API, this method requires authorization token
     * @param authToken user's authorization token
     */
    fun getMessages(authToken: String) {
        val service = getClient().create(QuizPatenteApi::class.java)
        // Returns the full message list for the user. getUnreadMessages returns the same Message
        // type through a separate listener, so both can feed one adapter.
        service.getMessages(("Bearer ${authToken}"), this.clientType, qpAppVersion, qpDeviceSystemName).enqueue(object : ResponseHandler<ArrayList<Message>?>() {
            override fun onResponse(response: ArrayList<Message>?) {
                if (response != null) {
                    onGetMessages.onGetMessages(response)
                }
            }

            override fun onError(error: Throwable) {
                onGetMessages.onError(error)
            }

        })
    }

    /**
     * sets a callback to receive messages API's response
     * @param onGetMessages defines OnGetMessages object
     */
    fun setOnGetMessagesListener(onGetMessages: OnGetMessages) {
        this.onGetMessages = onGetMessages
    }

    /**
     * sends messages API, this method requires authorization token
     * @param authToken user's authorization token
     * @param text message's body that user wants to send
     */
    fun postMessages(authToken: String, text: String) {
        val service = getClient().create(QuizPatenteApi::class.java)
        // text is passed as a bare argument, not wrapped in a request object. The server answers
        // with the single Message it created, not the updated list.
        service.postMessages(("Bearer ${authToken}"), this.clientType, qpAppVersion, qpDeviceSystemName, text).enqueue(object : ResponseHandler<Message?>() {
            override fun onResponse(response: Message?) {
                if (response != null) {
                    onPostMessages.onPostMessages(response)
                }
            }

            override fun onError(error: Throwable) {
                onPostMessages.onError(error)
            }

        })
    }

    /**
     * sets a callback to receive post messages API's response
     * @param onPostMessages defines OnPostMessages object
     */
    fun setOnPostMessagesListener(onPostMessages: OnPostMessages) {
        this.onPostMessages = onPostMessages
    }

    /**
     * gets tickets API, this method requires authorization token
     * @param authToken user's authorization token
     * @param open optional value sent as "open"
     * @param closed optional value sent as "closed"
     */
    fun getTickets(authToken: String, open: Int?, closed: Int?) {
        val service = getClient().create(QuizPatenteApi::class.java)
        // open and closed are forwarded unchanged, including null. No defaults are applied here,
        // so filtering depends entirely on what the caller passes.
        service.getTickets(("Bearer ${authToken}"), this.clientType, qpAppVersion, qpDeviceSystemName, open, closed).enqueue(object : ResponseHandler<ArrayList<Ticket>?>() {
            override fun onResponse(response: ArrayList<Ticket>?) {
                if (response != null) {
                    onGetTickets.onGetTickets(response)
                }
            }

            override fun onError(error: Throwable) {
                onGetTickets.onError(error)
            }

        })
    }

    /**
     * sets a callback to receive get tickets API's response
     * @param onGetTickets defines OnGetTickets object
     */
    fun setOnGetTicketsListener(onGetTickets: OnGetTickets) {
        this.onGetTickets = onGetTickets
    }

    /**
     * sends ticket answer, this method requires authorization token
     * @param authToken user's authorization token
     * @param questionId question's identifier (id)
     * @param userAnswer optional user's answer
     * @param response ticket's response
     */
    fun sendTicket(authToken: String, questionId: Int, userAnswer: Boolean?, response: String) {
        val service = getClient().create(QuizPatenteApi::class.java)
        // TicketBody takes questionId, the optional userAnswer and the text response in that
        // order. userAnswer may be null, and Gson then writes it as an explicit null because of
        // serializeNulls.
        val ticketData = TicketBody(questionId, userAnswer, response)
        service.sendTicket(("Bearer ${authToken}"), this.clientType, qpAppVersion, qpDeviceSystemName, ticketData).enqueue(object : ResponseHandler<TicketResponse?>() {
            // Inside this callback, the name response refers to the TicketResponse parameter and
            // shadows sendTicket's String argument. Any future need for the outer text here
            // requires a different name.
            override fun onResponse(response: TicketResponse?) {
                if (response != null) {
                    onSendTicket.onSendTicket(response)
                }
            }

            override fun onError(error: Throwable) {
                onSendTicket.onError(error)
            }

        })
    }

    /**
     * sets a callback to receive send ticket API's response
     * @param onSendTicket defines OnSendTicket object
     */
    fun setOnSendTicketListener(onSendTicket: OnSendTicket) {
        this.onSendTicket = onSendTicket
    }

    /**
     * this interface sets message's array from API's response
     */
    interface OnGetMessages : OnErrorListener {
        fun onGetMessages(messages: ArrayList<Message>)
    }

    /**
     * this interface sets post message API's response
     */
    interface OnPostMessages : OnErrorListener {
        fun onPostMessages(message: Message)
    }

    /**
     * This interface manages ticket's API
     */
    interface OnGetTickets : OnErrorListener {
        fun onGetTickets(tickets: ArrayList<Ticket>)
    }

    /**
     * This interface sets the result of send ticket API
     */
    interface OnSendTicket : OnErrorListener {
        fun onSendTicket(ticketResponse: TicketResponse)
    }

    /**
     * this interface gets response of get user API
     */
    interface OnGetUser : OnErrorListener {
        fun onGetUser(user: User)
    }

    /**
     * this interface gets response from Home API
     */
    interface OnGetHome : OnErrorListener {
        fun onGetHome(home: Home)
    }

    /**
     * interface for profile update response
     */
    interface OnPutUpdate : OnErrorListener {
        fun onPutUpdate(user: User)
    }

    /**
     * interface for google sign up response
     */
    interface OnPostSignupGoogle : OnErrorListener {
        fun onPostSignupGoogle(user: User)
    }

    /**
     * this interface gets response from facebook login API
     */
    interface OnPostLoginFacebook : OnErrorListener {
        fun onPostLoginFacebook(user: User)
    }

    /**
     * this interface gets response from google login API
     */
    interface OnPostLoginGoogle : OnErrorListener {
        fun onPostLoginGoogle(user: User)
    }

    /**
     * this interface handles login API response
     */
    interface OnPostLogin : OnErrorListener {
        fun onPostLogin(user: User)
    }

    /**
     * this interface handles post login token API response, in order to login
     */
    interface OnPostLoginToken : OnErrorListener {
        fun onPostLoginToken(user: User)
    }

    /**
     * interface for reset password API response
     */
    interface OnPostResetPassword : OnErrorListener {
        fun onPostResetPassword(resetData: ResetPasswordData)
    }

    // Ticket details
    interface OnGetTicketDetails : OnErrorListener {
        fun onGetTicketDetails(ticket: Ticket)
    }

    /**
     * Unlike the other methods, ticketId comes before the Bearer token in the argument list. This
     * is the only request method in the class that logs its outcome: a null body is logged and
     * then dropped without any listener call.
     */
    fun getTicketDetails(ticketId: String, authToken: String) {
        val call = getClient().create(QuizPatenteApi::class.java)
                .getTicketDetails(ticketId, "Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<Ticket>() {
            override fun onResponse(response: Ticket?) {
                if (response != null) {
                    Log.d("API Call", "onResponse: Success, Ticket Details Received")
                    onGetTicketDetails.onGetTicketDetails(response)
                } else {
                    Log.d("API Call", "onResponse: Response is null")
                }
            }

            override fun onError(error: Throwable) {
                // Errors are logged and then still forwarded, so logging does not replace the
                // listener's onError.
                Log.d("API Call", "onError: ${error.message}")
                onGetTicketDetails.onError(error)
            }
        })
    }

    fun setOnGetTicketDetailsListener(onGetTicketDetails: OnGetTicketDetails) {
        this.onGetTicketDetails = onGetTicketDetails
    }

    // Unread messages
    interface OnGetUnreadMessages : OnErrorListener {
        fun onGetUnreadMessages(messages: ArrayList<Message>)
    }

    /**
     * Needs only the token. A null body is dropped, so the caller hears nothing when the server
     * returns no content.
     */
    fun getUnreadMessages(authToken: String) {
        val call = getClient().create(QuizPatenteApi::class.java)
                .getUnreadMessages("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<ArrayList<Message>>() {
            override fun onResponse(response: ArrayList<Message>?) {
                if (response != null) {
                    onGetUnreadMessages.onGetUnreadMessages(response)
                }
            }

            override fun onError(error: Throwable) {
                onGetUnreadMessages.onError(error)
            }
        })
    }

    fun setOnGetUnreadMessagesListener(onGetUnreadMessages: OnGetUnreadMessages) {
        this.onGetUnreadMessages = onGetUnreadMessages
    }

    // Unread tickets
    interface OnGetUnreadTicket : OnErrorListener {
        fun onGetUnreadTicket(tickets: ArrayList<Ticket>)
    }

    /**
     * The listener and its setter are named in the singular (OnGetUnreadTicket), while the method
     * name is plural; the payload is still a list of Tickets.
     */
    fun getUnreadTickets(authToken: String) {
        val call = getClient().create(QuizPatenteApi::class.java)
                .getUnreadTickets("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<ArrayList<Ticket>>() {
            override fun onResponse(response: ArrayList<Ticket>?) {
                if (response != null) {
                    onGetUnreadTicket.onGetUnreadTicket(response)
                }
            }

            override fun onError(error: Throwable) {
                onGetUnreadTicket.onError(error)
            }
        })
    }

    fun setOnGetUnreadTicketListener(onGetUnreadTicket: OnGetUnreadTicket) {
        this.onGetUnreadTicket = onGetUnreadTicket
    }

    // Theory course chapters
    fun getChaptersByCourse(authToken: String, courseId: String) {
        val call = getClient().create(QuizPatenteApi::class.java)
                .getChaptersByCourse("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, courseId)
        call.enqueue(object : ResponseHandler<ArrayList<Chapter>>() {
            override fun onResponse(response: ArrayList<Chapter>?) {
                if (response != null) {
                    onGetChaptersByCourse.onGetChaptersByCourse(response)
                }
            }

            override fun onError(error: Throwable) {
                onGetChaptersByCourse.onError(error)
            }
        })
    }

    fun setOnGetChaptersByCourseListener(onGetChaptersByCourse: OnGetChaptersByCourse) {
        this.onGetChaptersByCourse = onGetChaptersByCourse
    }

    // Paragraphs of a chapter
    fun getParagraphsByCourseAndChapter(
            authToken: String,
            courseId: String,
            chapterId: String
    ) {
        // Looks up the paragraphs of one chapter. courseId and chapterId are both Strings and are
        // passed in course-then-chapter order, so swapping them compiles but targets a different
        // chapter.
        val call = getClient().create(QuizPatenteApi::class.java).getParagraphsByCourseAndChapter(
                "Bearer $authToken",
                clientType,
                qpAppVersion,
                qpDeviceSystemName,
                courseId,
                chapterId
        )
        call.enqueue(object : ResponseHandler<com.calrolin.quizpatente.models.theory.ParagraphsResponse>() {
            override fun onResponse(response: com.calrolin.quizpatente.models.theory.ParagraphsResponse?) {
                if (response != null) {
                    onGetParagraphsByCourseAndChapter.onGetParagraphsByCourseAndChapter(response)
                }
            }

            override fun onError(error: Throwable) {
                onGetParagraphsByCourseAndChapter.onError(error)
            }
        })
    }

    fun setOnGetParagraphsByCourseAndChapterListener(
            onGetParagraphsByCourseAndChapter: OnGetParagraphsByCourseAndChapter
    ) {
        this.onGetParagraphsByCourseAndChapter = onGetParagraphsByCourseAndChapter
    }

    // Single paragraph detail
    fun getParagraphDetailsByCourseAndChapter(
            authToken: String,
            courseId: String,
            chapterId: String,
            paragraphId: String
    ) {
        // Adds paragraphId after the course and chapter ids. All three are Strings, so argument
        // order is the only thing keeping them apart.
        val call = getClient().create(QuizPatenteApi::class.java).getParagraphDetailsByCourseAndChapter(
                "Bearer $authToken",
                clientType,
                qpAppVersion,
                qpDeviceSystemName,
                courseId,
                chapterId,
                paragraphId
        )
        call.enqueue(object : ResponseHandler<com.calrolin.quizpatente.models.theory.ParagraphDetail>() {
            override fun onResponse(response: com.calrolin.quizpatente.models.theory.ParagraphDetail?) {
                if (response != null) {
                    onGetParagraphDetailsByCourseAndChapter.onGetParagraphDetailsByCourseAndChapter(response)
                }
            }

            override fun onError(error: Throwable) {
                onGetParagraphDetailsByCourseAndChapter.onError(error)
            }
        })
    }

    fun setOnGetParagraphDetailsByCourseAndChapterListener(
            onGetParagraphDetailsByCourseAndChapter: OnGetParagraphDetailsByCourseAndChapter
    ) {
        this.onGetParagraphDetailsByCourseAndChapter = onGetParagraphDetailsByCourseAndChapter
    }

    // Unlock chapter
    interface OnUnlockChapter : OnErrorListener {
        /**
         * Listener for unlockChapter; it receives the UnlockResponse body only when it is
         * non-empty, because of the !! in the callback.
         */
        fun onUnlockChapter(unlockResponse: com.calrolin.quizpatente.models.user.UnlockResponse)
    }

    /**
     * Takes Int ids, unlike the String ids used when reading chapters and paragraphs. The
     * UnlockResponse is unwrapped with !!.
     */
    fun unlockChapter(authToken: String, courseId: Int, chapterId: Int) {
        val call = getClient().create(QuizPatenteApi::class.java).unlockChapter(
                "Bearer $authToken",
                clientType,
                qpAppVersion,
                qpDeviceSystemName,
                courseId,
                chapterId
        )
        call.enqueue(object : ResponseHandler<com.calrolin.quizpatente.models.user.UnlockResponse>() {
            override fun onResponse(response: com.calrolin.quizpatente.models.user.UnlockResponse?) {
                onUnlockChapter.onUnlockChapter(response!!)
            }

            override fun onError(error: Throwable) {
                onUnlockChapter.onError(error)
            }
        })
    }

    fun setOnUnlockChapterListener(onUnlockChapter: OnUnlockChapter) {
        this.onUnlockChapter = onUnlockChapter
    }

    // Redeem reward
    interface OnRedeemReward : OnErrorListener {
        fun onRedeemReward(rewardResponse: com.calrolin.quizpatente.models.reward.RewardResponse)
    }

    /**
     * rewardName is sent as a bare String argument. The RewardResponse is unwrapped with !!, so
     * the listener always gets a non-null object.
     */
    fun redeemReward(authToken: String, rewardName: String) {
        val call = getClient().create(QuizPatenteApi::class.java).redeemReward(
                "Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, rewardName
        )
        
        call.enqueue(object : ResponseHandler<com.calrolin.quizpatente.models.reward.RewardResponse>() {
            override fun onResponse(response: com.calrolin.quizpatente.models.reward.RewardResponse?) {
                onRedeemReward.onRedeemReward(response!!)
            }

            override fun onError(error: Throwable) {
                onRedeemReward.onError(error)
            }
        })
    }

    fun setOnRedeemRewardListener(onRedeemReward: OnRedeemReward) {
        this.onRedeemReward = onRedeemReward
    }

    // Decrease KW
    fun decreaseKW(authToken: String, quantity: Int) {
        // quantity is a non-null Int, forwarded unchanged; no sign or range check is done here.
        // The server's User body is handed to the listener as the result.
        val call = getClient().create(QuizPatenteApi::class.java).decreaseKW(
                "Bearer $authToken",
                clientType,
                qpAppVersion,
                qpDeviceSystemName,
                quantity
        )
        call.enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onDecreaseKW.onDecreaseKW(response!!)
            }

            override fun onError(error: Throwable) {
                onDecreaseKW.onError(error)
            }
        })
    }

    fun setOnDecreaseKWListener(onDecreaseKW: OnDecreaseKW) {
        this.onDecreaseKW = onDecreaseKW
    }

    // Increase KW
    interface OnIncreaseKW : OnErrorListener {
        fun onIncreaseKW(user: User)
    }

    fun increaseKW(authToken: String, quantity: Int) {
        // Mirrors decreaseKW through a separate API call and listener. Both take a non-null
        // quantity, while increaseCoin accepts null.
        val call = getClient().create(QuizPatenteApi::class.java).increaseKW(
                "Bearer $authToken",
                clientType,
                qpAppVersion,
                qpDeviceSystemName,
                quantity
        )
        call.enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                onIncreaseKW.onIncreaseKW(response!!)
            }

            override fun onError(error: Throwable) {
                onIncreaseKW.onError(error)
            }
        })
    }

    fun setOnIncreaseKWListener(onIncreaseKW: OnIncreaseKW) {
        this.onIncreaseKW = onIncreaseKW
    }

    // Increase coins
    interface OnIncreaseCoin : OnErrorListener {
        fun onIncreaseCoin(user: User)
    }

    /**
     * quantity may be null and is forwarded as such. Unlike the KW methods, a null body is skipped
     * rather than unwrapped with !!.
     */
    fun increaseCoin(authToken: String, quantity: Int?) {
        val call = getClient().create(QuizPatenteApi::class.java).increaseCoin(
                "Bearer $authToken",
                clientType,
                qpAppVersion,
                qpDeviceSystemName,
                quantity
        )
        call.enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                if (response != null) {
                    onIncreaseCoin.onIncreaseCoin(response)
                }
            }

            override fun onError(error: Throwable) {
                onIncreaseCoin.onError(error)
            }
        })
    }

    fun setOnIncreaseCoinListener(onIncreaseCoin: OnIncreaseCoin) {
        this.onIncreaseCoin = onIncreaseCoin
    }

    /* BEGIN QUIZ TASKS */
    // theory quiz result
    public interface OnSaveTheoryQuizResult: OnErrorListener {
        public fun onSaveTheoryQuizResult(saveQuizResponse: SaveQuizResponse)
    }

    /**
     * The values go into SaveQuizRequest positionally. Reordering its constructor would silently
     * swap same-typed values, for example correctAnswersCount and wrongAnswersCount, which are
     * both Int. The sixth argument is fixed at null, and timeLeft is a Long while the counts are
     * Int.
     */
    public fun saveTheoryQuizResult(authToken: String, courseId: Int, chapterId: Int, paragraphId: Int, correctAnswersCount: Int, wrongAnswersCount: Int, timeLeft: Long, isCorrect: Boolean) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .saveTheoryQuizResult(
                authToken = "Bearer $authToken",
                clientType = clientType,
                appVersion = qpAppVersion,
                deviceName = qpDeviceSystemName,
                saveQuizRequest = SaveQuizRequest(
                    courseId,
                    chapterId,
                    paragraphId,
                    correctAnswersCount,
                    wrongAnswersCount,
                    null,
                    timeLeft,
                    isCorrect,
                )
            )
            .enqueue(object : ResponseHandler<SaveQuizResponse>() {
                override fun onResponse(response: SaveQuizResponse?) {
                    onSaveTheoryQuizResult.onSaveTheoryQuizResult(response!!)
                }

                override fun onError(error: Throwable) {
                    onSaveTheoryQuizResult.onError(error)
                }
            })
    }

    public fun setOnSaveTheoryQuizResultListener(onSaveTheoryQuizResult: OnSaveTheoryQuizResult) { this.onSaveTheoryQuizResult = onSaveTheoryQuizResult }

    // true-false quiz
    // get false true quiz
    public interface OnGetTrueFalseQuiz: OnErrorListener {
        public fun onGetTrueFalseQuiz(quiz: Quiz)
    }

    /**
     * idCourse is a String. offset and limit are forwarded as given, so paging through the quiz is
     * the caller's job, for example by advancing offset by limit on each call.
     */
    public fun getTrueFalseQuiz(authToken: String, idCourse: String, offset: Int, limit: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getTrueFalseQuiz(
                authToken="Bearer $authToken",
                clientType = clientType,
                appVersion = qpAppVersion,
                deviceName = qpDeviceSystemName,
                idCourse = idCourse,
                offset = offset,
                limit = limit,
            )
            .enqueue(object : ResponseHandler<Quiz>() {
                override fun onResponse(response: Quiz?) {
                    if(response!=null) {
                        onGetTrueFalseQuiz.onGetTrueFalseQuiz(response)
                    }
                }

                override fun onError(error: Throwable) {
                    onGetTrueFalseQuiz.onError(error)
                }

            })
    }

    public fun setOnGetTrueFalseQuizListener(onGetTrueFalseQuiz: OnGetTrueFalseQuiz) { this.onGetTrueFalseQuiz = onGetTrueFalseQuiz }

    // save question result
    public interface OnSaveTrueFalseQuiz: OnErrorListener {
        public fun onSaveTrueFalseQuiz(saveQuestionResponse: SaveQuestionResponse)
    }

    /**
     * Records a single true/false answer. The listener gets a SaveQuestionResponse per question,
     * while whole-quiz saves in this class return SaveQuizResponse.
     */
    public fun saveTrueFalseQuizResult(authToken: String, courseId: Int, questionId: Int, userAnswer: Boolean) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .saveTrueFalseQuizResult(
                authToken="Bearer $authToken",
                clientType = clientType,
                appVersion = qpAppVersion,
                deviceName = qpDeviceSystemName,
                saveFastQuizRequest = SaveFastQuizRequest(
                    courseId = courseId,
                    questionId = questionId,
                    userAnswer = userAnswer,
                )
            )
            .enqueue(object : ResponseHandler<SaveQuestionResponse>() {
                override fun onResponse(response: SaveQuestionResponse?) {
                    if(response!=null) {
                        onSaveTrueFalseQuiz.onSaveTrueFalseQuiz(response)
                    }
                }

                override fun onError(error: Throwable) {
                    onSaveTrueFalseQuiz.onError(error)
                }
            })
    }

    public fun setOnSaveTrueFalseQuizListener(onSaveTrueFalseQuiz: OnSaveTrueFalseQuiz) { this.onSaveTrueFalseQuiz = onSaveTrueFalseQuiz }

    // guess sign quiz
    public fun getGuessSignQuiz(authToken: String, idCourse: String, limit: Int?) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getGuessSignQuiz(
                authToken = "Bearer $authToken",
                clientType = clientType,
                appVersion = qpAppVersion,
                deviceName = qpDeviceSystemName,
                idCourse = idCourse,
                limit = limit,
            )
            .enqueue(object : ResponseHandler<Quiz>() {
                override fun onResponse(response: Quiz?) {
                    if(response!=null) {
                        onGetGuessSignQuiz.onGetGuessSignQuiz(response)
                    }
                }

                override fun onError(error: Throwable) {
                    onGetGuessSignQuiz.onError(error)
                }
            })
    }

    public fun setOnGetGuessSignQuizListener(onGetGuessSignQuiz: OnGetGuessSignQuiz) { this.onGetGuessSignQuiz = onGetGuessSignQuiz }

    //save question result
    public interface OnSaveGuessSignQuestion: OnErrorListener {
        public fun onSaveGuessSignQuestion(saveQuestionResponse: SaveQuestionResponse)
    }

    /**
     * quizId is a String, while questionId and userAnswerId are Ints. All three go into
     * SaveGuessSignQuestionRequest by name, so reordering its constructor does not change the
     * mapping.
     */
    public fun saveGuessSignQuestion(authToken: String, quizId: String, questionId: Int, userAnswerId: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .saveGuessSignQuestion(
                authToken = "Bearer $authToken",
                clientType = clientType,
                appVersion = qpAppVersion,
                deviceName = qpDeviceSystemName,
                saveGuessSignQuestionRequest = SaveGuessSignQuestionRequest(
                    quizId = quizId,
                    questionId = questionId,
                    userAnswerId = userAnswerId,
                )
            )
            .enqueue(object : ResponseHandler<SaveQuestionResponse>() {
                override fun onResponse(response: SaveQuestionResponse?) {
                    if(response!=null) {
                        onSaveGuessSignQuestion.onSaveGuessSignQuestion(response)
                    }
                }

                override fun onError(error: Throwable) {
                    onSaveGuessSignQuestion.onError(error)
                }
            })
    }

    public fun setOnSaveGuessSignQuestionListener(onSaveGuessSignQuestion: OnSaveGuessSignQuestion) { this.onSaveGuessSignQuestion = onSaveGuessSignQuestion }

    // save guess sign quiz result
    public interface OnSaveGuessSignQuizResult: OnErrorListener {
        public fun onSaveGuessSignQuizResult(saveQuizResponse: SaveQuizResponse)
    }

    /**
     * Requires a quiz id. Without one, the listener's onError is called immediately and no request
     * is made.
     */
    public fun saveGuessSignQuizResult(authToken: String, quizId: String?) {
        if(quizId==null) {
            // This runs synchronously on the caller's thread, before getClient, so Remote Config
            // values are not refreshed on this path. Error is Kotlin's alias for java.lang.Error,
            // which is a Throwable but not an Exception, so a catch for Exception in the listener
            // would not match it.
            onSaveGuessSignQuizResult.onError(Error("No quiz ID"))
            return
        }
        getClient()
            .create(QuizPatenteApi::class.java)
            .saveGuessSignQuizResult(
                authToken = "Bearer $authToken",
                clientType = clientType,
                appVersion = qpAppVersion,
                deviceName = qpDeviceSystemName,
                quizID = quizId
            )
            .enqueue(object : ResponseHandler<SaveQuizResponse>() {
                override fun onResponse(response: SaveQuizResponse?) {
                    onSaveGuessSignQuizResult.onSaveGuessSignQuizResult(response!!)
                }

                override fun onError(error: Throwable) {
                    onSaveGuessSignQuizResult.onError(error)
                }
            })
    }

    public fun setOnSaveGuessSignQuizResultListener(onSaveGuessSignQuizResult: OnSaveGuessSignQuizResult) { this.onSaveGuessSignQuizResult = onSaveGuessSignQuizResult }

    // four signs quiz
    public fun getFourSignsQuiz(authToken: String, idCourse: String, limit: Int?) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getFourSignsQuiz(
                authToken = "Bearer $authToken",
                clientType = clientType,
                appVersion = qpAppVersion,
                deviceName = qpDeviceSystemName,
                idCourse = idCourse,
                limit = limit,
            )
            .enqueue(object : ResponseHandler<Quiz>() {
                override fun onResponse(response: Quiz?) {
                    if(response!=null) {
                        onGetFourSignsQuiz.onGetFourSignsQuiz(response)
                    }
                }

                override fun onError(error: Throwable) {
                    onGetFourSignsQuiz.onError(error)
                }
            })
    }

    public fun setOnGetFourSignsQuizListener(onGetFourSignsQuiz: OnGetFourSignsQuiz) { this.onGetFourSignsQuiz = onGetFourSignsQuiz }

    // save question result
    public interface OnSaveFourSignsQuestion: OnErrorListener {
        public fun onSaveFourSignsQuestion(saveQuestionResponse: SaveQuestionResponse)
    }

    /**
     * Reuses SaveGuessSignQuestionRequest for the four-signs game, so both sign games send answers
     * in the same body shape to different API calls.
     */
    public fun saveFourSignsQuestion(authToken: String, quizId: String, questionId: Int, userAnswerId: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .saveFourSignsQuestion(
                authToken = "Bearer $authToken",
                clientType = clientType,
                appVersion = qpAppVersion,
                deviceName = qpDeviceSystemName,
                saveGuessSignQuestionRequest = SaveGuessSignQuestionRequest(
                    quizId = quizId,
                    questionId = questionId,
                    userAnswerId = userAnswerId,
                )
            )
            .enqueue(object : ResponseHandler<SaveQuestionResponse>() {
                override fun onResponse(response: SaveQuestionResponse?) {
                    if(response!=null) {
                        onSaveFourSignsQuestion.onSaveFourSignsQuestion(response)
                    }
                }

                override fun onError(error: Throwable) {
                    onSaveFourSignsQuestion.onError(error)
                }
            })
    }

    /* END QUIZ TASKS */

    /* BEGIN SCHOOLS TASKS*/
    public interface OnSearchSchoolByDistance: OnErrorListener {
        public fun onSearchSchoolByDistance(schoolResearchResponses: ArrayList<SchoolResearchResponse>)
    }

    /**
     * The coordinates, distance and paging values are forwarded unchanged, with no range check; a
     * latitude above 90, for instance, reaches the server as given.
     */
    public fun searchSchoolByDistance(authToken: String, lat: Double, lng: Double, distance: Int, offset: Int, limit: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .searchByDistance(
                authToken = "Bearer $authToken",
                clientType = clientType,
                appVersion = qpAppVersion,
                deviceName = qpDeviceSystemName,
                lat = lat,
                lng = lng,
                distance = distance,
                offset = offset,
                limit = limit,
            )
            .enqueue(object : ResponseHandler<ArrayList<SchoolResearchResponse>>() {

                override fun onResponse(response: ArrayList<SchoolResearchResponse>?) {
                    if(response!=null) {
                        onSearchSchoolByDistance.onSearchSchoolByDistance(response)
                    }
                }

                override fun onError(error: Throwable) {
                    onSearchSchoolByDistance.onError(error)
                }
            })
    }

    public fun setOnSearchSchoolByDistanceListener(onSearchSchoolByDistance: OnSearchSchoolByDistance) { this.onSearchSchoolByDistance = onSearchSchoolByDistance }

    public interface OnSearchSchoolByProvince: OnErrorListener {
        public fun onSearchSchoolByProvince(schoolResearchResponses: SchoolResearchByProvinceResponse)
    }

    public fun searchSchoolByProvince(authToken: String, latitude: Double?, longitude: Double?, province: String?, from: Int, size: Int) {
        // A missing coordinate is sent as the text "null", not omitted. For example, latitude null
        // and longitude 12.5 send lat "null" and lng "12.5". province may be null, and from and
        // size become offset and limit.
        getClient()
            .create(QuizPatenteApi::class.java)
            .searchByProvince(
                authToken = "Bearer $authToken",
                clientType = clientType,
                appVersion = qpAppVersion,
                deviceName = qpDeviceSystemName,
                lat = latitude?.toString() ?: "null",
                lng = longitude?.toString() ?: "null",
                province = province,
                offset = from,
                limit = size,
            )
            .enqueue(object : ResponseHandler<SchoolResearchByProvinceResponse>() {

                override fun onResponse(response: SchoolResearchByProvinceResponse?) {
                    if(response!=null) {
                        onSearchSchoolByProvince.onSearchSchoolByProvince(response)
                    }
                }

                override fun onError(error: Throwable) {
                    onSearchSchoolByProvince.onError(error)
                }
            })
    }

    public fun setOnSearchSchoolByProvinceListener(onSearchSchoolByProvince: OnSearchSchoolByProvince) { this.onSearchSchoolByProvince = onSearchSchoolByProvince }

    /* END SCHOOLS TASKS*/

    interface OnSaveFourSignsQuizResult:OnErrorListener {
        fun onSaveFourSignsQuizResult(saveQuizResponse: SaveQuizResponse)
    }
    /**
     * The teacher quiz result uses MinisterialQuizResponse, the same type as the ministerial and
     * live quizzes.
     */
    interface OnGetTeacherQuiz:OnErrorListener {
        fun onGetTeacherQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }
    interface OnSaveMinisterialQuizResult:OnErrorListener {
        fun onSaveMinisterialQuizResult(saveQuizResponse: SaveQuizResponse)
    }
    interface OnGetTodayLeaderboard: OnErrorListener {
        fun onGetTodayLeaderboard(leaderboardResponse: LeaderboardResponse)
    }

    
    fun setOnSaveFourSignsQuestionListener(onSaveFourSignsQuestion: OnSaveFourSignsQuestion) {
        this.onSaveFourSignsQuestion = onSaveFourSignsQuestion
    }
    /**
     * Same guard as saveGuessSignQuizResult: a null quizId produces a synchronous "No quiz ID"
     * Error through onError, and nothing is sent.
     */
    fun saveFourSignsQuizResult(authToken: String, quizId: String?) {
        if (quizId == null) {
            onSaveFourSignsQuizResult.onError(Error("No quiz ID"))
            return
        }
        val service = getClient().create(QuizPatenteApi::class.java)
        val call = service.saveFourSignsQuizResult("Bearer $authToken", clientType, qpAppVersion,qpDeviceSystemName, quizId)
        call.enqueue(object : ResponseHandler<SaveQuizResponse>() {
            override fun onResponse(response: SaveQuizResponse?) {
                onSaveFourSignsQuizResult.onSaveFourSignsQuizResult(response!!)
            }

            override fun onError(error: Throwable) {
                onSaveFourSignsQuizResult.onError(error)
            }
        }
        )
    }

    fun setOnSaveFourSignsQuizResultListener(onSaveFourSignsQuizResult: OnSaveFourSignsQuizResult) {
        this.onSaveFourSignsQuizResult = onSaveFourSignsQuizResult
    }

    /**
     * Only questionCount and topics travel in MinisterialQuizRequest. courseId and
     * ministerialQuizType are separate arguments, and all three are Ints, so their order in the
     * call matters.
     */
    fun getMinisterialQuiz(authToken: String, courseId: Int, ministerialQuizType: Int, questionCount: Int, topics: ArrayList<Int>) {
        val service = getClient().create(QuizPatenteApi::class.java)
        val requestBody = MinisterialQuizRequest(questionCount, topics)
        val call = service.getMinisterialQuiz("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, courseId, ministerialQuizType,  requestBody)
        call.enqueue(object : ResponseHandler<MinisterialQuizResponse>() {
            override fun onResponse(response: MinisterialQuizResponse?) {
                onGetMinisterialQuiz.onGetMinisterialQuiz(response!!)
            }

            override fun onError(error: Throwable) {
                onGetMinisterialQuiz.onError(error)
            }
        }
    )
    }

    fun setOnGetMinisterialQuizListener(onGetMinisterialQuiz: OnGetMinisterialQuiz) {
        this.onGetMinisterialQuiz = onGetMinisterialQuiz
    }

    /**
     * courseId is an Int, while teacherQuizId is a String. The response is unwrapped with !!
     * before reaching OnGetTeacherQuiz.
     */
    fun getTeacherQuiz(authToken: String, courseId: Int, teacherQuizId: String) {
        val service = getClient().create(QuizPatenteApi::class.java)
        val call = service.getTeacherQuiz("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, courseId,teacherQuizId)
        call.enqueue(object : ResponseHandler<MinisterialQuizResponse>() {
            override fun onResponse(response: MinisterialQuizResponse?) {
                onGetTeacherQuiz.onGetTeacherQuiz(response!!)
            }

            override fun onError(error: Throwable) {
                onGetTeacherQuiz.onError(error)
            }
        }
        )
    }

    fun setOnGetTeacherQuizListener(onGetTeacherQuiz: OnGetTeacherQuiz) {
        this.onGetTeacherQuiz = onGetTeacherQuiz
    }

    /**
     * idQuiz is a Long, and the answers list is wrapped in SaveMinisterialQuizRequest as the body.
     * The listener receives a SaveQuizResponse.
     */
    fun saveMinisterialQuizResult(authToken: String, idQuiz: Long, answers: ArrayList<Answers>) {
        val service = getClient().create(QuizPatenteApi::class.java)
        val requestBody = SaveMinisterialQuizRequest(answers)
        val call = service.saveMinisterialQuizResult("Bearer $authToken",clientType,qpAppVersion, qpDeviceSystemName, idQuiz, requestBody)
        call.enqueue(object : ResponseHandler<SaveQuizResponse>() {
            override fun onResponse(response: SaveQuizResponse?) {
                onSaveMinisterialQuizResult.onSaveMinisterialQuizResult(response!!)
            }

            override fun onError(error: Throwable) {
                onSaveMinisterialQuizResult.onError(error)
            }
        }
        )
    }

    fun setOnSaveMinisterialQuizResultListener(onSaveMinisterialQuizResult: OnSaveMinisterialQuizResult) {
        this.onSaveMinisterialQuizResult = onSaveMinisterialQuizResult
    }

    /**
     * Takes the same Long quiz id as saveMinisterialQuizResult, so a quiz saved there can be
     * looked up here with the id the caller already holds.
     */
    fun getQuizDetails(authToken: String, idQuiz: Long) {
        val service = getClient().create(QuizPatenteApi::class.java)
        val call = service.getQuizDetails("Bearer $authToken",clientType,qpAppVersion,qpDeviceSystemName, idQuiz)
        call.enqueue(object : ResponseHandler<QuizDetail>() {
            override fun onResponse(response: QuizDetail?) {
                onGetQuizDetails.onGetQuizDetails(response!!)
            }
            override fun onError(error: Throwable) {
                onGetQuizDetails.onError(error)
            }
        }
        )
    }

    fun setOnGetQuizDetailsListener(onGetQuizDetails: OnGetQuizDetails) {
        this.onGetQuizDetails = onGetQuizDetails
    }

    /**
     * Fetches a MinisterialQuizResponse for an existing quiz id. Unlike getMinisterialQuiz, it
     * takes no type, count or topics.
     */
    fun getMinisterialQuizFromQuiz(authToken: String, courseId: Int, idQuiz: Long) {
        val service = getClient().create(QuizPatenteApi::class.java)
        val call = service.getMinisterialQuizFromQuiz("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, courseId, idQuiz)
        call.enqueue(object : ResponseHandler<MinisterialQuizResponse>() {
            override fun onResponse(response: MinisterialQuizResponse?) {
                onGetMinisterialQuizFromQuiz.onGetMinisterialQuizFromQuiz(response!!)
            }

            override fun onError(error: Throwable) {
                onGetMinisterialQuizFromQuiz.onError(error)
            }
        }
        )
    }

    fun setOnGetMinisterialQuizFromQuizListener(onGetMinisterialQuizFromQuiz: OnGetMinisterialQuizFromQuiz) {
        this.onGetMinisterialQuizFromQuiz = onGetMinisterialQuizFromQuiz
    }

    /**
     * idQuestion comes before idCourse, the reverse of the course-first order used elsewhere in
     * this class. Both are Int, so swapping them compiles without warning.
     */
    fun getQuestionFullData(authToken: String, idQuestion: Int, idCourse: Int){
        val service = getClient().create(QuizPatenteApi::class.java)
        val call = service.getQuestionFullData("Bearer $authToken",clientType,qpAppVersion,qpDeviceSystemName, idQuestion, idCourse)
        call.enqueue(object : ResponseHandler<QuestionFullData>() {
            override fun onResponse(response: QuestionFullData?) {
                onGetQuestionFullData.onGetQuestionFullData(response!!)
            }

            override fun onError(error: Throwable) {
                onGetQuestionFullData.onError(error)
            }
        })
    }

    fun setOnGetQuestionFullDataListener(onGetQuestionFullData: OnGetQuestionFullData){
        this.onGetQuestionFullData = onGetQuestionFullData
    }

    /**
     * offset, limit and vehicleId may each be null and are forwarded unchanged.
     */
    fun getTodayLeaderboard(authToken: String, offset: Int?, limit: Int?, vehicleId: Int?) {
        val service = getClient().create(QuizPatenteApi::class.java)
        val call = service.getTodayLeaderboard("Bearer $authToken",clientType,qpAppVersion,qpDeviceSystemName, offset, limit, vehicleId)
        call.enqueue(object : ResponseHandler<LeaderboardResponse>() {
            override fun onResponse(response: LeaderboardResponse?) {
                onGetTodayLeaderboard.onGetTodayLeaderboard(response!!)
            }

            override fun onError(error: Throwable) {
                onGetTodayLeaderboard.onError(error)
            }
        })
    }

    fun setOnGetTodayLeaderboardListener(onGetTodayLeaderboard: OnGetTodayLeaderboard) {
        this.onGetTodayLeaderboard = onGetTodayLeaderboard
    }
    /**
     * Same parameters as getTodayLeaderboard plus an optional schoolId, which is last in the
     * argument list.
     */
    fun getAlltimeLeaderboard(authToken: String, offset: Int?, limit: Int?, vehicleId: Int?, schoolId: Int?) {
        val service = getClient().create(QuizPatenteApi::class.java)
        val call =
                service.getAlltimeLeaderboard("Bearer $authToken",clientType,qpAppVersion,qpDeviceSystemName, offset, limit, vehicleId, schoolId)
        call.enqueue(object : ResponseHandler<LeaderboardResponse>() {
            override fun onResponse(response: LeaderboardResponse?) {
                onGetAlltimeLeaderboard.onGetAlltimeLeaderboard(response!!)

            }

            override fun onError(error: Throwable) {
                onGetAlltimeLeaderboard.onError(error)
            }
        })
    }

    fun setOnGetAlltimeLeaderboardListener(onGetAlltimeLeaderboard: OnGetAlltimeLeaderboard) {
        this.onGetAlltimeLeaderboard = onGetAlltimeLeaderboard
    }
    /**
     * Needs only the token; the response is unwrapped with !!.
     */
    fun getContestDetails( authToken: String) {
        val service = getClient().create(QuizPatenteApi::class.java)
        val call =
            service.getContestDetails("Bearer $authToken",clientType,qpAppVersion,qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<ContestDetails>() {
            override fun onResponse(response: ContestDetails?) {
                onGetContestDetails.onGetContestDetails(response!!)

            }

            override fun onError(error: Throwable) {
                onGetContestDetails.onError(error)
            }
        })
    }

    fun setOnGetContestDetailsListener(onGetContestDetails: OnGetContestDetails) {
        this.onGetContestDetails = onGetContestDetails
    }

    /*-- Subscribe to active contest */
    fun subscribeToActiveContest(authToken: String,
                                 name: String,
                                 surname: String,
                                 email: String,
                                 phoneNumber: String,
                                 parentEmail: String?)
    {
        // The local name retrofit holds the QuizPatenteApi service, not Retrofit, and shadows the
        // field of the same name. The field itself is untouched here.
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        // Form takes name, surname, email, phone number and the optional parentEmail in that
        // order. All but the last are non-null Strings, so order alone separates them.
        val bodyContestSub = Form(name, surname, email, phoneNumber, parentEmail)
        val call = retrofit.subscribeToActiveContest("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, bodyContestSub)
        call.enqueue(object : ResponseHandler<ContestSubscription>() {
            override fun onResponse(response: ContestSubscription?) {
                onSubscribeToActiveContest.onSubscribeToActiveContest(response!!)
            }

            override fun onError(error: Throwable) {
                onSubscribeToActiveContest.onError(error)
            }
        })
    }
    fun setOnSubscribeToActiveContestListener(onSubscribeToActiveContest: OnSubscribeToActiveContest) {
        this.onSubscribeToActiveContest = onSubscribeToActiveContest
    }
    interface OnSubscribeToActiveContest : OnErrorListener {
        fun onSubscribeToActiveContest(contestSubscription: ContestSubscription)
    }

    /*-- Get store */
    fun getStore(authToken: String)
    {
        // Same local-service naming as subscribeToActiveContest. The ShopResponse is unwrapped
        // with !! before reaching OnGetStore.
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        val call = retrofit.getStore("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<ShopResponse>() {
            override fun onResponse(response: ShopResponse?) {
                onGetStore.onGetStore(response!!)
            }

            override fun onError(error: Throwable) {
                onGetStore.onError(error)
            }
        })
    }

    fun setOnGetStoreListener(onGetStore: OnGetStore) {
        this.onGetStore = onGetStore
    }
    interface OnGetStore : OnErrorListener {
        fun onGetStore(shopResponse: ShopResponse)
    }

    /*-- Get school details (by school id) */
    fun getSchoolDetails(authToken: String, idSchool: Int)
    {
        // idSchool is an Int; the SchoolDetail body is unwrapped with !!.
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        val call = retrofit.getSchoolDetails("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, idSchool)
        call.enqueue(object : ResponseHandler<SchoolDetail>() {
            override fun onResponse(response: SchoolDetail?) {
                onGetSchoolDetails.onGetSchoolDetails(response!!)
            }

            override fun onError(error: Throwable) {
                onGetSchoolDetails.onError(error)
            }
        })
    }

    fun setOnGetSchoolDetailsListener(onGetSchoolDetails: OnGetSchoolDetails) {
        this.onGetSchoolDetails = onGetSchoolDetails
    }

    /*-- Connect to school - self assigned */
    fun connectToSchoolSelfAssigned(authToken: String, idSchool: Int)
    {
        // Sends the school id to link the user to. The result arrives as a LinkResponse, the same
        // type used when unlinking.
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        val call = retrofit.connectToSchoolSelfAssigned("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, idSchool)
        call.enqueue(object : ResponseHandler<LinkResponse>() {
            override fun onResponse(response: LinkResponse?) {
                onConnectToSchoolSelfAssigned.onConnectToSchoolSelfAssigned(response!!)
            }

            override fun onError(error: Throwable) {
                onConnectToSchoolSelfAssigned.onError(error)
            }
        })
    }

    fun setOnConnectToSchoolSelfAssignedListener(onConnectToSchoolSelfAssigned: OnConnectToSchoolSelfAssigned) {
        this.onConnectToSchoolSelfAssigned = onConnectToSchoolSelfAssigned
    }

    /*-- Get topics by course id */
    fun getTopicsByCourse(authToken: String, idCourse: Int)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        // idCourse is an Int here, while the quiz fetchers take a String course id.
        val call = retrofit.getTopicsByCourse("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, idCourse)
        call.enqueue(object : ResponseHandler<ArrayList<Topic>>() {
            override fun onResponse(response: ArrayList<Topic>?) {
                onGetTopicsByCourse.onGetTopicsByCourse(response!!)
            }

            override fun onError(error: Throwable) {
                onGetTopicsByCourse.onError(error)
            }
        })
    }

    fun setOnGetTopicsByCourseListener(onGetTopicsByCourse: OnGetTopicsByCourse) {
        this.onGetTopicsByCourse = onGetTopicsByCourse
    }
    interface OnGetTopicsByCourse : OnErrorListener {
        fun onGetTopicsByCourse(topics: ArrayList<Topic>)
    }

    /*-- Get connected school details by auth token */
    fun getConnectedSchoolDetails(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        // Needs only the token. The caller does not pass a school id; which school is returned is
        // decided by the server for that token.
        val call = retrofit.getConnectedSchoolDetails("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<ConnectedSchoolDetails>() {
            override fun onResponse(response: ConnectedSchoolDetails?) {
                onGetConnectedSchoolDetails.onGetConnectedSchoolDetails(response!!)
            }

            override fun onError(error: Throwable) {
                onGetConnectedSchoolDetails.onError(error)
            }
        })
    }

    fun setOnGetConnectedSchoolDetailsListener(onGetConnectedSchoolDetails: OnGetConnectedSchoolDetails) {
        this.onGetConnectedSchoolDetails = onGetConnectedSchoolDetails
    }

    /*-- Disconnect from school - self assigned */
    fun disconnectFromSchoolSelfAssigned(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        // Takes no school id, only the token, unlike connectToSchoolSelfAssigned.
        val call = retrofit.disconnectFromSchoolSelfAssigned("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<LinkResponse>() {
            override fun onResponse(response: LinkResponse?) {
                onDisconnectFromSchoolSelfAssigned.onDisconnectFromSchoolSelfAssigned(response!!)
            }

            override fun onError(error: Throwable) {
                onDisconnectFromSchoolSelfAssigned.onError(error)
            }
        })
    }

    fun setOnDisconnectFromSchoolSelfAssignedListener(onDisconnectFromSchoolSelfAssigned: OnDisconnectFromSchoolSelfAssigned) {
        this.onDisconnectFromSchoolSelfAssigned = onDisconnectFromSchoolSelfAssigned
    }

    /*-- Get lessons calendar */
    fun getLessonsCalendar(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        // Takes only the token; the lesson list is unwrapped with !!.
        val call = retrofit.getLessonsCalendar("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<ArrayList<Lesson>>() {
            override fun onResponse(response: ArrayList<Lesson>?) {
                onGetLessonsCalendar.onGetLessonsCalendar(response!!)
            }

            override fun onError(error: Throwable) {
                onGetLessonsCalendar.onError(error)
            }
        })
    }

    fun setOnGetLessonsCalendarListener(onGetLessonsCalendar: OnGetLessonsCalendar) {
        this.onGetLessonsCalendar = onGetLessonsCalendar
    }

    /*-- Delete user */
    fun deleteUser(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        // Only sends the request and forwards the DeleteResponse. Nothing in this class changes
        // afterwards; the same instance and its client stay in use.
        val call = retrofit.deleteUser("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<DeleteResponse>() {
            override fun onResponse(response: DeleteResponse?) {
                onDeleteUser.onDeleteUser(response!!)
            }

            override fun onError(error: Throwable) {
                onDeleteUser.onError(error)
            }
        })
    }

    fun setOnDeleteUserListener(onDeleteUser: OnDeleteUser) {
        this.onDeleteUser = onDeleteUser
    }

    /*-- Check privacy settings */
    fun checkPrivacySettings(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        // Returns SettingsResponse and requires a non-null token. getPrivacySettingsCheck is a
        // separate call that returns Privacy and accepts a nullable token.
        val call = retrofit.checkPrivacySettings("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<SettingsResponse>() {
            override fun onResponse(response: SettingsResponse?) {
                onCheckPrivacySettings.onCheckPrivacySettings(response!!)
            }

            override fun onError(error: Throwable) {
                onCheckPrivacySettings.onError(error)
            }
        })
    }

    fun setOnCheckPrivacySettingsListener(onCheckPrivacySettings: OnCheckPrivacySettings) {
        this.onCheckPrivacySettings = onCheckPrivacySettings
    }

    /*-- Get privacy items */
    fun getPrivacyItems(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        // The PrivacyItem list is unwrapped with !!.
        val call = retrofit.getPrivacyItems("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<ArrayList<PrivacyItem>>() {
            override fun onResponse(response: ArrayList<PrivacyItem>?) {
                onGetPrivacyItems.onGetPrivacyItems(response!!)
            }

            override fun onError(error: Throwable) {
                onGetPrivacyItems.onError(error)
            }
        })
    }

    fun setOnGetPrivacyItemsListener(onGetPrivacyItems: OnGetPrivacyItems) {
        this.onGetPrivacyItems = onGetPrivacyItems
    }

    interface OnPutUpdatePrivacy : OnErrorListener {
        fun onPutUpdatePrivacy(response: PrivacyResponse)
    }

    /**
     * The consensus list is passed as given; its PrivacyRequest entries are built by the caller.
     */
    fun putUpdatePrivacy(authToken: String, consensus: ArrayList<PrivacyRequest>){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // The PrivacyResponse type is shared by saveLiveQuizQuestionAnswer,
        // performClassroomCheckIn and registerPushToken.
        val call: Call<PrivacyResponse> = qpApi.updatePrivacy("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, consensus)
        call.enqueue(object : ResponseHandler<PrivacyResponse>(){
            override fun onResponse(response: PrivacyResponse?) {
                onPutUpdatePrivacy.onPutUpdatePrivacy(response!!)
            }

            override fun onError(error: Throwable) {
                onPutUpdatePrivacy.onError(error)
            }
        })
    }
    fun setOnPutUpdatePrivacyListener(onPutUpdatePrivacy: OnPutUpdatePrivacy){
        this.onPutUpdatePrivacy = onPutUpdatePrivacy
    }

    fun getGarage(authToken: String){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // Takes only the token. The Garage body is unwrapped with !!.
        val call: Call<Garage> = qpApi.getGarage("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<Garage>(){
            override fun onResponse(response: Garage?) {
                onGetGarage.onGetGarage(response!!)
            }

            override fun onError(error: Throwable) {
                onGetGarage.onError(error)
            }
        })
    }
    fun setOnGetGarageListener(onGetGarage: OnGetGarage){
        this.onGetGarage = onGetGarage
    }

    fun equipVehicle(authToken: String, idVehicle: Int){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // Returns the vehicle list, not a single vehicle, so the listener can refresh the whole
        // garage from this one reply.
        val call: Call<ArrayList<Vehicle>> = qpApi.equipVehicle("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, idVehicle)
        call.enqueue(object : ResponseHandler<ArrayList<Vehicle>>(){
            override fun onResponse(response: ArrayList<Vehicle>?) {
                onEquipVehicle.onEquipVehicle(response!!)
            }

            override fun onError(error: Throwable) {
                onEquipVehicle.onError(error)
            }

        })
    }
    /**
     * Named without the Listener suffix, unlike most setters, but like them it only stores the
     * listener that equipVehicle's callback reads.
     */
    fun setEquipVehicle(onEquipVehicle: OnEquipVehicle){
        this.onEquipVehicle = onEquipVehicle
    }

    interface OnPurchaseVehicle : OnErrorListener {
        fun onPurchaseVehicle(vehicles: ArrayList<Vehicle>)
    }

    fun purchaseVehicle(authToken: String, idVehicle: Int, color: Int){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // The color Int is wrapped in a Color object. The vehicle id and the color travel as
        // separate arguments.
        val clr = Color(color)
        val call: Call<ArrayList<Vehicle>> = qpApi.purchaseVehicle("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, idVehicle, clr)
        call.enqueue(object : ResponseHandler<ArrayList<Vehicle>>(){
            override fun onResponse(response: ArrayList<Vehicle>?) {
                onPurchaseVehicle.onPurchaseVehicle(response!!)
            }

            override fun onError(error: Throwable) {
                onPurchaseVehicle.onError(error)
            }
        })
    }
    fun setPurchaseVehicleListener(onPurchaseVehicle: OnPurchaseVehicle){
        this.onPurchaseVehicle = onPurchaseVehicle
    }

    fun getStats(authToken: String, idExam: Int){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // idExam is forwarded unchanged; the Stats body is unwrapped with !!.
        val call: Call<Stats> = qpApi.getStats("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, idExam)
        call.enqueue(object : ResponseHandler<Stats>(){
            override fun onResponse(response: Stats?) {
                onGetStats.onGetStats(response!!)
            }

            override fun onError(error: Throwable) {
                onGetStats.onError(error)
            }
        })
    }
    fun setOnGetStatsListener(onGetStats: OnGetStats){
        this.onGetStats = onGetStats
    }

    /**
     * The report result arrives as ResetData, a registration model reused here.
     */
    interface OnSendReport : OnErrorListener {
        fun onSendReport(response: ResetData)
    }

    /**
     * courseDetailId defaults to null but comes before languageId, which has no default. A caller
     * that omits courseDetailId must therefore pass languageId as a named argument.
     */
    fun sendReport(authToken: String, rawMessage: String, platform: String, version: String, courseId: String, courseDetailId: Any? = null, languageId: String){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // Only the first two Device fields come from the arguments; the remaining three are fixed
        // values set here.
        val dvc = Device(platform, version, "", "", "")
        // courseDetailId is typed Any? and goes into CourseReport untouched, so whatever type the
        // caller passes is serialized by Gson as is.
        val crs = CourseReport(courseId, courseDetailId, languageId)
        val report = ReportBody(rawMessage, dvc, crs)
        val call: Call<ResetData> = qpApi.sendReport("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, report)
        call.enqueue(object : ResponseHandler<ResetData>(){
            override fun onResponse(response: ResetData?) {
                onSendReport.onSendReport(response!!)
            }

            override fun onError(error: Throwable) {
                onSendReport.onError(error)
            }
        })
    }
    fun setOnSendReportListener(onSendReport: OnSendReport){
        this.onSendReport = onSendReport
    }

    fun getLiveQuiz(authToken: String){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // Takes only the token. The MinisterialQuizResponse is unwrapped with !!.
        val call: Call<MinisterialQuizResponse> = qpApi.getLiveQuiz("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<MinisterialQuizResponse>(){
            override fun onResponse(response: MinisterialQuizResponse?) {
                onGetLiveQuiz.onGetLiveQuiz(response!!)
            }

            override fun onError(error: Throwable) {
                onGetLiveQuiz.onError(error)
            }
        })
    }
    fun setOnGetLiveQuizListener(onGetLiveQuiz: OnGetLiveQuiz){
        this.onGetLiveQuiz = onGetLiveQuiz
    }

    interface OnSaveLiveQuizQuestionAnswer : OnErrorListener {
        fun onSaveLiveQuizQuestionAnswer(response: PrivacyResponse)
    }

    fun saveLiveQuizQuestionAnswer(authToken: String, courseId: Int, quizId: Int, questionId: Int, userAnswer: Boolean){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // SaveLiveQuizRequest takes course, quiz and question ids, all Ints, then the Boolean
        // answer. The three ids are told apart only by position.
        val request = SaveLiveQuizRequest(courseId, quizId, questionId, userAnswer)
        val call: Call<PrivacyResponse> = qpApi.saveLiveQuizQuestionAnswer("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, request)
        call.enqueue(object : ResponseHandler<PrivacyResponse>(){
            override fun onResponse(response: PrivacyResponse?) {
                onSaveLiveQuizQuestionAnswer.onSaveLiveQuizQuestionAnswer(response!!)
            }

            override fun onError(error: Throwable) {
                onSaveLiveQuizQuestionAnswer.onError(error)
            }
        })
    }
    fun setOnSaveLiveQuizQuestionAnswerListener(onSaveLiveQuizQuestionAnswer: OnSaveLiveQuizQuestionAnswer){
        this.onSaveLiveQuizQuestionAnswer = onSaveLiveQuizQuestionAnswer
    }

    /**
     * This is the only request method here that accepts a nullable token. A null token
     * short-circuits to an error instead of sending a request.
     */
    fun getPrivacySettingsCheck(authToken: String?){
        if(authToken != null) {
            val retrofit = getClient()
            val qpApi = retrofit.create(QuizPatenteApi::class.java)
            val call: Call<Privacy> = qpApi.getPrivacySettingsCheck("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
            call.enqueue(object : ResponseHandler<Privacy>() {
                override fun onResponse(response: Privacy?) {
                    // An empty body is ignored without notifying the listener
                    if (response != null) {
                        onGetPrivacySettingsCheck.onGetPrivacySettingsCheck(response)
                    }
                }

                override fun onError(error: Throwable) {
                    onGetPrivacySettingsCheck.onError(error)
                }

            })
        }else{
            // Reported synchronously on the caller's thread, before getClient runs, so Remote
            // Config values are not refreshed on this path.
            onGetPrivacySettingsCheck.onError(Error("No auth token"))
        }
    }
    fun setOnGetPrivacySettingsCheckListener(onGetPrivacySettingsCheck: OnGetPrivacySettingsCheck){
        this.onGetPrivacySettingsCheck = onGetPrivacySettingsCheck
    }

    interface OnPerformClassroomCheckIn : OnErrorListener {
        fun onPerformClassroomCheckIn(response: PrivacyResponse)
    }

    fun performClassroomCheckIn(authToken: String, code: String){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // The check-in code is wrapped in CheckinBody. The result type is the shared
        // PrivacyResponse.
        val ib = CheckinBody(code)
        val call: Call<PrivacyResponse> = qpApi.performClassroomCheckIn("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, ib)
        call.enqueue(object : ResponseHandler<PrivacyResponse>(){
            override fun onResponse(response: PrivacyResponse?) {
                onPerformClassroomCheckIn.onPerformClassroomCheckIn(response!!)
            }
            override fun onError(error: Throwable) {
                onPerformClassroomCheckIn.onError(error)
            }

        })
    }
    fun setOnPerformClassroomCheckInListener(onPerformClassroomCheckIn: OnPerformClassroomCheckIn){
        this.onPerformClassroomCheckIn = onPerformClassroomCheckIn
    }

    interface OnVerifyPurchase : OnErrorListener {
        fun onVerifyPurchase(user: User)
    }

    fun verifyPurchase(authToken: String, purchaseBody: PurchaseBody){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // purchaseBody is built by the caller and sent unchanged. The verified state comes back as
        // a User, unwrapped with !!.
        val call: Call<User> = qpApi.verifyPurchase("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, purchaseBody)
        call.enqueue(object : ResponseHandler<User>(){
            override fun onResponse(response: User?) {
                onVerifyPurchase.onVerifyPurchase(response!!)
            }
            override fun onError(error: Throwable) {
                onVerifyPurchase.onError(error)
            }

        })
    }

    fun setOnVerifyPurchaseListener(onVerifyPurchase: OnVerifyPurchase) {
        this.onVerifyPurchase = onVerifyPurchase
    }

    fun getUsersProTrialAvailability(authToken: String) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getUsersProTrialAvailability(
                "Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName
            )
            .enqueue(object : ResponseHandler<TrialAvailable>() {
                override fun onResponse(response: TrialAvailable?) {
                    // A null body returns early without calling the listener. From here to
                    // getPaymentReceipt, the same early return is used instead of !!.
                    if (response == null) return
                    else onGetUsersProTrialAvailability.onGetUsersProTrialAvailability(response)
                }

                override fun onError(error: Throwable) {
                    onGetUsersProTrialAvailability.onError(error)
                }
            })
    }

    fun setOnGetUsersProTrialAvailabilityListener(onGetUsersProTrialAvailability: OnGetUsersProTrialAvailability) {
        this.onGetUsersProTrialAvailability = onGetUsersProTrialAvailability
    }

    /**
     * Named arguments map paymentAdvice to noticeCode and fiscalCode to entityTaxCode. Both are
     * Strings, so a switch to positional arguments could swap them unnoticed.
     */
    fun postBill(authToken: String, paymentAdvice: String, fiscalCode: String) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .postBill(
                "Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName,
                Bill(entityTaxCode = fiscalCode, noticeCode = paymentAdvice)
            )
            .enqueue(object : ResponseHandler<PostBillsResponse>() {
                override fun onResponse(response: PostBillsResponse?) {
                    if (response == null) return
                    else onPostBills.onPostBills(response)
                }
                override fun onError(error: Throwable) {
                    onPostBills.onError(error)
                }
            })
    }

    fun setOnPostBills(onPostBills: OnPostBills) {
        this.onPostBills = onPostBills
    }

    /**
     * payBillsBody is built by the caller and sent unchanged. A null PayBillsResponse is dropped
     * silently.
     */
    fun payBills(authToken: String, payBillsBody: PayBillsBody) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .payBills("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, payBillsBody)
            .enqueue(object : ResponseHandler<PayBillsResponse>() {
                override fun onResponse(response: PayBillsResponse?) {
                    if (response == null) return
                    else onPayBills.onPayBills(response)
                }
                override fun onError(error: Throwable) {
                    onPayBills.onError(error)
                }
            })
    }

    fun setOnPayBills(onPayBills: OnPayBills) {
        this.onPayBills = onPayBills
    }

    /**
     * Returns a read-only List rather than the ArrayList type used by the older methods. idPayment
     * is an Int.
     */
    fun getPaymentTypes(authToken: String, idPayment: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getPaymentTypes("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, idPayment)
            .enqueue(object : ResponseHandler<List<PaymentType>>() {
                override fun onResponse(response: List<PaymentType>?) {
                    if (response == null) return
                    else onGetPaymentTypes.onGetPaymentTypes(response)
                }
                override fun onError(error: Throwable) {
                    onGetPaymentTypes.onError(error)
                }
            })
    }

    fun setOnGetPaymentTypes(onGetPaymentTypes: OnGetPaymentTypes) {
        this.onGetPaymentTypes = onGetPaymentTypes
    }

    /**
     * The tariff list is delivered as a List; a null body produces no callback.
     */
    fun getTariffs(authToken: String) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getTariffs("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
            .enqueue(object : ResponseHandler<List<Tariff>>() {
                override fun onResponse(response: List<Tariff>?) {
                    if (response == null) return
                    else onGetTariffs.onGetTariffs(response)
                }
                override fun onError(error: Throwable) {
                    onGetTariffs.onError(error)
                }
            })
    }

    fun setOnGetTariffs(onGetTariffs: OnGetTariffs) {
        this.onGetTariffs = onGetTariffs
    }

    /**
     * Takes only the token. The provinces returned here supply the provinceId that getCities takes
     * as a String.
     */
    fun getProvinces(authToken: String) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getProvinces("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
            .enqueue(object : ResponseHandler<List<Province>>() {
                override fun onResponse(response: List<Province>?) {
                    if (response == null) return
                    else onGetProvinces.onGetProvinces(response)
                }
                override fun onError(error: Throwable) {
                    onGetProvinces.onError(error)
                }
            })
    }

    fun setOnGetProvinces(onGetProvinces: OnGetProvinces) {
        this.onGetProvinces = onGetProvinces
    }

    /**
     * Takes only the token; a null body is dropped.
     */
    fun getCountries(authToken: String) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getCountries("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
            .enqueue(object : ResponseHandler<List<Country>>() {
                override fun onResponse(response: List<Country>?) {
                    if (response == null) return
                    else onGetCountries.onGetCountries(response)
                }
                override fun onError(error: Throwable) {
                    onGetCountries.onError(error)
                }
            })
    }

    fun setOnGetCountries(onGetCountries: OnGetCountries) {
        this.onGetCountries = onGetCountries
    }

    /**
     * provinceId is a String and is forwarded unchanged.
     */
    fun getCities(authToken: String, provinceId: String) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getCities(
                "Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, provinceId
            )
            .enqueue(object : ResponseHandler<List<City>>() {
                override fun onResponse(response: List<City>?) {
                    if (response == null) return
                    else onGetCities.onGetCities(response)
                }
                override fun onError(error: Throwable) {
                    onGetCities.onError(error)
                }
            })
    }

    fun setOnGetCities(onGetCities: OnGetCities) {
        this.onGetCities = onGetCities
    }

    fun generateAndPayBill(
        authToken: String,
        generateAndPayBillBody: GenerateAndPayBillBody,
    ) {
        // The API call invoked is generateAndPayTicket, while this method and its listener are
        // named for bills. The result type is the same PayBillsResponse as payBills.
        getClient()
            .create(QuizPatenteApi::class.java)
            .generateAndPayTicket(
                "Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName,
                generateAndPayBillBody
            )
            .enqueue(object : ResponseHandler<PayBillsResponse>() {
                override fun onResponse(response: PayBillsResponse?) {
                    if (response == null) return
                    else onGenerateAndPayBill.onGenerateAndPayBill(response)
                }
                override fun onError(error: Throwable) {
                    onGenerateAndPayBill.onError(error)
                }
            })
    }

    fun setOnGenerateAndPayBill(onGenerateAndPayBill: OnGenerateAndPayBill) {
        this.onGenerateAndPayBill = onGenerateAndPayBill
    }

    /**
     * idPayment is an Int, as in getPaymentTypes.
     */
    fun getPaymentReceipt(authToken: String, idPayment: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getPaymentReceipt(
                "Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, idPayment
            )
            .enqueue(object : ResponseHandler<Receipt>() {
                override fun onResponse(response: Receipt?) {
                    if (response == null) return
                    else onGetPaymentReceipt.onGetPaymentReceipt(response)
                }
                override fun onError(error: Throwable) {
                    onGetPaymentReceipt.onError(error)
                }
            })
    }

    fun setOnGetPaymentReceipt(onGetPaymentReceipt: OnGetPaymentReceipt) {
        this.onGetPaymentReceipt = onGetPaymentReceipt
    }

    /**
     * The push token is wrapped in PushTokenRequest. The reply is unwrapped with !!, unlike the
     * bill methods just above, which skip a null body.
     */
    fun registerPushToken(authToken: String, token: String) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .registerPushToken(
                "Bearer $authToken",
                clientType,
                qpAppVersion,
                qpDeviceSystemName,
                PushTokenRequest(token),
            )
            .enqueue(object : ResponseHandler<PrivacyResponse>() {
                override fun onResponse(response: PrivacyResponse?) {
                    onRegisterPushToken.onRegisterPushToken(response!!)
                }
                override fun onError(error: Throwable) {
                    onRegisterPushToken.onError(error)
                }
            })
    }

    fun setOnRegisterPushTokenListener(onRegisterPushToken: OnRegisterPushToken) {
        this.onRegisterPushToken = onRegisterPushToken
    }

    /**
     * Needs no token, so it can run before any login. It is the only method that reports an empty
     * body to its listener rather than dropping it or asserting with !!.
     */
    fun getAppSettings() {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getAppSettings(clientType, qpAppVersion, qpDeviceSystemName)
            .enqueue(object : ResponseHandler<AppSettings>() {
                override fun onResponse(response: AppSettings?) {
                    if (response != null) {
                        onGetAppSettings.onGetAppSettings(response)
                    } else {
                        // A null body is forwarded as null.
                        onGetAppSettings.onGetAppSettings(null)
                    }
                }
                // Errors go to onError, so SplashActivity stays on the splash screen
                override fun onError(error: Throwable) {
                    onGetAppSettings.onError(error)
                }
            })
    }

    /**
     * Listener for getCities; it is called only with a non-null list.
     */
    interface OnGetCities : OnErrorListener {
        fun onGetCities(cities: List<City>)
    }

    interface OnGetCountries : OnErrorListener {
        fun onGetCountries(countries: List<Country>)
    }

    interface OnGetProvinces : OnErrorListener {
        fun onGetProvinces(provinces: List<Province>)
    }
    /**
     * Listener for payBills. OnGenerateAndPayBill receives the same PayBillsResponse type.
     */
    interface OnPayBills : OnErrorListener {
        fun onPayBills(response: PayBillsResponse)
    }

    interface OnGetPaymentTypes : OnErrorListener {
        fun onGetPaymentTypes(paymentTypes: List<PaymentType>)
    }

    interface OnPostBills : OnErrorListener {
        fun onPostBills(billData: PostBillsResponse)
    }

    interface OnGetTariffs : OnErrorListener {
        fun onGetTariffs(tariffs: List<Tariff>)
    }

    /**
     * Listener for getUsersProTrialAvailability; it never receives a null TrialAvailable, because
     * that method drops null bodies.
     */
    interface OnGetUsersProTrialAvailability : OnErrorListener {
        fun onGetUsersProTrialAvailability(trialAvailable: TrialAvailable)
    }

    /**
     * The registration result arrives as PrivacyResponse, the type shared by several write calls
     * in this class.
     */
    interface OnRegisterPushToken : OnErrorListener {
        fun onRegisterPushToken(response: PrivacyResponse)
    }

    /**
     * Failures arrive through onError; an empty body arrives as a null response.
     */
    interface OnGetAppSettings : OnErrorListener {
        fun onGetAppSettings(response: AppSettings?)
    }

    fun setOnGetAppSettings(onGetAppSettings: OnGetAppSettings) {
        this.onGetAppSettings = onGetAppSettings
    }

    /**
     * The common failure channel. It receives an ApiException built from a JSON error body,
     * whatever exception arose while parsing that body, transport or conversion failures from
     * onFailure, and the "No quiz ID" or "No auth token" Errors from the guard checks.
     */
    interface OnErrorListener {
        fun onError(error: Throwable)
    }

    /**
     * Listener for postSignup; it receives the User only when the body is non-empty, because of
     * !!.
     */
    interface OnPostSignup : OnErrorListener {
        fun onPostSignup(user: User)
    }

    interface OnPostSignupWithoutMergeToken : OnErrorListener {
        fun onPostSignupWithoutMergeToken(user: User)
    }

    /**
     * Listener for postRegisterGuest; it is the only one reached by the guest flow.
     */
    interface OnPostRegisterGuest : OnErrorListener {
        fun onPostRegisterGuest(user: User)
    }

    // Unsuccessful responses are parsed as a JSON body with "error_code" and
    // "error_message" and reported as an ApiException.
    private abstract class ResponseHandler<T> : Callback<T> {
        /**
         * isSuccessful covers status codes 200 to 299. For example, a 204 with no content gives a
         * null body() and so onResponse(null), which the request methods above either skip or
         * assert with !!.
         */
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                onResponse(response.body())
            } else {
                try {
                    // string() reads and closes the error body, so it can be read only once. A
                    // missing error body gives null here.
                    val errorBody = response.errorBody()?.string()
                    // The full error text is logged at debug level, separately from the BASIC HTTP
                    // logging configured in getClient.
                    Log.d("TAG", "Error body: $errorBody")
                    // Throws for a null or non-JSON body. getInt and getString also throw when a
                    // key is missing or error_code is not convertible to an int. Each such
                    // exception lands in the catch and goes to onError in place of an
                    // ApiException. For example, {"error_code": 401, "error_message": "x"} becomes
                    // ApiException(401, "x").
                    val jsonError = JSONObject(errorBody)
                    val errorCode = jsonError.getInt("error_code")
                    val errorMessage = jsonError.getString("error_message")
                    val apiException =
                        ApiException(errorCode, errorMessage)
                    onError(apiException)
                } catch (e: Exception) {
                    onError(e)
                }
            }
        }

        /**
         * Called for I/O errors, the 60 s timeouts, cancellation, and response conversion
         * failures. All of them go straight to onError unchanged.
         */
        override fun onFailure(call: Call<T>, t: Throwable) {
            onError(t)
        }

        /**
         * Subclasses get the body only after the status check. The parameter is nullable because a
         * successful status does not guarantee a body.
         */
        abstract fun onResponse(response: T?)
        abstract fun onError(error: Throwable)
    }

}
