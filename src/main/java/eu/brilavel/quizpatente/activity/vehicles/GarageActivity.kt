/*
 * Shows the user's vehicles as fixed-width cards and treats the first card as the current vehicle.
 * The list from RealmVehicle.listGarage backs the adapter and is also edited by a
 * CurrentVehicleWrapper listener, which inserts, moves or refreshes the changed vehicle on the
 * main thread and sends the matching adapter notifications. The adapter's init block wires the
 * card buttons once per view holder. The bind block fills each card and, only at position 0,
 * decides whether and how to offer a refill from the missing liters and the coin balance.
 */
package eu.brilavel.quizpatente.activity.vehicles

import android.graphics.Point
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.goneFor
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.extensions.viewsGone
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_garage.*
import kotlinx.android.synthetic.main.card_garage_vehicle.view.*

class GarageActivity : CommonParentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationBarColorRes(R.color.orange)
        setContentView(R.layout.activity_garage)


        // This same mutable list is given to the adapter below and edited by the listener, so
        // every list edit there must be followed by notify calls that match it exactly.
        val list = RealmVehicle.listGarage()


        // Each update is posted to the main thread because it edits the list and calls the
        // adapter.
        CurrentVehicleWrapper.on(this) { newOrUpdatedVehicle ->
            AndroidSchedulers.mainThread().scheduleDirect {

                val indexOfVehicle = list.indexOfFirst {
                    it.vid == newOrUpdatedVehicle.vid
                }
                // The first item's lastChoosen is the value a vehicle must beat to become current;
                // on an empty list it is 0.
                val lastChoosen = list.firstOrNull()?.lastChoosen ?: 0L
                if (indexOfVehicle == -1) {
                    if (newOrUpdatedVehicle.lastChoosen > lastChoosen) {
                        list.add(0, newOrUpdatedVehicle)
                        // The former first card shifts to index 1 and is rebound so it drops the
                        // position-0 refill handling.
                        recyclerview.adapter?.notifyItemInserted(0)
                        recyclerview.adapter?.notifyItemChanged(1)
                    } else {
                        // A new vehicle that was not chosen more recently goes to index 1, so the
                        // current vehicle stays first. On an empty list it goes to index 0.
                        val insertAt = Math.min(1, list.size)
                        list.add(insertAt, newOrUpdatedVehicle)
                        recyclerview.adapter?.notifyItemInserted(insertAt)
                    }
                } else {
                    // The vehicle is already current, so only its card is rebound.
                    if (indexOfVehicle == 0) {
                        recyclerview.adapter?.notifyItemChanged(0)
                    } else {
                        if (newOrUpdatedVehicle.lastChoosen > lastChoosen) {
                            // Remove and re-add at 0, then notifyItemMoved, so the card moves
                            // instead of being recreated; the old current card, now at 1, is
                            // rebound, and the list scrolls to show the new first card.
                            list.removeAt(indexOfVehicle)
                            list.add(0, newOrUpdatedVehicle)
                            recyclerview.adapter?.notifyItemMoved(indexOfVehicle, 0)
                            recyclerview.adapter?.notifyItemChanged(1)
                            (recyclerview.layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
                        } else {
                            // The vehicle was not chosen more recently, so it keeps its place and
                            // only its content is refreshed.
                            recyclerview.adapter?.notifyItemChanged(indexOfVehicle)
                        }
                    }
                }

            }

        }

        val p = Point()
        windowManager.defaultDisplay.getSize(p)
        // Cards take 295/375 of the screen width with integer division, e.g. 1080 px gives 318600
        // / 375 = 849 px.
        val cardsWidth = (p.x * 295) / 375

        recyclerview.applyAdapter(list, null, {
            forItemAt(R.layout.card_garage_vehicle, it)
        }, {
            // The first lambda runs once when a holder is created and the second on every bind.
            // Click handlers read `item` when the click happens, so listeners set once still act
            // on whatever vehicle the holder currently shows.
            BindableAdapter.VhInitBind<RealmVehicle>({ itemView, _, _, _ ->
                itemView.layoutParams.width = cardsWidth
                itemView.garage_vehicle_usa_veicolo.setOnClickListener {
                    item?.let {
                        RealmVehicle.update(it, true, true)
                    }
                }
                itemView.whitecard_layout.setOnClickListener { view ->
                    item?.let {
                        // vid is a string; a value that does not parse as an Int makes the tap do
                        // nothing.
                        it.vid?.toIntOrNull()?.let { vid ->
                            getActivity(view)?.let {
                                it.startVehicleDetailsActivity(vid, itemView.garage_vehicle_image, itemView.garage_vehicle_name)
                            }

                        }
                    }
                }
                itemView.garage_vehicle_refill.setOnClickListener { view ->
                    item?.let {
                        // The refill is priced at the current coins-per-liter rate.
                        RealmVehicle.refill(view.context, it, RealmCoins.coinsForLiters())
                    }
                }

            }, { itemView, itemPosition, _, _ ->
                item?.let {
                    it.applyToGarageCard(
                        itemView.garage_vehicle_image,
                        itemView.garage_vehicle_name,
                        itemView.garage_vehicle_velocity,
                        itemView.garage_vehicle_liters_on_tankcapacity,
                        itemView.garage_vehicle_liters_progress
                    )
                    // Only the current vehicle's card offers a refill.
                    if (itemPosition == 0) {
                        // max clamps an overfull tank to 0 missing; e.g. capacity 40 with 25
                        // available gives 15.
                        val missingLiters = Math.max(0, it.tankCapacity - it.availableLiters)
                        if (missingLiters == 0)
                            viewsGone(itemView.garage_vehicle_usa_veicolo, itemView.garage_vehicle_refill)
                        else {
                            val coinsForLiters = RealmCoins.coinsForLiters()
                            val coinsToRefill = coinsForLiters * missingLiters

                            // Full refill case: at 3 coins per liter, 15 missing liters cost 45
                            // coins, so a balance of 50 shows a 45-coin refill.
                            if (RealmCoins.get() >= coinsToRefill) {
                                itemView.garage_vehicle_refill.text = itemView.resources.getQuantityString(R.plurals.refill_vehicle_with_ddd_coins, coinsToRefill, coinsToRefill)
                                goneFor(itemView.garage_vehicle_usa_veicolo, itemView.garage_vehicle_refill)
                            } else {
                                // Partial refill: a balance of 20 coins at 3 per liter buys 20 / 3
                                // = 6 liters for 18 coins; below 3 coins both buttons are hidden.
                                val availableRefills = RealmCoins.get().toInt() / coinsForLiters
                                if (availableRefills > 0) {
                                    val coinsToPartialRefill = availableRefills * coinsForLiters
                                    itemView.garage_vehicle_refill.text =
                                        if (availableRefills == 1)
                                            itemView.resources.getQuantityString(
                                                R.plurals.partial_fill_vehicle_buy_1_liter_with_ddd_coins,
                                                coinsToPartialRefill,
                                                coinsToPartialRefill
                                            )
                                        else
                                            itemView.resources.getQuantityString(
                                                R.plurals.partial_fill_vehicle_buy_ddd_liters_with_ddd_coins,
                                                coinsToPartialRefill,
                                                availableRefills,
                                                coinsToPartialRefill
                                            )
                                    goneFor(itemView.garage_vehicle_usa_veicolo, itemView.garage_vehicle_refill)
                                } else
                                    viewsGone(itemView.garage_vehicle_usa_veicolo, itemView.garage_vehicle_refill)
                            }
                        }
                    } else {
                        // Non-current cards pass the two buttons to goneFor in the reverse order
                        // of the refill cases above.
                        goneFor(itemView.garage_vehicle_refill, itemView.garage_vehicle_usa_veicolo)
                    }
                }
            })
        })

        btn_vai_al_concessionario.setOnClickListener {
            start(CarDealerActivity::class)
        }
    }
}
