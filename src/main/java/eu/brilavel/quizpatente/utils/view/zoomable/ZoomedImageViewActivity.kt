/*
 * A full-screen activity that shows one image on a white background and closes when the image is
 * tapped. The static start method packs four extras into the launch: the caller's status and
 * navigation bar colours, an image resource id and a ZoomableTarget. It also passes the tapped
 * view paired with R.string.transition_icon. onCreate reads the same keys back and copies the bar
 * colours. When a non-zero resource id is present it takes priority over the target. With neither,
 * the activity finishes at once.
 */
package eu.brilavel.quizpatente.utils.view.zoomable

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView

import androidx.core.app.ActivityCompat

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.extensions.navigationBarColorInt

private const val EXTRA_STATUSBAR_COLOR = "EXTRA_STATUSBAR_COLOR"
private const val EXTRA_NAVIGATIONBAR_COLOR = "EXTRA_NAVIGATIONBAR_COLOR"
private const val EXTRA_DRAWABLE_RES_ID = "EXTRA_DRAWABLE_RES_ID"
private const val EXTRA_DRAWABLE_TARGET = "EXTRA_DRAWABLE_TARGET"

class ZoomedImageViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras read as 0.
        statusBarColorInt = intent.getIntExtra(EXTRA_STATUSBAR_COLOR, 0)
        navigationBarColorInt = intent.getIntExtra(EXTRA_NAVIGATIONBAR_COLOR, 0)
        window.decorView.setBackgroundColor(Color.WHITE)
        val drawableResId = intent.getIntExtra(EXTRA_DRAWABLE_RES_ID, 0)
        val drawableTarget = intent.getParcelableExtra<ZoomableTarget>(EXTRA_DRAWABLE_TARGET)
        when {
            // A non-zero id wins even if a target was also sent.
            drawableResId != 0 -> {
                setContentView(R.layout.activity_zoomedimageview)
                findViewById<ImageView>(R.id.iv).setImageResource(drawableResId)
                // finishAfterTransition closes the screen and plays the shared-element transition
                // in reverse where it is supported.
                findViewById<ImageView>(R.id.iv).setOnClickListener { ActivityCompat.finishAfterTransition(this) }
            }
            drawableTarget != null -> {
                setContentView(R.layout.activity_zoomedimageview)
                drawableTarget.loadImage(findViewById<ImageView>(R.id.iv))
                findViewById<ImageView>(R.id.iv).setOnClickListener { ActivityCompat.finishAfterTransition(this) }
            }
            else -> finish()
        }
    }

    companion object {
        /**
         * When the id is 0 and the target is null, nothing is launched.
         */
        fun start(from: Activity, drawableResId:Int=0, drawableTarget : ZoomableTarget?=null, transitionImageView : ImageView) {
            if (drawableResId != 0 || drawableTarget != null)
                start(
                    from
                    , ZoomedImageViewActivity::class
                    , Bundle().apply {
                        // A null bar colour from the caller is stored as 0.
                        putInt(EXTRA_STATUSBAR_COLOR, from.statusBarColorInt ?: 0)
                        putInt(EXTRA_NAVIGATIONBAR_COLOR, from.navigationBarColorInt ?: 0)
                        putInt(EXTRA_DRAWABLE_RES_ID, drawableResId)
                        putParcelable(EXTRA_DRAWABLE_TARGET, drawableTarget)
                    }
                    , transitionImageView to R.string.transition_icon
                )
        }
    }

    /**
     * Parcelable, so that an instance can travel in the launch extras. loadImage is called with
     * the zoomed view to fill it.
     */
    interface ZoomableTarget: Parcelable{
        fun loadImage(imageView: ImageView)
    }
}
