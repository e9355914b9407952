package com.calrolin.quizpatente.api

import com.calrolin.quizpatente.models.contest.ContestSubscription
import com.calrolin.quizpatente.models.contest.Form
import com.calrolin.quizpatente.models.profile.PrivacyItem
import com.calrolin.quizpatente.models.profile.SettingsResponse
import com.calrolin.quizpatente.models.quiz.Topic
import com.calrolin.quizpatente.models.school.ConnectedSchoolDetails
import com.calrolin.quizpatente.models.school.Lesson
import com.calrolin.quizpatente.models.school.LinkResponse
import com.calrolin.quizpatente.models.school.SchoolDetail
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.user.DeleteResponse

/**
 * Each endpoint has a single listener slot per instance. Setting it again replaces the previous
 * listener. Overlapping calls to the same endpoint all report to whichever listener is set when
 * each response arrives.
 */
class RetrofitQuizPatente {

    /*-- Subscribe to active contest */
    private lateinit var onSubscribeToActiveContest: OnSubscribeToActiveContest
    fun subscribeToActiveContest(authToken: String,
                                 name: String,
                                 surname: String,
                                 email: String,
                                 phoneNumber: String,
                                 parentEmail: String?)
    {
        // A fresh service proxy is created on every call. No state is kept between requests apart
        // from the listener fields.
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        // parentEmail may be null and is passed to Form unchanged.
        val bodyContestSub = Form(name, surname, email, phoneNumber, parentEmail)
        // The token is expected without a scheme, because the "Bearer " prefix is added here.
        // Passing a token that already starts with "Bearer " would send the prefix twice.
        val call = retrofit.subscribeToActiveContest("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, bodyContestSub)
        // enqueue returns at once. The result is delivered only through the listener, never as a
        // return value of this method.
        call.enqueue(object : ResponseHandler<ContestSubscription>() {
            override fun onResponse(response: ContestSubscription?) {
                // If this setter has not been called by the time the response arrives, reading the
                // lateinit listener throws UninitializedPropertyAccessException. The listener is
                // read only inside the callback, so setting it after the call is enqueued still
                // works as long as that happens before the response. A null response makes the !!
                // throw NullPointerException instead of reaching the listener.
                onSubscribeToActiveContest.onSubscribeToActiveContest(response!!)
            }

            override fun onError(error: Throwable) {
                onSubscribeToActiveContest.onError(error)
            }
        })
    }
    /**
     * This must be called before the response comes back, and in practice before
     * subscribeToActiveContest, so that the callback finds a listener.
     */
    fun setOnSubscribeToActiveContestListener(onSubscribeToActiveContest: OnSubscribeToActiveContest) {
        this.onSubscribeToActiveContest = onSubscribeToActiveContest
    }
    /**
     * Failures go through onError, which comes from OnErrorListener. Success delivers a non-null
     * ContestSubscription.
     */
    interface OnSubscribeToActiveContest : OnErrorListener {
        fun onSubscribeToActiveContest(contestSubscription: ContestSubscription)
    }

    /*-- Get store */
    private lateinit var onGetStore: OnGetStore
    fun getStore(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        val call = retrofit.getStore("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<ShopResponse>() {
            override fun onResponse(response: ShopResponse?) {
                // As with the other endpoints, a null body throws here and does not reach
                // onGetStore or onError.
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
    private lateinit var onGetSchoolDetails: OnGetSchoolDetails
    fun getSchoolDetails(authToken: String, idSchool: Int)
    {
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
    interface OnGetSchoolDetails : OnErrorListener {
        fun onGetSchoolDetails(schoolDetail: SchoolDetail)
    }

    /*-- Connect to school - self assigned */
    private lateinit var onConnectToSchoolSelfAssigned: OnConnectToSchoolSelfAssigned
    fun connectToSchoolSelfAssigned(authToken: String, idSchool: Int)
    {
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
    interface OnConnectToSchoolSelfAssigned : OnErrorListener {
        fun onConnectToSchoolSelfAssigned(linkResponse: LinkResponse)
    }

    /*-- Get topics by course id */
    private lateinit var onGetTopicsByCourse: OnGetTopicsByCourse
    fun getTopicsByCourse(authToken: String, idCourse: Int)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
        val call = retrofit.getTopicsByCourse("Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName, idCourse)
        // An empty list is passed on as is. Only a null response fails the !! below.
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
    private lateinit var onGetConnectedSchoolDetails: OnGetConnectedSchoolDetails
    fun getConnectedSchoolDetails(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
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
    interface OnGetConnectedSchoolDetails : OnErrorListener {
        fun onGetConnectedSchoolDetails(connectedSchoolDetails: ConnectedSchoolDetails)
    }

    /*-- Disconnect from school - self assigned */
    private lateinit var onDisconnectFromSchoolSelfAssigned: OnDisconnectFromSchoolSelfAssigned
    fun disconnectFromSchoolSelfAssigned(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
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
    interface OnDisconnectFromSchoolSelfAssigned : OnErrorListener {
        fun onDisconnectFromSchoolSelfAssigned(linkResponse: LinkResponse)
    }

    /*-- Get lessons calendar */
    private lateinit var onGetLessonsCalendar: OnGetLessonsCalendar
    fun getLessonsCalendar(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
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
    interface OnGetLessonsCalendar : OnErrorListener {
        fun onGetLessonsCalendar(lessons: ArrayList<Lesson>)
    }

    /*-- Delete user */
    private lateinit var onDeleteUser: OnDeleteUser
    /**
     * The outcome is reported only through onDeleteUser or onError, so a caller that needs to act
     * afterwards must register its listener first.
     */
    fun deleteUser(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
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
    interface OnDeleteUser : OnErrorListener {
        fun onDeleteUser(deleteResponse: DeleteResponse)
    }

    /*-- Check privacy settings */
    private lateinit var onCheckPrivacySettings: OnCheckPrivacySettings
    fun checkPrivacySettings(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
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
    interface OnCheckPrivacySettings : OnErrorListener {
        fun onCheckPrivacySettings(settingsResponse: SettingsResponse)
    }

    /*-- Get privacy items */
    private lateinit var onGetPrivacyItems: OnGetPrivacyItems
    fun getPrivacyItems(authToken: String)
    {
        val retrofit = getClient().create(QuizPatenteApi::class.java)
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
    interface OnGetPrivacyItems : OnErrorListener {
        fun onGetPrivacyItems(privacyItems: ArrayList<PrivacyItem>)
    }

    /*-- Settings */
    private var clientType: String = "APP_ANDROID"
    /**
     * This value is sent with every request from this class, together with clientType and
     * qpDeviceSystemName.
     */
    private var qpAppVersion: String = ""
    /**
     * This is passed as the device system name argument on every endpoint call.
     */
    private var qpDeviceSystemName: String = "Android"
}
