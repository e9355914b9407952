package com.calrolin.quizpatente.api

import android.util.Log
import com.calrolin.quizpatente.models.bills.City
import com.calrolin.quizpatente.models.bills.Country
import com.calrolin.quizpatente.models.bills.PaymentType
import com.calrolin.quizpatente.models.bills.PostBillsResponse
import com.calrolin.quizpatente.models.bills.Receipt
import com.calrolin.quizpatente.models.bills.Tariff
import com.calrolin.quizpatente.models.contest.ContestDetails
import com.calrolin.quizpatente.models.contest.ContestSubscription
import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.models.home.Message
import com.calrolin.quizpatente.models.home.Ticket
import com.calrolin.quizpatente.models.maintenance.AppSettings
import com.calrolin.quizpatente.models.onboarding.Course
import com.calrolin.quizpatente.models.profile.Garage
import com.calrolin.quizpatente.models.profile.PrivacyItem
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.profile.SettingsResponse
import com.calrolin.quizpatente.models.quiz.LeaderboardResponse
import com.calrolin.quizpatente.models.quiz.MinisterialQuizResponse
import com.calrolin.quizpatente.models.quiz.QuestionFullData
import com.calrolin.quizpatente.models.quiz.Quiz
import com.calrolin.quizpatente.models.quiz.QuizDetail
import com.calrolin.quizpatente.models.quiz.SaveQuestionResponse
import com.calrolin.quizpatente.models.quiz.SaveQuizResponse
import com.calrolin.quizpatente.models.quiz.Topic
import com.calrolin.quizpatente.models.registration.ResetData
import com.calrolin.quizpatente.models.registration.ResetPasswordData
import com.calrolin.quizpatente.models.reward.RewardResponse
import com.calrolin.quizpatente.models.school.ConnectedSchoolDetails
import com.calrolin.quizpatente.models.school.Lesson
import com.calrolin.quizpatente.models.school.LinkResponse
import com.calrolin.quizpatente.models.school.Province
import com.calrolin.quizpatente.models.school.SchoolDetail
import com.calrolin.quizpatente.models.school.SchoolResearchByProvinceResponse
import com.calrolin.quizpatente.models.school.SchoolResearchResponse
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.stats.Stats
import com.calrolin.quizpatente.models.theory.Chapter
import com.calrolin.quizpatente.models.theory.ParagraphDetail
import com.calrolin.quizpatente.models.theory.ParagraphsResponse
import com.calrolin.quizpatente.models.ticket.TicketResponse
import com.calrolin.quizpatente.models.user.DeleteResponse
import com.calrolin.quizpatente.models.user.Privacy
import com.calrolin.quizpatente.models.user.TrialAvailable
import com.calrolin.quizpatente.models.user.UnlockResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.models.user.Vehicle

import java.util.ArrayList

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.PayBillsResponse

// API client for the quiz app: listener fields, the callback interfaces that
// deliver results and errors, and a generic handler that turns Retrofit
// responses into those callbacks.
class RetrofitQuizPatente() {

    /**
     * One nullable slot per request type, null until a listener is set. Two requests of the same
     * type running at once share whichever listener is stored last.
     */
    private var onPostSignup: OnPostSignup? = null
    private var onPostSignupWithoutMergeToken: OnPostSignupWithoutMergeToken? = null

    private var onPostSignupGoogle: OnPostSignupGoogle? = null
    private var onPostLoginGoogle: OnPostLoginGoogle? = null
    private var onPostLoginFacebook: OnPostLoginFacebook? = null
    private var onPostLogin: OnPostLogin? = null
    private var onPostLoginToken: OnPostLoginToken? = null
    private var onPostRegisterGuest: OnPostRegisterGuest? = null
    private var onPostResetPassword: OnPostResetPassword? = null
    private var onPutUpdate: OnPutUpdate? = null
    private var onGetUser: OnGetUser? = null
    private var onDeleteUser: OnDeleteUser? = null
    private var onGetGarage: OnGetGarage? = null
    private var onGetSchoolDetails: OnGetSchoolDetails? = null
    private var onGetStats: OnGetStats? = null
    private var onGetCourse: OnGetCourse? = null
    private var onGetTrueFalseQuiz: OnGetTrueFalseQuiz? = null
    private var onGetTeacherQuiz: OnGetTeacherQuiz? = null
    private var onGetMinisterialQuiz: OnGetMinisterialQuiz? = null
    private var onGetMinisterialQuizFromQuiz: OnGetMinisterialQuizFromQuiz? = null
    private var onGetGuessSignQuiz: OnGetGuessSignQuiz? = null
    private var onGetFourSignsQuiz: OnGetFourSignsQuiz? = null
    private var onIncreaseCoin: OnIncreaseCoin? = null
    private var onDecreaseKW: OnDecreaseKW? = null
    private var onIncreaseKW: OnIncreaseKW? = null
    private var onEquipVehicle: OnEquipVehicle? = null
    private var onPurchaseVehicle: OnPurchaseVehicle? = null
    private var onGetStore: OnGetStore? = null
    private var onSaveFourSignsQuestion: OnSaveFourSignsQuestion? = null
    private var onSaveGuessSignQuestion: OnSaveGuessSignQuestion? = null
    private var onGetTopicsByCourse: OnGetTopicsByCourse? = null
    private var onGetChaptersByCourse: OnGetChaptersByCourse? = null
    private var onSaveMinisterialQuizResult: OnSaveMinisterialQuizResult? = null
    private var onSaveGuessSignQuizResult: OnSaveGuessSignQuizResult? = null
    private var onSaveFourSignsQuizResult: OnSaveFourSignsQuizResult? = null
    private var onSaveTheoryQuizResult: OnSaveTheoryQuizResult? = null
    private var onGetQuestionFullData: OnGetQuestionFullData? = null
    private var onGetQuizDetails: OnGetQuizDetails? = null
    private var onGetUnreadMessages: OnGetUnreadMessages? = null
    private var onPostMessages: OnPostMessages? = null
    private var onGetMessages: OnGetMessages? = null
    private var onGetUsersProTrialAvailability: OnGetUsersProTrialAvailability? = null
    private var onGetPaymentTypes: OnGetPaymentTypes? = null
    private var onGetCountries: OnGetCountries? = null
    private var onGetCities: OnGetCities? = null
    private var onPostBills: OnPostBills? = null
    private var onGenerateAndPayBill: OnGenerateAndPayBill? = null
    private var onPayBills: OnPayBills? = null
    private var onGetProvinces: OnGetProvinces? = null
    private var onGetTickets: OnGetTickets? = null
    private var onGetTicketDetails: OnGetTicketDetails? = null
    private var onGetUnreadTicket: OnGetUnreadTicket? = null
    private var onGetLessonsCalendar: OnGetLessonsCalendar? = null
    private var onGetHome: OnGetHome? = null
    private var onGetParagraphsByCourseAndChapter: OnGetParagraphsByCourseAndChapter? = null
    private var onGetParagraphDetailsByCourseAndChapter: OnGetParagraphDetailsByCourseAndChapter? = null
    private var onConnectToSchoolSelfAssigned: OnConnectToSchoolSelfAssigned? = null
    private var onDisconnectFromSchoolSelfAssigned: OnDisconnectFromSchoolSelfAssigned? = null
    private var onGetContestDetails: OnGetContestDetails? = null
    private var onGetConnectedSchoolDetails: OnGetConnectedSchoolDetails? = null
    private var onGetPaymentReceipt: OnGetPaymentReceipt? = null
    private var onGetTodayLeaderboard: OnGetTodayLeaderboard? = null
    private var onGetAlltimeLeaderboard: OnGetAlltimeLeaderboard? = null
    private var onGetTariffs: OnGetTariffs? = null
    private var onGetLiveQuiz: OnGetLiveQuiz? = null
    private var onSaveLiveQuizQuestionAnswer: OnSaveLiveQuizQuestionAnswer? = null
    private var onSaveTrueFalseQuiz: OnSaveTrueFalseQuiz? = null
    private var onRedeemReward: OnRedeemReward? = null
    private var onCheckPrivacySettings: OnCheckPrivacySettings? = null
    private var onGetPrivacySettingsCheck: OnGetPrivacySettingsCheck? = null
    private var onPutUpdatePrivacy: OnPutUpdatePrivacy? = null
    private var onGetPrivacyItems: OnGetPrivacyItems? = null
    private var onPerformClassroomCheckIn: OnPerformClassroomCheckIn? = null
    private var onGetAppSettings: OnGetAppSettings? = null
    private var onRegisterPushToken: OnRegisterPushToken? = null

    /**
     * Overwrites any earlier listener; only the most recent one is kept.
     */
    fun setOnGetAppSettings(onGetAppSettings: OnGetAppSettings) {
        this.onGetAppSettings = onGetAppSettings
    }

    interface OnPerformClassroomCheckIn: OnErrorListener {
        fun onPerformClassroomCheckIn(response: PrivacyResponse?)
    }

    /**
     * Every listener below extends this, so a single onError path carries HTTP errors, unreadable
     * error bodies and network failures for any request.
     */
    interface OnErrorListener {
        fun onError(error: Throwable)
    }

    interface OnGetAppSettings : OnErrorListener {
        fun onGetAppSettings(response: AppSettings)
    }

    interface OnPostSignup : OnErrorListener {
        fun onPostSignup(user: User)
    }

    interface OnPostSignupWithoutMergeToken : OnErrorListener {
        fun onPostSignupWithoutMergeToken(user: User)
    }

    interface OnPostSignupGoogle : OnErrorListener {
        fun onPostSignupGoogle(user: User)
    }

    interface OnPostLoginGoogle : OnErrorListener {
        fun onPostLoginGoogle(user: User)
    }

    interface OnPostLoginFacebook : OnErrorListener {
        fun onPostLoginFacebook(user: User)
    }

    interface OnPostLogin : OnErrorListener {
        fun onPostLogin(user: User)
    }

    interface OnPostLoginToken : OnErrorListener {
        fun onPostLoginToken(user: User)
    }

    interface OnPostRegisterGuest : OnErrorListener {
        fun onPostRegisterGuest(user: User)
    }

    interface OnPostResetPassword : OnErrorListener {
        fun onPostResetPassword(resetData: ResetPasswordData)
    }

    interface OnPutUpdate : OnErrorListener {
        fun onPutUpdate(user: User)
    }

    interface OnGetUser : OnErrorListener {
        fun onGetUser(user: User)
    }

    interface OnDeleteUser : OnErrorListener {
        fun onDeleteUser(deleteResponse: DeleteResponse)
    }

    interface OnGetGarage : OnErrorListener {
        fun onGetGarage(garage: Garage)
    }

    interface OnGetSchoolDetails : OnErrorListener {
        fun onGetSchoolDetails(schoolDetail: SchoolDetail)
    }

    interface OnGetStats : OnErrorListener {
        fun onGetStats(stats: Stats)
    }

    interface OnGetCourse : OnErrorListener {
        fun onGetCourse(courses: ArrayList<Course>)
    }

    interface OnGetTrueFalseQuiz : OnErrorListener {
        fun onGetTrueFalseQuiz(quiz: Quiz)
    }

    interface OnGetTeacherQuiz : OnErrorListener {
        fun onGetTeacherQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    interface OnGetMinisterialQuiz : OnErrorListener {
        fun onGetMinisterialQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    interface OnGetMinisterialQuizFromQuiz : OnErrorListener {
        fun onGetMinisterialQuizFromQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    interface OnGetGuessSignQuiz : OnErrorListener {
        fun onGetGuessSignQuiz(quiz: Quiz)
    }

    interface OnGetFourSignsQuiz : OnErrorListener {
        fun onGetFourSignsQuiz(quiz: Quiz)
    }

    interface OnIncreaseCoin : OnErrorListener {
        fun onIncreaseCoin(user: User)
    }

    interface OnDecreaseKW : OnErrorListener {
        fun onDecreaseKW(user: User)
    }

    interface OnIncreaseKW : OnErrorListener {
        fun onIncreaseKW(user: User)
    }

    interface OnEquipVehicle : OnErrorListener {
        fun onEquipVehicle(vehicles: ArrayList<Vehicle>)
    }

    interface OnPurchaseVehicle : OnErrorListener {
        fun onPurchaseVehicle(vehicles: ArrayList<Vehicle>)
    }

    interface OnGetStore : OnErrorListener {
        fun onGetStore(shopResponse: ShopResponse)
    }

    interface OnSaveFourSignsQuestion : OnErrorListener {
        fun onSaveFourSignsQuestion(saveQuestionResponse: SaveQuestionResponse)
    }

    interface OnSaveGuessSignQuestion : OnErrorListener {
        fun onSaveGuessSignQuestion(saveQuestionResponse: SaveQuestionResponse)
    }

    interface OnGetTopicsByCourse : OnErrorListener {
        fun onGetTopicsByCourse(topics: ArrayList<Topic>)
    }

    interface OnGetChaptersByCourse : OnErrorListener {
        fun onGetChaptersByCourse(chapters: ArrayList<Chapter>)
    }

    interface OnSaveMinisterialQuizResult : OnErrorListener {
        fun onSaveMinisterialQuizResult(saveQuizResponse: SaveQuizResponse)
    }

    interface OnSaveGuessSignQuizResult : OnErrorListener {
        fun onSaveGuessSignQuizResult(saveQuizResponse: SaveQuizResponse)
    }

    interface OnSaveFourSignsQuizResult : OnErrorListener {
        fun onSaveFourSignsQuizResult(saveQuizResponse: SaveQuizResponse)
    }


    interface OnSaveTheoryQuizResult : OnErrorListener {
        fun onSaveTheoryQuizResult(saveQuizResponse: SaveQuizResponse)
    }

    interface OnGetQuestionFullData : OnErrorListener {
        fun onGetQuestionFullData(questionFullData: QuestionFullData)
    }

    interface OnGetQuizDetails : OnErrorListener {
        fun onGetQuizDetails(quizDetail: QuizDetail)
    }

    interface OnGetUnreadMessages : OnErrorListener {
        fun onGetUnreadMessages(messages: ArrayList<Message>)
    }

    interface OnPostMessages : OnErrorListener {
        fun onPostMessages(message: Message)
    }

    interface OnGetMessages : OnErrorListener {
        fun onGetMessages(messages: ArrayList<Message>)
    }

    interface OnSendReport : OnErrorListener {
        fun onSendReport(response: ResetData)
    }

    interface OnGetUsersProTrialAvailability : OnErrorListener {
        fun onGetUsersProTrialAvailability(trialAvailable: TrialAvailable)
    }

    interface OnVerifyPurchase : OnErrorListener {
        fun onVerifyPurchase(user: User)
    }

    interface OnGetPaymentTypes : OnErrorListener {
        fun onGetPaymentTypes(paymentTypes: List<PaymentType>)
    }

    interface OnGetCountries : OnErrorListener {
        fun onGetCountries(countries: List<Country>)
    }

    interface OnGetCities : OnErrorListener {
        fun onGetCities(cities: List<City>)
    }

    interface OnPostBills : OnErrorListener {
        fun onPostBills(billData: PostBillsResponse)
    }

    interface OnGenerateAndPayBill : OnErrorListener {
        fun onGenerateAndPayBill(response: PayBillsResponse)
    }

    interface OnPayBills : OnErrorListener {
        fun onPayBills(response: PayBillsResponse)
    }

    interface OnSearchSchoolByProvince : OnErrorListener {
        fun onSearchSchoolByProvince(schoolResearchResponses: SchoolResearchByProvinceResponse)
    }

    interface OnSearchSchoolByDistance : OnErrorListener {
        fun onSearchSchoolByDistance(schoolResearchResponses: ArrayList<SchoolResearchResponse>)
    }

    interface OnGetProvinces : OnErrorListener {
        fun onGetProvinces(provinces: List<Province>)
    }

    interface OnGetTicketDetails : OnErrorListener {
        fun onGetTicketDetails(ticket: Ticket)
    }

    interface OnGetTickets : OnErrorListener {
        fun onGetTickets(tickets: ArrayList<Ticket>)
    }

    interface OnGetUnreadTicket : OnErrorListener {
        fun onGetUnreadTicket(tickets: ArrayList<Ticket>)
    }

    interface OnSendTicket : OnErrorListener {
        fun onSendTicket(ticketResponse: TicketResponse)
    }

    interface OnGetLessonsCalendar : OnErrorListener {
        fun onGetLessonsCalendar(lessons: ArrayList<Lesson>)
    }

    interface OnGetHome : OnErrorListener {
        fun onGetHome(home: Home)
    }

    interface OnGetParagraphsByCourseAndChapter : OnErrorListener {
        fun onGetParagraphsByCourseAndChapter(paragraphsResponse: ParagraphsResponse)
    }

    interface OnGetParagraphDetailsByCourseAndChapter : OnErrorListener {
        fun onGetParagraphDetailsByCourseAndChapter(paragraphDetail: ParagraphDetail)
    }

    interface OnSubscribeToActiveContest : OnErrorListener {
        fun onSubscribeToActiveContest(contestSubscription: ContestSubscription)
    }

    interface OnConnectToSchoolSelfAssigned : OnErrorListener {
        fun onConnectToSchoolSelfAssigned(linkResponse: LinkResponse)
    }

    interface OnDisconnectFromSchoolSelfAssigned : OnErrorListener {
        fun onDisconnectFromSchoolSelfAssigned(linkResponse: LinkResponse)
    }

    interface OnGetContestDetails : OnErrorListener {
        fun onGetContestDetails(contestDetails: ContestDetails)
    }

    interface OnGetConnectedSchoolDetails : OnErrorListener {
        fun onGetConnectedSchoolDetails(connectedSchoolDetails: ConnectedSchoolDetails)
    }

    interface OnGetPaymentReceipt : OnErrorListener {
        fun onGetPaymentReceipt(receipt: Receipt)
    }

    interface OnUnlockChapter: OnErrorListener {
        fun onUnlockChapter(unlockResponse: UnlockResponse)
    }

    interface OnGetTodayLeaderboard: OnErrorListener {
        fun onGetTodayLeaderboard(leaderboardResponse: LeaderboardResponse)
    }

    interface OnGetAlltimeLeaderboard: OnErrorListener {
        fun onGetAlltimeLeaderboard(leaderboardResponse: LeaderboardResponse)
    }

    interface OnGetTariffs: OnErrorListener {
        fun onGetTariffs(tariffs: List<Tariff>)
    }

    interface OnGetLiveQuiz: OnErrorListener {
        fun onGetLiveQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    interface OnSaveLiveQuizQuestionAnswer : OnErrorListener {
        /**
         * This listener, and the others typed PrivacyResponse? or SettingsResponse?, accept null,
         * so an empty success body can be passed on as is. Listeners with non-null parameters need
         * the null handled before they are called.
         */
        fun onSaveLiveQuizQuestionAnswer(response: PrivacyResponse?)
    }

    interface OnSaveTrueFalseQuiz : OnErrorListener {
        fun onSaveTrueFalseQuiz(saveQuestionResponse: SaveQuestionResponse)
    }

    interface OnRedeemReward : OnErrorListener {
        fun onRedeemReward(rewardResponse: RewardResponse)
    }

    interface OnCheckPrivacySettings : OnErrorListener {
        fun onCheckPrivacySettings(settingsResponse: SettingsResponse?)
    }

    interface OnGetPrivacyItems : OnErrorListener {
        fun onGetPrivacyItems(privacyItems: ArrayList<PrivacyItem>)
    }

    interface OnGetPrivacySettingsCheck : OnErrorListener {
        fun onGetPrivacySettingsCheck(privacy: Privacy)
    }

    interface OnPutUpdatePrivacy : OnErrorListener {
        fun onPutUpdatePrivacy(response: PrivacyResponse?)
    }
    interface OnRegisterPushToken : OnErrorListener {
        fun onRegisterPushToken(response: PrivacyResponse?)
    }

    // Unsuccessful responses are parsed as a JSON body with "error_code" and
    // "error_message" and reported as an ApiException.
    private abstract class ResponseHandler<T> : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // isSuccessful covers codes 200 through 299. The body can still be null, as with a
                // 204 reply or an empty body, so it is passed on unchecked as T?.
                onResponse(response.body())
            } else {
                try {
                    // errorBody() may be null, and string() reads the stream to its end, so the
                    // body can be read only once. The text is kept in one variable for both the
                    // log and the parse.
                    val errorBody = response.errorBody()?.string()
                    // The whole error body is written at debug level under the tag "TAG" before
                    // parsing, so it is logged even when parsing fails.
                    Log.d("TAG", "Error body: $errorBody")
                    // A body that is missing, empty or not a JSON object throws here and lands in
                    // the catch, so the caller gets that parse exception instead of an
                    // ApiException.
                    val jsonError = JSONObject(errorBody)
                    // getInt and getString throw JSONException when a key is absent. A body
                    // {"error_code": 404, "error_message": "Not found"} yields ApiException(404,
                    // "Not found"), while a body with only "error_message" goes to the catch.
                    val errorCode = jsonError.getInt("error_code")
                    val errorMessage = jsonError.getString("error_message")
                    val apiException =
                        ApiException(errorCode, errorMessage)
                    // If the listener's onError throws, the catch below calls onError again with
                    // that exception, so one response can reach onError twice.
                    onError(apiException)
                } catch (e: Exception) {
                    // onError therefore receives either an ApiException or some other Throwable.
                    // Listeners must check the type before reading an error code.
                    onError(e)
                }
            }
        }

        /**
         * Retrofit calls this for transport failures. It also calls it when the body converter
         * throws on a successful reply, so a malformed 2xx body is reported as an error and never
         * reaches onResponse.
         */
        override fun onFailure(call: Call<T>, t: Throwable) {
            onError(t)
        }

        /**
         * Subclasses implement this one-argument overload. It is separate from
         * Callback.onResponse, which takes the call and the raw response.
         */
        abstract fun onResponse(response: T?)
        /**
         * Has the same signature as OnErrorListener.onError, so a handler can pass errors straight
         * to a listener.
         */
        abstract fun onError(error: Throwable)
    }

}
