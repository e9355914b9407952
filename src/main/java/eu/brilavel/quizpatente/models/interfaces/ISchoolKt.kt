/*
 * Loads school logos through Glide and normalises school codes to uppercase. Unrecognised codes
 * are reported to Crashlytics instead of being returned.
 */
@file:JvmName("ISchoolKt")

package eu.brilavel.quizpatente.models.interfaces

import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.Nullable

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.glide
import eu.brilavel.quizpatente.extensions.optAt
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomedImageViewActivity.ZoomableTarget

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Locale

const val SCHOOL_PRIORITY_GOLD = 10

const val SCHOOL_PRIORITY_PREMIUM = 11


fun displaySchoolImage(imageView: ImageView, imageUrl: String?, @DrawableRes placeholder: Int = R.drawable.logo_lng) {
    // Only null skips Glide, so an empty URL is still passed to glide.
    if (imageUrl == null) {
        imageView.setImageResource(placeholder)
        return
    }

    val viewRef = imageView.weak()

    imageView.glide(imageUrl, placeholder) { drawable ->
        val view = viewRef.get()

        if (view is ZoomableImageView) {
            // Disable crop and circle transformation in order to display image in FullScreen ones
            view.setImageDrawable(drawable, ZoomableTargetSchool(imageUrl, placeholder))
        } else {
            // Keep default behaviour with glide target
            view?.setImageDrawable(drawable)
        }
    }
}

/**
 * Both functions would compile to the same static parseSchoolCode(String), so this extension is
 * renamed. It calls the top-level function.
 */
@JvmName("parseSchoolCodeOf")
fun String?.parseSchoolCode(): String? = parseSchoolCode(this)

fun parseSchoolCode(@Nullable schoolCode: String?): String? {
    // Uppercasing first lets "?c=" match. "go?c=ab12" gives "AB12", and a "?C=" part wins over an
    // "AU" prefix. A null input returns null without any report.
    return schoolCode?.uppercase(Locale.UK)?.let { uppercaseCode ->
        uppercaseCode.split("?C=").optAt(1) ?: uppercaseCode.takeIf { uppercaseCode.startsWith("AU") } ?: run {
            FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Skipped schoolCode: $schoolCode"))
            null
        }
    }
}
