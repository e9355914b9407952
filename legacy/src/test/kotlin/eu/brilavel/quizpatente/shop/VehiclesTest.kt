/*
 * Drives the garage, the car dealer, a vehicle's details and the home garage offer through
 * Robolectric, then checks coins, fuel and the vehicle in use. Every test starts from main() with
 * a card name, and all but one set the coin balance first with setCoins. Taps go by visible
 * Italian labels. The effect is read back from RealmCoins and CurrentVehicleWrapper. Waiting goes
 * through until, idle and settle, so the asserts run once the screens and background work have
 * caught up.
 */
package eu.brilavel.quizpatente.shop

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.idle
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/** The garage and its refuel, the car dealer, a vehicle's details, the home garage offer. */
@RunWith(RobolectricTestRunner::class)
class VehiclesTest : ShopKit() {

    /**
     * Passes RealmCoins.update the gap between n and the current balance, so adding it lands on n:
     * from 15 coins, setCoins(300) passes 285.
     */
    private fun setCoins(n: Int) = RealmCoins.update(null, n - RealmCoins.get().toInt(), 0, false)

    /** Swipes the home garage offer to a vehicle not in the garage: its name and (discounted) cost. */
    private fun offer(main: Activity): Pair<String, Int> {
        val pager = main.findViewById<ViewPager>(R.id.card_garage_pager)
        // The page on screen is the pager child whose left edge equals the scroll offset; first
        // throws NoSuchElementException if no child matches.
        val shown = { pager.children.first { it.left == pager.scrollX } }
        val name = { shown().findViewById<TextView>(R.id.item_garage_vehicle_name).text.toString() }
        // Walks the pages in order and stops at the first one not showing the Bicicletta a motore;
        // if every page shows it, the last page stays on screen.
        for (page in 0 until pager.adapter!!.count) {
            pager.setCurrentItem(page, false)
            // Runs pending work so that shown() sees the new scroll offset.
            idle(Duration.ZERO)
            if (name() != "Bicicletta a motore") break
        }
        // Keeps only the digits of the cost label, so any currency word or separator around the
        // number is dropped before toInt.
        return name() to shown().findViewById<TextView>(R.id.item_garage_vehicle_cost).text.filter { it.isDigit() }.toString().toInt()
    }

    @Test
    fun garageRefuelsThenTheDealerSellsAVehicleToUseAndRecolour() {
        val main = main("quick_question")
        setCoins(300)
        val garage = garage(main)
        assertTrue("0 di 10 litri" in texts(garage))
        // The tank starts at 0 of 10 litres, so a full tank costs 10 coins: 300 becomes the 290
        // checked below.
        click(garage, "Fai il pieno per 10 QuizCoins")
        click(garage, "Vai al concessionario")
        assertEquals(10, CurrentVehicleWrapper.get().availableLiters)
        assertEquals(290L, RealmCoins.get())

        val dealer = next(garage)
        // Waits for the Scooter row before counting, so itemCount is read only after the list is
        // filled.
        until { "Scooter" in texts(dealer) }
        // the vintage truck (type 2) is on sale only to who has it already
        assertEquals(4, dealer.findViewById<RecyclerView>(R.id.vehicles_recyclerview).adapter!!.itemCount)
        click(dealer, "Scooter")
        val details = next(dealer)
        // 200 taken from 290 leaves the 90 asserted after the purchase.
        click(details, "Acquista per 200 QuizCoins")
        assertTrue("Hai comprato Scooter!" in texts(details))
        click(details, "OK")
        assertEquals("2", CurrentVehicleWrapper.get().vid)
        assertEquals(90L, RealmCoins.get())
        // another colour (swatches 0..5) of the vehicle in use
        val colour = (CurrentVehicleWrapper.get().color + 1) % 6
        // Each list index is the colour value asserted after Cambia colore, so the order must
        // follow the colour numbering.
        val swatches = listOf(R.id.vehicle_black, R.id.vehicle_blue, R.id.vehicle_green, R.id.vehicle_grey, R.id.vehicle_red, R.id.vehicle_yellow)
        details.findViewById<View>(swatches[colour]).performClick()
        click(details, "Cambia colore")
        assertEquals(colour, CurrentVehicleWrapper.get().color)
        // the sync records the new vehicle
        until { RealmVehicle.checkGarage(vehicleID = "2")!!.run { (lastSync ?: 0) > 0 && !needReSync } }
    }

    @Test
    fun partialRefuelWhenCoinsAreShort() {
        val main = main("quick_question")
        setCoins(4)
        val garage = garage(main)
        // With 4 coins and an empty tank, the button offers only 4 litres at one coin per litre,
        // which leaves 0 coins.
        click(garage, "Compra 4 litri per 4 QuizCoins")
        assertTrue("4 di 10 litri" in texts(garage))
        assertEquals(0L, RealmCoins.get())
    }

    @Test
    fun garageOfferSellsAtThirtyPercentOff() {
        val main = main("offerta_garage")
        setCoins(2000)
        val (bought, cost) = offer(main)
        click(main, "Compra")
        // getValue throws if the offer shows a vehicle name that is not in this map.
        val price = mapOf("Scooter" to 200, "Utilitaria" to 500, "Sportiva" to 1000, "Camion d'epoca" to 2000).getValue(bought)
        // Integer arithmetic: the Scooter at 200 gives 140 and the Camion d'epoca at 2000 gives
        // 1400.
        assertEquals(price * 70 / 100, cost)
        assertEquals(2000L - cost, RealmCoins.get())
        assertEquals(bought, CurrentVehicleWrapper.get().name)
    }

    @Test
    fun theCardsOfABatchHoldItsGarageOffers() {
        main("offerta_garage")
        var cards: List<Any>? = null
        // as the feed asks for more cards: off the main thread
        thread { cards = CardGenerator.generate(2, null, false, "") }
        // cards is written by the other thread and polled here until it is set.
        until { cards != null }
        assertEquals(2, cards!!.count { it is CardGenerator.GarageDiscountCard })
    }

    @Test
    fun withoutEnoughCoinsNoVehicleIsBought() {
        val main = main("offerta_garage")
        setCoins(10)
        offer(main)
        click(main, "Compra")
        assertTrue("Hai finito i QuizCoins." in texts(main))
        // the coins on offer: the store answers, but the purchase stays unpaid
        click(main, "Compra QuizCoins ora")
        // Lets the store round trip finish before checking that nothing was charged or bought.
        settle()
        assertEquals(10L, RealmCoins.get())
        assertEquals("1", CurrentVehicleWrapper.get().vid)
        // No activity was started after the unpaid purchase.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
