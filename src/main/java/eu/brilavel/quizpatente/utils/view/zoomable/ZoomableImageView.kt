/*
 * An ImageView that, when tapped, opens ZoomedImageViewActivity to show its current image
 * full-screen. It tracks the image either as a resource id or as a ZoomableTarget, and keeps only
 * one of the two set at a time. The initialized flag tells calls made by the super constructor
 * apart from later calls. The built-in tap handler is added only when the layout did not already
 * declare a click handler.
 */
package eu.brilavel.quizpatente.utils.view.zoomable

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

import eu.brilavel.quizpatente.extensions.activity

class ZoomableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ImageView(context, attrs, defStyleAttr){

    private var imageResourceId : Int = 0
    private var target : ZoomedImageViewActivity.ZoomableTarget? = null
    private var initialized = false
    // Set after the super constructor, which already attached a declared android:onClick handler.
    private var hasDeclaredOnClickListener = hasOnClickListeners()

    init {
        // Reads the android:src resource id from the layout attributes. It is 0 when there are no
        // attrs or no src.
        imageResourceId = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0) ?: 0
        target = null
        initialized = true

        if (!hasDeclaredOnClickListener)
            // A click handler declared in the layout is left in place.
            setOnClickListener { openZoomedActivity() }
    }

    /**
     * Nothing happens when no hosting activity is found. The launch is also skipped when both the
     * id and the target are empty.
     */
    fun openZoomedActivity(){
        (activity)?.let { activity ->
            ZoomedImageViewActivity.start(activity, imageResourceId, target, this)
        }
    }

    @Deprecated("You should only use setImageResource", ReplaceWith("this.setImageResource(Int)"))
    override fun setImageDrawable(drawable: Drawable?) {
        // While the super constructor runs, initialized is still false, so the drawable from the
        // layout passes through. After that, this overload is ignored.
        if (!initialized) super.setImageDrawable(drawable)
    }

    override fun setImageResource(resId: Int) {
        imageResourceId = resId
        // Clearing the target keeps the zoomed screen in line with the view's latest image.
        target = null
        super.setImageResource(resId)
    }

    /**
     * imageResourceId is cleared here, since the zoomed screen prefers a non-zero id over target.
     */
    fun setImageDrawable(drawable: Drawable?, target : ZoomedImageViewActivity.ZoomableTarget) {
        super.setImageDrawable(drawable)
        imageResourceId = 0
        this.target = target
    }

    @Deprecated("You should only use setImageResource")
    override fun setImageURI(uri: Uri?) {
        //don't use this
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Only listeners set before the init block finishes count as declared.
        if (!initialized)
            hasDeclaredOnClickListener = true
    }
}
