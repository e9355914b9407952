/*
 * Wraps one ad factory per interstitial placement and tracks a load state that drives readiness.
 * load moves the state to LOADING, and the factory callbacks move it to LOADED or back to NONE.
 * show only forwards to the factory when the state is LOADED. Factory events become calls on the
 * single registered listener, which is read as each event fires.
 */
package com.zalnelia.bluestack.interstitial

import android.app.Activity

import com.zalnelia.bluestack.AdFactoryProvider
import com.zalnelia.bluestack.AdState
import com.zalnelia.bluestack.FullScreenAdListener
import com.zalnelia.bluestack.RequestOptions
import com.mngads.MNGAdsFactory
import com.mngads.listener.MNGInterstitialListener

/**
 * Interstitial ad implementation.
 * Usage:
 * 1. Create an instance
 * 2. Set listener
 * 3. Load ad, optionally with request options
 *  On ad loaded, [InterstitialAdListener.onAdLoaded] will be called
 * 4. Show ad
 *  On ad shown and shown ad is dismissed, [InterstitialAdListener.onAdDismissed] will be called
 *
 *  On ad load failed, [InterstitialAdListener.onAdFailedToLoad] will be called
 *  On ad show failed, [InterstitialAdListener.onAdFailedToDisplay] will be called
 *
 * 5. Destroy ad
 */
class InterstitialAd(activity: Activity, placementId: String) {
    private var interstitialAdListener: InterstitialAdListener? = null
    private var adState: AdState = AdState.NONE
    private var mngAdsFactory: MNGAdsFactory? = null

    init {
        adState = AdState.NONE
        // The factory is nullable because destroy releases and clears it, and the safe calls then
        // skip every factory call.
        mngAdsFactory = AdFactoryProvider.createAdsFactory(activity)
        mngAdsFactory?.placementId = placementId
        mngAdsFactory?.setInterstitialListener(object : MNGInterstitialListener {
            override fun interstitialDidLoad() {
                adState = AdState.LOADED
                interstitialAdListener?.onAdLoaded()
            }

            override fun interstitialDidShown() {
                interstitialAdListener?.onAdDisplayed()
            }

            override fun interstitialDidFail(adsException: Exception) {
                // A failure while LOADED is reported as a display failure and leaves the state
                // LOADED, so isReady stays true.
                if (adState == AdState.LOADED) {
                    interstitialAdListener?.onAdFailedToDisplay(adsException)
                } else {
                    // A failed load must not block later load calls
                    adState = AdState.NONE
                    interstitialAdListener?.onAdFailedToLoad(adsException)
                }
            }

            override fun interstitialDisappear() {
                // Dismissal resets the state to NONE, so a new load is needed before the next
                // show.
                adState = AdState.NONE
                interstitialAdListener?.onAdDismissed()
            }
        })

        mngAdsFactory?.setClickListener {
            interstitialAdListener?.onAdClicked()
        }
    }

    fun destroy() {
        mngAdsFactory?.releaseMemory()
        mngAdsFactory = null
        interstitialAdListener = null
        adState = AdState.NONE
    }

    internal fun getInterstitialAdListener(): InterstitialAdListener? {
        return interstitialAdListener
    }

    internal fun getMNGAdsFactory(): MNGAdsFactory? {
        return mngAdsFactory
    }

    fun getPlacementId() : String {
        return mngAdsFactory?.placementId ?: ""
    }

    fun isReady(): Boolean {
        return adState == AdState.LOADED
    }

    fun load(requestOptions: RequestOptions? = null) {
        // Only a load already in flight is rejected. Calling load while LOADED starts a fresh
        // request, and isReady returns false until that request finishes.
        if (adState === AdState.LOADING) return

        adState = AdState.LOADING

        if (requestOptions != null) {
            mngAdsFactory?.loadInterstitial(
                requestOptions.toMNGPreference(),
                false
            )
        } else {
            mngAdsFactory?.loadInterstitial(false)
        }
    }

    /**
     * Lets other SDK code set the state directly, outside the transitions driven by the callbacks.
     */
    internal fun setAdState(adState: AdState) {
        this.adState = adState
    }

    fun setInterstitialAdListener(interstitialAdListener: InterstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener
    }

    fun show() {
        // show leaves the state unchanged, and the state returns to NONE only when the ad is
        // dismissed.
        if (!this.isReady()) {
            interstitialAdListener?.onAdFailedToDisplay(Exception("Ad is not ready"))
            return
        }

        mngAdsFactory?.displayInterstitial()
    }
}
