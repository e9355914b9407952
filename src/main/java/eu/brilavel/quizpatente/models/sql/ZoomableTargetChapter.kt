/*
 * Holds a chapter image URL string and acts as a zoom target, passing that string and the given
 * view to displayChapterImage when an image is requested. It is Parcelable, writing and reading
 * only that single string.
 */
package eu.brilavel.quizpatente.models.sql

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView

import eu.brilavel.quizpatente.utils.view.zoomable.ZoomedImageViewActivity

class ZoomableTargetChapter(private val imageUrl: String) : Parcelable, ZoomedImageViewActivity.ZoomableTarget {

    override fun loadImage(imageView: ImageView) {
        displayChapterImage(imageView, imageUrl)
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ZoomableTargetChapter> = object : Parcelable.Creator<ZoomableTargetChapter> {

            override fun createFromParcel(source: Parcel): ZoomableTargetChapter {

                // The !! throws if the parcel holds a null string, so a null URL cannot be
                // restored.
                return ZoomableTargetChapter(source.readString()!!)
            }

            override fun newArray(size: Int): Array<ZoomableTargetChapter?> {
                return arrayOfNulls(size)
            }
        }
    }


}
