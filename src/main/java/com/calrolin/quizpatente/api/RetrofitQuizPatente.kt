package com.calrolin.quizpatente.api

import com.calrolin.quizpatente.models.bills.City
import com.calrolin.quizpatente.models.bills.Country
import com.calrolin.quizpatente.models.bills.PaymentType
import com.calrolin.quizpatente.models.bills.Receipt
import com.calrolin.quizpatente.models.contest.ContestDetails
import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.models.home.Message
import com.calrolin.quizpatente.models.maintenance.AppSettings
import com.calrolin.quizpatente.models.onboarding.Course
import com.calrolin.quizpatente.models.profile.Garage
import com.calrolin.quizpatente.models.profile.PrivacyItem
import com.calrolin.quizpatente.models.profile.SettingsResponse
import com.calrolin.quizpatente.models.quiz.LeaderboardResponse
import com.calrolin.quizpatente.models.quiz.MinisterialQuizResponse
import com.calrolin.quizpatente.models.quiz.QuestionFullData
import com.calrolin.quizpatente.models.quiz.Quiz
import com.calrolin.quizpatente.models.quiz.QuizDetail
import com.calrolin.quizpatente.models.registration.RegisterGuestRequest
import com.calrolin.quizpatente.models.registration.SignupRequest
import com.calrolin.quizpatente.models.registration.SignupWithoutMergeTokenRequest
import com.calrolin.quizpatente.models.school.ConnectedSchoolDetails
import com.calrolin.quizpatente.models.school.Lesson
import com.calrolin.quizpatente.models.school.LinkResponse
import com.calrolin.quizpatente.models.school.Province
import com.calrolin.quizpatente.models.school.SchoolDetail
import com.calrolin.quizpatente.models.stats.Stats
import com.calrolin.quizpatente.models.theory.Chapter
import com.calrolin.quizpatente.models.theory.ParagraphDetail
import com.calrolin.quizpatente.models.theory.ParagraphsResponse
import com.calrolin.quizpatente.models.user.DeleteResponse
import com.calrolin.quizpatente.models.user.Privacy
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.models.user.Vehicle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import unnamed.PayBillsResponse

/**
 * Client for QuizPatenteApi. Each request method sends clientType, qpAppVersion and
 * qpDeviceSystemName, then reports the result to the one listener stored for that request, which
 * its setter registers.
 */
class RetrofitQuizPatente {

    /**
     * Every listener interface extends OnErrorListener, so failures arrive through onError on the
     * same object that would have received the result.
     */
    interface OnCheckPrivacySettings : OnErrorListener {
        fun onCheckPrivacySettings(settingsResponse: SettingsResponse)
    }

    interface OnConnectToSchoolSelfAssigned : OnErrorListener {
        fun onConnectToSchoolSelfAssigned(linkResponse: LinkResponse)
    }

    interface OnDecreaseKW : OnErrorListener {
        fun onDecreaseKW(user: User)
    }

    interface OnDeleteUser : OnErrorListener {
        fun onDeleteUser(deleteResponse: DeleteResponse)
    }

    interface OnDisconnectFromSchoolSelfAssigned : OnErrorListener {
        fun onDisconnectFromSchoolSelfAssigned(linkResponse: LinkResponse)
    }

    interface OnEquipVehicle : OnErrorListener {
        fun onEquipVehicle(vehicles: ArrayList<Vehicle>)
    }

    interface OnGenerateAndPayBill : OnErrorListener {
        fun onGenerateAndPayBill(response: PayBillsResponse)
    }

    interface OnGetAlltimeLeaderboard : OnErrorListener {
        fun onGetAlltimeLeaderboard(leaderboardResponse: LeaderboardResponse)
    }

    interface OnGetAppSettings : OnErrorListener {
        fun onGetAppSettings(response: AppSettings)
    }

    interface OnGetChaptersByCourse : OnErrorListener {
        fun onGetChaptersByCourse(chapters: ArrayList<Chapter>)
    }

    interface OnGetCities : OnErrorListener {
        fun onGetCities(cities: MutableList<City>)
    }

    interface OnGetConnectedSchoolDetails : OnErrorListener {
        fun onGetConnectedSchoolDetails(connectedSchoolDetails: ConnectedSchoolDetails)
    }

    interface OnGetContestDetails : OnErrorListener {
        fun onGetContestDetails(contestDetails: ContestDetails)
    }

    interface OnGetCountries : OnErrorListener {
        fun onGetCountries(countries: MutableList<Country>)
    }

    interface OnGetCourse : OnErrorListener {
        fun onGetCourse(courses: ArrayList<Course>)
    }

    interface OnGetFourSignsQuiz : OnErrorListener {
        fun onGetFourSignsQuiz(quiz: Quiz)
    }

    interface OnGetGarage : OnErrorListener {
        fun onGetGarage(garage: Garage)
    }

    interface OnGetGuessSignQuiz : OnErrorListener {
        fun onGetGuessSignQuiz(quiz: Quiz)
    }

    interface OnGetHome : OnErrorListener {
        fun onGetHome(home: Home)
    }

    interface OnGetLessonsCalendar : OnErrorListener {
        fun onGetLessonsCalendar(lessons: ArrayList<Lesson>)
    }

    interface OnGetLiveQuiz : OnErrorListener {
        fun onGetLiveQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    interface OnGetMessages : OnErrorListener {
        fun onGetMessages(messages: ArrayList<Message>)
    }

    interface OnGetMinisterialQuiz : OnErrorListener {
        fun onGetMinisterialQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    interface OnGetMinisterialQuizFromQuiz : OnErrorListener {
        fun onGetMinisterialQuizFromQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    interface OnGetParagraphDetailsByCourseAndChapter : OnErrorListener {
        fun onGetParagraphDetailsByCourseAndChapter(paragraphDetail: ParagraphDetail)
    }

    interface OnGetParagraphsByCourseAndChapter : OnErrorListener {
        fun onGetParagraphsByCourseAndChapter(paragraphsResponse: ParagraphsResponse)
    }

    interface OnGetPaymentReceipt : OnErrorListener {
        fun onGetPaymentReceipt(receipt: Receipt)
    }

    interface OnGetPaymentTypes : OnErrorListener {
        fun onGetPaymentTypes(paymentTypes: MutableList<PaymentType>)
    }

    interface OnGetPrivacyItems : OnErrorListener {
        fun onGetPrivacyItems(privacyItems: ArrayList<PrivacyItem>)
    }

    interface OnGetPrivacySettingsCheck : OnErrorListener {
        fun onGetPrivacySettingsCheck(privacy: Privacy)
    }

    interface OnGetProvinces : OnErrorListener {
        fun onGetProvinces(provinces: MutableList<Province>)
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
     * Listeners are lateinit and each has one slot. If a response arrives before the matching
     * setter was called, it throws UninitializedPropertyAccessException. Calling a setter again
     * replaces the earlier listener, so results from requests already in flight go to the new one.
     */
    private lateinit var onCheckPrivacySettings: OnCheckPrivacySettings
    private lateinit var onConnectToSchoolSelfAssigned: OnConnectToSchoolSelfAssigned
    private lateinit var onDecreaseKW: OnDecreaseKW
    private lateinit var onDeleteUser: OnDeleteUser
    private lateinit var onDisconnectFromSchoolSelfAssigned: OnDisconnectFromSchoolSelfAssigned
    private lateinit var onEquipVehicle: OnEquipVehicle
    private lateinit var onGenerateAndPayBill: OnGenerateAndPayBill
    private lateinit var onGetAlltimeLeaderboard: OnGetAlltimeLeaderboard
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
     * Stays null until the first getClient call. After that the same instance, with its base URL
     * and OkHttp client, serves every later request.
     */
    private var retrofit: Retrofit? = null
    /**
     * Holds only until the first getClient call, which overwrites it with the remote config value
     * on every call.
     */
    private var clientType: String = "APP_ANDROID"
    /**
     * Stays empty until getClient sets it, so it must be read only after getClient has run.
     */
    private var qpAppVersion: String = ""
    private var qpDeviceSystemName: String = "Android"
    /**
     * Inserted into the base URL path, so every endpoint in QuizPatenteApi resolves under this
     * version segment.
     */
    private val qpApiVersion = "v5"

    /**
     * Refreshes clientType and qpAppVersion on every call but builds Retrofit only once. A changed
     * api_endpoint in remote config therefore has no effect after the first request.
     */
    private fun getClient(): Retrofit {
        // Retrofit rejects a base URL that does not end in "/", hence the trailing slash. For a
        // remote value E this yields "E/v5/".
        val endPoint = FirebaseRemoteConfig.getInstance().getString("api_endpoint") + "/" + qpApiVersion + "/"
        clientType = FirebaseRemoteConfig.getInstance().getString("api_client_type_value")
        qpAppVersion = "9.4.1"
        if (retrofit == null) {
            val logging = HttpLoggingInterceptor()
            // Request and response bodies carry credentials and tokens, so only the request/response lines are logged
            logging.level = HttpLoggingInterceptor.Level.BASIC
            // callTimeout caps the whole call at 60 seconds, including connect, write and read.
            // The three per-phase limits of 60 seconds each can never add up past that.
            val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .callTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(RetrofitQuizPatenteInterceptor())
                .build()
            // serializeNulls makes null fields go out as explicit JSON nulls instead of being left
            // out. A null courseId, languageId or mergeToken is therefore still present in the
            // request body.
            val gson: Gson = GsonBuilder()
                .serializeNulls()
                .create()
            retrofit = Retrofit.Builder().baseUrl(endPoint)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }
        return retrofit!!
    }

    fun getCourses() {
        // getClient() runs before the arguments are read, so clientType and qpAppVersion already
        // hold the values it just refreshed.
        getClient().create(QuizPatenteApi::class.java).getCourses(clientType, qpAppVersion, qpDeviceSystemName).enqueue(object : ResponseHandler<ArrayList<Course>>() {
            override fun onResponse(response: ArrayList<Course>?) {
                // A null body is dropped without calling the listener, so neither onGetCourse nor
                // onError fires for it.
                response?.let { onGetCourse.onGetCourse(it) }
            }
            override fun onError(error: Throwable) {
                onGetCourse.onError(error)
            }
        })
    }

    /**
     * Must be called before getCourses, or the callback fails on the uninitialized listener.
     */
    fun setOnGetCourseListener(onGetCourse: OnGetCourse) {
        this.onGetCourse = onGetCourse
    }

    /**
     * courseId and languageId may be null; they are still sent, as explicit nulls.
     */
    fun postRegisterGuest(courseId: Int?, languageId: Int?) {
        getClient().create(QuizPatenteApi::class.java).registerGuest(clientType, qpAppVersion, qpDeviceSystemName, RegisterGuestRequest(courseId, languageId)).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                // Assumes a non-null body. A null one throws NullPointerException here instead of
                // reaching onPostRegisterGuest.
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
     * Uses a request type with no mergeToken field, unlike postSignup, so no token is sent at all.
     */
    fun postSignupWithoutMergeToken(fullname: String, email: String, courseId: Int?, languageId: Int?, passwordSha512: String) {
        getClient().create(QuizPatenteApi::class.java).signupWithoutMergeToken(clientType, qpAppVersion, qpDeviceSystemName, SignupWithoutMergeTokenRequest(fullname, email, courseId, languageId, passwordSha512)).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                // Assumes a non-null body. A null one throws NullPointerException here.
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
     * mergeToken is optional, but a null value is still serialized as an explicit null field.
     */
    fun postSignup(fullname: String, email: String, courseId: Int?, languageId: Int?, passwordSha512: String, mergeToken: String?) {
        getClient().create(QuizPatenteApi::class.java).signup(clientType, qpAppVersion, qpDeviceSystemName, SignupRequest(fullname, email, courseId, languageId, passwordSha512, mergeToken)).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                // Assumes a non-null body. A null one throws NullPointerException here.
                onPostSignup.onPostSignup(response!!)
            }
            override fun onError(error: Throwable) {
                onPostSignup.onError(error)
            }
        })
    }

    /**
     * Must be called before postSignup, or the callback fails on the uninitialized listener.
     */
    fun setOnPostSignupListener(onPostSignup: OnPostSignup) {
        this.onPostSignup = onPostSignup
    }

}
