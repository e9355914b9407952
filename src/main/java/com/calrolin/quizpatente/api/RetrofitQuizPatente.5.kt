package com.calrolin.quizpatente.api

import com.calrolin.quizpatente.models.contest.ContestDetails
import com.calrolin.quizpatente.models.quiz.Answers
import com.calrolin.quizpatente.models.quiz.LeaderboardResponse
import com.calrolin.quizpatente.models.quiz.MinisterialQuizRequest
import com.calrolin.quizpatente.models.quiz.MinisterialQuizResponse
import com.calrolin.quizpatente.models.quiz.QuestionFullData
import com.calrolin.quizpatente.models.quiz.QuizDetail
import com.calrolin.quizpatente.models.quiz.SaveMinisterialQuizRequest
import com.calrolin.quizpatente.models.quiz.SaveQuestionResponse
import com.calrolin.quizpatente.models.quiz.SaveQuizResponse
import java.util.ArrayList

// Quiz, leaderboard, contest and answer-saving calls, each with its listener setter.
class RetrofitQuizPatente {
    /**
     * Client identifiers passed unchanged on every request in this class, after the bearer token.
     */
    private var clientType = "APP_ANDROID"
    private var qpAppVersion = ""
    private var qpDeviceSystemName= "Android"

    /**
     * Each request reports only to its own listener. Calling a request before its setter has run
     * throws UninitializedPropertyAccessException when the result is delivered, or at once on the
     * early-error path.
     */
    private lateinit var onSaveFourSignsQuestion: OnSaveFourSignsQuestion
    private lateinit var onSaveFourSignsQuizResult: OnSaveFourSignsQuizResult
    private lateinit var onGetMinisterialQuiz: OnGetMinisterialQuiz
    private lateinit var onGetTeacherQuiz: OnGetTeacherQuiz
    private lateinit var onSaveMinisterialQuizResult: OnSaveMinisterialQuizResult
    private lateinit var onGetQuizDetails: OnGetQuizDetails
    private lateinit var onGetMinisterialQuizFromQuiz: OnGetMinisterialQuizFromQuiz
    private lateinit var onGetQuestionFullData: OnGetQuestionFullData
    private lateinit var onGetTodayLeaderboard: OnGetTodayLeaderboard
    private lateinit var onGetAlltimeLeaderboard: OnGetAlltimeLeaderboard
    private lateinit var onGetContestDetails: OnGetContestDetails

    /**
     * Every listener extends OnErrorListener, so one object receives both the result and any
     * failure for its request.
     */
    interface OnSaveFourSignsQuizResult:OnErrorListener {
        fun onSaveFourSignsQuizResult(saveQuizResponse: SaveQuizResponse)
    }
    interface OnSaveFourSignsQuestion:OnErrorListener {
        fun onSaveFourSignsQuestion(saveQuestionResponse: SaveQuestionResponse)
    }


    interface OnGetMinisterialQuiz:OnErrorListener {
        fun onGetMinisterialQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }
    interface OnGetTeacherQuiz:OnErrorListener {
        fun onGetTeacherQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }
    interface OnSaveMinisterialQuizResult:OnErrorListener {
        fun onSaveMinisterialQuizResult(saveQuizResponse: SaveQuizResponse)
    }
    interface OnGetQuizDetails:OnErrorListener {
        fun onGetQuizDetails(quizDetail: QuizDetail)
    }
    interface OnGetMinisterialQuizFromQuiz:OnErrorListener {
        fun onGetMinisterialQuizFromQuiz(ministerialQuizResponse: MinisterialQuizResponse)
    }
    interface OnGetQuestionFullData:OnErrorListener {
        fun onGetQuestionFullData(questionFullData: QuestionFullData)
    }
    interface OnGetTodayLeaderboard: OnErrorListener {
        fun onGetTodayLeaderboard(leaderboardResponse: LeaderboardResponse)
    }
    interface OnGetAlltimeLeaderboard: OnErrorListener {
        fun onGetAlltimeLeaderboard(leaderboardResponse: LeaderboardResponse)
    }
    interface OnGetContestDetails: OnErrorListener {
        fun onGetContestDetails(contestDetails: ContestDetails)
    }


    
    /**
     * A second call replaces the earlier listener. Requests still in flight then report to the new
     * one.
     */
    fun setOnSaveFourSignsQuestionListener(onSaveFourSignsQuestion: OnSaveFourSignsQuestion) {
        this.onSaveFourSignsQuestion = onSaveFourSignsQuestion
    }
    /**
     * A null quizId is reported through onError right away, with no request sent. The quiz-result
     * listener must therefore be set before this call, not just before the response arrives.
     */
    fun saveFourSignsQuizResult(authToken: String, quizId: String?) {
        if (quizId == null) {
            onSaveFourSignsQuizResult.onError(Error("No quiz ID"))
            return
        }
        val service = getClient().create(QuizPatenteApi::class.java)
        // authToken is passed without the scheme; the "Bearer " prefix is added here. A token that
        // already carries it would be sent as "Bearer Bearer ...".
        val call = service.saveFourSignsQuizResult("Bearer $authToken", clientType, qpAppVersion,qpDeviceSystemName, quizId)
        call.enqueue(object : ResponseHandler<SaveQuizResponse>() {
            override fun onResponse(response: SaveQuizResponse?) {
                // The success path requires a non-null body. A null response throws here instead
                // of reaching onError.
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
     * questionCount and topics go in the request body; courseId and ministerialQuizType are passed
     * to the service as separate arguments.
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
     * A teacher quiz is delivered in the same MinisterialQuizResponse shape as a ministerial one.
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
     * The answers list is wrapped in SaveMinisterialQuizRequest and sent as the body. idQuiz
     * travels as a separate argument.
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
     * This fetches a ministerial quiz for an existing idQuiz. The result arrives on its own
     * listener, separate from getMinisterialQuiz.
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
     * The argument order differs from the other calls: idQuestion comes before idCourse, both here
     * and in the service call.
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
     * offset, limit and vehicleId may be null and are passed to the service as given, with no
     * defaults applied here.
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
     * This takes the same paging and vehicle filters as today's leaderboard, plus a nullable
     * schoolId. The result goes to a separate listener.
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
}
