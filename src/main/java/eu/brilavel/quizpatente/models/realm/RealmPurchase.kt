/*
 * Stores store purchases in Realm, one row per purchase token, tagged with the owning player, and
 * runs their server verification and fulfilment. consume() sends a row to ApiManager. On success
 * it grants coins or pro status with a school code from the response. Only after those grants does
 * it set purchaseConsumed. The companion starts purchase flows through InAppManager: a pro
 * subscription dialog or a coin pack. Its check methods look up the current player's rows and run
 * consume() again on any row that is not yet marked consumed.
 */
package eu.brilavel.quizpatente.models.realm

import android.app.Activity
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.fragment.dialog.showProSubscriptionDialogFragment
import eu.brilavel.quizpatente.inapp.Purchase
import eu.brilavel.quizpatente.inapp.SkuDollarsDetails
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.manager.InAppManager
import eu.brilavel.quizpatente.models.http.store.HttpStoreItemSubscriptionChooser
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Realm builds rows through the public no-argument constructor; the private constructor only
 * builds new detached instances inside this class.
 */
@RealmClass
@Suppress("MemberVisibilityCanPrivate")
open class RealmPurchase() : RealmObject(), IRealmMergeModel {

    /**
     * itemType has no default, so every caller must pass it; purchaseTime falls back to the
     * current time in seconds when omitted, as in checkAndConsumePurchase.
     */
    private constructor(
        playerId: Long = 0,
        token: String = "",
        productId: String = "",
        itemType: String,
        price: String = "",
        orderId: String = "",
        purchaseTime: Long = nowSeconds()) : this() {
        this.playerId = playerId
        this.token = token
        this.productId = productId
        this.itemType = itemType
        this.price = price
        this.orderId = orderId
        this.purchaseTime = purchaseTime
    }


    /**
     * The store token is the primary key, so a token maps to a single row; createCopy reuses the
     * token, so a copy carries the same key value as its source.
     */
    @PrimaryKey var token: String = ""
    var productId: String = ""
    var itemType: String = ""
    var price: String = ""
    var orderId: String = ""
    var playerId: Long = 0L
    var purchaseTime: Long = nowSeconds()
    /**
     * Stays false until a successful server verification reaches the end of consume;
     * checkUnconsumedPurchases selects rows on this flag.
     */
    var purchaseConsumed: Boolean = false

    /**
     * purchaseConsumed is not a constructor parameter, so it is copied on a separate line before
     * the copy is passed to toSynced.
     */
    override fun createCopy(realm: Realm, newPlayerId: Long): RealmPurchase {
        val iBak = RealmPurchase(
            newPlayerId,
            token,
            productId,
            itemType,
            price,
            orderId,
            purchaseTime
        )
        iBak.purchaseConsumed = purchaseConsumed
        return iBak.toSynced(realm)
    }

    override fun asRealmObject(): RealmPurchase = this

    /**
     * Only the exact itemType "inapp" counts; any other type is never consumed through
     * InAppManager.
     */
    internal val isInApp: Boolean
        get() = "inapp" == itemType

    // Verifies the purchase with the server, grants what it unlocks and marks it as consumed
    fun consume(activity: CommonParentActivity) {
        // The callbacks run asynchronously, so analytics, the player's gold setting and the error
        // toast check the weak reference before touching the activity.
        val weakActivity = weak(activity)
        ApiManager.purchase_verifyAndroid(productId, token)
            .subscribeFull({ verifyResponse ->
                if (verifyResponse.isError) {
                    FirebaseCrashlytics.getInstance().recordException(Throwable("verifyAndroid error for productId: $productId and purchaseToken: $token"))
                } else {
                    weakActivity.get()?.let {
                        it.analyticsEvent("purchaseCompleted", "product" to productId, "price" to price)
                    }
                    if (this@RealmPurchase.isInApp) {
                        InAppManager.consumePurchases(token, cpActivity = activity)
                    }
                    verifyResponse.coinsUnlocked?.let {
                        RealmCoins.update(activity, it.toInt(), 1, true)
                    }
                    // The player's pro flag is written in a transaction before notifyPlayer, so
                    // anything notified already sees isPro = 1 before the school code is added.
                    verifyResponse.schoolCode()?.let {
                        val player = CurrentPlayerWrapper.get()
                        player.transaction { tPlayer ->
                            tPlayer.isPro = 1
                            weakActivity.get()?.let { activity -> tPlayer.setGoldEnabled(activity, true) }
                        }
                        CurrentPlayerWrapper.notifyPlayer(player, true)
                        CurrentPlayerWrapper.get().addSchoolCode(it, weakActivity.get(), true)
                    }
                    // This flag is set last, after every grant, inside a transaction on this row.
                    transaction { it.purchaseConsumed = true }
                }
            }, { throwable ->
                if (weakActivity.get() != null) {
                    Toast.makeText(
                        activity.applicationContext,
                        R.string.error_occourred_check_connectivity,
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            })
    }

    companion object {
        fun proposeQuizPatenteProPurchase(activity: CommonParentActivity) {
            activity.analyticsEvent("requestPurchase", "product" to "QuizPatentePro")
            // The method runs only when the store has a pro item with a chooseAlert. It requests
            // SKU details for every non-null sku in the chooser and attaches each result to the
            // entry with the same sku. The dialog opens from onComplete.
            ApiManager.store_getStore().subscribeFull(onNext = { storeData ->
                storeData.findProItem()?.let { item ->
                    item.chooseAlert?.let { proStoreChooser ->
                        InAppManager.getSubscriptionsInfos(activity, *proStoreChooser.skus.asSequence().mapNotNull { it.sku }.toList().toTypedArray(), subscriber = { skuDetail ->
                            item.chooseAlert?.skus?.firstOrNull { it.sku == skuDetail.sku }?.skuDetail = skuDetail
                        }, onComplete = {
                            displayQuizPatenteProAlert(activity, proStoreChooser)
                        })
                    }
                }
            })

        }

        fun displayQuizPatenteProAlert(activity: Activity, proStoreChooser: HttpStoreItemSubscriptionChooser) {
            // This runs from an asynchronous completion, so the activity may already be gone.
            if (activity.isDestroyed.not()) {
                activity.showProSubscriptionDialogFragment(proStoreChooser)
            }
        }

        fun proposeCoinsPurchase(activity: CommonParentActivity, coinsNeeded: Int, analyticsReference: String) {
            ApiManager.store_getStore()
                .subscribeFull(onNext = { storeData ->
                    storeData.findCoinsItem(coinsNeeded)
                            ?.sku
                            ?.also { proposeCoinsPurchase(activity, it, analyticsReference) }
                })

        }

        private fun proposeCoinsPurchase(activity: CommonParentActivity, sku: String, analyticsReference: String) {
            activity.analyticsEvent("coinsPurchaseRequest", "identifier" to sku, "reference" to analyticsReference)
            // The store purchase starts as soon as the in-app details for the sku arrive, with no
            // dialog in between.
            InAppManager.getInAppInfos(activity, sku, subscriber = { skuDetail -> InAppManager.purchase(activity, skuDetail) })
        }

        fun proposeMoreCoinsPurchase(activity: CommonParentActivity, analyticsReference: String) {
            // The SKU comes from a Remote Config key, not from the store response.
            val sku = FirebaseRemoteConfig.getInstance().getString("purchaseMoreIdentifier_android")
            proposeCoinsPurchase(activity, sku, analyticsReference)
        }

        fun checkAndConsumePurchase(activity: CommonParentActivity, purchase: Purchase, skuDollarsDetails: SkuDollarsDetails): Boolean {
            val player = CurrentPlayerWrapper.get()
            var realmPurchase: RealmPurchase? = Realm.getDefaultInstance().where(RealmPurchase::class.java).equalTo("playerId", player.threadSafeUid).equalTo("token", purchase.token).findFirst()
            // There are three cases. An existing consumed row only repeats the store consumption
            // for inapp items and gives false. An existing unconsumed row is retried. A missing
            // row is created with the dollars price and the current time. The method returns true
            // whenever consume is started.
            realmPurchase = when {
                realmPurchase != null -> when {
                    realmPurchase.purchaseConsumed -> {
                        if (purchase.isInApp) {
                            InAppManager.consumePurchases(purchase.token, cpActivity = activity)
                        }
                        null
                    }
                    else -> realmPurchase
                }
                else -> RealmPurchase(player.threadSafeUid, purchase.token, purchase.sku, purchase.itemType, skuDollarsDetails.price, purchase.orderId).toSynced()
            }
            return if (realmPurchase != null) {
                realmPurchase.consume(activity)
                true
            } else {
                false
            }
        }

        fun checkUnconsumedPurchases(cpActivity: CommonParentActivity): Boolean {
            // Only the current player's rows are selected; other players' unconsumed purchases are
            // left alone.
            val unconsumedPurchases = Realm.getDefaultInstance().where(RealmPurchase::class.java)
                .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                .equalTo("purchaseConsumed", false)
                .findAll()
            unconsumedPurchases?.let {
                // Returns true when at least one row was sent to consume(), not when fulfilment
                // succeeded, since consume finishes asynchronously.
                if (it.size != 0) {
                    it.forEach { purchase -> purchase?.consume(cpActivity) }
                    return true
                }
            }
            return false
        }
    }
}
