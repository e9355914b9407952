/*
 * Converts a Drawable to a Bitmap: it returns a BitmapDrawable's own bitmap, renders a
 * VectorDrawable on API 21 and up, and returns null otherwise.
 */
package eu.brilavel.quizpatente.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Build

/**
 * Extension on {@link Drawable} to convert it to {@link Bitmap}.
 *
 * @return the converted bitmap
 * */
fun Drawable.asBitmap(): Bitmap? {
    // A BitmapDrawable's existing bitmap is returned directly, without drawing anything.
    return if (this is BitmapDrawable) this.bitmap else
        if (Build.VERSION.SDK_INT < 21 || this !is VectorDrawable) null else {
            Bitmap.createBitmap(this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                // Bounds are set to fill the canvas, because draw renders within the drawable's
                // current bounds.
                this.setBounds(0, 0, canvas.width, canvas.height)
                this.draw(canvas)
            }
        }
}
