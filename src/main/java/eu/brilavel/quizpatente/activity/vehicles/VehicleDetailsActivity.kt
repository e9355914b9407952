/*
 * Shows one vehicle's details and the action available for it: use it, change its color, buy it,
 * or nothing while it is locked. The screen opens with either a full HttpVehicle extra, shown at
 * once, or just an id, whose detail is then fetched. When neither is present, the screen finishes.
 * onVehicle fills the fixed fields, then builds garageDepencences, which sets the availability
 * label and the button from ownership, the current vehicle, the kilometers driven and the selected
 * color. That routine runs on current-vehicle changes and after each color swatch tap.
 */
package eu.brilavel.quizpatente.activity.vehicles

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.getParcelExtra
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.random
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Intent key for the vehicle id; onCreate reads the same text as a literal.
 */
private const val VEHICLE_DETAILS_VID = "VEHICLE_DETAILS_VID"

/**
 * Opens the details of the given vehicle, with shared element transitions for its image and name
 */
fun Activity.startVehicleDetailsActivity(httpVehicle: HttpVehicle, vehicleImage: ImageView, vehicleName: TextView) {
    // The HttpVehicle itself travels as the extra, so onCreate can show it without a request;
    // image and name are paired with transition names for the shared element animation.
    start(VehicleDetailsActivity::class, httpVehicle, vehicleImage to R.string.transition_vehicle_icon, vehicleName to R.string.transition_vehicle_name)
}

/**
 * Id-only entry point usable from any Context; the views matter only when the caller is an
 * Activity.
 */
fun Context.startVehicleDetailsActivity(vid: Int, vehicleImage: ImageView? = null, vehicleName: TextView? = null) {
    val parentContext = this

    // onCreate treats -1 as no id and finishes.
    Intent(parentContext, VehicleDetailsActivity::class.java).putExtra(VEHICLE_DETAILS_VID, vid).apply {
        if (parentContext is Activity) {
            parentContext.start(this, vehicleImage to R.string.transition_vehicle_icon, vehicleName to R.string.transition_vehicle_name)
        } else {
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK also
            // removes the activities already in that task, so this screen becomes its root.
            startActivity(setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

}

class VehicleDetailsActivity : CommonParentActivity() {

    //region Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsScreen("VehicleDetailsViewController")

        navigationBarColorRes(R.color.orange)
        setContentView(R.layout.activity_vehicledetails)

        // Sources are tried in order: the parcelled HttpVehicle, then the int id, then finish().
        // onVehicle returns Unit, which is not null, so the fallbacks never run once a parcel is
        // found.
        intent.getParcelExtra(HttpVehicle::class)
                ?.let { onVehicle(it) }
                ?: run {
                    intent.getIntExtra("VEHICLE_DETAILS_VID", -1)
                            .takeIf { it != -1 }
                            ?.let { vid ->
                                val loadingText = findViewById<ComfortaaTextView>(R.id.vehicle_loading)
                                // A random caption from the string array is shown while the detail
                                // loads.
                                loadingText.setText(resources.getStringArray(R.array.vehicle_loading_captions).random())
                                findViewById<ComfortaaTextView>(R.id.vehicle_loading).visibility = View.VISIBLE

                                // The request callbacks reach the activity only through this weak
                                // reference; if get() returns null, each callback does nothing.
                                val weakActivity = this.weak()
                                ApiManager.vehicles_getVehicleDetail(vid.toString())
                                        .subscribeFull({
                                            weakActivity.get()?.onVehicle(it)
                                        }, {
                                            // A failed load closes the screen rather than leaving
                                            // it on the loading caption.
                                            weakActivity.get()?.finish()
                                        }, {
                                            // The last two callbacks hide and show the progress
                                            // indicator around the request.
                                            weakActivity.get()?.hideProgress()
                                        }, {
                                            weakActivity.get()?.showProgress()
                                        })
                            }
                }
                ?: finish()
    }
    //endregion

    fun onVehicle(httpVehicle: HttpVehicle) {
        // Tank capacity is passed as null here and is set below with a plural string instead.
        this.findViewById<ZoomableImageView>(R.id.vehicle_image).also { imageView ->
            this.findViewById<ComfortaaTextView>(R.id.vehicle_name).also { titleView ->
                httpVehicle.applyTo(imageView, titleView, this.findViewById(R.id.vehicle_velocity), null, this.findViewById(R.id.vehicle_cost), this.findViewById(R.id.vehicle_limited))
            }
        }

        // The capacity is passed twice: once to pick the plural form and once to fill the
        // placeholder.
        this.findViewById<ComfortaaTextView>(R.id.vehicle_tankcapacity).setText(resources.getQuantityString(R.plurals.xxx_liters, httpVehicle.tankCapacity, httpVehicle.tankCapacity))

        // Receives a vehicle from CurrentVehicleWrapper, or null after a swatch tap. With null,
        // ownership is not rechecked, and the current vehicle is read from the wrapper.
        val garageDepencences: (RealmVehicle?) -> Unit = { garageVehicle ->
            if (httpVehicle.id == garageVehicle?.vid) {
                // The flag is only ever set, never cleared, so a vehicle seen once as current
                // stays owned on this screen.
                httpVehicle.inGarage = true
            }

            if (httpVehicle.inGarage) {
                val vehicle = garageVehicle ?: CurrentVehicleWrapper.get()
                // For the vehicle in use, the button depends on whether the selected swatch color
                // equals its stored color.
                if (httpVehicle.id == vehicle.vid) {
                    this.findViewById<ComfortaaTextView>(R.id.vehicle_availability).also { availability ->
                        availability.setText(R.string.in_moto)
                        availability.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pic_carshop, 0, 0, 0)
                        availability.setTextColor(Colors.grey_writes)
                    }

                    // se è quello che ho già selezionato, disabilito il pulsante
                    if (httpVehicle.color == vehicle.color) {
                        // Same color: there is nothing to change, so the button is disabled and
                        // its listener removed.
                        this.findViewById<ComfortaaButton>(R.id.btn_acquista).also { button ->
                            button.setText(R.string.in_moto)
                            button.isEnabled = false
                            button.setOnClickListener(null)
                        }
                    } else {
                        this.findViewById<ComfortaaButton>(R.id.btn_acquista).also { button ->
                            button.setText(R.string.cambia_colore)
                            button.isEnabled = true
                            // Different color: the tap writes the selected color into the
                            // RealmVehicle captured when this branch ran.
                            button.setOnClickListener { RealmVehicle.update(vehicle, true, true) { tVehicle ->
                                tVehicle.color = httpVehicle.color
                            } }
                        }
                    }
                } else {
                    // Owned but not in use.
                    this.findViewById<ComfortaaTextView>(R.id.vehicle_availability).also { availability ->
                        availability.setText(R.string.in_garage)
                        // Clears an icon left from an earlier in-use state.
                        availability.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        availability.setTextColor(Colors.grey_writes)
                    }

                    this.findViewById<ComfortaaButton>(R.id.btn_acquista).also { button ->
                        button.setText(R.string.usa_veicolo)
                        button.isEnabled = true
                        button.setOnClickListener {
                            // The garage record is looked up at tap time and updated with the
                            // selected color; if it is not found, an error toast is shown instead.
                            RealmVehicle.checkGarage(vehicleID = httpVehicle.id)?.also { vehicle ->
                                RealmVehicle.update(vehicle, true, true) { tVehicle ->
                                    tVehicle.color = httpVehicle.color
                                } }
                                    ?: Toast.makeText(applicationContext, R.string.error_occourred, Toast.LENGTH_LONG).show()
                        }
                    }
                }

                // INVISIBLE rather than GONE keeps the cost's space, so the layout does not shift.
                this.findViewById<ComfortaaTextView>(R.id.vehicle_cost).also { cost ->
                    cost.visibility = View.INVISIBLE
                }

            } else {
                // Missing kilometers are kmtoUnlock minus kilometers driven, with nothing stored
                // counted as 0. Example: kmtoUnlock 1000 and 300 driven leaves 700, shown on the
                // disabled button; at 1000 or more the vehicle becomes buyable.
                if (httpVehicle.kmtoUnlock - (RealmKilometers.get() ?: 0L) > 0) {
                    this.findViewById<ComfortaaTextView>(R.id.vehicle_availability).also { availability ->
                        availability.setText(R.string.non_acquistabile)
                        availability.setTextColor(Colors.grey_writes)
                    }
                    this.findViewById<ComfortaaButton>(R.id.btn_acquista).also { button ->
                        button.setText(getString(R.string.altri_xxx_km_per_sbloccare, httpVehicle.kmtoUnlock - (RealmKilometers.get() ?: 0L)))
                        button.isEnabled = false
                        button.setOnClickListener(null)
                    }
                } else {
                    if (httpVehicle.isLimited()) {
                        // availableUntil is multiplied by 1000 to get Date's milliseconds, then
                        // formatted as a medium date in the device locale.
                        this.findViewById<ComfortaaTextView>(R.id.vehicle_availability).also { availability ->
                            availability.setText(availability.context.getString(R.string.fino_al_xxx, DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(Date(httpVehicle.availableUntil * 1000))))
                            availability.setTextColor(Color.RED)
                        }
                    } else {
                        this.findViewById<ComfortaaTextView>(R.id.vehicle_availability).also { availability ->
                            availability.setText(R.string.acquistabile)
                            availability.setTextColor(Colors.grey_writes)
                        }
                    }
                    // The cost is passed twice, for plural selection and for the placeholder.
                    this.findViewById<ComfortaaButton>(R.id.btn_acquista).also { button ->
                        button.setText(resources.getQuantityString(R.plurals.acquista_per_xxx_quizcoins, httpVehicle.cost, httpVehicle.cost))
                        button.isEnabled = true
                        button.setOnClickListener {
                            RealmVehicle.purchase(this, httpVehicle)
                        }
                    }
                }
                this.findViewById<ComfortaaTextView>(R.id.vehicle_cost).also { cost ->
                    cost.visibility = View.VISIBLE
                }
            }
        }
        // Registers garageDepencences so that changes to the current vehicle, such as a purchase
        // or a saved color, refresh the label and button.
        CurrentVehicleWrapper.on(this, garageDepencences)

        httpVehicle.let { vehicle ->
            val applyColorButton: (ImageView, Int) -> Unit = { imageView, color ->
                vehicle.displayImage(imageView, color)
                imageView.setOnClickListener { view ->
                    vehicle.color = color
                    (view.getActivity() as? VehicleDetailsActivity)?.apply {
                        // The activity is found from the tapped view, so the main image is redrawn
                        // in the new color.
                        vehicle.applyTo(this.findViewById<ZoomableImageView>(R.id.vehicle_image))
                    }
                    // Rechecks the button with null, so the new color is compared with the current
                    // vehicle. Example: tapping another swatch on the vehicle in use turns the
                    // disabled button into the change-color action.
                    garageDepencences(null)
                }
            }
            // Swatch indices 0 to 5 are the values stored in vehicle.color and compared with the
            // current vehicle's color.
            applyColorButton(this.findViewById<ImageView>(R.id.vehicle_black), 0)
            applyColorButton(this.findViewById<ImageView>(R.id.vehicle_blue), 1)
            applyColorButton(this.findViewById<ImageView>(R.id.vehicle_green), 2)
            applyColorButton(this.findViewById<ImageView>(R.id.vehicle_grey), 3)
            applyColorButton(this.findViewById<ImageView>(R.id.vehicle_red), 4)
            applyColorButton(this.findViewById<ImageView>(R.id.vehicle_yellow), 5)

            // The content is revealed only after all fields and swatches are set.
            this.findViewById<ComfortaaTextView>(R.id.vehicle_loading).visibility = View.GONE
            this.findViewById<LinearLayout>(R.id.vehicle_layout).visibility = View.VISIBLE
        }
    }

}
