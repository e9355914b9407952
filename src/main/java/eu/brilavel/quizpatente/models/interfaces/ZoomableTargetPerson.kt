package eu.brilavel.quizpatente.models.interfaces

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView

import eu.brilavel.quizpatente.utils.view.zoomable.ZoomedImageViewActivity

/**
 * Zoomable target for a person image that can be put into a Parcel. It stores only the image URL
 * and the gender flag, and loadImage rebuilds the display from them.
 */
class ZoomableTargetPerson(
    private val imageUrl: String?,
    private val isFemale: Boolean
) : Parcelable, ZoomedImageViewActivity.ZoomableTarget {
    override fun loadImage(imageView: ImageView) {
        displayPersonImageImageView(imageView, imageUrl, isFemale)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel.
        parcel.writeString(imageUrl)
        // The Boolean goes in as 1 or 0, and any non-zero value reads back as true.
        parcel.writeInt(if (isFemale) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ZoomableTargetPerson> {
        override fun createFromParcel(parcel: Parcel): ZoomableTargetPerson {
            // The URL may be null both when written and when read.
            return ZoomableTargetPerson(parcel.readString(), parcel.readInt()!=0)
        }

        override fun newArray(size: Int): Array<ZoomableTargetPerson?> {
            return arrayOfNulls(size)
        }
    }
}
