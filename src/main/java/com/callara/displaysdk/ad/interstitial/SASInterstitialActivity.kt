/*
 * Shows a full-screen interstitial view that another component hands over through the companion
 * map, keyed by an int id sent as an intent extra. onCreate reads the id, takes the holder from
 * the map, sets its view as content, reports that it was shown and removes the map entry. onResume
 * hides the system bars and closes the activity if a click should close the ad. The holder can ask
 * to close through onCloseRequested, and onDestroy reports the close and detaches the listener.
 */
package com.callara.displaysdk.ad.interstitial

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import java.util.HashMap

class SASInterstitialActivity : AppCompatActivity(),
    SASInterstitialViewHolder.InterstitialViewHolderListener {

    private var interstitialViewHolder: SASInterstitialViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extra = intent.extras
        if (extra != null) {
            // getInt returns 0 when the key is missing, so a bundle without the id looks up key 0.
            val interstitialViewId = extra.getInt(INTERSTITIAL_VIEW_ID)
            setupInterstitialView(interstitialViewId)
        } else {
            //invalid intent
            finish()
        }
    }

    private fun setupInterstitialView(interstitialViewId: Int) {
        // If no holder is registered for this id, nothing is shown and the activity stays open
        // with no content view.
        interstitialViewHolderMap[interstitialViewId]?.let {
            interstitialViewHolder = it
            it.setInterstitialViewHolderListener(this)
            setContentView(it.interstitialView)
            it.onInterstitialViewShown()
            // Removing the entry drops the map's reference, so a second launch with the same id
            // finds nothing.
            interstitialViewHolderMap.remove(interstitialViewId)
        }
    }

    public override fun onResume() {
        super.onResume()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let {
                it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // The flags are separate bits, so adding them gives the same value as or-ing them.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY + View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION + View.SYSTEM_UI_FLAG_FULLSCREEN + View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        // This is checked on every resume, so coming back after a click closes the ad when
        // shouldCloseOnClick is set.
        interstitialViewHolder?.apply {
            if (shouldCloseOnClick && adWasClicked) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        interstitialViewHolder?.onInterstitialViewClosed()
        // The listener is cleared after the close callback so the holder cannot call back into a
        // destroyed activity.
        interstitialViewHolder?.setInterstitialViewHolderListener(null)
        interstitialViewHolder = null
        super.onDestroy()
    }

    override fun onCloseRequested() {
        finish()
    }

    companion object {

        const val INTERSTITIAL_VIEW_ID = "InterstitialViewId"

        // use this map to hand view holders over to the activity
        internal val interstitialViewHolderMap = HashMap<Int, SASInterstitialViewHolder>()
    }
}
