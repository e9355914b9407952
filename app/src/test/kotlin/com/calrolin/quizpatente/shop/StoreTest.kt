/*
 * Tests the shop tab, the coin sheet opened from the top bar, and Pro purchases, against a stub
 * server with a user who has already chosen ads. Free-coin actions are checked through the intents
 * Robolectric records and through the coins the server reports. Paid flows must leave coins and
 * Pro unchanged, unless the test builds a purchased Purchase and hands it to BillingManager, which
 * must then unlock Pro at the server. The last test follows a deep link through
 * IntentFilterActivity to the shop.
 */
package com.calrolin.quizpatente.shop

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.home.HomeKit
import com.calrolin.quizpatente.AppDriver.http
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.AppDriver.until
import com.calrolin.quizpatente.utils.managers.BillingManager
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The shop tab, the top bar's coin sheet and the Pro sheet. The location comes from the device's
 *  last GPS fix through the home tests' fused-location shadow. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeKit.FusedLocation::class], instrumentedPackages = ["com.google.android.gms.internal.location"])
class StoreTest {
    /**
     * Created per test instance, so each test starts with a fresh server and a user holding 100
     * coins.
     */
    private val server = AppDriver.startServer()

    @After
    fun stop() = server.stop()

    /**
     * Opens the shop by clicking the bottom navigation item, then waits until a coin pack is
     * listed.
     */
    private fun shop() = AppDriver.home().also {
        it.findViewById<android.view.View>(R.id.navigation_shop).performClick()
        until("shop; shown: ${texts(it)}") { shows(it, "100 QuizCoin") }
    }

    @Test
    fun freeCoinsForFollowingTheFallbackVideoAndTheLocation() {
        val user = ShopKit.user(server)
        val home = shop()
        assertTrue(texts(home).containsAll(listOf("QuizCoin gratis", "Guarda un video", "Seguici su Facebook", "Invita un amico",
            "Acquista QuizCoin", "500 QuizCoin", "0,99 €", "3,99 €")))

        tap(home, "Seguici su Facebook")
        until("reward sheet; shown: ${texts(home)}") { shows(home, "+15 QuizCoin") }
        // The follow tap must start an activity whose data is the page's address.
        assertEquals("https://www.facebook.com/quizpatente", shadowOf(home).nextStartedActivity.data.toString())
        tap(home, "Salta")

        tap(home, "Guarda un video") // no ad loads here, so the program's own video plays instead
        until("fallback video; shown: ${texts(home)}") { shows(home, "Scopri QuizPatente Pro") }
        // Lets nine seconds of the program's video play before the countdown label is clicked.
        AppDriver.idle(Duration.ofSeconds(9))
        AppDriver.click(home, R.id.countdownLabel)
        until("reward sheet; shown: ${texts(home)}") { shows(home, "+10 QuizCoin") }
        // 100 + 15 (follow) + 10 (video) = 125 coins.
        assertEquals(125, ShopKit.coins(server, user))
        tap(home, "Salta")
        // After the reward, the video offer shows a wait, and the follow offer is gone because it
        // was already used.
        until("video waits; shown: ${texts(home)}") { shows(home, "Prossimo video tra:") && !shows(home, "Seguici su Facebook") }

        tap(home, "Invita un amico")
        // The share chooser wraps the send intent in EXTRA_INTENT; the shared text must start with
        // the invitation phrase.
        assertTrue(shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Studia la patente con me"))

        val app = RuntimeEnvironment.getApplication()
        // A GPS fix stamped with the current time, so the fused-location shadow has a recent last
        // location.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.46; longitude = 9.19; time = System.currentTimeMillis() })
        tap(home, "Trova un'autoscuola vicina")
        // Robolectric only records the permission request; the test grants it and then delivers
        // the result to the activity itself, as the system would.
        val asked = shadowOf(home).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        until("school ads") { (home as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainerView) is SchoolAdsFragment }
        // 125 + 20 = 145, so the location action alone added 20 coins.
        assertEquals(145, ShopKit.coins(server, user))
    }

    @Test
    fun purchaseFlowsStayUnpaid() {
        val user = ShopKit.user(server, "anna@example.com")
        val home = shop()
        home.findViewById<android.view.View>(R.id.coinLayout).performClick()
        // Two matches mean the coin sheet is open over the shop, which also lists the same pack.
        until("coin sheet") { texts(home).count { it == "100 QuizCoin" } == 2 }
        tap(home, "100 QuizCoin")
        tap(home, "Abbonati")
        tap(home, "1 mese")
        // Waits a second so any server call the taps started has completed before the data is
        // read.
        AppDriver.idle(Duration.ofSeconds(1))
        val data = JsonParser.parseString(http(server, user, "GET", "users/data")).asJsonObject
        // Without a paid purchase, coins stay at 100 and Pro stays off.
        assertEquals(100, data["current_coins_amount"].asInt)
        assertFalse(data["pro"].asBoolean)
        assertFalse(shows(home, "Hai sbloccato QuizPatente Pro"))
    }

    @Test
    fun aPaidPurchaseIsVerifiedAndUnlocksPro() {
        val user = ShopKit.user(server, "anna@example.com")
        val home = AppDriver.home()
        // Play Billing cannot be paid here: the test alone makes a paid purchase and hands it to the program.
        val purchase = Purchase::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        // Sets the fields the program reads: the purchased state, the Pro product id, the order id
        // and the token.
        mapOf("purchaseState" to Purchase.PurchaseState.PURCHASED, "products" to listOf("eu.brilavel.quizpatente.v3.extra.quizpatentepro.1m.1"),
            "orderId" to "GPA.0001", "purchaseToken" to "token-1").forEach { (field, value) ->
            Purchase::class.java.getDeclaredField(field).apply { isAccessible = true }.set(purchase, value)
        }
        // A BillingResult carrying OK, built the same way, because its constructor is not public.
        val ok = BillingResult::class.java.getDeclaredConstructor(Int::class.java).apply { isAccessible = true }
            .newInstance(BillingClient.BillingResponseCode.OK)
        // Calls the billing listener directly, as the billing library would after a payment.
        BillingManager.getInstance()!!.onPurchasesUpdated(ok, listOf(purchase))
        until("pro unlocked; shown: ${texts(home)}") { shows(home, "Hai sbloccato QuizPatente Pro") }
        assertTrue(JsonParser.parseString(http(server, user, "GET", "users/data")).asJsonObject["pro"].asBoolean)
        // the same transaction again is refused
        assertTrue(http(server, user, "POST", "store/verify-purchase", """{"product_id":"quizpatente.coins.100",
            "device_system_name":"Android","transaction_id":"GPA.0001","transaction_receipt":"token-1"}""").contains("-5"))
    }

    @Test
    fun theProLinkOpensTheShopForARegisteredUser() {
        // A registered user with an email, not a guest.
        ShopKit.user(server, "anna@example.com")
        // the link goes through IntentFilterActivity, which keeps it for the home screen to replay
        AppDriver.start(Intent(Intent.ACTION_VIEW, Uri.parse("quizpatenteapp://quizpatentepro"))
            .setClassName(RuntimeEnvironment.getApplication(), "com.calrolin.quizpatente.activities.IntentFilterActivity"))
        // The home screen reached after the link replays the link and opens the shop.
        val home = AppDriver.home()
        // Both the Pro offer and a coin pack must be shown, which confirms the shop opened from
        // the link.
        until("shop; shown: ${texts(home)}") { shows(home, "Passa a Pro ora") && shows(home, "100 QuizCoin") }
    }
}
