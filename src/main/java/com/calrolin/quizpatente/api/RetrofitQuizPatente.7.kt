package com.calrolin.quizpatente.api

import com.calrolin.quizpatente.models.profile.Color
import com.calrolin.quizpatente.models.profile.CourseReport
import com.calrolin.quizpatente.models.profile.Device
import com.calrolin.quizpatente.models.profile.Garage
import com.calrolin.quizpatente.models.profile.PrivacyRequest
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.profile.ReportBody
import com.calrolin.quizpatente.models.quiz.MinisterialQuizResponse
import com.calrolin.quizpatente.models.quiz.SaveLiveQuizRequest
import com.calrolin.quizpatente.models.registration.ResetData
import com.calrolin.quizpatente.models.school.CheckinBody
import com.calrolin.quizpatente.models.shop.PurchaseBody
import com.calrolin.quizpatente.models.stats.Stats
import com.calrolin.quizpatente.models.user.Privacy
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.models.user.Vehicle
import retrofit2.Call
import java.util.ArrayList

/**
 * Wraps each endpoint as a fire-and-forget request whose result goes to a listener. Every call
 * sends the bearer token plus the client type, app version and system name values kept below.
 */
class RetrofitQuizPatente {
    /**
     * These three values go with every request, so a change here affects all endpoints at once.
     */
    private var qpAppVersion: String = ""
    private var qpDeviceSystemName: String = "Android"
    private var clientType: String = "APP_ANDROID"

    /**
     * Each slot holds one listener, and setting it again replaces the old one. Callbacks read the
     * field when the result arrives, so a request already in flight reports to whichever listener
     * is set at that moment. A listener must be set before its request method is called, or
     * reading the lateinit field throws.
     */
    private lateinit var onPutUpdatePrivacy: OnPutUpdatePrivacy
    private lateinit var onGetGarage: OnGetGarage
    private lateinit var onEquipVehicle: OnEquipVehicle
    private lateinit var onPurchaseVehicle: OnPurchaseVehicle
    private lateinit var onGetStats: OnGetStats
    private lateinit var onSendReport: OnSendReport
    private lateinit var onGetLiveQuiz: OnGetLiveQuiz
    private lateinit var onSaveLiveQuizQuestionAnswer: OnSaveLiveQuizQuestionAnswer
    private lateinit var onGetPrivacySettingsCheck: OnGetPrivacySettingsCheck
    private lateinit var onPerformClassroomCheckIn: OnPerformClassroomCheckIn
    private lateinit var onVerifyPurchase: OnVerifyPurchase

    interface OnPutUpdatePrivacy : OnErrorListener {
        fun onPutUpdatePrivacy(response: PrivacyResponse)
    }

    fun putUpdatePrivacy(authToken: String, consensus: ArrayList<PrivacyRequest>){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // The caller passes the raw token; the "Bearer " scheme prefix is added here and in every
        // other request.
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

    interface OnGetGarage : OnErrorListener {
        fun onGetGarage(garage: Garage)
    }

    fun getGarage(authToken: String){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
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

    interface OnEquipVehicle : OnErrorListener {
        fun onEquipVehicle(vehicles: ArrayList<Vehicle>)
    }

    fun equipVehicle(authToken: String, idVehicle: Int){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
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
    fun setEquipVehicle(onEquipVehicle: OnEquipVehicle){
        this.onEquipVehicle = onEquipVehicle
    }

    interface OnPurchaseVehicle : OnErrorListener {
        fun onPurchaseVehicle(vehicles: ArrayList<Vehicle>)
    }

    fun purchaseVehicle(authToken: String, idVehicle: Int, color: Int){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // The color index travels in the request body as a Color object, while the vehicle id is
        // passed as its own argument.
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

    interface OnGetStats : OnErrorListener {
        fun onGetStats(stats: Stats)
    }

    fun getStats(authToken: String, idExam: Int){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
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

    interface OnSendReport : OnErrorListener {
        fun onSendReport(response: ResetData)
    }

    /**
     * courseDetailKey defaults to null but comes before language, which has no default. A caller
     * that omits courseDetailKey must therefore pass language as a named argument.
     */
    fun sendReport(authToken: String, comment: String, os: String, osVersion: String, courseKey: String, courseDetailKey: Any? = null, language: String){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // Only the OS name and OS version come from the caller; the remaining three device fields
        // are always sent as empty strings.
        val dvc = Device(os, osVersion, "", "", "")
        val crs = CourseReport(courseKey, courseDetailKey, language)
        val report = ReportBody(comment, dvc, crs)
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

    interface OnGetLiveQuiz : OnErrorListener {
        fun onGetLiveQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }

    fun getLiveQuiz(authToken: String){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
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
        // Despite its name, this value is the request body with the answer being saved, not a
        // server response.
        val response = SaveLiveQuizRequest(courseId, quizId, questionId, userAnswer)
        val call: Call<PrivacyResponse> = qpApi.saveLiveQuizQuestionAnswer("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, response)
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

    interface OnGetPrivacySettingsCheck : OnErrorListener {
        fun onGetPrivacySettingsCheck(privacy: Privacy)
    }

    /**
     * This is the only request that accepts a nullable token. A missing token is reported through
     * the same listener instead of throwing at the call site.
     */
    fun getPrivacySettingsCheck(authToken: String?){
        // With no token, no network call is made.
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
            // This runs synchronously, before the method returns, so the listener must already be
            // set even when no request is sent. Error is accepted because onError takes any
            // Throwable.
            onGetPrivacySettingsCheck.onError(Error("No auth token"))
        }
    }
    /**
     * This must be called before getPrivacySettingsCheck, including calls that pass a null token,
     * because that failure path also reads the listener.
     */
    fun setOnGetPrivacySettingsCheckListener(onGetPrivacySettingsCheck: OnGetPrivacySettingsCheck){
        this.onGetPrivacySettingsCheck = onGetPrivacySettingsCheck
    }

    interface OnPerformClassroomCheckIn : OnErrorListener {
        fun onPerformClassroomCheckIn(response: PrivacyResponse)
    }

    fun performClassroomCheckIn(authToken: String, code: String){
        val retrofit = getClient()
        val qpApi = retrofit.create(QuizPatenteApi::class.java)
        // The check-in code is the only field in the body.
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
        // The purchase body is passed through unchanged. The server answers with a User object
        // rather than a purchase result.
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

}
