/*
 * Loads a person's avatar into any view through Glide with a circle transformation, passing a
 * gender-based placeholder. displayPersonImage does the shared work and hands each drawable to an
 * applyImage callback, and the two wrappers only decide where that drawable goes. The view's
 * glideRawImageUrl tag records the last requested URL, so a repeated call with the same URL does
 * nothing.
 */
@file:JvmName("IPersonKt")

package eu.brilavel.quizpatente.models.interfaces

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.Px
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat

import com.bumptech.glide.request.transition.Transition

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.getDp2px
import eu.brilavel.quizpatente.extensions.glide
import eu.brilavel.quizpatente.utils.glide.GlideCircleTransformation
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomedImageViewActivity.ZoomableTarget

const val PLAYER_GENDER_MALE = "M"
const val PLAYER_GENDER_FEMALE = "F"


fun <VIEW : View> displayPersonImage(@Nullable imageUrl: String?, isFemale: Boolean = false, @NonNull @UiThread target: VIEW, @Px sizeDp: Int = Int.MIN_VALUE, @NonNull @UiThread applyImage: (VIEW, Drawable?) -> Unit) {
    val cleanUrl: String? = imageUrl
    val prev: Any? = target.getTag(R.id.glideRawImageUrl)

    // A null URL never returns early here, so it always reapplies the placeholder.
    if (imageUrl != null && prev == imageUrl) {
        // Same image already requested for this view
        return
    }

    // The Int.MIN_VALUE sentinel skips the getDp2px conversion, and the placeholder then keeps its
    // own bounds.
    val sizeInt: Int = if (sizeDp == Int.MIN_VALUE) {
        Int.MIN_VALUE
    } else {
        getDp2px(sizeDp)
    }

    val placeHolder: Drawable? = ContextCompat.getDrawable(target.context, if (isFemale) R.drawable.pic_gender_female else R.drawable.pic_gender_male).also { drawable ->
        if (sizeInt != Int.MIN_VALUE && drawable != null) {
            // setCompoundDrawables draws with the bounds a drawable already has, so this square is
            // what sizes the placeholder in a TextView.
            drawable.setBounds(0, 0, sizeInt, sizeInt)
        }
    }

    if (cleanUrl.isNullOrBlank()) {
        // Clearing the tag lets a later non-blank URL load even if it matches an earlier one.
        target.setTag(R.id.glideRawImageUrl, null)
        applyImage(target, placeHolder)
    } else {
        target.setTag(R.id.glideRawImageUrl, cleanUrl)

        target.glide(cleanUrl, placeHolder, bitmapTransformation = GlideCircleTransformation(), into = UserDrawableTarget(target, placeHolder, cleanUrl, applyImage, sizeInt))
    }
}

fun displayPersonImageAsCompound(imageUrl: String?, isFemale: Boolean = false, @NonNull @UiThread textView: TextView, right: Boolean, @Px sizeDp: Int = Int.MIN_VALUE) {
    // Each call fills one side and passes null for every other slot, which clears any other
    // compound drawables.
    displayPersonImage(imageUrl, isFemale, textView, sizeDp) { textView, drawable ->
        if (right) {
            textView.setCompoundDrawables(null, null, drawable, null)
        } else {
            textView.setCompoundDrawables(drawable, null, null, null)
        }
    }
}

fun displayPersonImageImageView(@NonNull @UiThread imageView: ImageView, imageUrl: String?, isFemale: Boolean = false) {
    displayPersonImage(imageUrl, isFemale, imageView) { imageView, drawable ->
        if (imageView is ZoomableImageView) {
            // Disable crop and circle transformation in order to display image in FullScreen ones
            imageView.setImageDrawable(drawable, ZoomableTargetPerson(imageUrl, isFemale))
        } else {
            // Keep default behaviour with glide target
            imageView.setImageDrawable(drawable)
        }
    }
}
