/*
 * Runs the app's advertising from one shared object. initialize reads the advertising id and the
 * network lists from remote config on a background thread, then sets up each listed network on the
 * UI thread. Rewarded videos go through the networks in the listed order until one shows. Reward
 * callbacks add coins to a counter guarded by a lock, and checkRewardUnlocked empties that counter
 * and credits the coins, so each unit is paid once. Banners and the native placement fall back
 * between Facebook and AdMob. Until initialize has finished, the network lists are null:
 * rewardVideo only preloads AdMob and loadBanner shows nothing.
 */
package eu.brilavel.quizpatente.manager

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ChartboostDelegate
import com.cuebiq.cuebiqsdk.CuebiqSDK
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.inflater
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.models.http.rewardAmount
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_ads
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmPurchase
import eu.brilavel.quizpatente.utils.Colors
import java.lang.ref.WeakReference
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import eu.brilavel.quizpatente.utils.eg_non_ancora_xxx

private const val INTERSTITIAL_NETWORK_ADMOB = "adMob"
private const val INTERSTITIAL_NETWORK_ADCOLONY = "adColony"
private const val INTERSTITIAL_NETWORK_CUEBIQ = "cuebiq"
private const val INTERSTITIAL_NETWORK_CHARTBOOST = "chartBoost"
private const val BANNER_NETWORK_FACEBOOK = "Facebook"
private const val BIGANNOUNCEMENT_NETWORK_FACEBOOK = "Facebook"
private const val CHARTBOOST_LOCATION = "Main Menu"

object AdvManager {

    /**
     * A weak reference so this singleton does not keep the application context alive;
     * checkRewardUnlocked falls back to the last displayed activity when it has been cleared.
     */
    private var applicationContext: WeakReference<Context>? = null
    /**
     * Empty until the background part of initialize finishes, and stays empty when no advertising
     * id info is returned.
     */
    var id: String = ""
        private set
    /**
     * Comma-split remote config value. It sets which networks initializedNetworks configures and
     * the priority order showRewardedVideo tries them in. Splitting an empty string gives one
     * empty entry, which matches no network.
     */
    private var interstitialNetwork: Array<String>? = null
    private var bannerNetwork: Array<String>? = null
    private var bigAnnouncementNetwork: String? = null

    /**
     * Coins earned by reward callbacks but not yet credited. It is only changed inside
     * rewardUnlockedLock, so adding and reading-then-zeroing cannot interleave.
     */
    private var rewardUnlocked = 0
    private val rewardUnlockedLock = Any()

    /**
     * One lazily created listener is shared by every AdMob rewarded show, so its rewarded flag
     * carries state between callbacks of the same video.
     */
    private val adMobRewardedVideoAdListener by lazy {
        object : RewardedVideoAdListener {

            // Guards against granting the reward twice for the same video
            var rewarded = false

            /**
             * Leaving the app through the ad credits any reward already earned.
             */
            override fun onRewardedVideoAdLeftApplication() {
                checkRewardUnlocked()
            }

            /**
             * Closing the video is the point where pending coins are credited to the player.
             */
            override fun onRewardedVideoAdClosed() {
                checkRewardUnlocked()
            }

            /**
             * Both onRewarded and onRewardedVideoCompleted can report the same view; the flag lets
             * only the first one add coins.
             */
            override fun onRewarded(reward: RewardItem?) {
                if (!rewarded) {
                    rewarded = true
                    onRewardUnlocked()
                }
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {}

            override fun onRewardedVideoAdLoaded() {}

            /**
             * Reset on every open so each new video can earn exactly one reward.
             */
            override fun onRewardedVideoAdOpened() {
                rewarded = false
            }

            override fun onRewardedVideoCompleted() {
                if (!rewarded) {
                    rewarded = true
                    onRewardUnlocked()
                }
            }

            override fun onRewardedVideoStarted() {}
        }
    }

    /**
     * getAdvertisingIdInfo blocks and must not run on the main thread, hence doAsync. Network
     * setup touches the activity and the SDKs, so it is moved back to the UI thread. Remote config
     * values are read as currently activated; no fetch happens here.
     */
    fun initialize(activity: CommonParentActivity) {
        doAsync {
            applicationContext = activity.applicationContext.weak()
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.applicationContext)
            id = adInfo?.id ?: ""
            interstitialNetwork = FirebaseRemoteConfig.getInstance().getString("androidDaV76_interstitialNetwork").split(',').toTypedArray()
            bannerNetwork = FirebaseRemoteConfig.getInstance().getString("androidDaV76_bannerNetwork").split(',').toTypedArray()
            bigAnnouncementNetwork = FirebaseRemoteConfig.getInstance().getString("androidDaV76_bigAnnouncementNetwork")

            uiThread {
                initializedNetworks(activity)
            }
        }
    }

    /**
     * Configures each known network named in interstitialNetwork and ignores unknown keys. Cuebiq
     * collection is then switched on or off for the whole app.
     */
    private fun initializedNetworks(activity: CommonParentActivity) {
        val networkArray = interstitialNetwork
        networkArray?.forEach { key ->
            when (key) {
                "adColony" -> {
                    val appOptions = AdColonyAppOptions()
                    // AdColony gets the current player's uid as its user id at configure time.
                    appOptions.setUserID(CurrentPlayerWrapper.get().threadSafeUid.toString())
                    appOptions.setGDPRConsentString("0")
                    appOptions.setGDPRRequired(true)
                    appOptions.setKeepScreenOn(true)
                    AdColony.configure(activity, appOptions, FirebaseRemoteConfig.getInstance().getString("android_adcolony_app_id"), FirebaseRemoteConfig.getInstance().getString("android_adcolony_zone_id"))
                    // The same user id update is also placed in the block handed to
                    // CurrentPlayerWrapper.on, so AdColony is told the uid again from there.
                    CurrentPlayerWrapper.on(null as android.app.Activity?) {
                        AdColony.setAppOptions(AdColony.getAppOptions().setUserID(CurrentPlayerWrapper.get().threadSafeUid.toString()))
                    }
                    // AdColony has no separate close callback here, so the reward is added and
                    // credited at once.
                    AdColony.setRewardListener { adColonyReward -> onRewardUnlocked(); checkRewardUnlocked(); }

                    cacheAdColony()
                }
                "chartBoost" -> {
                    Chartboost.startWithAppId(activity, FirebaseRemoteConfig.getInstance().getString("android_chartboost_app_id"), FirebaseRemoteConfig.getInstance().getString("android_chartboost_app_signature"))
                    Chartboost.onCreate(activity)
                    Chartboost.setAutoCacheAds(true)
                    // Pre-caches a video at the same location name that showRewardedVideo checks
                    // and shows.
                    Chartboost.cacheRewardedVideo("Main Menu")

                    Chartboost.setDelegate(object : ChartboostDelegate() {

                        // Always lets Chartboost show the rewarded video.
                        override fun shouldDisplayRewardedVideo(location: String): Boolean = true

                        // Dismissing or closing only credits coins; they are added in
                        // didCompleteRewardedVideo.
                        override fun didDismissRewardedVideo(location: String) {
                            checkRewardUnlocked()
                        }

                        override fun didCloseRewardedVideo(location: String) {
                            checkRewardUnlocked()
                        }

                        override fun didCompleteRewardedVideo(location: String, reward: Int) {
                            onRewardUnlocked()
                        }
                    })
                }
                "adMob" -> {
                    // AdMob is initialised with the app id from resources, then a video is
                    // preloaded so the first show can find it loaded.
                    MobileAds.initialize(activity.applicationContext, activity.getString(R.string.admob_app_id))
                    preloadAdMob(activity)
                }
            }
        }
        // Collection is enabled when the list is missing (initialize not finished) or names
        // cuebiq; it is disabled otherwise.
        if(networkArray == null || networkArray.contains("cuebiq"))
            CuebiqSDK.enableSDKCollection(activity.applicationContext)
        else
            CuebiqSDK.disableSDKCollection(activity.applicationContext)
    }

    /**
     * Filled asynchronously by cacheAdColony; stays null until a request succeeds.
     */
    private var cachedAdColonyRewardVideo: AdColonyInterstitial? = null

    /**
     * Requests a new AdColony ad for the configured zone; only success is handled, and a failure
     * leaves the previous value in place.
     */
    private fun cacheAdColony() {
        AdColony.requestInterstitial(FirebaseRemoteConfig.getInstance().getString("android_adcolony_zone_id"), object : AdColonyInterstitialListener() {
            override fun onRequestFilled(ad: AdColonyInterstitial?) {
                cachedAdColonyRewardVideo = ad
            }
        })
    }

    private fun preloadAdMob(activity: Context) {
        MobileAds.getRewardedVideoAdInstance(activity)?.let { preloadAd(it) }
    }

    private fun preloadAd(rewardedVideoAd: RewardedVideoAd) {
        // Loads the rewarded unit id from remote config into the shared AdMob rewarded instance.
        rewardedVideoAd.loadAd(FirebaseRemoteConfig.getInstance().getString("android_admob_rewardedvideo_unit_id"), AdRequest.Builder().addTestDevice("CB4DE3AD3B9EC9F4903C3C3636730183").build())
    }

    /**
     * First credits any reward left over from an earlier video; if one was credited, no new video
     * is shown on this call. Otherwise the player either gets a video or, when not yet allowed, a
     * popup offering a coin purchase with the wait time. For example, 3725 seconds left gives
     * hours 1, minutes 2, secs 5.
     */
    fun rewardVideo(activity: CommonParentActivity) {
        if(!checkRewardUnlocked()) {
            if (CurrentPlayerWrapper.get().canReward())
                showRewardedVideo(activity)
            else {
                val seconds = CurrentPlayerWrapper.get().nextRewardIn()
                val hours = seconds / 3600
                val minutes = seconds / 60 % 60
                val secs = seconds % 60

                (activity).showPopup(
                        arrayOf(activity.getString(R.string.compra_quizcoin_ora) to { btn ->
                            (btn.getActivity() as? CommonParentActivity)?.let { RealmPurchase.proposeCoinsPurchase(it, 300, "rewardVideoBlockedProposal") }
                        }),
                        eg_non_ancora_xxx(), activity.getString(R.string.per_sbloccare_reward_aspetta_xxh_xxm_xxs, hours, minutes, secs), activity.getString(R.string.ok_aspettero), null, Colors.orange, null)
            }
        }
    }

    /**
     * Starts from an empty counter, then tries each network in interstitialNetwork order. A
     * network that cannot show right now is asked to cache, and the loop moves on.
     */
    private fun showRewardedVideo(activity: Activity) {
        rewardUnlocked = 0
        interstitialNetwork?.let {
            if (it.isNotEmpty()) {
                for (key in it) {
                    val shown = when (key) {
                        "adColony" -> {
                            // Shows the cached AdColony ad and requests a fresh one for next time;
                            // without a cached ad it only requests one and reports not shown.
                            cachedAdColonyRewardVideo?.let { it.show(); cacheAdColony(); true } ?: run { cacheAdColony(); false }
                        }
                        "chartBoost" -> {
                            // Without a cached video Chartboost is asked to cache one, and this
                            // attempt falls through to the next network.
                            if (!Chartboost.hasRewardedVideo("Main Menu")) {
                                Chartboost.cacheRewardedVideo("Main Menu")
                                false
                            } else {
                                Chartboost.showRewardedVideo("Main Menu")
                                true
                            }
                        }
                        "adMob" -> {
                            // AdMob counts as shown only when a video is loaded. The listener is
                            // attached before show so its callbacks reach this object, and the
                            // next video is preloaded right away. A null instance counts as not
                            // shown.
                            MobileAds.getRewardedVideoAdInstance(activity)?.let {
                                if (!it.isLoaded) {
                                    false
                                } else {
                                    it.setRewardedVideoAdListener(adMobRewardedVideoAdListener)
                                    if (it.isLoaded) {
                                        it.show()
                                    }
                                    preloadAd(it)
                                    true
                                }
                            } ?: false
                        }
                        else -> false
                    }
                    // The first network that shows a video ends the search.
                    if(shown) return
                }
            }
        }
        // Reached when no network showed a video or the list is null or empty; preloads AdMob for
        // the next attempt.
        preloadAdMob(activity)
    }

    private fun onRewardUnlocked() {
        // Each reward callback adds one rewardAmount; several callbacks before a credit add up.
        synchronized(rewardUnlockedLock, { rewardUnlocked += rewardAmount })
    }

    /**
     * Swaps the counter to zero under the lock and credits the swapped value outside it.
     * Concurrent callers cannot both credit the same coins. Returns whether anything was credited.
     */
    private fun checkRewardUnlocked() : Boolean {
        var originalRewardUnlocked = 0
        synchronized(rewardUnlockedLock, {
            originalRewardUnlocked = rewardUnlocked
            rewardUnlocked = 0
        })

        if (originalRewardUnlocked > 0) {
            val context = applicationContext?.get() ?: ScheduledNotificationsManager.lastDisplayedActivity
            RealmCoins.update(context, originalRewardUnlocked, COINS_ACTION_ads, false)
            CurrentPlayerWrapper.get().onRewardReceived()
            return true
        }
        return false
    }

    /**
     * Shows a Facebook native ad in the container when bigAnnouncementNetwork is "Facebook"; any
     * other value, including null, or any load error puts an AdMob medium rectangle there instead.
     */
    fun tryDisplayFbNativeInLayoutFallbackAdmob(container: ViewGroup) {

        if(bigAnnouncementNetwork != "Facebook") {
            displayAdmobBannerInterstitial(container)
            return
        }

        val nativeCustomAd = NativeAd(container.context, FirebaseRemoteConfig.getInstance().getString("android_fb_placement_interstitial"))

        nativeCustomAd.setAdListener(object : com.facebook.ads.AdListener {
            override fun onAdLoaded(ad: Ad) {
                if (ad !is NativeAd) {
                    displayAdmobBannerInterstitial(container)
                    return
                }
                // Clears any earlier view registration on the ad before binding the new layout.
                ad.unregisterView()

                val inflater = container.context.inflater()
                // Inflated with attachToRoot false so the layout params come from the container,
                // then added explicitly.
                val adUnit = inflater.inflate(R.layout.fb_native_ad_layout, container, false)
                container.addView(adUnit)

                val nativeAdTitle = adUnit.findViewById<TextView>(R.id.native_ad_title)
                nativeAdTitle.text = ad.adTitle
                val nativeAdSocialContext = adUnit.findViewById<TextView>(R.id.native_ad_social_context)
                nativeAdSocialContext.text = ad.adSocialContext
                val nativeAdBody = adUnit.findViewById<TextView>(R.id.native_ad_body)
                nativeAdBody.text = ad.adBody
                val nativeAdCallToAction = adUnit.findViewById<Button>(R.id.native_ad_call_to_action)
                nativeAdCallToAction.text = ad.adCallToAction
                NativeAd.downloadAndDisplayImage(ad.adIcon, adUnit.findViewById(R.id.native_ad_icon))
                val nativeAdMedia = adUnit.findViewById<MediaView>(R.id.native_ad_media)
                nativeAdMedia.setNativeAd(ad)
                val adChoicesContainer = adUnit.findViewById<LinearLayout>(R.id.ad_choices_container)
                val adChoicesView = AdChoicesView(container.context, ad, true)
                adChoicesContainer.addView(adChoicesView)
                // Only the title and the call-to-action button take clicks; the rest of the unit
                // is display only.
                val clickableViews = ArrayList<View>()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)

                ad.registerViewForInteraction(adUnit, clickableViews)
            }

            // On a load error the AdMob fallback is shown and the error message is logged to
            // Crashlytics.
            override fun onError(ad: Ad, error: com.facebook.ads.AdError) {
                displayAdmobBannerInterstitial(container)
                FirebaseCrashlytics.getInstance().log("com.facebook.ads.AdListener.onError(" +
                        "error.errorMessage = ${error.errorMessage})")
            }

            override fun onAdClicked(ad: Ad?) {

            }

            override fun onLoggingImpression(ad: Ad?) {

            }
        })
        // Request an ad
        AdSettings.addTestDevice("CB4DE3AD3B9EC9F4903C3C3636730183")
        // ALL pre-caches the ad's media before onAdLoaded is called.
        nativeCustomAd.loadAd(NativeAd.MediaCacheFlag.ALL)
    }

    private fun displayAdmobBannerInterstitial(container: ViewGroup) {
        // Adds a medium rectangle (300x250) AdMob view to the container without clearing the views
        // already there.
        val adViewAdmob = com.google.android.gms.ads.AdView(container.context)
        adViewAdmob.adSize = AdSize.MEDIUM_RECTANGLE
        adViewAdmob.adUnitId = FirebaseRemoteConfig.getInstance().getString("android_admob_banner_unit_id")
        container.addView(adViewAdmob)

        loadWithCustomRequest(adViewAdmob)
    }

    private fun loadWithCustomRequest(adViewAdmob: AdView) {
        // The view is forced visible before every request.
        if(adViewAdmob.visibility != View.VISIBLE)
            adViewAdmob.visibility = View.VISIBLE
        val builder = AdRequest.Builder()
        builder.addTestDevice("CB4DE3AD3B9EC9F4903C3C3636730183")
        // Adds the last known location to the request when LocationManager has one.
        LocationManager.location?.let { builder.setLocation(it) }
        adViewAdmob.loadAd(builder.build())
    }

    /**
     * Shows nothing for pro players or while bannerNetwork is unset. Only the first configured
     * entry chooses the network, and the first try always allows one fallback.
     */
    fun loadBanner(container: ViewGroup) {
        if (shouldDisplayAdsForUser()) {
            val network = bannerNetwork
            if (network?.isNotEmpty() == true) {
                when (network[0]) {
                    "Facebook" -> loadFacebookBanner(container, true)
                    else -> loadAdMobBanner(container, true)
                }
            }
        }
    }

    /**
     * With fallbackOnError set, a failure loads an AdMob banner with fallback off. A banner pair
     * therefore swaps network at most once instead of looping.
     */
    private fun loadFacebookBanner(container: ViewGroup, fallbackOnError: Boolean) {
        // Clears the container so it holds only the new banner, including after a fallback swap.
        container.removeAllViews()
        val adView = com.facebook.ads.AdView(container.context, FirebaseRemoteConfig.getInstance().getString("android_fb_placement_banner"), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        if (fallbackOnError) {
            adView.setAdListener(object : AdListener {
                override fun onError(ad: Ad?, error: com.facebook.ads.AdError?) {
                    Log.e("FacebookBanner", "AdError : { errorCode = ${error?.errorCode} , errorMessage = ${error?.errorMessage} }")
                    loadAdMobBanner(container, false)
                }

                override fun onAdLoaded(ad: Ad?) {}
                override fun onAdClicked(ad: Ad?) {}
                override fun onLoggingImpression(ad: Ad?) {}
            })
        }
        container.addView(adView)
        adView.loadAd()
    }

    /**
     * Mirror of loadFacebookBanner: an AdMob failure falls back once to Facebook, with fallback
     * turned off.
     */
    private fun loadAdMobBanner(container: ViewGroup, fallbackOnError: Boolean) {
        container.removeAllViews()
        val adViewAdmob = AdView(container.context)
        adViewAdmob.adUnitId = FirebaseRemoteConfig.getInstance().getString("android_admob_banner_unit_id")
        adViewAdmob.adSize = AdSize.BANNER
        if (fallbackOnError) {
            adViewAdmob.adListener = object : com.google.android.gms.ads.AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    Log.e("AdMobBanner", "onAdFailedToLoad : $errorCode")
                    loadFacebookBanner(container, false)
                }
            }
        }
        container.addView(adViewAdmob)
        loadWithCustomRequest(adViewAdmob)
    }

    /**
     * True for players who are not pro; in this object only loadBanner checks it.
     */
    fun shouldDisplayAdsForUser() = !CurrentPlayerWrapper.get().isProBoolean
}
