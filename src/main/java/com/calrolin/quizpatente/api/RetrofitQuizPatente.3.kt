package com.calrolin.quizpatente.api

import android.util.Log
import com.calrolin.quizpatente.models.home.Message
import com.calrolin.quizpatente.models.home.Ticket
import com.calrolin.quizpatente.models.theory.Chapter
import com.calrolin.quizpatente.models.user.User

/**
 * Wraps QuizPatenteApi calls. Each request runs asynchronously through enqueue. Each endpoint has
 * a single listener slot that receives either the decoded body or onError, which comes from
 * OnErrorListener.
 */
class RetrofitQuizPatente {
    /**
     * clientType, qpAppVersion and qpDeviceSystemName go with every request, after the bearer
     * token and before any endpoint-specific arguments.
     */
    private var clientType = "APP_ANDROID"
    private var qpAppVersion = ""
    private var qpDeviceSystemName = "Android"


    // Ticket details
    private lateinit var onGetTicketDetails: OnGetTicketDetails

    /**
     * onGetTicketDetails receives only non-null tickets. Every error passed to the handler's
     * onError is forwarded to onError after logging its message.
     */
    interface OnGetTicketDetails : OnErrorListener {
        fun onGetTicketDetails(ticket: Ticket)
    }

    fun getTicketDetails(ticketId: String, authToken: String) {
        // authToken must be the bare token because "Bearer " is prepended here, and a value that
        // already has the prefix would carry it twice. The arguments are positional and must
        // follow the parameter order that QuizPatenteApi declares.
        val call = getClient().create(QuizPatenteApi::class.java)
                .getTicketDetails(ticketId, "Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName)
        call.enqueue(object : ResponseHandler<Ticket>() {
            override fun onResponse(response: Ticket?) {
                // A null body is logged and then dropped, and neither callback runs.
                // getUnreadMessages, getUnreadTickets, the theory getters and increaseCoin drop
                // null the same way without logging.
                if (response != null) {
                    Log.d("API Call", "onResponse: Success, Ticket Details Received")
                    // The listener field is read when the response arrives, not when the request
                    // is made. If the listener is replaced while a call is in flight, the new
                    // listener gets that call's result.
                    onGetTicketDetails.onGetTicketDetails(response)
                } else {
                    Log.d("API Call", "onResponse: Response is null")
                }
            }

            override fun onError(error: Throwable) {
                Log.d("API Call", "onError: ${error.message}")
                onGetTicketDetails.onError(error)
            }
        })
    }

    /**
     * Call this before getTicketDetails. The field is lateinit, so a response or error that
     * arrives first throws UninitializedPropertyAccessException. Each call replaces the previous
     * listener, and only one listener ever receives results. Every other setOn…Listener method
     * follows this rule.
     */
    fun setOnGetTicketDetailsListener(onGetTicketDetails: OnGetTicketDetails) {
        this.onGetTicketDetails = onGetTicketDetails
    }

    // Unread messages
    private lateinit var onGetUnreadMessages: OnGetUnreadMessages

    interface OnGetUnreadMessages : OnErrorListener {
        fun onGetUnreadMessages(messages: ArrayList<Message>)
    }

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
    private lateinit var onGetUnreadTicket: OnGetUnreadTicket

    interface OnGetUnreadTicket : OnErrorListener {
        fun onGetUnreadTicket(tickets: ArrayList<Ticket>)
    }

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
    private lateinit var onGetChaptersByCourse: OnGetChaptersByCourse

    interface OnGetChaptersByCourse : OnErrorListener {
        fun onGetChaptersByCourse(chapters: ArrayList<Chapter>)
    }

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
    private lateinit var onGetParagraphsByCourseAndChapter: OnGetParagraphsByCourseAndChapter

    interface OnGetParagraphsByCourseAndChapter : OnErrorListener {
        fun onGetParagraphsByCourseAndChapter(paragraphsResponse: com.calrolin.quizpatente.models.theory.ParagraphsResponse)
    }

    fun getParagraphsByCourseAndChapter(
            authToken: String,
            courseId: String,
            chapterId: String
    ) {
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
    private lateinit var onGetParagraphDetailsByCourseAndChapter: OnGetParagraphDetailsByCourseAndChapter

    interface OnGetParagraphDetailsByCourseAndChapter : OnErrorListener {
        fun onGetParagraphDetailsByCourseAndChapter(paragraphDetail: com.calrolin.quizpatente.models.theory.ParagraphDetail)
    }

    fun getParagraphDetailsByCourseAndChapter(
            authToken: String,
            courseId: String,
            chapterId: String,
            paragraphId: String
    ) {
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
    private lateinit var onUnlockChapter: OnUnlockChapter

    interface OnUnlockChapter : OnErrorListener {
        fun onUnlockChapter(unlockResponse: com.calrolin.quizpatente.models.user.UnlockResponse)
    }

    /**
     * Here courseId and chapterId are Int, while the theory getters take the same ids as String.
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
                // The non-null assertion means a missing body throws NullPointerException inside
                // this callback, so neither onUnlockChapter nor onError is reached. redeemReward,
                // decreaseKW and increaseKW behave the same way.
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
    private lateinit var onRedeemReward: OnRedeemReward

    interface OnRedeemReward : OnErrorListener {
        fun onRedeemReward(rewardResponse: com.calrolin.quizpatente.models.reward.RewardResponse)
    }

    /**
     * rewardName is passed through unchanged, and the result is delivered as a RewardResponse only
     * when the body is non-null.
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
    private lateinit var onDecreaseKW: OnDecreaseKW

    interface OnDecreaseKW : OnErrorListener {
        fun onDecreaseKW(user: User)
    }

    /**
     * The result is delivered as a User. The same non-null requirement on the body applies as in
     * unlockChapter.
     */
    fun decreaseKW(authToken: String, quantity: Int) {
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
    private lateinit var onIncreaseKW: OnIncreaseKW

    interface OnIncreaseKW : OnErrorListener {
        fun onIncreaseKW(user: User)
    }

    /**
     * This mirrors decreaseKW with the same arguments and the same User result. Only the endpoint
     * differs.
     */
    fun increaseKW(authToken: String, quantity: Int) {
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
    private lateinit var onIncreaseCoin: OnIncreaseCoin

    interface OnIncreaseCoin : OnErrorListener {
        fun onIncreaseCoin(user: User)
    }

    /**
     * quantity may be null and is passed to increaseCoin as is. decreaseKW and increaseKW require
     * a non-null Int.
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


}
