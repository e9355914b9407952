package eu.brilavel.quizpatente.shop

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.android.vending.billing.IInAppBillingService
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.fragment.dialog.ProSubscriptionDialogFragment
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmPurchase
import io.realm.Realm
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store tab, the reward page and patente://reward/<n>, Pro and coin purchases. */
@RunWith(RobolectricTestRunner::class)
class StoreTest : ShopKit() {

    /**
     * Opens the store tab and waits for its first row before returning the store's list.
     */
    private fun store(main: Activity): RecyclerView {
        click(main, "Negozio")
        until { "Premio del giorno" in texts(main) }
        return main.findViewById(R.id.store_recyclerview)
    }

    @Test
    fun storeSectionsAndTheRewardPageCreditsItsCoins() {
        val main = main()
        val list = store(main)
        // scrollTo throws when a row never shows, so this loop checks that every section is
        // present.
        for (row in listOf("QuizCoins gratis", "Invita un amico", "Pacchetti extra", "QuizPatente Pro", "Compra più QuizCoins", "500 QuizCoins", "Ripristina gli acquisti")) {
            scrollTo(list, row)
        }
        scrollTo(list, "Premio del giorno")
        val coins = RealmCoins.get()
        click(main, "Premio del giorno")
        val reward = next(main)
        val page = reward.findViewById<WebView>(R.id.reward_webview)
        // The reward activity loads a page whose URL ends in /reward/7.
        assertTrue(shadowOf(page).lastLoadedUrl.endsWith("/reward/7"))
        // the page, once the reward is earned, sends the app to patente://reward/20
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "patente://reward/20")
        // The link's last path segment is credited: 20 coins on top of the earlier balance.
        assertEquals(coins + 20, RealmCoins.get())
        // The reward screen then closes with result code 99999.
        assertEquals(99999, shadowOf(reward).resultCode)
        assertTrue(reward.isFinishing)
    }

    @Test
    fun aProPlanPurchaseStaysUnpaid() {
        val main = main()
        scrollTo(store(main), "QuizPatente Pro")
        click(main, "QuizPatente Pro")
        until { main.fragmentManager.fragments.any { it is ProSubscriptionDialogFragment } }
        // single() also fails if the Pro dialog was added more than once.
        val dialog = main.fragmentManager.fragments.filterIsInstance<ProSubscriptionDialogFragment>().single()
        dialog.view.findViewById<View>(R.id.pro_btn_buy).performClick()
        // settle gives the buy flow a second to run before the checks.
        settle()
        // the store stand-in has no buy page to open: nothing is paid, Pro stays locked
        assertNull(shadowOf(main).nextStartedActivity)
        // No purchase is stored and the player stays non-Pro.
        assertEquals(0L, Realm.getDefaultInstance().where(RealmPurchase::class.java).count())
        assertFalse(CurrentPlayerWrapper.get().isProBoolean)
    }

    /** A Play Store holding a paid, unconsumed pack of 100 coins: only a test pays. */
    private class PaidStore : IInAppBillingService.Stub() {
        /**
         * consumePurchase sets this flag, getPurchases reads it, and the test waits on it.
         */
        var consumed = false

        /**
         * Returns one JSON detail per requested product id, with the requested type and a fixed
         * price, and result code 0.
         */
        override fun getSkuDetails(apiVersion: Int, packageName: String, type: String, skus: Bundle) = Bundle().apply {
            putInt("RESPONSE_CODE", 0)
            putStringArrayList("DETAILS_LIST", ArrayList(skus.getStringArrayList("ITEM_ID_LIST")!!.map {
                JSONObject().put("productId", it).put("type", type).put("price", "0,99 €").toString()
            }))
        }

        /**
         * Always answers code 3 without a buy intent, so no purchase can start from this stub.
         */
        override fun getBuyIntent(apiVersion: Int, packageName: String, sku: String, type: String, payload: String) =
            Bundle().apply { putInt("RESPONSE_CODE", 3) }

        /**
         * The pack is listed only for "inapp" queries and only until it is consumed. Afterwards
         * both lists are empty.
         */
        override fun getPurchases(apiVersion: Int, packageName: String, type: String, continuation: String?) = Bundle().apply {
            val paid = type == "inapp" && !consumed
            putInt("RESPONSE_CODE", 0)
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", if (!paid) arrayListOf() else arrayListOf(JSONObject()
                .put("productId", "eu.brilavel.quizpatente.coins.100").put("purchaseToken", "paid-100-1").put("orderId", "GPA.1").toString()))
            // The signature list stays parallel to the data list: one entry while paid, none
            // otherwise.
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", if (paid) arrayListOf("signature") else arrayListOf())
        }

        /**
         * Consuming any token marks the single pack as used and returns success (0).
         */
        override fun consumePurchase(apiVersion: Int, packageName: String, token: String): Int {
            consumed = true
            return 0
        }
    }

    @Test
    fun aPaidPurchaseIsRestoredVerifiedAndCredited() {
        val main = main()
        val playStore = PaidStore()
        // Binds this stub as the billing service before the store tab opens.
        playStore(playStore)
        val list = store(main)
        scrollToEnd(list)
        val coins = RealmCoins.get()
        // The restore button's words also appear on a title above it, so the last shown view with
        // them is clicked.
        clickLast(main, "Ripristina gli acquisti")
        // Consumption comes after the purchase is verified and credited, so it marks the end of
        // the flow.
        until { playStore.consumed }
        assertEquals(coins + 100, RealmCoins.get())
        // The one stored purchase is recorded as consumed, so it cannot be credited twice.
        assertTrue(Realm.getDefaultInstance().where(RealmPurchase::class.java).findAll().single().purchaseConsumed)
    }
}
