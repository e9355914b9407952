/*
 * Shows a web page's full-screen view over the activity's decor view and removes it on exit.
 */
package eu.brilavel.quizpatente.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

/** Lets a web video go full screen over the activity. */
class ChromeFullscreenClient(private val activity: Activity) : WebChromeClient() {
    private var customView: View? = null
    private var callback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second request while one view is shown is refused by telling its callback at once that
        // it is hidden.
        if (customView != null) { callback.onCustomViewHidden(); return }
        customView = view
        this.callback = callback
        (activity.window.decorView as ViewGroup).addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideCustomView() {
        (activity.window.decorView as ViewGroup).removeView(customView)
        customView = null
        callback?.onCustomViewHidden()
        // Cleared so a later hide does not notify again.
        callback = null
    }
}
