/*
 * Describes a player with a gender code, name, image URL and pro flag. isFemale and isMale compare
 * the gender with the shared constants, so a null or unknown gender makes both false. The image
 * loaders pass isFemale on, so such players get the male placeholder.
 */
package eu.brilavel.quizpatente.models.interfaces

import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.Px
import androidx.annotation.UiThread

import eu.brilavel.quizpatente.R

interface IPerson {

    val isFemale: Boolean
        get() = gender == PLAYER_GENDER_FEMALE

    val isMale: Boolean
        get() = gender == PLAYER_GENDER_MALE

    @Gender
    var gender: String?

    var name: String?

    var fbid: String?

    val imageUrl: String?

    @Nullable
    fun loadImageAsCompound(@NonNull @UiThread textView: TextView, right: Boolean, @Px sizeDp: Int = Int.MIN_VALUE) {
        // Int.MIN_VALUE stands for no explicit size and is passed through unchanged.
        displayPersonImageAsCompound(imageUrl, isFemale, textView, right, sizeDp)
    }

    @Nullable
    fun loadImageInImageView(@NonNull @UiThread imageView: ImageView) {
        displayPersonImageImageView(imageView, imageUrl, isFemale)
    }

    @Nullable
    @ColorRes
    fun toGenderColorRes(): Int {
        // Any player who is not female, including one with a null gender, gets the male colour.
        return if (isFemale) {
            R.color.profile_header_background_female
        } else {
            R.color.profile_header_background_male
        }
    }

    var isPro: Int?

    // Pro flag is stored as an int, 1 meaning pro
    val isProBoolean: Boolean
        get() = isPro != null && isPro == 1
}
