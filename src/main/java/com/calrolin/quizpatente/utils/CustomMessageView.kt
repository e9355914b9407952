/*
 * Shows a custom snackbar-style message. It inflates a layout, picks a background by message type,
 * can show an error code, and plays a slide-up animation. The view is then added to the activity's
 * content view. It stays until its action button calls hideMessage, which slides it down and
 * removes it. customView holds only the most recently shown view, so hideMessage acts on that one
 * alone. The main-thread coroutine scope launches nothing in this code.
 */
package com.calrolin.quizpatente.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.calrolin.quizpatente.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/* Snackbar personalizzata */

class CustomMessageView(private val activity: Activity) : CoroutineScope {

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private var customView: View? = null

    fun showMessage(errorMessageRes: Int, errorCode: Any?, errorType: String) {
        val errorMessage = activity.getString(errorMessageRes)
        showMessage(errorMessage, errorCode, errorType)
    }

    fun showMessage(errorMessage: String, errorCode: Any?, errorType: String) {
        val parentView = activity.findViewById<ViewGroup>(android.R.id.content)
        // attachToRoot is false so the view gets the parent's layout params but is added only at
        // the end of showMessage.
        customView = LayoutInflater.from(activity).inflate(R.layout.custom_snackbar, parentView, false)
        customView?.apply {
            val mainError: TextView = findViewById(R.id.textView1)
            val errorCodeTextView: TextView = findViewById(R.id.textView2)
            val mainErrorLayout: RelativeLayout = findViewById(R.id.mainError)
            val actionButton : Button = findViewById(R.id.snackbar_action)
            // An unknown type keeps the layout's default background; only "Success" hides the
            // action button, so that message has no dismiss button.
            when (errorType) {
                "Success" -> { mainErrorLayout.setBackgroundResource(R.drawable.background_green_success_radius_top_32);actionButton.setVisibility(View.GONE) }
                "Error" -> mainErrorLayout.setBackgroundResource(R.drawable.background_red_danger_radius_top_32)
                "ErrorNormal" -> mainErrorLayout.setBackgroundResource(R.drawable.background_red_danger_normal_radius_top_32)
                "Alert" -> { mainErrorLayout.setBackgroundResource(R.drawable.background_grey_radius_top_32) }
            }
            // Hidden unless errorCode is non-null; a code of 42 appears as "errno: 42".
            errorCodeTextView.visibility = View.GONE
            mainError.text = errorMessage
            errorCode?.let {
                errorCodeTextView.visibility = View.VISIBLE // Set visible errno code
                errorCodeTextView.text = "errno: $it"
            }

            findViewById<Button>(R.id.snackbar_action).setOnClickListener { hideMessage() }
            showSlideUpAnimation(this)
            parentView.addView(this)
        }
    }

    fun hideMessage() {
        customView?.let { view ->
            val slideDownAnimation = AnimationUtils.loadAnimation(view.context, R.anim.slide_down)
            slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                // The view is removed and customView cleared only after the slide-down ends, so
                // the animation stays visible.
                override fun onAnimationEnd(animation: Animation?) {
                    (view.parent as? ViewGroup)?.removeView(view)
                    customView = null
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            view.startAnimation(slideDownAnimation)
        }
    }

    private fun showSlideUpAnimation(view: View) {
        val slideUpAnimation = AnimationUtils.loadAnimation(view.context, R.anim.slide_up)
        view.startAnimation(slideUpAnimation)
    }
}
