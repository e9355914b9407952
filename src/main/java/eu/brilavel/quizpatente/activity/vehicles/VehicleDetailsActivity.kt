package eu.brilavel.quizpatente.activity.vehicles

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle

/**
 * Extras key for the vehicle id.
 */
private const val VEHICLE_DETAILS_VID = "VEHICLE_DETAILS_VID"

/**
 * Opens the details of the given vehicle, with shared element transitions for its image and name
 */
fun Activity.startVehicleDetailsActivity(httpVehicle: HttpVehicle, vehicleImage: ImageView, vehicleName: TextView) {
    // Pairs the image and name with their transition names.
    start(VehicleDetailsActivity::class, httpVehicle, vehicleImage to R.string.transition_vehicle_icon, vehicleName to R.string.transition_vehicle_name)
}

fun Context.startVehicleDetailsActivity(vid: Int, vehicleImage: ImageView? = null, vehicleName: TextView? = null) {
    val parentContext = this

    Intent(parentContext, VehicleDetailsActivity::class.java).putExtra(VEHICLE_DETAILS_VID, vid).apply {
        if (parentContext is Activity) {
            parentContext.start(this, vehicleImage to R.string.transition_vehicle_icon, vehicleName to R.string.transition_vehicle_name)
        } else {
            // A non-Activity context needs NEW_TASK to start an activity. CLEAR_TASK then makes
            // the details the only activity in that task.
            startActivity(setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

}
