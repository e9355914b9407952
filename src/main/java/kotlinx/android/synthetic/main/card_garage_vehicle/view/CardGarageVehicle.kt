// Stand-in for the kotlin-android-extensions synthetic properties of layout card_garage_vehicle: findViewById by id.
package kotlinx.android.synthetic.main.card_garage_vehicle.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

/**
 * These extend View, not Activity. View.findViewById checks the receiver itself and then its
 * descendants, so they work on an inflated card root or on any ancestor of it.
 */
val View.garage_vehicle_image get() = findViewById<ImageView>(R.id.garage_vehicle_image)
val View.garage_vehicle_liters_on_tankcapacity get() = findViewById<ComfortaaTextView>(R.id.garage_vehicle_liters_on_tankcapacity)
val View.garage_vehicle_liters_progress get() = findViewById<ProgressBar>(R.id.garage_vehicle_liters_progress)
val View.garage_vehicle_name get() = findViewById<ComfortaaTextView>(R.id.garage_vehicle_name)
/**
 * Nothing ties a result to a particular card between reads: each read is a new search from the
 * receiver.
 */
val View.garage_vehicle_refill get() = findViewById<ComfortaaButton>(R.id.garage_vehicle_refill)
val View.garage_vehicle_usa_veicolo get() = findViewById<ComfortaaButton>(R.id.garage_vehicle_usa_veicolo)
val View.garage_vehicle_velocity get() = findViewById<ComfortaaTextView>(R.id.garage_vehicle_velocity)
/**
 * Called on an ancestor that holds several cards, the depth-first search returns the first match
 * in child order, which may not be the card meant.
 */
val View.whitecard_layout get() = findViewById<LinearLayout>(R.id.whitecard_layout)
