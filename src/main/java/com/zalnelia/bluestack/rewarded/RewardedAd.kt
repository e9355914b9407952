/*
 * Wraps an MNGAdsFactory for one placement, turning its rewarded-video callbacks into
 * RewardedAdListener events while tracking adState. load moves the state to LOADING, the loaded
 * callback moves it to LOADED, and an error or close resets it to NONE. show plays the video only
 * in LOADED and otherwise reports a display failure. The listener should be set before load, since
 * callbacks that arrive earlier reach nobody. After destroy, the factory and listener are null, so
 * later load or show calls reach no factory.
 */
package com.zalnelia.bluestack.rewarded

import android.app.Activity
import com.zalnelia.bluestack.AdFactoryProvider
import com.zalnelia.bluestack.AdState
import com.zalnelia.bluestack.RequestOptions
import com.mngads.MNGAdsFactory
import com.mngads.listener.MAdvertiseRewardedVideoListener
import com.mngads.models.MAdvertiseVideoReward
import com.mngads.util.e

class RewardedAd(activity: Activity, placementId: String) {
    private var rewardedAdListener: RewardedAdListener? = null
    var adState = AdState.NONE
    private var mngAdsFactory: MNGAdsFactory? = null

    init {
        // createFactory may return null; every factory call in this class is then skipped, and
        // getPlacementId returns an empty string.
        mngAdsFactory = AdFactoryProvider.createFactory(activity)?.also {
            it.placementId = placementId
        }

        mngAdsFactory?.setRewardedVideoListener(object : MAdvertiseRewardedVideoListener {
            override fun onRewardedVideoLoaded() {
                adState = AdState.LOADED
                rewardedAdListener?.apply {
                    this.onAdLoaded()
                }
            }

            override fun onRewardedVideoError(e: java.lang.Exception) {
                // An error after LOADED counts as a failure to show, and one in any other state as
                // a failure to load; both reset to NONE so load can run again.
                if (adState == AdState.LOADED) {
                    adState = AdState.NONE
                    rewardedAdListener?.apply {
                        this.onAdFailedToDisplay(e)
                    }
                } else {
                    adState = AdState.NONE
                    rewardedAdListener?.apply {
                        this.onAdFailedToLoad(e)
                    }
                }
            }

            override fun onRewardedVideoAppeared() {
                rewardedAdListener?.apply {
                    this.onAdDisplayed()
                }
            }

            override fun onRewardedVideoClicked() {
                rewardedAdListener?.apply {
                    this.onAdClicked()
                }
            }

            override fun onRewardedVideoClosed() {
                adState = AdState.NONE
                rewardedAdListener?.apply {
                    this.onAdDismissed()
                }
            }

            override fun onUserRewardEarned(rewardedVideo: MAdvertiseVideoReward?) {
                // A null reward still triggers onEarnedReward, passing null instead of a Reward.
                if (rewardedVideo != null) {
                    rewardedAdListener?.apply {
                        this.onEarnedReward(Reward(rewardedVideo.amount, rewardedVideo.type))
                    }
                } else {
                    rewardedAdListener?.apply {
                        this.onEarnedReward(null)
                    }
                }
            }
        })
    }

    fun getMNGAdsFactory(): MNGAdsFactory? {
        return mngAdsFactory
    }

    fun getPlacementId(): String {
        return mngAdsFactory?.placementId ?: ""
    }

    fun getRewardedAdListener(): RewardedAdListener? {
        return rewardedAdListener
    }

    fun setRewardedAdListener(rewardedAdListener: RewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener
    }

    fun destroy() {
        e.b().d()
        mngAdsFactory?.releaseMemory()
        mngAdsFactory = null
        rewardedAdListener = null
        adState = AdState.NONE
    }

    fun load(requestOptions: RequestOptions? = null) {
        // Calls made while a load is pending are ignored; from NONE or LOADED a new load starts.
        if (adState == AdState.LOADING) {
            return
        }

        adState = AdState.LOADING
        mngAdsFactory?.loadRewardedVideo(requestOptions?.toMNGPreference())
    }

    fun show() {
        // Example: right after load, adState is LOADING, so show sends onAdFailedToDisplay with
        // "Ad is not ready" instead of calling the factory.
        if (isReady()) {
            mngAdsFactory?.showRewardedVideo()
        } else rewardedAdListener?.onAdFailedToDisplay(Exception("Ad is not ready"))
    }

    fun isReady(): Boolean {
        return adState == AdState.LOADED
    }
}
