/*
 * Shows a chapter picture: a fixed fallback drawable for a null URL, otherwise a load through the
 * glide extension with that same fallback.
 */
@file:JvmName("SqlChapterKt")

package eu.brilavel.quizpatente.models.sql

import android.widget.ImageView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.glide
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

fun displayChapterImage(imageView: ImageView, imageUrl: String?) {
    if (imageUrl == null) {
        imageView.setImageResource(R.drawable.pic_strada_interrotta)
    } else {
        imageView.glide(imageUrl, R.drawable.pic_strada_interrotta) { drawable ->
            if (imageView is ZoomableImageView) {
                imageView.setImageDrawable(drawable, ZoomableTargetChapter(imageUrl))
            } else {
                imageView.setImageDrawable(drawable)
            }
        }
    }
}
