/*
 * Declares the Retrofit service interface the app uses to reach its backend. Each method maps one
 * HTTP verb and relative path to a typed Call, and the response body is converted into a model
 * class. Every method sends the clientType, QP-App-Version and QP-Device-System-Name headers. The
 * login, signup, guest-registration, password-reset, course-list and app-settings calls take no
 * Authorization header; most other calls add one. Invoking a method sends nothing until the
 * returned Call is executed or enqueued, and each Call runs once unless it is cloned. Relative
 * paths resolve against the base URL of the Retrofit instance that builds this interface.
 */
package com.calrolin.quizpatente.api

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
import com.calrolin.quizpatente.models.profile.Color
import com.calrolin.quizpatente.models.profile.Garage
import com.calrolin.quizpatente.models.profile.PrivacyItem
import com.calrolin.quizpatente.models.profile.PrivacyRequest
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.profile.ReportBody
import com.calrolin.quizpatente.models.profile.SettingsResponse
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

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query


/**
 *  Everything associated to QP main api's endpoints
 */
interface QuizPatenteApi {

    /**
     * Login of a user
     */
    @FormUrlEncoded
    @POST("users/login")
    fun login(
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String,
        @Field("email") email: String,
        @Field("password_sha512") password: String,
        @Field("merge_token") mergeToken: String? = null
    ): Call<User>

    /**
     * Register a particular device (used to send push notifications)
     */
    @POST("devices/push-token/register")
    fun registerPushToken(@Header("Authorization") authToken: String,
                          @Header("clientType") clientType: String,
                          @Header("QP-App-Version") appVersion: String,
                          @Header("QP-Device-System-Name") deviceName: String,
                          @Body request: PushTokenRequest
    ): Call<PrivacyResponse>

    /**
     * Login of a user with Facebook
     */
    @FormUrlEncoded
    @POST("users/login-facebook")
    fun loginFacebook(@Header("clientType") clientType: String,
                      @Header("QP-App-Version") appVersion: String,
                      @Header("QP-Device-System-Name") deviceName: String,
                      @Field("token") token: String,
                      @Field("merge_token") mergeToken: String? = null
    ): Call<User>

    /**
     * Login of a user with Google
     */
    @FormUrlEncoded
    @POST("users/login-google")
    fun loginGoogle(@Header("clientType") clientType: String,
                    @Header("QP-App-Version") appVersion: String,
                    @Header("QP-Device-System-Name") deviceName: String,
                    @Field("token") token: String
    ): Call<User>

    /**
     * Login of a user with a token
     */
    @FormUrlEncoded
    @POST("users/login-token")
    fun loginToken(
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String,
        @Field("token") token: String,
        @Field("merge_token") mergeToken: String? = null
    ): Call<User>

    /**
     * Signup of a user
     */
    @POST("users/signup")
    fun signup(@Header("clientType") clientType: String,
               @Header("QP-App-Version") appVersion: String,
               @Header("QP-Device-System-Name") deviceName: String,
               @Body request: SignupRequest
    ): Call<User>

    /**
     * Posts to the same users/signup path as signup, but serializes a
     * SignupWithoutMergeTokenRequest body instead of a SignupRequest. The JSON sent therefore
     * depends on which of the two request classes the caller builds. Like signup, it carries no
     * Authorization header and decodes the reply as a User.
     */
    @POST("users/signup")
    fun signupWithoutMergeToken(@Header("clientType") clientType: String,
                                @Header("QP-App-Version") appVersion: String,
                                @Header("QP-Device-System-Name") deviceName: String,
                                @Body request: SignupWithoutMergeTokenRequest
    ): Call<User>

    /**
     * Signup of a user, with Google
     */
    @POST("users/signup-google")
    fun signupGoogle(@Header("clientType") clientType: String,
                     @Header("QP-App-Version") appVersion: String,
                     @Header("QP-Device-System-Name") deviceName: String,
                     @Body request: SignupFacebookRequest
    ): Call<User>

    /**
     * Register of a guest user
     */
    @POST("users/register-guest")
    fun registerGuest(@Header("clientType") clientType: String,
                      @Header("QP-App-Version") appVersion: String,
                      @Header("QP-Device-System-Name") deviceName: String,
                      @Body request: RegisterGuestRequest
    ): Call<User>

    /**
     * Reset password of a user
     */
    @FormUrlEncoded
    @POST("users/reset-password")
    fun resetPassword(@Header("clientType") clientType: String,
                      @Header("QP-App-Version") appVersion: String,
                      @Header("QP-Device-System-Name") deviceName: String,
                      @Field("email") email: String
    ): Call<ResetPasswordData>

    /**
     * Fetch the user's data
     */
    @GET("users/data")
    fun getUser(@Header("Authorization") authToken: String,
                @Header("clientType") clientType: String,
                @Header("QP-App-Version") appVersion: String,
                @Header("QP-Device-System-Name") deviceName: String
    ): Call<User>

    /**
     * Update user fields
     */
    @PUT("users/update")
    fun update(@Header("Authorization") authToken: String,
               @Header("clientType") clientType: String,
               @Header("QP-App-Version") appVersion: String,
               @Header("QP-Device-System-Name") deviceName: String,
               @Body request: UpdateRequest
    ): Call<User>

    /**
     * Update user's privacy settings
     */
    @PUT("users/privacy")
    fun updatePrivacy(
        @Header("Authorization") authToken: String,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String,
        @Body request: ArrayList<PrivacyRequest>
    ): Call<PrivacyResponse>

    /**
     * Issues an HTTP DELETE with no request body, so the account is chosen only by the
     * Authorization header passed in. The reply decodes into a DeleteResponse rather than a User.
     */
    @DELETE("users/delete-gdpr")
    fun deleteUser(
        @Header("Authorization") authToken: String,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String
    ): Call<DeleteResponse>

    /**
     * Form-encoded PUT whose only field is quantity. Because the parameter is a nullable Int,
     * passing null makes Retrofit omit the field and send an empty form, while 5 sends quantity=5.
     * The response is decoded as a User.
     */
    @PUT("vehicle/kw/increase")
    @FormUrlEncoded
    fun increaseKW(
        @Header("Authorization") authToken: String,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String,
        @Field("quantity") quantity: Int?
    ): Call<User>

    /**
     * Mirrors increaseKW on the vehicle/kw/decrease path with the same quantity handling: 3 is
     * sent as quantity=3, and null leaves the field out. The server's reply is decoded as a User.
     */
    @PUT("vehicle/kw/decrease")
    @FormUrlEncoded
    fun decreaseKW(
        @Header("Authorization") authToken: String,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String,
        @Field("quantity") quantity: Int?
    ): Call<User>

    /**
     * Same form-encoded PUT shape as the kW calls, but aimed at coins/increase. quantity is
     * dropped from the form when null, and the reply decodes into a User.
     */
    @PUT("coins/increase")
    @FormUrlEncoded
    fun increaseCoin(
        @Header("Authorization") authToken: String,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String,
        @Field("quantity") quantity: Int?
    ): Call<User>

    /**
     * POST with no body, so the vehicle is selected only by the idVehicle path segment; equipping
     * vehicle 12 calls vehicles/12/equip. The response decodes into a list of Vehicle rather than
     * a single item.
     */
    @POST("vehicles/{idVehicle}/equip")
    fun equipVehicle(
        @Header("Authorization") authToken: String,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String,
        @Path("idVehicle") idVehicle: Int
    ): Call<ArrayList<Vehicle>>

    /**
     * Targets the vehicle named in the path, so id 4 posts to vehicles/4/purchase, and serializes
     * the given Color as the JSON body. Like equipVehicle, it returns an ArrayList of Vehicle.
     */
    @POST("vehicles/{idVehicle}/purchase")
    fun purchaseVehicle(
        @Header("Authorization") authToken: String,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String,
        @Path("idVehicle") idVehicle: Int,
        @Body request: Color
    ): Call<ArrayList<Vehicle>>

    /**
     * Form-encoded POST carrying reward_name, with the Authorization value arriving as userToken.
     * deviceName defaults to WEB, but rewardName after it has no default. A caller can therefore
     * rely on that default only by passing rewardName as a named argument; positional calls must
     * supply deviceName explicitly.
     */
    @FormUrlEncoded
    @POST("rewards/redeem")
    fun redeemReward(@Header("Authorization") userToken: String,
                     @Header("clientType") clientType: String,
                     @Header("QP-App-Version") appVersion: String,
                     @Header("QP-Device-System-Name") deviceName: String = "WEB",
                     @Field("reward_name") rewardName: String
    ): Call<RewardResponse>

    // ----------------------------------- COURSE ---------------------------------------

    /**
     * Get all courses.
     */
    @GET("courses")
    fun getCourses(@Header("clientType") clientType: String,
                   @Header("QP-App-Version") appVersion: String,
                   @Header("QP-Device-System-Name") deviceName: String
    ): Call<ArrayList<Course>>

    // ----------------------------------- CONTEST ---------------------------------------

    /**
     *  Subscribe to a contest
     */
    @POST("contest/active/subscribe")
    fun subscribeToActiveContest(@Header("Authorization") authToken: String,
                                 @Header("clientType") clientType: String,
                                 @Header("QP-App-Version") appVersion: String,
                                 @Header("QP-Device-System-Name") deviceName: String,
                                 @Body request: Form
    ): Call<ContestSubscription>

    /**
     * Authenticated GET with no id, query or body. No argument of this call chooses the contest,
     * only the fixed active segment of the path, and the reply decodes into ContestDetails.
     */
    @GET("contest/active/details")
    fun getContestDetails(@Header("Authorization") authToken: String,
                          @Header("clientType") clientType: String,
                          @Header("QP-App-Version") appVersion: String,
                          @Header("QP-Device-System-Name") deviceName: String
    ): Call<ContestDetails>

    // ----------------------------------- MISC ---------------------------------------

    /**
     * Send a report
     * */
    @POST("extras/send-report")
    fun sendReport(@Header("Authorization") authToken: String?,
                   @Header("clientType") clientType: String,
                   @Header("QP-App-Version") appVersion: String,
                   @Header("QP-Device-System-Name") deviceName: String,
                   @Body request: ReportBody?
    ): Call<ResetData>

    /**
     * Get the store's content
     */
    @GET("app-support/store")
    fun getStore(@Header("Authorization") authToken: String,
                 @Header("clientType") clientType: String,
                 @Header("QP-App-Version") appVersion: String,
                 @Header("QP-Device-System-Name") deviceName: String
    ): Call<ShopResponse>

    /**
     * Get app's settings
     */
    @GET("app-support/app-settings")
    fun getAppSettings( @Header("clientType") clientType: String,
                        @Header("QP-App-Version") appVersion: String,
                        @Header("QP-Device-System-Name") deviceName: String
    ): Call<AppSettings>

    /**
     * Check the user's privacy settings
     */
    @GET("extras/privacy-settings/check")
    fun getPrivacySettingsCheck(@Header("Authorization") authToken: String,
                                @Header("clientType") clientType: String,
                                @Header("QP-App-Version") appVersion: String,
                                @Header("QP-Device-System-Name") deviceName: String) : Call<Privacy>

    /**
     * Check the user's privacy settings
     */
    @GET("extras/privacy-settings/check")
    fun checkPrivacySettings(@Header("Authorization") authToken: String,
                             @Header("clientType") clientType: String,
                             @Header("QP-App-Version") appVersion: String,
                             @Header("QP-Device-System-Name") deviceName: String): Call<SettingsResponse>

    /**
     *  Call to verify a store purchase
     */
    @POST("store/verify-purchase")
    fun verifyPurchase(@Header("Authorization") authToken: String,
                       @Header("clientType") clientType: String,
                       @Header("QP-App-Version") appVersion: String,
                       @Header("QP-Device-System-Name") deviceName: String,
                       @Body
                       body: PurchaseBody): Call<User>

    /**
     * Fetches statistics for one exam, with the Int id placed in the path, so idExam 2 requests
     * app-support/stats/2 and the reply decodes into Stats.
     */
    @GET("app-support/stats/{idExam}")
    fun getStats(@Header("Authorization") authToken: String,
                 @Header("clientType") clientType: String,
                 @Header("QP-App-Version") appVersion: String,
                 @Header("QP-Device-System-Name") deviceName: String,
                 @Path("idExam") idExam : Int
    ): Call<Stats>

    /**
     * Authenticated GET that takes nothing beyond the four common headers and decodes the reply
     * into Home.
     */
    @GET("app-support/home")
    fun getHome(@Header("Authorization") authToken: String,
                @Header("clientType") clientType: String,
                @Header("QP-App-Version") appVersion: String,
                @Header("QP-Device-System-Name") deviceName: String
    ): Call<Home>

    /**
     * Authenticated GET that takes no parameters besides the common headers and decodes the reply
     * into a Garage.
     */
    @GET("app-support/garage")
    fun getGarage(@Header("Authorization") authToken: String,
                  @Header("clientType") clientType: String,
                  @Header("QP-App-Version") appVersion: String,
                  @Header("QP-Device-System-Name") deviceName: String
    ): Call<Garage>

    /**
     * Looks up one school by the numeric id in the path, so idSchool 57 becomes schools/57, and
     * decodes the answer into SchoolDetail.
     */
    @GET("schools/{idSchool}")
    fun getSchoolDetails(@Header("Authorization") authToken: String,
                              @Header("clientType") clientType: String,
                              @Header("QP-App-Version") appVersion: String,
                              @Header("QP-Device-System-Name") deviceName: String,
                              @Path("idSchool") idSchool: Int
    ): Call<SchoolDetail>

    /**
     * Takes no school id; the request is tied to the account only through the Authorization token,
     * and the reply decodes into ConnectedSchoolDetails.
     */
    @GET("app-support/connected-school-details")
    fun getConnectedSchoolDetails(@Header("Authorization") authToken: String,
                                  @Header("clientType") clientType: String,
                                  @Header("QP-App-Version") appVersion: String,
                                  @Header("QP-Device-System-Name") deviceName: String
    ): Call<ConnectedSchoolDetails>


    /**
     * The path parameter comes first in the signature, which Retrofit allows because parameter
     * order does not matter. A ticketId of "42" yields tickets/42. The id is a String, so Retrofit
     * URL-encodes any text into the segment instead of splitting the path.
     */
    @GET("tickets/{id}")
    fun getTicketDetails(@Path("id") ticketId: String,
                         @Header("Authorization") authToken: String,
                         @Header("clientType") clientType: String,
                         @Header("QP-App-Version") appVersion: String,
                         @Header("QP-Device-System-Name") deviceName: String
    ): Call<Ticket>

    /**
     * Both filters are nullable Ints defaulting to null, and Retrofit drops null query parameters.
     * Calling with open = 1 only requests tickets?open=1, and calling with neither argument
     * requests the bare tickets path. The reply is a list of Ticket.
     */
    @GET("tickets")
    fun getTickets(@Header("Authorization") authToken: String,
                   @Header("clientType") clientType: String,
                   @Header("QP-App-Version") appVersion: String,
                   @Header("QP-Device-System-Name") deviceName: String,
                   @Query("open") open: Int? = null, @Query("closed") closed: Int? = null
    ): Call<ArrayList<Ticket>>

    /**
     * GET that takes no query parameters and decodes the reply into an ArrayList of Message.
     * postMessages uses the same schools/messages path with POST.
     */
    @GET("schools/messages")
    fun getMessages(@Header("Authorization") authToken: String,
                    @Header("clientType") clientType: String,
                    @Header("QP-App-Version") appVersion: String,
                    @Header("QP-Device-System-Name") deviceName: String
     ): Call<ArrayList<Message>>

    /**
     * flag_unread_as_read is a non-null Int defaulting to 0, so it always appears in the query.
     * Calling without it requests schools/unread-messages?flag_unread_as_read=0, and passing 1
     * sends that value instead.
     */
    @GET("schools/unread-messages")
    fun getUnreadMessages(@Header("Authorization") authToken: String,
                          @Header("clientType") clientType: String,
                          @Header("QP-App-Version") appVersion: String,
                          @Header("QP-Device-System-Name") deviceName: String,
                          @Query("flag_unread_as_read") flag_unread_as_read: Int = 0
    ): Call<ArrayList<Message>>

    /**
     * Posts one message as the form field text to the same schools/messages path that getMessages
     * reads with GET. The reply decodes into a single Message.
     */
    @POST("schools/messages")
    @FormUrlEncoded
    fun postMessages(@Header("Authorization") authToken: String,
                     @Header("clientType") clientType: String,
                     @Header("QP-App-Version") appVersion: String,
                     @Header("QP-Device-System-Name") deviceName: String,
                     @Field("text") text: String
    ): Call<Message>

    /**
     * Same query handling as getUnreadMessages: flag_unread_as_read is always sent, 0 by default.
     * The result is a list of Ticket, the same element type getTickets returns.
     */
    @GET("tickets/unread")
    fun getUnreadTickets(@Header("Authorization") authToken: String,
                         @Header("clientType") clientType: String,
                         @Header("QP-App-Version") appVersion: String,
                         @Header("QP-Device-System-Name") deviceName: String,
                         @Query("flag_unread_as_read") flag_unread_as_read: Int = 0
    ): Call<ArrayList<Ticket>>

    /**
     * Sends a TicketBody as JSON and decodes a TicketResponse. The Authorization parameter is
     * nullable, and Retrofit omits a header whose value is null, so a null token sends the request
     * without that header.
     */
    @POST("tickets")
    fun sendTicket(@Header("Authorization") authToken: String?,
                   @Header("clientType") clientType: String,
                   @Header("QP-App-Version") appVersion: String,
                   @Header("QP-Device-System-Name") deviceName: String,
                   @Body ticketBody: TicketBody?
    ): Call<TicketResponse>

    /**
     * POST without a body, keyed by the school id in the path, so 9 gives users/schools/9/connect.
     * The reply is a LinkResponse, the same type disconnectFromSchoolSelfAssigned returns.
     */
    @POST("users/schools/{idSchool}/connect")
    fun connectToSchoolSelfAssigned(@Header("Authorization") authToken: String,
                                    @Header("clientType") clientType: String,
                                    @Header("QP-App-Version") appVersion: String,
                                    @Header("QP-Device-System-Name") deviceName: String,
                                    @Path("idSchool") idSchool: Int
    ): Call<LinkResponse>

    /**
     * Sends a CheckinBody as JSON and decodes the reply with PrivacyResponse. That response class
     * is shared with registerPushToken, updatePrivacy and saveLiveQuizQuestionAnswer.
     */
    @POST("schools/classroom/checkin")
    fun performClassroomCheckIn(@Header("Authorization") authToken: String,
                                @Header("clientType") clientType: String,
                                @Header("QP-App-Version") appVersion: String,
                                @Header("QP-Device-System-Name") deviceName: String,
                                @Body request: CheckinBody
    ): Call<PrivacyResponse>

    /**
     * Sends a GenerateAndPayBillBody in one POST and decodes a PayBillsResponse, the same response
     * type payBills returns. A null token drops the Authorization header.
     */
    @POST("payments/tickets/generate-pay")
    fun generateAndPayTicket(@Header("Authorization") authToken: String?,
                             @Header("clientType") clientType: String,
                             @Header("QP-App-Version") appVersion: String,
                             @Header("QP-Device-System-Name") deviceName: String,
                             @Body body: GenerateAndPayBillBody
    ): Call<PayBillsResponse>

    /**
     * Authenticated GET returning a list of Lesson with no date or paging arguments. With a null
     * token, the Authorization header is left out of the request.
     */
    @GET("schools/calendar")
    fun getLessonsCalendar(@Header("Authorization") authToken: String?,
                           @Header("clientType") clientType: String,
                           @Header("QP-App-Version") appVersion: String,
                           @Header("QP-Device-System-Name") deviceName: String
    ): Call<ArrayList<Lesson>>

    /**
     * Posts a Bill as JSON to payments/tickets/verify and decodes a PostBillsResponse. payBills is
     * the separate call that targets payments/tickets/pay.
     */
    @POST("payments/tickets/verify")
    fun postBill(@Header("Authorization") authToken: String?,
                 @Header("clientType") clientType: String,
                 @Header("QP-App-Version") appVersion: String,
                 @Header("QP-Device-System-Name") deviceName: String,
                 @Body bill: Bill
    ): Call<PostBillsResponse>

    /**
     * Posts a PayBillsBody as JSON to payments/tickets/pay and decodes a PayBillsResponse. A null
     * token sends the request without an Authorization header.
     */
    @POST("payments/tickets/pay")
    fun payBills(@Header("Authorization") authToken: String?,
                 @Header("clientType") clientType: String,
                 @Header("QP-App-Version") appVersion: String,
                 @Header("QP-Device-System-Name") deviceName: String,
                 @Body body: PayBillsBody
    ): Call<PayBillsResponse>

    /**
     * Returns a read-only Kotlin List of Country rather than the ArrayList used by most other list
     * calls in this interface.
     */
    @GET("payments/countries")
    fun getCountries(@Header("Authorization") authToken: String?,
                     @Header("clientType") clientType: String,
                     @Header("QP-App-Version") appVersion: String,
                     @Header("QP-Device-System-Name") deviceName: String
    ): Call<List<Country>>

    /**
     * GET of a List of Province under the payments path; the element type is the Province model
     * imported from the school models package.
     */
    @GET("payments/provinces")
    fun getProvinces(
        @Header("Authorization") authToken: String?,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String
    ): Call<List<Province>>

    /**
     * provinceId is a String placed in the path, so "15" requests payments/cities/15. Retrofit
     * URL-encodes the segment, so characters such as spaces or slashes are escaped rather than
     * splitting the path.
     */
    @GET("payments/cities/{provinceId}")
    fun getCities(
        @Header("Authorization") authToken: String?,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String,
        @Path("provinceId") provinceId: String
    ): Call<List<City>>

    /**
     * Places the Int idPayment in the path, so 1 requests payments/types/1, and decodes the reply
     * into a List of PaymentType.
     */
    @GET("payments/types/{idPayment}")
    fun getPaymentTypes(@Header("Authorization") authToken: String?,
                        @Header("clientType") clientType: String,
                        @Header("QP-App-Version") appVersion: String,
                        @Header("QP-Device-System-Name") deviceName: String,
                        @Path("idPayment") idPayment: Int
    ): Call<List<PaymentType>>

    /**
     * Plain GET of a List of Tariff that takes no id or filter; only the optional token and the
     * common headers are sent.
     */
    @GET("payments/tariff")
    fun getTariffs(@Header("Authorization") authToken: String?,
                   @Header("clientType") clientType: String,
                   @Header("QP-App-Version") appVersion: String,
                   @Header("QP-Device-System-Name") deviceName: String
    ): Call<List<Tariff>>

    /**
     * Addresses the receipt by the numeric payment id in the middle of the path, so 300 gives
     * payments/300/receipt, and decodes the reply into a Receipt.
     */
    @GET("payments/{paymentId}/receipt")
    fun getPaymentReceipt(@Header("Authorization") authToken: String?,
                          @Header("clientType") clientType: String,
                          @Header("QP-App-Version") appVersion: String,
                          @Header("QP-Device-System-Name") deviceName: String,
                          @Path("paymentId") paymentId: Int
    ): Call<Receipt>

    /**
     * Decodes into MinisterialQuizResponse, the same class used by getTeacherQuiz,
     * getMinisterialQuiz and getMinisterialQuizFromQuiz, so all four share one response shape.
     */
    @GET("schools/quizzes/live")
    fun getLiveQuiz(@Header("Authorization") authToken: String?,
                    @Header("clientType") clientType: String,
                    @Header("QP-App-Version") appVersion: String,
                    @Header("QP-Device-System-Name") deviceName: String
    ): Call<MinisterialQuizResponse>

    /**
     * PUT of a SaveLiveQuizRequest body to schools/quizzes/live/save. The answer is acknowledged
     * with a PrivacyResponse rather than SaveQuizResponse or SaveQuestionResponse.
     */
    @PUT("schools/quizzes/live/save")
    fun saveLiveQuizQuestionAnswer(@Header("Authorization") authToken: String?,
                                   @Header("clientType") clientType: String,
                                   @Header("QP-App-Version") appVersion: String,
                                   @Header("QP-Device-System-Name") deviceName: String,
                                   @Body request: SaveLiveQuizRequest
    ): Call<PrivacyResponse>

    /**
     * Fills two path segments, idCourse as an Int and teacherQuizId as a String, so course 1 and
     * quiz "abc" request quizzes/teacher/courses/1/pending/abc.
     */
    @GET("quizzes/teacher/courses/{idCourse}/pending/{teacherQuizId}")
    fun getTeacherQuiz(@Header("Authorization") authToken: String?,
                    @Header("clientType") clientType: String,
                    @Header("QP-App-Version") appVersion: String,
                    @Header("QP-Device-System-Name") deviceName: String,
                    @Path("idCourse") idCourse: Int,
                    @Path("teacherQuizId") teacherQuizId: String
    ): Call<MinisterialQuizResponse>

    /**
     * Although named get, this is a POST. The MinisterialQuizRequest travels as the JSON body,
     * while idCourse and ministerialQuizType fill the path; 2 and 1 give
     * quizzes/ministerial/courses/2/type/1.
     */
    @POST("quizzes/ministerial/courses/{idCourse}/type/{ministerialQuizType}")
    fun getMinisterialQuiz(@Header("Authorization") authToken: String?,
                           @Header("clientType") clientType: String,
                           @Header("QP-App-Version") appVersion: String,
                           @Header("QP-Device-System-Name") deviceName: String,
                           @Path("idCourse") idCourse: Int,
                           @Path("ministerialQuizType") ministerialQuizType: Int,
                           @Body request: MinisterialQuizRequest
    ): Call<MinisterialQuizResponse>

    /**
     * idQuiz is a Long here, as in getQuizDetails and saveMinisterialQuizResult, while the
     * guess-the-sign and four-signs save calls take String ids. Course 2 and quiz 1500 request
     * quizzes/ministerial/courses/2/quiz/1500.
     */
    @GET("quizzes/ministerial/courses/{idCourse}/quiz/{idQuiz}")
    fun getMinisterialQuizFromQuiz(@Header("Authorization") authToken: String?,
                                   @Header("clientType") clientType: String,
                                   @Header("QP-App-Version") appVersion: String,
                                   @Header("QP-Device-System-Name") deviceName: String,
                                   @Path("idCourse") idCourse: Int,
                                   @Path("idQuiz") idQuiz: Long
    ): Call<MinisterialQuizResponse>

    /**
     * Loads a QuizDetail by its Long id placed directly after quizzes, so 1500 requests
     * quizzes/1500.
     */
    @GET("quizzes/{idQuiz}")
    fun getQuizDetails(@Header("Authorization") authToken: String?,
                       @Header("clientType") clientType: String,
                       @Header("QP-App-Version") appVersion: String,
                       @Header("QP-Device-System-Name") deviceName: String,
                       @Path("idQuiz") idQuiz: Long
    ): Call<QuizDetail>

    /**
     * PUT to the path keyed by the Long quiz id, with the SaveMinisterialQuizRequest as body. The
     * reply is a SaveQuizResponse, the type shared with the guess-the-sign, four-signs and theory
     * quiz-level saves.
     */
    @PUT("quizzes/ministerial/{idQuiz}/save")
    fun saveMinisterialQuizResult(@Header("Authorization") authToken: String?,
                                  @Header("clientType") clientType: String,
                                  @Header("QP-App-Version") appVersion: String,
                                  @Header("QP-Device-System-Name") deviceName: String,
                                  @Path("idQuiz") idQuiz: Long,
                                  @Body saveMinisterialQuizRequest: SaveMinisterialQuizRequest?
    ): Call<SaveQuizResponse>

    // ---------- THEORY ----------

    @GET("theory/courses/{courseId}/chapters")
    fun getChaptersByCourse(@Header("Authorization") authToken: String,
                          @Header("clientType") clientType: String,
                          @Header("QP-App-Version") appVersion: String,
                          @Header("QP-Device-System-Name") deviceName: String, @Path("courseId") courseId: String
    ): Call<ArrayList<Chapter>>

    /**
     * Inserts both courseId and chapterId as Strings into the path, so course "1" and chapter "4"
     * request theory/courses/1/chapters/4/paragraphs. The reply is a ParagraphsResponse wrapper,
     * not the bare list getChaptersByCourse returns.
     */
    @GET("theory/courses/{courseId}/chapters/{chapterId}/paragraphs")
    fun getParagraphsByCourseAndChapter(@Header("Authorization") authToken: String,
                                      @Header("clientType") clientType: String,
                                      @Header("QP-App-Version") appVersion: String,
                                      @Header("QP-Device-System-Name") deviceName: String, @Path("courseId") courseId: String,
                                      @Path("chapterId") chapterId: String
    ): Call<ParagraphsResponse>

    /**
     * Extends the paragraphs path with a third String segment, so course "1", chapter "4" and
     * paragraph "2" request theory/courses/1/chapters/4/paragraphs/2 and decode into
     * ParagraphDetail.
     */
    @GET("theory/courses/{courseId}/chapters/{chapterId}/paragraphs/{paragraphId}")
    fun getParagraphDetailsByCourseAndChapter(@Header("Authorization") authToken: String,
                                            @Header("clientType") clientType: String,
                                            @Header("QP-App-Version") appVersion: String,
                                            @Header("QP-Device-System-Name") deviceName: String, @Path("courseId") courseId: String,
                                            @Path("chapterId") chapterId: String, @Path("paragraphId") paragraphId: String
    ): Call<ParagraphDetail>

    /**
     * Form-encoded POST with course_id and chapter_id as Int fields, so course 1 and chapter 3
     * send course_id=1&chapter_id=3. The theory read calls take String ids instead. deviceName
     * defaults to WEB, but that default applies only when the later arguments are passed by name.
     */
    @POST("theory/chapters/unlock")
    @FormUrlEncoded
    fun unlockChapter(@Header("Authorization") authToken: String,
                      @Header("clientType") clientType: String,
                      @Header("QP-App-Version") appVersion: String,
                      @Header("QP-Device-System-Name") deviceName: String = "WEB",
                      @Field("course_id") course_id: Int,
                      @Field("chapter_id") chapter_id: Int
    ): Call<UnlockResponse>

    // ---------- PRIVACY ----------

    @GET("privacy/items")
    fun getPrivacyItems(@Header("Authorization") authToken: String?,
                        @Header("clientType") clientType: String,
                        @Header("QP-App-Version") appVersion: String,
                        @Header("QP-Device-System-Name") deviceName: String
    ): Call<ArrayList<PrivacyItem>>

    // ---------- LEADERBOARD ----------

    @GET("leaderboards/alltime")
    fun getAlltimeLeaderboard(@Header("Authorization") userToken: String,
                              @Header("clientType") clientType: String,
                              @Header("QP-App-Version") appVersion: String,
                              @Header("QP-Device-System-Name") deviceName: String,
                              @Query("offset") offset: Int? = null,
                              @Query("limit") limit: Int? = null,
                              @Query("vehicle_id") vehicleId: Int? = null,
                              @Query("school_id") schoolId: Int? = null
    ): Call<LeaderboardResponse>

    /**
     * Uses the same paging and vehicle filters as getAlltimeLeaderboard, each nullable and dropped
     * from the query when null, but has no school_id. Offset 0 and limit 50 give
     * leaderboards/today?offset=0&limit=50.
     */
    @GET("leaderboards/today")
    fun getTodayLeaderboard(@Header("Authorization") userToken: String,
                            @Header("clientType") clientType: String,
                            @Header("QP-App-Version") appVersion: String,
                            @Header("QP-Device-System-Name") deviceName: String,
                            @Query("offset") offset: Int? = null,
                            @Query("limit") limit: Int? = null,
                            @Query("vehicle_id") vehicleId: Int? = null
    ): Call<LeaderboardResponse>

    // ---------- QUIZ ----------

    @GET("questions/{idQuestion}/courses/{idCourse}/full")
    fun getQuestionFullData(
        @Header("Authorization") authToken: String?,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String,
        @Path("idQuestion") idQuestion: Int, @Path("idCourse") idCourse: Int
    ): Call<QuestionFullData>

    /**
     * Unlike the sign quizzes, offset and limit are non-null Ints, so they always appear in the
     * query. Course "1" with offset 0 and limit 20 requests
     * quizzes/true-false/courses/1?offset=0&limit=20.
     */
    @GET("quizzes/true-false/courses/{idCourse}")
    fun getTrueFalseQuiz(
        @Header("Authorization") authToken: String,
        @Header("clientType") clientType: String,
        @Header("QP-App-Version") appVersion: String,
        @Header("QP-Device-System-Name") deviceName: String, @Path("idCourse") idCourse: String, @Query("offset") offset: Int, @Query(
            "limit"
        ) limit: Int
    ): Call<Quiz>

    /**
     * limit is optional and omitted from the query when null. idCourse is a String here, whereas
     * getTopicsByCourse and the ministerial calls take an Int.
     */
    @GET("quizzes/guess-the-sign/courses/{idCourse}")
    fun getGuessSignQuiz(@Header("Authorization") authToken: String,
                         @Header("clientType") clientType: String,
                         @Header("QP-App-Version") appVersion: String,
                         @Header("QP-Device-System-Name") deviceName: String,
                         @Path("idCourse") idCourse: String, @Query("limit") limit: Int? = null
                         ): Call<Quiz>

    /**
     * Same shape as getGuessSignQuiz on the 4-signs path: limit 10 requests
     * quizzes/4-signs/courses/{idCourse}?limit=10, and null drops the limit. Both calls decode
     * into the same Quiz model.
     */
    @GET("quizzes/4-signs/courses/{idCourse}")
    fun getFourSignsQuiz(@Header("Authorization") authToken: String,
                         @Header("clientType") clientType: String,
                         @Header("QP-App-Version") appVersion: String,
                         @Header("QP-Device-System-Name") deviceName: String,
                         @Path("idCourse") idCourse: String, @Query("limit") limit: Int? = null
                         ): Call<Quiz>

    /**
     * PUT with a SaveFastQuizRequest body and no quiz id in the path. The reply decodes into
     * SaveQuestionResponse rather than SaveQuizResponse.
     */
    @PUT("quizzes/true-false/save")
    fun saveTrueFalseQuizResult(@Header("Authorization") authToken: String,
                                @Header("clientType") clientType: String,
                                @Header("QP-App-Version") appVersion: String,
                                @Header("QP-Device-System-Name") deviceName: String,
                                @Body saveFastQuizRequest: SaveFastQuizRequest
                                ): Call<SaveQuestionResponse>

    /**
     * PUT that carries no body, so the String quizID in the path is the only data sent besides
     * headers; "77" gives quizzes/guess-the-sign/77/save. The question-level request body goes to
     * saveGuessSignQuestion instead.
     */
    @PUT("quizzes/guess-the-sign/{quizID}/save")
    fun saveGuessSignQuizResult(@Header("Authorization") authToken: String,
                                @Header("clientType") clientType: String,
                                @Header("QP-App-Version") appVersion: String,
                                @Header("QP-Device-System-Name") deviceName: String,
                                @Path("quizID") quizID: String
                                ): Call<SaveQuizResponse>

    /**
     * Sends a SaveGuessSignQuestionRequest as JSON. saveFourSignsQuestion sends the same request
     * class to the 4-signs path, so a change to that model affects both calls.
     */
    @PUT("quizzes/guess-the-sign/question/save")
    fun saveGuessSignQuestion(@Header("Authorization") authToken: String,
                              @Header("clientType") clientType: String,
                              @Header("QP-App-Version") appVersion: String,
                              @Header("QP-Device-System-Name") deviceName: String,
                              @Body saveGuessSignQuestionRequest: SaveGuessSignQuestionRequest
                              ): Call<SaveQuestionResponse>

    /**
     * Mirrors saveGuessSignQuizResult for the 4-signs path: no body and a String quizID in the
     * path, so "77" gives quizzes/4-signs/77/save. The reply decodes into SaveQuizResponse.
     */
    @PUT("quizzes/4-signs/{quizID}/save")
    fun saveFourSignsQuizResult(@Header("Authorization") authToken: String,
                                @Header("clientType") clientType: String,
                                @Header("QP-App-Version") appVersion: String,
                                @Header("QP-Device-System-Name") deviceName: String,
                                @Path("quizID") quizID: String
                                ): Call<SaveQuizResponse>

    /**
     * Reuses SaveGuessSignQuestionRequest as the body, so the guess-the-sign and four-signs
     * question saves serialize the same JSON shape and differ only in path.
     */
    @PUT("quizzes/4-signs/question/save")
    fun saveFourSignsQuestion(@Header("Authorization") authToken: String,
                              @Header("clientType") clientType: String,
                              @Header("QP-App-Version") appVersion: String,
                              @Header("QP-Device-System-Name") deviceName: String,
                              @Body saveGuessSignQuestionRequest: SaveGuessSignQuestionRequest
                              ): Call<SaveQuestionResponse>

    /**
     * PUT with a SaveQuizRequest body and no quiz id in the path. The token is nullable, and a
     * null value leaves the Authorization header out.
     */
    @PUT("quizzes/theory/save")
    fun saveTheoryQuizResult(@Header("Authorization") authToken: String?,
                             @Header("clientType") clientType: String,
                             @Header("QP-App-Version") appVersion: String,
                             @Header("QP-Device-System-Name") deviceName: String,
                             @Body saveQuizRequest: SaveQuizRequest?
                             ): Call<SaveQuizResponse>

    /**
     * Fetches the topics of one course addressed by an Int id, so 2 requests
     * quizzes/courses/2/topics, and decodes an ArrayList of Topic.
     */
    @GET("quizzes/courses/{idCourse}/topics")
    fun getTopicsByCourse(@Header("Authorization") authToken: String,
                          @Header("clientType") clientType: String,
                          @Header("QP-App-Version") appVersion: String,
                          @Header("QP-Device-System-Name") deviceName: String,
                          @Path("idCourse") idCourse: Int
                          ): Call<ArrayList<Topic>>

    // ---------- PRO TRIAL ----------

    @GET("users/pro-trial/availability")
    fun getUsersProTrialAvailability(@Header("Authorization") authToken: String?,
                                     @Header("clientType") clientType: String,
                                     @Header("QP-App-Version") appVersion: String,
                                     @Header("QP-Device-System-Name") deviceName: String
    ): Call<TrialAvailable>

    // ---------- CITIES AND SCHOOLS ----------

    @GET("schools/search-bound-province")
    fun searchByProvince(@Header("Authorization") authToken: String?,
                         @Header("clientType") clientType: String,
                         @Header("QP-App-Version") appVersion: String,
                         @Header("QP-Device-System-Name") deviceName: String,
                         @Query("lat") lat: String,
                         @Query("lng") lng: String,
                         @Query("province") province: String?, @Query("offset") offset: Int, @Query(
                "limit"
            ) limit: Int
    ): Call<SchoolResearchByProvinceResponse>

    /**
     * lat and lng are Doubles turned into their string form, and all five query values are
     * non-null, so every one is always sent. For example, 45.5, 9.2, distance 10, offset 0 and
     * limit 20 request schools/search?lat=45.5&lng=9.2&distance=10&offset=0&limit=20.
     * searchByProvince instead takes lat and lng as Strings and returns a wrapper rather than a
     * list.
     */
    @GET("schools/search")
    fun searchByDistance(@Header("Authorization") authToken: String?,
                         @Header("clientType") clientType: String,
                         @Header("QP-App-Version") appVersion: String,
                         @Header("QP-Device-System-Name") deviceName: String,
                         @Query("lat") lat: Double,
                         @Query("lng") lng: Double,
                         @Query("distance") distance: Int, @Query("offset") offset: Int, @Query(
                "limit"
            ) limit: Int
    ): Call<ArrayList<SchoolResearchResponse>>

    // ---------- AUTOSCUOLA SELF ASSIGNED ----------

    @POST("users/schools/disconnect")
    fun disconnectFromSchoolSelfAssigned(@Header("Authorization") authToken: String,
                                         @Header("clientType") clientType: String,
                                         @Header("QP-App-Version") appVersion: String,
                                         @Header("QP-Device-System-Name") deviceName: String
    ): Call<LinkResponse>
}
