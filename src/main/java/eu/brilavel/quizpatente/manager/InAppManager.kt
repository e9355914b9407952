/*
 * Wraps the Google Play In-app Billing v3 service to look up product details, start purchase
 * flows, consume tokens and restore owned items. Each public function on the singleton reuses the
 * activity's bound InAppService connection, or binds one first, and then forwards the call to it.
 * The connection keeps the binder interface, does the blocking billing calls on the io scheduler
 * and hands results back on the main thread. A purchase carries a "sku:::::playerId" payload set
 * when the buy intent is built. That payload is checked when the purchase comes back, and each
 * accepted purchase is paired with its SkuDollarsDetails before the caller's callback runs.
 */
package eu.brilavel.quizpatente.manager

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.Toast

import com.android.vending.billing.IInAppBillingService

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.inapp.Purchase
import eu.brilavel.quizpatente.inapp.SkuDollarsDetails
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmPurchase

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object InAppManager
{
	private  const val INAPP_API_VERSION = 3
	// Passed to startIntentSenderForResult when a purchase starts; onActivityPurchaseResult
	// ignores any result whose request code differs.
	const val REQUEST_CODE_PURCHASE = Integer.MAX_VALUE

	fun getInAppInfos(cpActivity: CommonParentActivity, vararg inAppIds: String, subscriber: (SkuDollarsDetails) -> Unit, onComplete: () -> Unit = {})
	{ getInfos(cpActivity, null, arrayListOf(*inAppIds), subscriber, onComplete) }

	fun getSubscriptionsInfos(cpActivity: CommonParentActivity, vararg subscriptionsIds: String, subscriber: (SkuDollarsDetails) -> Unit, onComplete: () -> Unit = {})
	{ getInfos(cpActivity, arrayListOf(*subscriptionsIds), null, subscriber, onComplete) }

	// Subscription ids come before in-app ids; the two vararg helpers above fill just one of the
	// lists.
	fun getInfos(cpActivity: CommonParentActivity, subscriptionsIds: ArrayList<String>? = null, inAppIds: ArrayList<String>? = null, subscriber: (SkuDollarsDetails) -> Unit, onComplete: () -> Unit = {})
	{ checkServiceExisting(cpActivity) { it.getInfos(subscriptionsIds, inAppIds, subscriber, onComplete) } }

	fun purchase(cpActivity: CommonParentActivity, skuDollarsDetails: SkuDollarsDetails)
	{ checkServiceExisting(cpActivity) { it.purchase(cpActivity, skuDollarsDetails) } }

	fun purchase(cpActivity: CommonParentActivity, sku: String, type: String)
	{ checkServiceExisting(cpActivity) { it.purchase(cpActivity, sku, type) } }

	// Tokens are a leading vararg, so cpActivity can only be passed by name.
	fun consumePurchases(vararg tokens: String, cpActivity: CommonParentActivity)
	{ checkServiceExisting(cpActivity) { it.consumePurchases(* tokens) } }

	fun verifyUnconsumedPurchases(cpActivity: CommonParentActivity, onPurchase: (Purchase, SkuDollarsDetails) -> Unit, onError: ((Int) -> Unit)? = null, onComplete: () -> Unit)
	{ checkServiceExisting(cpActivity) { it.verifyUnconsumedPurchases(onPurchase, onError, onComplete) } }

	fun onActivityPurchaseResult(cpActivity: CommonParentActivity, requestCode: Int, resultCode: Int, data: Intent?, onPurchase: (Purchase, SkuDollarsDetails) -> Unit, onError: ((Int) -> Unit)? = null)
	{ checkServiceExisting(cpActivity) { it.onActivityPurchaseResult(requestCode, resultCode, data, onPurchase, onError) } }

	// Runs the action on the bound billing service, binding it first when the activity has none
	private fun checkServiceExisting(cpActivity: CommonParentActivity, then: (InAppService) -> Unit)
	{
		val service = cpActivity.inAppService

		// Evaluating then(service) here runs the action on an existing connection. Its Unit result
		// is never null, so a new bind happens only when the activity has no service yet.
		if(service == null || then(service) == null)
		{
			val serviceConnection = object : InAppService()
			{
				override fun onServiceConnected()
				{
					// Stored on the activity so later calls take the first branch instead of
					// binding again.
					cpActivity.inAppService = this
					then(this)
				}
			}

			val serviceIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
			// An explicit package is set because the bind intent names an action rather than a
			// component.
			serviceIntent.setPackage("com.android.vending")
			cpActivity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
		}
	}

	abstract class InAppService : ServiceConnection
	{
		// Null until the binder connects and again after a disconnect; every use goes through ?.,
		// so calls made in those windows do nothing.
		private var service: IInAppBillingService? = null

		override fun onServiceDisconnected(name: ComponentName)
		{
			service = null
		}

		override fun onServiceConnected(name: ComponentName, serviceIBinder: IBinder)
		{
			service = IInAppBillingService.Stub.asInterface(serviceIBinder)

			// The subclass hook runs only after the field is set, so the queued action sees a live
			// service.
			onServiceConnected()
		}

		abstract fun onServiceConnected()

		//
		// == GENERIC
		//

		fun getInfos(subscriptionsIds: ArrayList<String>? = null, inAppIds: ArrayList<String>? = null, subscriber: (SkuDollarsDetails) -> Unit, onComplete: () -> Unit = {})
		{
			Observable.create<SkuDollarsDetails> { _subscriber ->
				service?.apply {
					// && short-circuits: if the subscription query fails, in-app ids are never
					// queried. If the service is null, the emitter neither completes nor errors.
					if (getSkuDetails(this, "subs", subscriptionsIds, _subscriber) && getSkuDetails(this, "inapp", inAppIds, _subscriber))
						_subscriber.onComplete()
					else
						_subscriber.onError(Throwable("No subs found for ${subscriptionsIds?.joinToString { it }} and/or no inApp for ${inAppIds?.joinToString { it }}"))
				}
			}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeFull(subscriber, onComplete = onComplete)
		}

		private fun getSkuDetails(service: IInAppBillingService, itemType: String, skus: ArrayList<String>?, subscriber: ObservableEmitter<SkuDollarsDetails>): Boolean
		{
			var ret = true
			// The elvis operator binds tighter than >, so a null or empty list skips the query and
			// counts as success.
			if(skus?.size ?: 0 > 0)
			{
				val querySkus = Bundle()
				querySkus.putStringArrayList("ITEM_ID_LIST", skus)
				val skuDetails = service.getSkuDetails(INAPP_API_VERSION, "eu.brilavel.quizpatente", itemType, querySkus)

				// A response code of 0 means success in this billing API. Any other code makes the
				// caller emit an error.
				if(skuDetails.getInt("RESPONSE_CODE") == 0)
				{
					// The !! throws if a successful response has no details list.
					val responseList: ArrayList<String> = skuDetails.getStringArrayList("DETAILS_LIST")!!
					for(skuDetail: String in responseList)
					{
						val skuDollarsDetails = SkuDollarsDetails(skuDetail)
						subscriber.onNext(skuDollarsDetails)
					}
				}
				else
				{ ret = false }
			}
			return ret
		}

		fun unbindService(activity: Activity)
		{
			activity.unbindService(this)
		}

		// PURCHASES

		fun purchase(cpActivity: CommonParentActivity, skuDollarsDetails: SkuDollarsDetails)
		{
			// When getBuyIntent returns null, no purchase screen is launched.
			getBuyIntent(cpActivity, skuDollarsDetails.sku, skuDollarsDetails.type)?.apply {
				cpActivity.startIntentSenderForResult(this, REQUEST_CODE_PURCHASE, Intent(), 0, 0, 0, null)
			}
		}

		fun purchase(cpActivity: CommonParentActivity, sku: String, type: String)
		{
			getBuyIntent(cpActivity, sku, type)?.apply {
				cpActivity.startIntentSenderForResult(this, REQUEST_CODE_PURCHASE, Intent(), 0, 0, 0, null)
			}
		}

		fun consumePurchases(vararg tokens: String)
		{
			Observable.create<Any> {
				for(token in tokens)
				{
					service?.apply {
						consumePurchase(INAPP_API_VERSION, "eu.brilavel.quizpatente", token)
					}
				}
			}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeFull()
		}

		fun verifyUnconsumedPurchases(onPurchase: (Purchase, SkuDollarsDetails) -> Unit, onError: ((Int) -> Unit)? = null, onComplete: () -> Unit)
		{
			// The player id is read on the calling thread before the work moves to the io
			// scheduler.
			val currentPlayerId = CurrentPlayerWrapper.get().threadSafeUid

			Observable.create<Any> {
				// In-app items are fetched before subscriptions. onError runs on the io thread,
				// while matched purchases reach onPurchase through getInfos on the main thread.
				getPurchases(currentPlayerId, "inapp", onPurchase, onError)
				getPurchases(currentPlayerId, "subs", onPurchase, onError)

				it.onComplete()
			}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeFull(onComplete = onComplete)
		}

		private fun getPurchases(currentPlayerId: Long, itemType: String, function: (Purchase, SkuDollarsDetails) -> Unit, onError: ((Int) -> Unit)? = null)
		{
			service?.apply {
				val ownedItems = this.getPurchases(INAPP_API_VERSION, "eu.brilavel.quizpatente", itemType, null)
				if(ownedItems != null)
				{
					val response = ownedItems.getInt("RESPONSE_CODE")
					if(response == 0)
					{
						val purchaseDataList =
								ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST")!!

						val signatureList =
								ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")!!


						// Purchase data and signatures are paired by index; an empty list runs no
						// iterations.
						for(i in 0..(purchaseDataList.size - 1))
						{
							this@InAppService.onPurchase(
									currentPlayerId,
									itemType,
									purchaseDataList[i],
									signatureList[i],
									function
							)
						}
					}
					else
					{
						onError?.invoke(response)
					}
				}
			}
		}

		private fun onPurchase(currentPlayerId: Long, itemType: String = "", purchaseInfo: String, signature: String, function: (Purchase, SkuDollarsDetails) -> Unit)
		{
			val newPurchase = Purchase(itemType, purchaseInfo, signature)
			// Purchases coming from onActivityPurchaseResult have itemType "", so they also go
			// through this payload check. For sku "pro" and player 42, "pro:::::42" and
			// "pro:::::0" pass, but "other:::::42" or a missing payload drops the purchase.
			if(itemType != "inapp")
			{
				// Payload must be "sku:::::playerId" for this sku and either no player or the current one
				val payload = newPurchase.developerPayload ?: return
				val payLoadSpZero = payload.split(":::::")
				if(payLoadSpZero.size != 2 || payLoadSpZero[0] != newPurchase.sku || (payLoadSpZero[1] != 0.toString() && payLoadSpZero[1] != currentPlayerId.toString()))
					return
			}

			// A subscription is looked up only among subs and an in-app item only among inapp. If
			// neither flag holds, the sku is queried as both types.
			val dataToReadInList = if(newPurchase.isSubscription) null else arrayListOf(newPurchase.sku)
			val dataToReadInApps = if(newPurchase.isInApp) null else arrayListOf(newPurchase.sku)

			getInfos(dataToReadInApps, dataToReadInList, {
				// The item type is overwritten with the type from the details, which replaces the
				// empty type of activity results.
				newPurchase.itemType = it.type
				function(newPurchase, it)
			})
		}

		private fun getBuyIntent(cpActivity: CommonParentActivity, sku: String, type: String): IntentSender?
		{
			val buyIntentBundle = service?.let {
				it.getBuyIntent(
					INAPP_API_VERSION, "eu.brilavel.quizpatente", sku, type, String.format("%s:::::%d", sku, CurrentPlayerWrapper.get().threadSafeUid)
				)
			}

			val pendingIntent = buyIntentBundle?.getParcelable<PendingIntent>("BUY_INTENT")

			if(pendingIntent != null)
			{
				return pendingIntent.intentSender
			}
			else
			{
				// Item already owned: restore the unconsumed purchases instead
				if(buyIntentBundle != null && buyIntentBundle.getInt("RESPONSE_CODE") == 7)
				{
					// Each restored purchase is checked and consumed through RealmPurchase, and an
					// analytics event is logged only when that call returns true. The toast shows
					// on completion if unconsumed purchases remain recorded.
					verifyUnconsumedPurchases({ purchase, skuDollarsDetails ->
						if(RealmPurchase.checkAndConsumePurchase(cpActivity, purchase, skuDollarsDetails))
						{
							cpActivity.analyticsEvent("purchaseCompleted", "product" to skuDollarsDetails.sku, "price" to skuDollarsDetails.price)
						}
					}, {
						Log.e("Purchase Err", Purchase.intToHumanReadableError(it))
					}, {
						if(RealmPurchase.checkUnconsumedPurchases(cpActivity))
						{
							Toast.makeText(cpActivity, R.string.check_purchases__restored, Toast.LENGTH_SHORT).show()
						}
					})
				}
				// Returned for every failure, including the restore path, so purchase() launches
				// nothing.
				return null
			}
		}

		fun onActivityPurchaseResult(requestCode: Int, resultCode: Int, data: Intent?, function: (Purchase, SkuDollarsDetails) -> Unit, onError: ((Int) -> Unit)? = null): Boolean
		{
			var ret = false

			// Cancelled results and other request codes return false without calling onError.
			if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PURCHASE)
			{

				data?.also {
					// A missing response extra defaults to 0 and is treated as success.
					val responseCode = it.getIntExtra("RESPONSE_CODE", 0)
					if(responseCode == 0)
					{
						val currentPlayerId = CurrentPlayerWrapper.get().threadSafeUid
						val purchaseInfo = it.getStringExtra("INAPP_PURCHASE_DATA")
						val signature = it.getStringExtra("INAPP_DATA_SIGNATURE")

						onPurchase(currentPlayerId, purchaseInfo = purchaseInfo, signature = signature, function = function)

						// The extras are cleared after the purchase data has been passed on.
						data.extras?.clear()

						ret = true
					}
					else
					{ onError?.invoke(responseCode) }
				}

			}

			// True only when a successful purchase response was handed to onPurchase, even if the
			// payload check later drops it.
			return ret

		}
	}
}
