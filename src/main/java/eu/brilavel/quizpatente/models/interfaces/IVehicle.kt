/*
 * Describes a purchasable vehicle and turns its fields into images and on-screen text. Every image
 * path goes through the vehicle's icon and color: a bundled drawable is used when one exists for
 * that pair, otherwise the image is downloaded from a remote URL with a color-specific
 * placeholder. applyTo fills any subset of the supplied views in one call.
 */
package eu.brilavel.quizpatente.models.interfaces

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.toDottedString
import eu.brilavel.quizpatente.extensions.glide
import eu.brilavel.quizpatente.extensions.toViewVisibility

interface IVehicle {
    var id: String
    var cost: Int
    var name: String
    var icon: String
    var tankCapacity: Int
    var velocity: Int
    var kmperLiter: Int
    @VehicleColor
    var color: Int
    var availableUntil: Long // 0 = unlimited
    var deltaAvailableLiters: Int
    var availableLiters: Int
    var booster: Int

    var kmtoUnlock: Int

    var lastChoosen: Long

    fun isLimited(): Boolean {
        return (availableUntil != 0L)
    }

    fun getImageDrawableId(context: Context, pColor: Int = color): Int {
        return context.vehicleImageDrawableId(icon, pColor)
    }

    fun getImageUrl(pColor: Int = color): String {
        return vehicleImageUrl(icon, pColor)
    }

    fun displayImage(imageView: ImageView, vehicleColor: Int = color) {
        imageView.displayVehicleImage(icon, vehicleColor)
    }

    /**
     * The callback runs right away with a bundled drawable, or later through the glide extension
     * when no resource matches the icon and color.
     */
    fun getImageDrawable(context: Context, vehicleColor: Int = color, onDrawable: (Drawable?) -> Unit) {
        val drawableId = getImageDrawableId(context, vehicleColor)
        if (drawableId != 0)
            onDrawable(ContextCompat.getDrawable(context,drawableId))
        else
            context.glide(getImageUrl(vehicleColor), vehicleColor.vehiclePlaceholderDrawableId(), doOnDrawable = onDrawable)
    }

    /**
     * Null views are skipped, so callers pass only the views their layout has. The image is always
     * set.
     */
    fun applyTo(image: ImageView, name: TextView? = null,
                velocity: TextView? = null,
                tankCapacity: TextView? = null,
                cost: TextView? = null,
                vehicle_limited: View? = null,
                 ) {
        displayImage(image)
        name?.text = this.name
        // The speed goes into a formatted string resource rather than being shown as a bare
        // number.
        velocity?.text = image.context.getString(R.string.xxxKm_h, this.velocity)
        tankCapacity?.text = this.tankCapacity.toString()
        cost?.text = this.cost.toDottedString()
        vehicle_limited?.visibility = isLimited().toViewVisibility
    }
}
