/*
 * Glide target that applies a loaded image to a view only when that view still waits for the same
 * URL.
 */
package eu.brilavel.quizpatente.models.interfaces

import android.graphics.drawable.Drawable
import android.view.View

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.utils.glide.GlideSimpleTarget

import java.lang.ref.WeakReference

internal class UserDrawableTarget<VIEW : View>(view: VIEW, private val placeholder: Drawable?,
                                              private val imageUrl: String,
                                              private val applyImage: (VIEW, Drawable?) -> Unit,
                                              private val sizePx: Int = Int.MIN_VALUE
) : GlideSimpleTarget(sizePx, sizePx) {
    /**
     * Held weakly so a pending load does not keep the view alive.
     */
    private val view: WeakReference<VIEW> = view.weak()
    override fun onDrawable(drawable: Drawable?) {
        // Int.MIN_VALUE means no fixed size, and then the drawable's bounds are left as they come.
        if (sizePx != Int.MIN_VALUE && drawable != null) {
            drawable.setBounds(0, 0, sizePx, sizePx)
        }
        view.get()?.let {
            // Apply only if the view is still waiting for this image
            if (it.getTag(R.id.glideRawImageUrl) == imageUrl) {
                // A failed or empty load shows the placeholder instead.
                applyImage(it, drawable ?: placeholder)
            }
        }
    }

}
