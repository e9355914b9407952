package eu.brilavel.quizpatente.models.interfaces

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView

import eu.brilavel.quizpatente.utils.view.zoomable.ZoomedImageViewActivity

/**
 * Zoomable target for a school image that can be put into a Parcel. It carries the image URL and
 * the placeholder resource id so the zoomed view can call displaySchoolImage again.
 */
class ZoomableTargetSchool(
    private val imageUrl: String,
    private val placeholder: Int
) : Parcelable, ZoomedImageViewActivity.ZoomableTarget {
    override fun loadImage(imageView: ImageView) {
        displaySchoolImage(imageView, imageUrl, placeholder)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The string must come before the int, because createFromParcel reads them in that order.
        parcel.writeString(imageUrl)
        parcel.writeInt(placeholder)
    }

    companion object CREATOR : Parcelable.Creator<ZoomableTargetSchool> {
        override fun createFromParcel(parcel: Parcel): ZoomableTargetSchool {
            // The non-null assertion depends on writeToParcel always writing the non-null imageUrl
            // first.
            return ZoomableTargetSchool(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ZoomableTargetSchool?> {
            return arrayOfNulls(size)
        }
    }
}
