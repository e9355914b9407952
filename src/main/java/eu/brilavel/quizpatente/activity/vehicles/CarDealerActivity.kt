/*
 * Shows the vehicle store as a grid. It loads the vehicle list from the web service and fills a
 * RecyclerView whose rows open the details screen on tap. Each row shows one of three states: in
 * the garage (marked when it is the vehicle in use), buyable with its cost, or locked with the
 * kilometers still needed. A listener on the current vehicle edits the adapter's HttpVehicle items
 * in place and rebinds the owned rows with a payload, so only their image and ribbon are
 * refreshed.
 */
package eu.brilavel.quizpatente.activity.vehicles

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.viewsGone
import eu.brilavel.quizpatente.extensions.viewsVisible
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter

class CarDealerActivity : CommonParentActivity() {

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        analyticsScreen("VehicleStore")
        navigationBarColorRes(R.color.blue_store_light)
        // The layout must be set before the API callback and the vehicle listener below look up
        // views by id.
        setContentView(R.layout.activity_cardealer)

        /* Access to web service and get all the vehicles available */
        ApiManager.vehicles_getList().subscribeFull(
            { vehicles ->

                // Hide the loading message
                findViewById<ComfortaaTextView>(R.id.vehicles_loading).visibility = View.GONE
                // The grid is shown only once data has arrived; on failure it stays hidden.
                findViewById<RecyclerView>(R.id.vehicles_recyclerview).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.vehicles_recyclerview).applyAdapter(
                    vehicles,
                    /* Every vehicle is shown with the same grid layout */
                    pos2ViewTypeItemIndex = { position -> forItemAt(R.layout.gridli_cardealer_vehicle, position) },
                    viewType2VhInitBind = {
                        BindableAdapter.VhInitBind<HttpVehicle>(
                            /**
                             * Initializes the static behavior of the ViewHolder, such as the click listener.
                             */
                            init@{ v, _, _, _ ->
                                // A simple click listener for the VH
                                v.setOnClickListener {
                                    // item is read at tap time, not at init, because a holder is
                                    // reused for other positions; a holder with no item ignores
                                    // the tap.
                                    val vh_item = item ?: return@setOnClickListener
                                    val activity = it.activity ?: return@setOnClickListener
                                    // The row's image and name views are passed as shared elements
                                    // for the transition into the details screen.
                                    activity.startVehicleDetailsActivity(
                                        vh_item,
                                        it.findViewById<ImageView>(R.id.vehicle_image),
                                        it.findViewById<ComfortaaTextView>(R.id.vehicle_name)
                                    )
                                }
                            },

                            /**
                             * Applies the data contained in the bound item to the views (payloads mean a partial update).
                             */
                            bind@{ v, _, _, ff ->
                                val vh_item = item ?: return@bind

                                // Fill the views with the current item: name, velocity, tank capacity etc.
                                if (ff.isNullOrEmpty())
                                    // A null or empty payload list means a full bind of all six
                                    // views. A non-empty payload, as sent by
                                    // notifyItemChanged(position, position) below, refreshes only
                                    // the image. The ribbon code after this runs in both cases.
                                    vh_item.applyTo(
                                        v.findViewById<ImageView>(R.id.vehicle_image),
                                        v.findViewById<ComfortaaTextView>(R.id.vehicle_name),
                                        v.findViewById<ComfortaaTextView>(R.id.vehicle_velocity),
                                        v.findViewById<ComfortaaTextView>(R.id.vehicle_tankcapacity),
                                        v.findViewById<ComfortaaTextView>(R.id.vehicle_cost),
                                        v.findViewById<ComfortaaTextView>(R.id.vehicle_limited)
                                    )
                                else
                                    vh_item.applyTo(v.findViewById<ImageView>(R.id.vehicle_image)) // partial update !

                                // Garage ribbon
                                if (vh_item.inGarage) {
                                    // Only the owned vehicle whose id equals the current vehicle's
                                    // vid gets the icon and the in-use label; other owned ones get
                                    // the plain garage label.
                                    val isEquipped = vh_item.id == CurrentVehicleWrapper.get().vid
                                    val (drawableIcon, stringId) = if (isEquipped) {
                                        R.drawable.pic_carshop to R.string.in_moto
                                    } else {
                                        // A drawable id of 0 clears the start icon, so a recycled
                                        // holder does not keep the icon of an equipped row.
                                        0 to R.string.in_garage
                                    }
                                    v.findViewById<ComfortaaTextView>(R.id.vehicle_in_garage).apply {
                                        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableIcon, 0, 0, 0)
                                        setText(stringId)
                                    }
                                    // Every branch hides the other two labels explicitly, since a
                                    // recycled holder may still show a previous state.
                                    viewsGone(v.findViewById<View>(R.id.vehicle_cost), v.findViewById<View>(R.id.vehicle_locked))
                                    viewsVisible(v.findViewById<View>(R.id.vehicle_in_garage))
                                } else {
                                    // No stored kilometers counts as 0. Example: kmtoUnlock 500
                                    // with 800 km driven shows the cost; with nothing stored, 500
                                    // <= 0 fails and the row shows the locked text with 500.
                                    val unlockable = vh_item.kmtoUnlock <= (RealmKilometers.get() ?: 0L)
                                    // Either the cost or the kilometers required to unlock it
                                    if (unlockable) {
                                        viewsGone(v.findViewById<View>(R.id.vehicle_in_garage), v.findViewById<View>(R.id.vehicle_locked))
                                        viewsVisible(v.findViewById<View>(R.id.vehicle_cost))
                                    } else {
                                        v.findViewById<ComfortaaTextView>(R.id.vehicle_locked).text = v.resources.getString(R.string.disponibile_a_xxx_km, vh_item.kmtoUnlock)
                                        viewsGone(v.findViewById<View>(R.id.vehicle_in_garage), v.findViewById<View>(R.id.vehicle_cost))
                                        viewsVisible(v.findViewById<View>(R.id.vehicle_locked))
                                    }
                                }
                            }
                        )
                    }
                )

            },
            {
                // Only the toast is shown; the loading text stays visible and no adapter is set.
                Toast.makeText(this, R.string.error_occourred_check_connectivity, Toast.LENGTH_LONG).show()
            }
        )


        /* Subscribe to this one if the current vehicle gets changed */
        CurrentVehicleWrapper.on(this) { newFrame ->
            findViewById<RecyclerView>(R.id.vehicles_recyclerview).apply {
                ((adapter as? BindableAdapter<*>) ?: return@apply).apply {
                    // Update the owned vehicles if any changes has been made (someone bought his first vehicle, or changed the current one)
                    for ((position, objectFromAdapter) in getItemSequence().withIndex()) {
                        (objectFromAdapter as HttpVehicle).apply {
                            // This vehicle has just been bought ! Or simply changed
                            if (id == newFrame.vid) {
                                // A vehicle matching the new current id is marked owned, which
                                // covers a first purchase; rows already owned keep their flag.
                                inGarage = true
                                // Keep the color in sync with the current vehicle
                                if (color != newFrame.color) {
                                    // Copies the current color so the image-only rebind draws the
                                    // vehicle in its chosen color.
                                    color = newFrame.color
                                }
                            }
                            // All owned rows are rebound, not only the matching one, since the
                            // in-use ribbon may move from another row. The position is passed as a
                            // payload so the bind takes the image-only path. Before the list loads
                            // there is no adapter, and the listener returns without doing
                            // anything.
                            if (inGarage) notifyItemChanged(position, position)
                        }
                    }

                }
            }
        }


    }

}
