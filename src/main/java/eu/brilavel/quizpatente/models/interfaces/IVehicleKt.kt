/*
 * Maps the integer vehicle color constants to names, placeholder drawables, bundled drawable names
 * and remote URLs, and loads vehicle images into an ImageView. The constants are also array
 * indexes, so their values and the order of the placeholder array must stay aligned. Image loading
 * tries a local resource first and falls back to a download.
 */
package eu.brilavel.quizpatente.models.interfaces

import android.content.Context
import android.widget.ImageView

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.getDrawableId
import eu.brilavel.quizpatente.extensions.glide
import eu.brilavel.quizpatente.extensions.random
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

import java.util.Locale

const val VEHICLE_COLOR_BLACK = 0
const val VEHICLE_COLOR_BLUE = 1
const val VEHICLE_COLOR_GREEN = 2
const val VEHICLE_COLOR_GREY = 3
const val VEHICLE_COLOR_RED = 4
const val VEHICLE_COLOR_YELLOW = 5

/**
 * Picks from the inclusive range 0..5, so every defined color can come up.
 */
fun vehicleRandomColor() = (VEHICLE_COLOR_BLACK..VEHICLE_COLOR_YELLOW).random()

/**
 * An unknown value gives "Black", the same as VEHICLE_COLOR_BLACK.
 */
fun Int.vehicleColorIntToKey(toLowerCase: Boolean = false): String {
    var result = when (this) {
        VEHICLE_COLOR_RED -> "Red"
        VEHICLE_COLOR_BLACK -> "Black"
        VEHICLE_COLOR_BLUE -> "Blue"
        VEHICLE_COLOR_GREEN -> "Green"
        VEHICLE_COLOR_GREY -> "Grey"
        VEHICLE_COLOR_YELLOW -> "Yellow"
        else -> "Black"
    }

    if (toLowerCase)
        result = result.lowercase(Locale.getDefault())

    return result
}
/**
 * The array is indexed by the color value, so its entries follow the constants: 0 is black and 4
 * is red. A value outside 0..5 throws ArrayIndexOutOfBoundsException.
 */
private val vehicleIconPlaceholder = intArrayOf(
    R.drawable.vehicle_placeholder_black,
    R.drawable.vehicle_placeholder_blue,
    R.drawable.vehicle_placeholder_green,
    R.drawable.vehicle_placeholder_grey,
    R.drawable.vehicle_placeholder_red,
    R.drawable.vehicle_placeholder_yellow
)

fun Int.vehiclePlaceholderDrawableId(): Int = vehicleIconPlaceholder[this]

/**
 * For example, icon "Car" with color 4 looks up "vehicle_car_red". Callers treat a result of 0 as
 * no bundled resource.
 */
fun Context.vehicleImageDrawableId(
    icon: String, @VehicleColor pColor: Int
): Int = getDrawableId("vehicle_${icon.lowercase(Locale.getDefault())}_${pColor.vehicleColorIntToKey(true)}")

/**
 * Unlike the resource name, the icon's case is kept and the color is capitalized, so "Car" with
 * color 4 becomes the remote-config base URL plus "Car_Red.png".
 */
fun vehicleImageUrl(icon: String, @VehicleColor pColor: Int): String =
    FirebaseRemoteConfig.getInstance().getString("baseurl_vehicle_images") + "${icon}_${pColor.vehicleColorIntToKey()}.png"

/**
 * A ZoomableImageView also gets a ZoomableTargetVehicle, so the zoomed view can load the same icon
 * and color again.
 */
fun ImageView.displayVehicleImage(icon: String, @VehicleColor vehicleColor: Int) {
    context.vehicleImageDrawableId(icon, vehicleColor).takeIf { it != 0 }
        ?.let { drawableId -> setImageResource(drawableId) } ?: this.glide(
        vehicleImageUrl(icon, vehicleColor),
        vehicleColor.vehiclePlaceholderDrawableId(),
        doOnDrawable = {
            if (this is ZoomableImageView)
                this.setImageDrawable(
                    it,
                    ZoomableTargetVehicle(icon, vehicleColor)
                )
            else
                setImageDrawable(it)
        }
    )
}
