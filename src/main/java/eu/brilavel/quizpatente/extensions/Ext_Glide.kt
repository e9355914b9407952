/*
 * Extension functions that load an image URL with Glide and deliver the result to a view or a
 * callback. The overloads taking resource IDs or drawables only turn their placeholder and error
 * arguments into RequestOptions, then pass them to the RequestOptions overload, where every
 * request ends up. That overload picks the context, skips loading into a destroyed activity,
 * forces full disk caching without animation, adds an optional bitmap transformation and loads
 * into the given target or into one that forwards non-null drawables to doOnDrawable. View
 * overloads delegate to their context.
 */
package eu.brilavel.quizpatente.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import eu.brilavel.quizpatente.utils.glide.GlideSimpleTarget
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomedImageViewActivity

/**
 * load image using the view.weak reference
 */
fun ImageView.loadImageUrl(imageUrl: String?, placeholder: Int = 0) {
    // A null URL never reaches Glide; the placeholder resource is set straight on the view.
    if (imageUrl == null) {
        setImageResource(placeholder)
    } else {
        // The callback captures reference instead of the view and does nothing if get() yields
        // null when the drawable arrives.
        val reference = weak()
        glide(imageUrl = imageUrl,
            placeholderRes = placeholder,
            doOnDrawable = { reference.get()?.setImageDrawable(it) }
        )
    }
}

/**
 * Same flow as the ImageView version, but the drawable is handed over together with
 * zoomableTarget.
 */
fun ZoomableImageView.loadImageUrl(imageUrl: String?, placeholder: Int = 0, zoomableTarget: ZoomedImageViewActivity.ZoomableTarget) {
    if (imageUrl == null) {
        setImageResource(placeholder)
    } else {
        val reference = weak()
        glide(imageUrl = imageUrl,
            placeholderRes = placeholder,
            doOnDrawable = { reference.get()?.setImageDrawable(it, zoomableTarget) }
        )
    }
}

fun Context.glide(
    imageUrl: String?,
    requestOptions: RequestOptions = RequestOptions(),
    bitmapTransformation: Transformation<Bitmap>? = null,
    into: GlideSimpleTarget? = null,
    doOnDrawable : ((Drawable) -> Unit)? = null) {

    // The request is bound to the activity from tryBaseContextActivity when there is one,
    // otherwise to this context itself.
    val act = this.tryBaseContextActivity ?: this
    // skip loading into an activity that has already been destroyed
    if((act as? Activity)?.isDestroyed != true) {
        // Full disk caching and no animation are applied on top of whatever options came in; the
        // transformation is added only when it is non-null.
        Glide.with(act)
            .load(imageUrl)
            .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().apply { bitmapTransformation?.let { transform(it) } })
            .into(into ?: object : GlideSimpleTarget() {
                // Null drawables are dropped, so the callback only ever sees a real drawable.
                override fun onDrawable(drawable: Drawable?) { drawable?.let { doOnDrawable?.invoke(it) } }
            })
    }
}

fun Context.glide(
    imageUrl: String?,
    placeholderRes: Int = 0,
    errorRes: Int = placeholderRes,
    bitmapTransformation: Transformation<Bitmap>? = null,
    into: GlideSimpleTarget? = null,
    doOnDrawable : ((Drawable) -> Unit)? = null) {

  // Zero means no resource; errorRes defaults to placeholderRes, so passing only a placeholder
  // also shows it on error.
  glide(imageUrl, RequestOptions().apply {
      if (placeholderRes != 0) placeholder(placeholderRes)
      if (errorRes != 0) error(errorRes)
  }, bitmapTransformation, into, doOnDrawable)
}

fun Context.glide(
    imageUrl: String?,
    placeholderDrw: Drawable? = null,
    errorDrw: Drawable? = placeholderDrw,
    bitmapTransformation: Transformation<Bitmap>? = null,
    into: GlideSimpleTarget? = null,
    doOnDrawable : ((Drawable) -> Unit)? = null) {

    // Null means no drawable; errorDrw defaults to placeholderDrw, mirroring the resource-ID
    // overload.
    glide(imageUrl, RequestOptions().apply {
        if (placeholderDrw != null) placeholder(placeholderDrw)
        if (errorDrw != null) error(errorDrw)
    }, bitmapTransformation, into, doOnDrawable)
}


fun View.glide(
        imageUrl: String?,
        placeholderRes: Int = 0,
        errorRes: Int = placeholderRes,
        bitmapTransformation: Transformation<Bitmap>? = null,
        into: GlideSimpleTarget? = null,
        doOnDrawable: ((Drawable) -> Unit)? = null)
= context.glide(imageUrl, placeholderRes, errorRes, bitmapTransformation, into, doOnDrawable)

fun View.glide(
    imageUrl: String?,
    placeholderDrw: Drawable? = null,
    errorDrw: Drawable? = placeholderDrw,
    bitmapTransformation: Transformation<Bitmap>? = null,
    into: GlideSimpleTarget? = null,
    doOnDrawable : ((Drawable) -> Unit)? = null)
= context.glide(imageUrl, placeholderDrw, errorDrw, bitmapTransformation, into, doOnDrawable)
