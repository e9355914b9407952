/*
 * Exercises the garage opened from the kW area of the home top bar, with a stub server and a user
 * stored by ShopKit. One test refills kW with coins, buys a second vehicle in a chosen colour and
 * equips it, then checks the stored user and the server's data. The others check that too few
 * coins lead to coin packs and that a full tank offers only the shop. Direct http calls confirm
 * that the limits the UI enforces also hold at the server.
 */
package com.calrolin.quizpatente.shop

import com.calrolin.quizpatente.AppDriver
import android.view.ViewGroup
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.AppDriver.http
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.AppDriver.until
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The garage a person opens from the top bar's kW. */
@RunWith(RobolectricTestRunner::class)
class GarageTest {
    private val server = AppDriver.startServer()

    @After
    fun stop() = server.stop()

    /**
     * Waits for home to render, opens the garage from the kW area, then waits for the vehicle
     * count line that starts with "Hai ".
     */
    private fun garage() = AppDriver.home().also {
        until("home") { shows(it, "Obiettivo giornaliero") }
        it.findViewById<ViewGroup>(R.id.kWLayout).performClick()
        until("garage; shown: ${texts(it)}") { texts(it).any { t -> t.startsWith("Hai ") } }
    }

    @Test
    fun refillBuyInAColourAndEquip() {
        val user = ShopKit.user(server) // 100 QuizCoin, Utilitaria 20/20 kW
        // Lowers the kW at the server and stores the returned user, so the garage opens at 10 / 20
        // kW.
        ShopKit.store(http(server, user, "PUT", "vehicle/kw/decrease", "quantity=10"))
        val home = garage()
        // One owned vehicle at 10 / 20 kW, plus two vehicles for sale priced 80 and 500.
        assertTrue(texts(home).containsAll(listOf("Hai 1 veicoli nel garage", "Utilitaria", "10 / 20 kW", "Scooter", "80", "Sportiva", "500")))

        tap(home, "Ricarica il tuo mezzo")
        tap(home, "+5 kW")
        // Refilling 5 kW moves 10 to 15 kW and 100 to 95 coins.
        until("refilled; shown: ${texts(home)}") { shows(home, "15 / 20 kW") && shows(home, "95") }
        AppDriver.click(home, R.id.btnClose)

        tap(home, "Scooter")
        (ShopKit.view(home, R.id.colorsRV) as ViewGroup).getChildAt(1).performClick() // blue
        tap(home, "Acquista per 80 QuizCoin")
        until("bought; shown: ${texts(home)}") { shows(home, "Hai 2 veicoli nel garage") }
        // One page indicator for each owned vehicle.
        assertEquals(2, (home.findViewById<ViewGroup>(R.id.indicatorsRecyclerView)).childCount)

        tap(home, "Sali a bordo")
        // Equipping is confirmed through the user the program stored locally.
        until("equipped") { UserManager.getInstance().loadUser(RuntimeEnvironment.getApplication())?.vehicle?.name == "Scooter" }
        val data = JsonParser.parseString(http(server, user, "GET", "users/data")).asJsonObject
        // 100 - 5 (refill) - 80 (Scooter) = 15 coins left.
        assertEquals(15, data["current_coins_amount"].asInt)
        // Colour "1" is the second swatch clicked above, and the image path must match it.
        assertEquals("1", data["vehicle"].asJsonObject["color_id"].asString)
        assertEquals("/scooter_blue.png", data["vehicle"].asJsonObject["image"].asString)
    }

    @Test
    fun buyingWithoutEnoughCoinsOpensTheShop() {
        val user = ShopKit.user(server)
        val home = garage()
        // With 100 coins the 500-coin vehicle offers the coin packs instead of a buy button.
        tap(home, "Sportiva")
        until("coin packs; shown: ${texts(home)}") { shows(home, "100 QuizCoin") }
        assertFalse(shows(home, "Acquista per 500 QuizCoin"))
        // Buying the same vehicle straight at the server must also fail: the reply has to contain
        // -615 and the coins stay at 100.
        assertTrue(http(server, user, "POST", "vehicles/3/purchase", """{"color":0}""").contains("-615"))
        assertEquals(100, ShopKit.coins(server, user))
    }

    @Test
    fun refillAtAFullTankOnlyOffersTheShop() {
        val user = ShopKit.user(server)
        val home = garage()
        tap(home, "Ricarica il tuo mezzo")
        // At full kW the sheet says so and shows no refill amounts.
        until("refill sheet") { shows(home, "Il tuo mezzo è già carico") }
        assertFalse(shows(home, "+1 kW"))
        // An increase requested at the server on a full tank must not cost any coins either.
        http(server, user, "PUT", "vehicle/kw/increase", "quantity=5")
        assertEquals(100, ShopKit.coins(server, user))
        tap(home, "Compra QuizCoin nel negozio")
        until("shop; shown: ${texts(home)}") { shows(home, "Acquista QuizCoin") && shows(home, "Negozio") }
    }
}
