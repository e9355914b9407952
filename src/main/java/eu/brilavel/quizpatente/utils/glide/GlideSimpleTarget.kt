package eu.brilavel.quizpatente.utils.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Glide target handing the loaded drawable (or, on failure, the error drawable, maybe null) to [onDrawable]. */
abstract class GlideSimpleTarget : CustomTarget<Drawable> {
    constructor() : super()
    constructor(width: Int, height: Int) : super(width, height)

    abstract fun onDrawable(drawable: Drawable?)

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = onDrawable(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = onDrawable(errorDrawable)

    override fun onLoadCleared(placeholder: Drawable?) {}
}
