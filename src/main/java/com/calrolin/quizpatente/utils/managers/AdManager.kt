/*
 * Shows ads through two SDKs in order: banners and interstitials try Zalnelia first and fall back
 * to AdMob, rewarded ads use AdMob with an interstitial chain as fallback, and BDGhostover serves
 * a separate overlay ad. Placement ids, unit ids, intervals and the AdMob on/off switch are all
 * read from Firebase Remote Config when each request starts. The banner path shares state across
 * calls: whichever banner view was created last is held in a field, and a main-thread Handler loop
 * reloads it periodically for "floor" banners. Results reach callers through three single-slot
 * listener fields, set by the setters near the end or, for rewarded ads, by
 * runRewardInterstitialFallback.
 */
package com.calrolin.quizpatente.utils.managers

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.zalnelia.bluestack.banner.BannerView
import com.zalnelia.bluestack.banner.BannerViewListener
import com.zalnelia.bluestack.interstitial.InterstitialAd
import com.zalnelia.bluestack.interstitial.InterstitialAdListener
import com.zalnelia.bluestack.util.Size
import com.calrolin.ghostover.BDGhostover
import com.calrolin.ghostover.BDGhostoverError
import com.calrolin.ghostover.BDGhostoverListener
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AdManager {
    /**
     * Each slot holds one listener; a later setter call or the rewarded fallback chain replaces
     * the earlier one.
     */
    private var adFailedToLoadListener: OnAdFailedToLoadListener? = null
    private var adInterstitialFailedToLoadListener: OnInterstitialFailedToLoadListener? = null
    private var adClosedListener: OnAdClosedListener? = null
    /**
     * These are the banner views that reloadBanner and the refresh loop act on; showBannerAd and
     * loadAdMobBanner assign them.
     */
    private var currentZalneliaView: BannerView? = null
    private var currentAdMobView: AdView? = null
    /**
     * Posting to the main looper keeps the periodic reloads on the UI thread. refreshRunnable
     * keeps the pending loop so stopRefresh can cancel it.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())
    private var refreshRunnable: Runnable? = null

    fun stopRefresh() {
        // Does nothing when no loop is pending.
        refreshRunnable?.let { refreshHandler.removeCallbacks(it) }
        refreshRunnable = null
    }

    private fun startRefresh(type: String) {
        // Only "floor" banners get a timed reload; every other type loads once.
        if (type != "floor") return

        // Every banner success or failure callback calls startRefresh, so cancelling first keeps
        // exactly one loop alive instead of stacking a new one per callback.
        stopRefresh()

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The config value is in seconds. A value of 45 gives 45_000 ms, and a value of 0 or below
        // falls back to 30_000 ms.
        val intervalMs = remoteConfig.getLong("adv_banner_quick_quiz_interval")
            .takeIf { it > 0 }?.times(1000) ?: 30_000L

        refreshRunnable = object : Runnable {
            override fun run() {
                // At most one of the two views is set, because each load path clears the other.
                // The Elvis branch only reaches AdMob when there is no Zalnelia view.
                currentZalneliaView?.load() ?: currentAdMobView?.loadAd(AdRequest.Builder().build())
                // Re-posting itself keeps the loop running until stopRefresh removes it.
                refreshHandler.postDelayed(this, intervalMs)
            }
        }
        // The first reload happens one interval after the ad appears, not right away.
        refreshHandler.postDelayed(refreshRunnable!!, intervalMs)
        Log.d(TAG, "Refresh started, interval=${intervalMs}ms")
    }

    fun reloadBanner() {
        // A one-off reload that leaves the refresh schedule untouched; with neither view set it
        // does nothing.
        currentZalneliaView?.load() ?: currentAdMobView?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Zalnelia is tried first, and any load or refresh failure swaps in an AdMob banner in the same
     * container.
     */
    fun showBannerAd(
        activity: Activity,
        adContainer: FrameLayout,
        adLayout: FrameLayout,
        adShimmer: ShimmerFrameLayout,
        type: String
    ) {
        // Setting the Zalnelia view and clearing the AdMob one keeps reloadBanner and the refresh
        // loop aimed at this view.
        val bannerView = BannerView(activity)
        currentZalneliaView = bannerView
        currentAdMobView = null

        (adContainer.layoutParams as FrameLayout.LayoutParams).let { params ->
            params.gravity = Gravity.CENTER
            // The cast needs the container to sit in a FrameLayout parent. Assigning the params
            // back is what applies the new gravity.
            adContainer.layoutParams = params
        }
        // Clearing first keeps a single banner in the container when this is called again for the
        // same slot.
        adContainer.removeAllViews()
        adContainer.addView(bannerView)

        // The listener removes itself on the first layout pass; the flag makes the banner load only once.
        adContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var loaded = false
            override fun onGlobalLayout() {
                if (!loaded) {
                    loaded = true
                    adContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // "floor" maps to the bottom placement; every other type, "adaptive" included,
                    // uses the inline one.
                    val placementId = when (type) {
                        "floor" -> remoteConfig.getString("zalnelia_bottom_banner_id")
                        else -> remoteConfig.getString("zalnelia_inline_banner_id")
                    }

                    Log.d(TAG, "Banner($type) Zalnelia load requested, placementId=$placementId")

                    bannerView.adSize = getAdSize(adContainer, activity, type)
                    bannerView.placementId = placementId
                    bannerView.setBannerViewListener(object : BannerViewListener {
                        override fun onAdLoad(preferredHeightDP: Int) {
                            Log.d(TAG, "Banner($type) Zalnelia loaded")
                            adLayout.visibility = View.VISIBLE
                            adShimmer.visibility = View.GONE
                            // The refresh loop starts only after a first successful load, or after
                            // the fallback path finishes.
                            startRefresh(type)
                        }

                        override fun onAdFailToLoad(exception: Exception) {
                            Log.d(TAG, "Banner($type) Zalnelia FAIL load: ${exception.message} → AdMob fallback")
                            // The fallback removes this Zalnelia view from the container and puts
                            // an AdMob view in its place.
                            loadAdMobBanner(activity, adContainer, adLayout, adShimmer, type)
                        }

                        override fun onAdRefresh() {
                            Log.d(TAG, "Banner($type) Zalnelia refreshed")
                            // Only the shimmer is hidden here; adLayout visibility is left as it
                            // was.
                            adShimmer.visibility = View.GONE
                        }

                        // A failed refresh also replaces the Zalnelia view with AdMob, not just a
                        // failed first load.
                        override fun onAdFailToRefresh(exception: Exception) {
                            Log.d(TAG, "Banner($type) Zalnelia FAIL refresh: ${exception.message} → AdMob fallback")
                            loadAdMobBanner(activity, adContainer, adLayout, adShimmer, type)
                        }

                        override fun onAdClick() {}
                        override fun onResize(size: Size) {}
                    })
                    bannerView.load()
                }
            }
        })
    }

    private fun loadAdMobBanner(
        activity: Activity,
        adContainer: FrameLayout,
        adLayout: FrameLayout,
        adShimmer: ShimmerFrameLayout,
        type: String
    ) {
        // With AdMob switched off, a Zalnelia failure ends with the whole banner area hidden.
        if (!isAdMobEnabled()) {
            Log.d(TAG, "Banner($type) AdMob disabled via remote config → hide")
            adLayout.visibility = View.GONE
            adShimmer.visibility = View.GONE
            // The Zalnelia view stays set on this path, so the refresh loop keeps reloading it even
            // while the layout is hidden.
            startRefresh(type)
            // The caller is told of the failure even though the loop may still reload the banner
            // later.
            adFailedToLoadListener?.onAdFailedToLoad()
            return
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The AdMob unit is picked by the same type split as the Zalnelia placement.
        val adUnitId = when (type) {
            "floor" -> remoteConfig.getString("ad_unit_id_bottom_banner")
            else -> remoteConfig.getString("ad_unit_id_general_cell")
        }

        Log.d(TAG, "Banner($type) AdMob load requested, adUnitId=$adUnitId")

        val adView = AdView(activity)
        // Swapping the fields makes reloadBanner and the loop target this AdMob view from now on.
        currentAdMobView = adView
        currentZalneliaView = null
        adView.adUnitId = adUnitId
        adView.setAdSize(getAdMobAdSize(type))

        // This removes the failed Zalnelia view, so only the AdMob banner stays in the container.
        adContainer.removeAllViews()
        adContainer.addView(adView)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d(TAG, "Banner($type) AdMob loaded")
                adLayout.visibility = View.VISIBLE
                adShimmer.visibility = View.GONE
                startRefresh(type)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.d(TAG, "Banner($type) AdMob FAIL: ${error.code} ${error.message} → hide")
                adLayout.visibility = View.GONE
                adShimmer.visibility = View.GONE
                adFailedToLoadListener?.onAdFailedToLoad()
                // For "floor", a failure still starts the loop. If the banner fails at first and
                // loads on a reload 30 s later, onAdLoaded makes adLayout visible again.
                startRefresh(type)
            }
        }

        adView.loadAd(AdRequest.Builder().build())
    }

    private fun isAdMobEnabled(): Boolean {
        // Remote Config reads a missing boolean key as false, so AdMob stays off until the key is
        // set.
        return FirebaseRemoteConfig.getInstance().getBoolean("admob_is_enabled")
    }

    /**
     * These sizes mirror the Zalnelia ones: a banner for "floor" and a medium rectangle otherwise.
     */
    private fun getAdMobAdSize(type: String): AdSize {
        // Any type other than "floor" gets a 300x250 medium rectangle.
        return when (type) {
            "floor" -> AdSize.BANNER
            else -> AdSize.MEDIUM_RECTANGLE
        }
    }

    fun showGhostOverAd(activity: HomeActivity, user: User?) {
        // Needs a user with a uid; pro set to false or null both count as non-pro, and pro users
        // get no request.
        if (user?.uid != null && user.pro != true) {
            BDGhostover.getInstance().setListener(object : BDGhostoverListener() {
                override fun ghostOverDidFailToReceiveAd(ghostover: BDGhostover?, error: BDGhostoverError?) {
                    Log.d("ghostover", "fail to receive ad")
                }
                override fun ghostOverReadyToPlay(ghostover: BDGhostover?) {
                    // The ad plays as soon as it is ready; nothing is cached for later.
                    ghostover?.playAd()
                }
                override fun ghostOverWillPresentLandingScreen(ghostover: BDGhostover?) {
                    // Marks the HomeActivity when the landing screen opens, for that activity to
                    // read.
                    activity.ghostOverClicked = true
                }
            })

            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val tag = if (user != null) {
                // Each exact, case-sensitive "%%QP24UID%%" in the tag is replaced with
                // Helper.sha256 of the uid.
                remoteConfig.getString("ghostover_tag")
                    .replace("%%QP24UID%%", Helper.sha256("${user.uid}"), false)
            } else {
                remoteConfig.getString("ghostover_tag")
            }
            // The listener set above must already be in place before this request.
            BDGhostover.getInstance().requestAd(tag)
        }
    }

    /**
     * Zalnelia always uses one placement id. The placement argument only chooses which AdMob unit
     * is used as the fallback, and QUIZ and GENERIC share the quiz unit.
     */
    fun showInterstitialAd(activity: Activity, placement: InterstitialPlacement = InterstitialPlacement.GENERIC) {
        // The Kotlin when covers every InterstitialPlacement value, so adding a new one will not
        // compile until it is mapped here.
        val adMobAdUnitKey = when (placement) {
            InterstitialPlacement.APP_LAUNCH -> "ad_unit_id_interstitial_app_launch"
            InterstitialPlacement.QUIZ, InterstitialPlacement.GENERIC -> "ad_unit_id_interstitial_quiz"
            InterstitialPlacement.REWARD_FALLBACK -> "ad_unit_id_fallback_interstitial_reward"
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val placementId = remoteConfig.getString("zalnelia_interstitial_id")
        Log.d(TAG, "Interstitial Zalnelia load requested, placement=$placement, placementId=$placementId")

        // A nullable var lets the callbacks drop the reference after dismissal or failure; the
        // listener captures this local.
        var interstitialAd: InterstitialAd? = InterstitialAd(activity, placementId)
        interstitialAd?.setInterstitialAdListener(object : InterstitialAdListener {
            override fun onAdLoaded() {
                Log.d(TAG, "Interstitial Zalnelia loaded → show")
                // Shown as soon as it loads, so each call to showInterstitialAd results in at most
                // one display.
                interstitialAd?.show()
            }
            override fun onAdDisplayed() {
                Log.d(TAG, "Interstitial Zalnelia displayed")
            }
            override fun onAdClicked() {}
            override fun onAdDismissed() {
                Log.d(TAG, "Interstitial Zalnelia dismissed")
                interstitialAd = null
                // A normal close reaches the closed listener; the AdMob path never runs in this
                // case.
                adClosedListener?.onAdClosedListener()
            }
            override fun onAdFailedToLoad(exception: Exception) {
                Log.d(TAG, "Interstitial Zalnelia FAIL load: ${exception.message} → AdMob fallback")
                interstitialAd = null
                loadAdMobInterstitial(activity, adMobAdUnitKey)
            }
            override fun onAdFailedToDisplay(exception: Exception) {
                Log.d(TAG, "Interstitial Zalnelia FAIL display: ${exception.message} → AdMob fallback")
                interstitialAd = null
                // A display failure after a successful load also switches to AdMob, so a second ad
                // request is made.
                loadAdMobInterstitial(activity, adMobAdUnitKey)
            }
        })
        interstitialAd?.load()
    }

    private fun loadAdMobInterstitial(activity: Activity, adMobAdUnitKey: String) {
        if (!isAdMobEnabled()) {
            Log.d(TAG, "Interstitial AdMob disabled via remote config → skip")
            // Reporting straight away lets the rewarded fallback chain end with onFailed instead
            // of waiting.
            adInterstitialFailedToLoadListener?.onInterstitialFailedToLoad()
            return
        }
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val adUnitId = remoteConfig.getString(adMobAdUnitKey)
        Log.d(TAG, "Interstitial AdMob load requested, adUnitId=$adUnitId (key=$adMobAdUnitKey)")

        // The fully qualified name is needed because the imported InterstitialAd is the Zalnelia
        // class.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
            activity,
            adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
                    Log.d(TAG, "Interstitial AdMob loaded → show")
                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d(TAG, "Interstitial AdMob dismissed")
                            adClosedListener?.onAdClosedListener()
                        }
                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            Log.d(TAG, "Interstitial AdMob FAIL show: ${error.code} ${error.message}")
                            // A show failure goes to the same slot as a load failure, so the
                            // listener cannot tell the two apart.
                            adInterstitialFailedToLoadListener?.onInterstitialFailedToLoad()
                        }
                    }
                    interstitialAd.show(activity)
                }
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "Interstitial AdMob FAIL load: ${error.code} ${error.message}")
                    adInterstitialFailedToLoadListener?.onInterstitialFailedToLoad()
                }
            }
        )
    }

    fun loadRewardedAd(
        activity: Activity,
        onRewardEarned: () -> Unit,
        onInterstitialFallbackDismissed: () -> Unit,
        onFailed: () -> Unit
    ) {
        // With AdMob off, no rewarded ad is requested and the interstitial chain runs at once; no
        // reward is ever granted on that path.
        if (!isAdMobEnabled()) {
            Log.d(TAG, "Rewarded AdMob disabled via remote config → interstitial fallback chain")
            runRewardInterstitialFallback(activity, onInterstitialFallbackDismissed, onFailed)
            return
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val adUnitId = remoteConfig.getString("ad_unit_id_interstitial_reward")
        Log.d(TAG, "Rewarded AdMob load requested, adUnitId=$adUnitId")

        RewardedAd.load(
            activity,
            adUnitId,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d(TAG, "Rewarded AdMob loaded → show")
                    // The loaded ad is shown at once rather than stored.
                    showRewardedAd(activity, rewardedAd, onRewardEarned, onInterstitialFallbackDismissed, onFailed)
                }
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "Rewarded AdMob FAIL load: ${error.code} ${error.message} → interstitial fallback chain")
                    runRewardInterstitialFallback(activity, onInterstitialFallbackDismissed, onFailed)
                }
            }
        )
    }

    private fun showRewardedAd(
        activity: Activity,
        rewardedAd: RewardedAd,
        onRewardEarned: () -> Unit,
        onInterstitialFallbackDismissed: () -> Unit,
        onFailed: () -> Unit
    ) {
        // rewardGranted guards three cases. A repeated reward callback must not grant twice, a
        // show failure after the reward must not also start the fallback, and a dismissal without
        // the reward ends the flow as failed.
        var rewardGranted = false
        // The callback is attached before show so that no dismissal or show failure is missed.
        rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "Rewarded AdMob dismissed")
                // After a granted reward, dismissal triggers nothing more, because onRewardEarned
                // already ended the flow.
                if (!rewardGranted) onFailed()
            }
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Log.d(TAG, "Rewarded AdMob FAIL show: ${error.code} ${error.message}")
                if (rewardGranted) {
                    Log.d(TAG, "Reward already granted → skip fallback chain")
                    return
                }
                Log.d(TAG, "→ interstitial fallback chain")
                runRewardInterstitialFallback(activity, onInterstitialFallbackDismissed, onFailed)
            }
        }
        // This trailing lambda is the earned-reward callback, and it may run before the ad is
        // dismissed.
        rewardedAd.show(activity) {
            if (rewardGranted) {
                Log.d(TAG, "Rewarded AdMob earned reward fired twice → ignoring duplicate")
                return@show
            }
            rewardGranted = true
            Log.d(TAG, "Rewarded AdMob earned reward")
            onRewardEarned()
        }
    }

    private fun runRewardInterstitialFallback(
        activity: Activity,
        onDismissed: () -> Unit,
        onFailed: () -> Unit
    ) {
        // finished makes exactly one of onDismissed or onFailed run, even if both listener slots
        // later fire, for example a Zalnelia close after an AdMob failure report.
        var finished = false
        // These overwrite the shared listener slots, and they stay installed after the chain ends,
        // so later interstitials report to these handlers.
        setOnAdClosedListener(object : OnAdClosedListener {
            override fun onAdClosedListener() {
                if (finished) return
                finished = true
                onDismissed()
            }
        })
        setOnInterstitialFailedToLoadListener(object : OnInterstitialFailedToLoadListener {
            override fun onInterstitialFailedToLoad() {
                if (finished) return
                finished = true
                onFailed()
            }
        })
        // REWARD_FALLBACK picks the dedicated AdMob fallback unit if Zalnelia fails.
        showInterstitialAd(activity, InterstitialPlacement.REWARD_FALLBACK)
    }

    private fun getAdSize(
        adContainer: FrameLayout,
        activity: Activity,
        type: String
    ): com.zalnelia.bluestack.banner.AdSize {
        // "adaptive" and the default branch both give a medium rectangle; only "floor" gets the
        // dynamic banner.
        return when (type) {
            "adaptive" -> com.zalnelia.bluestack.banner.AdSize.MEDIUM_RECTANGLE
            "floor" -> com.zalnelia.bluestack.banner.AdSize.DYNAMIC_BANNER
            else -> com.zalnelia.bluestack.banner.AdSize.MEDIUM_RECTANGLE
        }
    }

    /**
     * Each setter replaces the single stored listener for its slot.
     */
    fun setOnAdClosedListener(onAdClosedListener: OnAdClosedListener) {
        this.adClosedListener = onAdClosedListener
    }

    fun setOnAdFailedToLoadListener(onAdFailedToLoadListener: OnAdFailedToLoadListener) {
        this.adFailedToLoadListener = onAdFailedToLoadListener
    }

    fun setOnInterstitialFailedToLoadListener(onInterstitialFailedToLoadListener: OnInterstitialFailedToLoadListener) {
        this.adInterstitialFailedToLoadListener = onInterstitialFailedToLoadListener
    }

    /**
     * Called for banner failures, both when AdMob is disabled and when an AdMob load fails.
     */
    interface OnAdFailedToLoadListener {
        fun onAdFailedToLoad()
    }

    /**
     * Called when the AdMob interstitial fallback is disabled, fails to load or fails to show.
     */
    interface OnInterstitialFailedToLoadListener {
        fun onInterstitialFailedToLoad()
    }

    interface OnAdClosedListener {
        /**
         * Called when a Zalnelia or AdMob interstitial is dismissed.
         */
        fun onAdClosedListener()
    }

    companion object {
        private const val TAG = "AdManager"
    }
}
