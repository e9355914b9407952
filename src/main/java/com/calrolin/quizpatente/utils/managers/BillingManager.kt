package com.calrolin.quizpatente.utils.managers

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.calrolin.quizpatente.models.shop.PurchaseBody

/**
 * Play Billing for the store: connects once, looks up subscription and in-app products, starts
 * the purchase flow and hands each completed purchase to the purchase listener, which has it
 * verified by the server.
 */
class BillingManager private constructor(context: Context) : PurchasesUpdatedListener {

    interface PurchaseListener {
        fun onPurchaseResponse(purchase: Purchase)
    }

    interface ProductDetailsListener {
        fun onProductDetailsResponse(productDetailsList: List<ProductDetails>?)
    }

    private var purchaseListener: PurchaseListener? = null
    private var billingClientReadyListener: (() -> Unit)? = null

    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClientReadyListener?.invoke()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    fun setOnPurchaseListener(listener: PurchaseListener) {
        this.purchaseListener = listener
    }

    /**
     * Runs the listener at once when the client is already connected, otherwise once the
     * connection is set up. Only the last listener set is kept.
     */
    fun setOnBillingClientReadyListener(listener: () -> Unit) {
        this.billingClientReadyListener = listener
        if (billingClient.isReady) listener()
    }

    fun getAvailableSubscriptions(productIds: List<String>, listener: ProductDetailsListener) {
        queryProductDetails(productIds, BillingClient.ProductType.SUBS, listener)
    }

    fun getAvailableInApp(productIds: List<String>, listener: ProductDetailsListener) {
        queryProductDetails(productIds, BillingClient.ProductType.INAPP, listener)
    }

    /**
     * The list is null when the query fails.
     */
    private fun queryProductDetails(productIds: List<String>, productType: String, listener: ProductDetailsListener) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(productType)
                    .build()
            })
            .build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            listener.onProductDetailsResponse(
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) productDetailsList else null
            )
        }
    }

    /**
     * Subscriptions are bought through their first offer.
     */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        launch(activity, BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build())
    }

    fun launchBillingFlowInApp(activity: Activity, productDetails: ProductDetails) {
        launch(activity, BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build())
    }

    private fun launch(activity: Activity, productDetailsParams: BillingFlowParams.ProductDetailsParams) {
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()
        billingClient.launchBillingFlow(activity, params)
    }

    /**
     * Only purchases that are completed reach the purchase listener; pending ones are left out.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            ?.forEach { purchaseListener?.onPurchaseResponse(it) }
    }

    /**
     * The body the server needs to verify the purchase: its first product, the order id and the
     * purchase token as receipt.
     */
    fun createPurchaseBody(purchase: Purchase): PurchaseBody {
        return PurchaseBody(
            purchase.products.first(),
            "Android",
            purchase.orderId ?: "",
            purchase.purchaseToken
        )
    }

    companion object {
        private var instance: BillingManager? = null

        /**
         * Connects the first time only; later calls keep the existing client.
         */
        fun initialize(activity: Activity) {
            if (instance == null) {
                instance = BillingManager(activity.applicationContext)
            }
        }

        fun getInstance(): BillingManager? = instance
    }
}
