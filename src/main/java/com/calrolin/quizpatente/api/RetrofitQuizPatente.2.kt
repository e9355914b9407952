package com.calrolin.quizpatente.api

import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.models.home.Message
import com.calrolin.quizpatente.models.home.Ticket
import com.calrolin.quizpatente.models.onboarding.CourseRequest
import com.calrolin.quizpatente.models.registration.ResetPasswordData
import com.calrolin.quizpatente.models.registration.SignupFacebookRequest
import com.calrolin.quizpatente.models.ticket.TicketBody
import com.calrolin.quizpatente.models.ticket.TicketResponse
import com.calrolin.quizpatente.models.user.UpdateRequest
import com.calrolin.quizpatente.models.user.User
import java.util.ArrayList

/**
 * Keeps one listener per endpoint, and every call of an endpoint reports to that same listener.
 * Each listener must be set before its matching call completes, because the fields are lateinit.
 */
class RetrofitQuizPatente {
    //Listeners
    private lateinit var onPostLoginGoogle: OnPostLoginGoogle
    private lateinit var onPostLoginFacebook: OnPostLoginFacebook
    private lateinit var onPostLogin: OnPostLogin
    private lateinit var onPostLoginToken: OnPostLoginToken
    private lateinit var onPostResetPassword: OnPostResetPassword
    private lateinit var onPostSignupGoogle: OnPostSignupGoogle

    private lateinit var onGetUser: OnGetUser
    private lateinit var onGetHome: OnGetHome
    private lateinit var onGetMessages: OnGetMessages
    private lateinit var onPostMessages: OnPostMessages
    private lateinit var onGetTickets: OnGetTickets
    private lateinit var onSendTicket: OnSendTicket
    private lateinit var onPutUpdate: OnPutUpdate

    /**
     * These three values are passed, in this order, as the first arguments after any authorization
     * on every request in this class.
     */
    private var clientType: String = "APP_ANDROID"
    private var qpAppVersion: String = ""
    private var qpDeviceSystemName: String = "Android"

    /**
     * Calls login API by using email and password
     * @param email QuizPatente email that user has entered
     * @param passwordSha512 QuizPatente password, hashed in SHA-512 that user has entered
     * @param mergeToken optional merge token
     */
    fun postLogin(email: String, passwordSha512: String, mergeToken: String?) {
        // A new service object is created from getClient() on every call rather than kept in a
        // field.
        val service = getClient().create(QuizPatenteApi::class.java)
        // The listener field is read when the response arrives, not when the call is queued. So
        // the listener set at that moment receives the result, and an unset lateinit listener
        // throws UninitializedPropertyAccessException only then.
        service.login(this.clientType, qpAppVersion, qpDeviceSystemName, email, passwordSha512, mergeToken).enqueue(object: ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                // A null body makes the !! throw a NullPointerException here, and onPostLogin is
                // never called. The same holds for every call that uses response!!.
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
        // Replaces any earlier login listener. Requests still in flight will report to this new
        // one.
        this.onPostLogin = onPostLogin
    }

    /**
     * Recalls login via Token API
     * @param token the login token
     * @param mergeToken optional merge token
     */
    fun postLoginToken(token: String, mergeToken: String?) {
        val service = getClient().create(QuizPatenteApi::class.java)
        service.loginToken(this.clientType, qpAppVersion, qpDeviceSystemName, token, mergeToken).enqueue(object : ResponseHandler<User>() {
            override fun onResponse(response: User?) {
                // A null body throws here, and onPostLoginToken is not called.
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
        val service = getClient().create(QuizPatenteApi::class.java)
        service.resetPassword(this.clientType, qpAppVersion, qpDeviceSystemName, email).enqueue(object : ResponseHandler<ResetPasswordData>() {
            override fun onResponse(response: ResetPasswordData?) {
                // A null reset-password body throws here, in the same way as the login calls.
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
        // The arguments go into the body in the order courseId, languageId, token, mergeToken. The
        // nullable ids and mergeToken are passed through unchanged.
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
     * @param courseId new course id
     * @param languageId new language id
     * @param isDyslexiaFontEnabled true if user has enabled dyslexia option
     */
    fun putUpdate(authToken: String, name: String?, surname: String?, courseId: Int?, languageId: Int?, isDyslexiaFontEnabled: Boolean? = null) {
        val service = getClient().create(QuizPatenteApi::class.java)
        // A null isDyslexiaFontEnabled, which is also the default, is sent as false, so leaving
        // the argument out turns the option off on the server rather than leaving it unchanged.
        // Only an explicit true sends true.
        val userData = UpdateRequest(name, surname, CourseRequest(courseId, languageId), isDyslexiaFontEnabled == true)
        // The server receives "Bearer " plus the raw token, so authToken must not already carry
        // the prefix. For example, "abc" is sent as "Bearer abc".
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
        val service = getClient().create(QuizPatenteApi::class.java)
        // The type argument is nullable here, unlike the login calls, so a missing body reaches
        // onResponse as null instead of being forced with !!.
        service.getUser(("Bearer ${authToken}"), this.clientType, qpAppVersion, qpDeviceSystemName).enqueue(object : ResponseHandler<User?>() {
            override fun onResponse(response: User?) {
                // A null body is dropped silently, so neither onGetUser nor onError is called. A
                // caller waiting on this listener gets no callback at all in that case.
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
        // An empty list is not null and is still passed to onGetMessages. Only a null body is
        // skipped.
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
        // open and closed are forwarded as given, including null.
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
        val ticketData = TicketBody(questionId, userAnswer, response)
        service.sendTicket(("Bearer ${authToken}"), this.clientType, qpAppVersion, qpDeviceSystemName, ticketData).enqueue(object : ResponseHandler<TicketResponse?>() {
            // This response parameter hides the outer String response argument of sendTicket, so
            // inside this handler the name means the TicketResponse. The ticket text was already
            // copied into ticketData above.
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

}
