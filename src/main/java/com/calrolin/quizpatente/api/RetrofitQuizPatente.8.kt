package com.calrolin.quizpatente.api

import com.calrolin.quizpatente.models.bills.Bill
import com.calrolin.quizpatente.models.bills.City
import com.calrolin.quizpatente.models.bills.Country
import com.calrolin.quizpatente.models.bills.GenerateAndPayBillBody
import com.calrolin.quizpatente.models.bills.PayBillsBody
import com.calrolin.quizpatente.models.bills.PaymentType
import com.calrolin.quizpatente.models.bills.PostBillsResponse
import com.calrolin.quizpatente.models.bills.Receipt
import com.calrolin.quizpatente.models.bills.Tariff
import com.calrolin.quizpatente.models.maintenance.AppSettings
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.registration.PushTokenRequest
import com.calrolin.quizpatente.models.school.Province
import com.calrolin.quizpatente.models.user.TrialAvailable
import com.calrolin.quizpatente.models.user.User
import unnamed.PayBillsResponse

/**
 * Wraps the QuizPatenteApi endpoints. Each request method enqueues one call and later reports to
 * the single listener stored for that endpoint, so results arrive asynchronously rather than as
 * return values.
 */
class RetrofitQuizPatente {

    /**
     * These three values are passed positionally to every QuizPatenteApi method in this order.
     * Adding or reordering an argument in the interface must be matched in every call here.
     */
    private var clientType = "APP_ANDROID"
    private var qpAppVersion = ""
    private var qpDeviceSystemName = "Android"

    /**
     * These listeners are lateinit, so the matching setter must run before a response arrives.
     * Otherwise reading the unset property throws UninitializedPropertyAccessException. The field
     * is read when the callback fires, so setting a new listener while a call is in flight sends
     * that call's result to the new one.
     */
    private lateinit var onVerifyPurchase: OnVerifyPurchase
    private lateinit var onGetUsersProTrialAvailability: OnGetUsersProTrialAvailability
    private lateinit var onGetPaymentTypes: OnGetPaymentTypes
    private lateinit var onPayBills: OnPayBills
    private lateinit var onPostBills: OnPostBills
    private lateinit var onGetTariffs: OnGetTariffs
    private lateinit var onGetProvinces: OnGetProvinces
    private lateinit var onGetCountries: OnGetCountries
    private lateinit var onGetCities: OnGetCities
    private lateinit var onGenerateAndPayBill: OnGenerateAndPayBill
    private lateinit var onGetPaymentReceipt: OnGetPaymentReceipt
    private lateinit var onRegisterPushToken: OnRegisterPushToken
    private lateinit var onGetAppSettings: OnGetAppSettings

    fun setOnVerifyPurchaseListener(onVerifyPurchase: OnVerifyPurchase) {
        this.onVerifyPurchase = onVerifyPurchase
    }

    fun getUsersProTrialAvailability(authToken: String) {
        // authToken must be the bare token. The "Bearer " prefix is added here for every
        // authenticated call, so a token that already has it would be sent with the prefix twice.
        getClient()
            .create(QuizPatenteApi::class.java)
            .getUsersProTrialAvailability(
                "Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName
            )
            .enqueue(object : ResponseHandler<TrialAvailable>() {
                override fun onResponse(response: TrialAvailable?) {
                    // A null body is dropped, so neither onGetUsersProTrialAvailability nor
                    // onError fires and a caller waiting on the listener hears nothing. The same
                    // applies to every call below except registerPushToken and getAppSettings.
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

    fun postBill(authToken: String, paymentAdvice: String, fiscalCode: String) {
        getClient()
            .create(QuizPatenteApi::class.java)
            .postBill(
                "Bearer $authToken", clientType, qpAppVersion, qpDeviceSystemName,
                Bill(fiscalCode = fiscalCode, paymentAdvice = paymentAdvice)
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
     * provinceId is passed as a String, while idPayment in the payment calls is an Int.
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
        // This calls the generateAndPayTicket endpoint but returns the same PayBillsResponse type
        // as payBills. It is still reported through its own OnGenerateAndPayBill listener.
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
                    // Unlike the other calls, a null body is not dropped here. The non-null
                    // assertion throws NullPointerException instead of calling either listener
                    // method.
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
     * This is the only request sent without a bearer token. It passes just the client values, so
     * it needs no authToken.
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
                        // A null body is forwarded as null, the same value sent on error, so the
                        // listener cannot tell an empty reply from a failed request.
                        onGetAppSettings.onGetAppSettings(null)
                    }
                }
                // Errors are reported as missing settings rather than through onError
                override fun onError(error: Throwable) {
                    onGetAppSettings.onGetAppSettings(null)
                }
            })
    }

    /**
     * Each listener interface extends OnErrorListener, which supplies the onError(Throwable) that
     * the request methods call on failure.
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

    interface OnGetUsersProTrialAvailability : OnErrorListener {
        fun onGetUsersProTrialAvailability(trialAvailable: TrialAvailable)
    }

    interface OnVerifyPurchase : OnErrorListener {
        fun onVerifyPurchase(user: User)
    }

    interface OnGenerateAndPayBill : OnErrorListener {
        fun onGenerateAndPayBill(response: PayBillsResponse)
    }

    interface OnGetPaymentReceipt : OnErrorListener {
        fun onGetPaymentReceipt(receipt: Receipt)
    }

    interface OnRegisterPushToken : OnErrorListener {
        fun onRegisterPushToken(response: PrivacyResponse)
    }

    /**
     * getAppSettings never calls this listener's onError. Both failures and empty bodies arrive as
     * a null response.
     */
    interface OnGetAppSettings : OnErrorListener {
        fun onGetAppSettings(response: AppSettings?)
    }
}
