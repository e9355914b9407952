package eu.brilavel.quizpatente.models.interfaces

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView

import eu.brilavel.quizpatente.utils.view.zoomable.ZoomedImageViewActivity

/**
 * Zoomable target for a vehicle image that can be put into a Parcel. It keeps only the icon and
 * color, and loadImage sends them back through displayVehicleImage, which picks a bundled drawable
 * or a download.
 */
class ZoomableTargetVehicle(
    private val icon: String,
    @VehicleColor private val vehicleColor: Int
) : Parcelable, ZoomedImageViewActivity.ZoomableTarget {
    override fun loadImage(imageView: ImageView) {
        imageView.displayVehicleImage(icon, vehicleColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The icon is written before the color, and createFromParcel reads them in the same order.
        parcel.writeString(icon)
        parcel.writeInt(vehicleColor)
    }

    companion object CREATOR : Parcelable.Creator<ZoomableTargetVehicle> {
        override fun createFromParcel(parcel: Parcel): ZoomableTargetVehicle {
            // The non-null assertion holds because the icon is never null when written.
            return ZoomableTargetVehicle(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ZoomableTargetVehicle?> {
            return arrayOfNulls(size)
        }
    }
}
