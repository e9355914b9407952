package com.calrolin.quizpatente.api

import com.calrolin.quizpatente.models.quiz.Quiz
import com.calrolin.quizpatente.models.quiz.SaveFastQuizRequest
import com.calrolin.quizpatente.models.quiz.SaveGuessSignQuestionRequest
import com.calrolin.quizpatente.models.quiz.SaveQuestionResponse
import com.calrolin.quizpatente.models.quiz.SaveQuizRequest
import com.calrolin.quizpatente.models.quiz.SaveQuizResponse
import com.calrolin.quizpatente.models.school.SchoolResearchByProvinceResponse
import com.calrolin.quizpatente.models.school.SchoolResearchResponse

/**
 * Each endpoint below has a listener interface, a setter and a request method. The listener must
 * be set before the request method is called. Otherwise the lateinit field throws
 * UninitializedPropertyAccessException when the callback fires.
 */
public class RetrofitQuizPatente {

    private var qpAppVersion: String = ""
    private var clientType: String = "APP_ANDROID"
    private var qpDeviceSystemName: String = "Android"

    /* BEGIN QUIZ TASKS */
    // theory quiz result
    private lateinit var onSaveTheoryQuizResult: OnSaveTheoryQuizResult

    public interface OnSaveTheoryQuizResult: OnErrorListener {
        public fun onSaveTheoryQuizResult(saveQuizResponse: SaveQuizResponse)
    }

    public fun saveTheoryQuizResult(authToken: String, courseId: Int, chapterId: Int, paragraphId: Int, correctAnswersCount: Int, wrongAnswersCount: Int, timeLeft: Long, paragraphVerified: Boolean) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .saveTheoryQuizResult(
                authToken = "Bearer $authToken",
                clientType = clientType,
                qpAppVersion = qpAppVersion,
                qpDeviceSystemName = qpDeviceSystemName,
                body = SaveQuizRequest(
                    courseId,
                    chapterId,
                    paragraphId,
                    correctAnswersCount,
                    wrongAnswersCount,
                    null,
                    timeLeft,
                    paragraphVerified,
                )
            )
            .enqueue(object : ResponseHandler<SaveQuizResponse>() {
                override fun onResponse(response: SaveQuizResponse?) {
                    // A null response here fails at the !! instead of being skipped. The listener
                    // is never handed a null SaveQuizResponse.
                    onSaveTheoryQuizResult.onSaveTheoryQuizResult(response!!)
                }

                override fun onError(error: Throwable) {
                    onSaveTheoryQuizResult.onError(error)
                }
            })
    }

    /**
     * Setting a listener replaces the previous one. The callbacks read the field when the response
     * arrives, so requests already in flight report to whichever listener is current at that
     * moment.
     */
    public fun setOnSaveTheoryQuizResultListener(onSaveTheoryQuizResult: OnSaveTheoryQuizResult) { this.onSaveTheoryQuizResult = onSaveTheoryQuizResult }

    // true-false quiz
    // get false true quiz
    private lateinit var onGetTrueFalseQuiz: OnGetTrueFalseQuiz

    public interface OnGetTrueFalseQuiz: OnErrorListener {
        public fun onGetTrueFalseQuiz(quiz: Quiz)
    }

    /**
     * offset and limit go to the server unchanged. For example, offset 20 with limit 10 asks for
     * the third page of ten.
     */
    public fun getTrueFalseQuiz(authToken: String, idCourse: String, offset: Int, limit: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getTrueFalseQuiz(
                authToken="Bearer $authToken",
                clientType = clientType,
                qpAppVersion = qpAppVersion,
                qpDeviceSystemName = qpDeviceSystemName,
                idCourse = idCourse,
                offset = offset,
                limit = limit,
            )
            .enqueue(object : ResponseHandler<Quiz>() {
                override fun onResponse(response: Quiz?) {
                    // A null response is dropped. Neither onGetTrueFalseQuiz nor onError is
                    // called, so a caller waiting on this pair gets no signal in that case.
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
    private lateinit var onSaveTrueFalseQuiz: OnSaveTrueFalseQuiz

    public interface OnSaveTrueFalseQuiz: OnErrorListener {
        public fun onSaveTrueFalseQuiz(saveQuestionResponse: SaveQuestionResponse)
    }

    /**
     * questionId and userAnswer are sent without a quiz id. The request is keyed only by course
     * and question.
     */
    public fun saveTrueFalseQuizResult(authToken: String, courseId: Int, questionId: Int, userAnswer: Boolean) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .saveTrueFalseQuizResult(
                authToken="Bearer $authToken",
                clientType = clientType,
                qpAppVersion = qpAppVersion,
                qpDeviceSystemName = qpDeviceSystemName,
                body = SaveFastQuizRequest(
                    courseId = courseId,
                    questionId = questionId,
                    userAnswer = userAnswer,
                )
            )
            .enqueue(object : ResponseHandler<SaveQuestionResponse>() {
                override fun onResponse(response: SaveQuestionResponse?) {
                    // A null response reaches neither callback.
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
    private lateinit var onGetGuessSignQuiz: OnGetGuessSignQuiz

    public interface OnGetGuessSignQuiz: OnErrorListener {
        public fun onGetGuessSignQuiz(quiz: Quiz)
    }

    /**
     * A null limit is passed through as is, and what it means is left to the server.
     */
    public fun getGuessSignQuiz(authToken: String, idCourse: String, limit: Int?) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getGuessSignQuiz(
                authToken = "Bearer $authToken",
                clientType = clientType,
                qpAppVersion = qpAppVersion,
                qpDeviceSystemName = qpDeviceSystemName,
                idCourse = idCourse,
                limit = limit,
            )
            .enqueue(object : ResponseHandler<Quiz>() {
                override fun onResponse(response: Quiz?) {
                    // A null response reaches neither callback.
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
    private lateinit var onSaveGuessSignQuestion: OnSaveGuessSignQuestion

    public interface OnSaveGuessSignQuestion: OnErrorListener {
        public fun onSaveGuessSignQuestion(saveQuestionResponse: SaveQuestionResponse)
    }

    /**
     * quizId is required here but nullable in saveGuessSignQuizResult. A caller must hold a
     * non-null id before saving single answers.
     */
    public fun saveGuessSignQuestion(authToken: String, quizId: String, questionId: Int, userAnswerId: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .saveGuessSignQuestion(
                authToken = "Bearer $authToken",
                clientType = clientType,
                qpAppVersion = qpAppVersion,
                qpDeviceSystemName = qpDeviceSystemName,
                body = SaveGuessSignQuestionRequest(
                    quizId = quizId,
                    questionId = questionId,
                    userAnswerId = userAnswerId,
                )
            )
            .enqueue(object : ResponseHandler<SaveQuestionResponse>() {
                override fun onResponse(response: SaveQuestionResponse?) {
                    // A null response reaches neither callback.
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
    private lateinit var onSaveGuessSignQuizResult: OnSaveGuessSignQuizResult

    public interface OnSaveGuessSignQuizResult: OnErrorListener {
        public fun onSaveGuessSignQuizResult(saveQuizResponse: SaveQuizResponse)
    }

    public fun saveGuessSignQuizResult(authToken: String, quizId: String?) {
        // A null quizId is reported through onError synchronously, on the caller's thread, and no
        // request is made. So the listener has to be set even for this early exit.
        if(quizId==null) {
            onSaveGuessSignQuizResult.onError(Error("No quiz ID"))
            return
        }
        getClient()
            .create(QuizPatenteApi::class.java)
            .saveGuessSignQuizResult(
                authToken = "Bearer $authToken",
                clientType = clientType,
                qpAppVersion = qpAppVersion,
                qpDeviceSystemName = qpDeviceSystemName,
                quizId = quizId
            )
            .enqueue(object : ResponseHandler<SaveQuizResponse>() {
                override fun onResponse(response: SaveQuizResponse?) {
                    // Same as the theory result: a null body fails at the !! instead of reaching
                    // the listener.
                    onSaveGuessSignQuizResult.onSaveGuessSignQuizResult(response!!)
                }

                override fun onError(error: Throwable) {
                    onSaveGuessSignQuizResult.onError(error)
                }
            })
    }

    public fun setOnSaveGuessSignQuizResultListener(onSaveGuessSignQuizResult: OnSaveGuessSignQuizResult) { this.onSaveGuessSignQuizResult = onSaveGuessSignQuizResult }

    // four signs quiz
    private lateinit var onGetFourSignsQuiz: OnGetFourSignsQuiz

    public interface OnGetFourSignsQuiz: OnErrorListener {
        public fun onGetFourSignsQuiz(quiz: Quiz)
    }

    public fun getFourSignsQuiz(authToken: String, idCourse: String, limit: Int?) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .getFourSignsQuiz(
                authToken = "Bearer $authToken",
                clientType = clientType,
                qpAppVersion = qpAppVersion,
                qpDeviceSystemName = qpDeviceSystemName,
                idCourse = idCourse,
                limit = limit,
            )
            .enqueue(object : ResponseHandler<Quiz>() {
                override fun onResponse(response: Quiz?) {
                    // A null response reaches neither callback.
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
    private lateinit var onSaveFourSignsQuestion: OnSaveFourSignsQuestion

    public interface OnSaveFourSignsQuestion: OnErrorListener {
        public fun onSaveFourSignsQuestion(saveQuestionResponse: SaveQuestionResponse)
    }

    /**
     * This reuses the guess-sign request body, so both modes send the same quizId, questionId and
     * userAnswerId fields.
     */
    public fun saveFourSignsQuestion(authToken: String, quizId: String, questionId: Int, userAnswerId: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .saveFourSignsQuestion(
                authToken = "Bearer $authToken",
                clientType = clientType,
                qpAppVersion = qpAppVersion,
                qpDeviceSystemName = qpDeviceSystemName,
                body = SaveGuessSignQuestionRequest(
                    quizId = quizId,
                    questionId = questionId,
                    userAnswerId = userAnswerId,
                )
            )
            .enqueue(object : ResponseHandler<SaveQuestionResponse>() {
                override fun onResponse(response: SaveQuestionResponse?) {
                    // A null response reaches neither callback.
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
    private lateinit var onSearchSchoolByDistance: OnSearchSchoolByDistance

    public interface OnSearchSchoolByDistance: OnErrorListener {
        public fun onSearchSchoolByDistance(schoolResearchResponses: ArrayList<SchoolResearchResponse>)
    }

    /**
     * distance, offset and limit are passed through unchecked. Paging is left entirely to the
     * server.
     */
    public fun searchSchoolByDistance(authToken: String, lat: Double, lng: Double, distance: Int, offset: Int, limit: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .searchByDistance(
                authToken = "Bearer $authToken",
                clientType = clientType,
                qpAppVersion = qpAppVersion,
                qpDeviceSystemName = qpDeviceSystemName,
                lat = lat,
                lng = lng,
                distance = distance,
                offset = offset,
                limit = limit,
            )
            .enqueue(object : ResponseHandler<ArrayList<SchoolResearchResponse>>() {

                override fun onResponse(response: ArrayList<SchoolResearchResponse>?) {
                    // A null list is dropped. An empty list is passed on as is, so the listener
                    // must handle zero schools.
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

    private lateinit var onSearchSchoolByProvince: OnSearchSchoolByProvince

    public interface OnSearchSchoolByProvince: OnErrorListener {
        public fun onSearchSchoolByProvince(schoolResearchResponses: SchoolResearchByProvinceResponse)
    }

    /**
     * province may be null together with or apart from the coordinates. No combination is rejected
     * on the client side.
     */
    public fun searchSchoolByProvince(authToken: String, lat: Double?, lng: Double?, province: String?, offset: Int, limit: Int) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .searchByProvince(
                authToken = "Bearer $authToken",
                clientType = clientType,
                qpAppVersion = qpAppVersion,
                qpDeviceSystemName = qpDeviceSystemName,
                lat = lat?.toString() ?: "null",
                lng = lng?.toString() ?: "null",
                province = province,
                offset = offset,
                limit = limit,
            )
            .enqueue(object : ResponseHandler<SchoolResearchByProvinceResponse>() {

                override fun onResponse(response: SchoolResearchByProvinceResponse?) {
                    // A null response reaches neither callback.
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

}
