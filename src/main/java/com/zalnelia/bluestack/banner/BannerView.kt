package com.zalnelia.bluestack.banner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.zalnelia.bluestack.AdFactoryProvider
import com.zalnelia.bluestack.AdState
import com.zalnelia.bluestack.RequestOptions
import com.zalnelia.bluestack.util.Size
import com.mngads.MNGAdsFactory
import com.mngads.listener.MNGBannerListener
import com.mngads.listener.MNGRefreshListener
import com.mngads.util.MNGFrame

/**
 * Provides a view that you use to display ads.
 *
 * You display banner ads in an app by initializing a BannerView object
 * and adding it into a view hierarchy.
 *
 * Use one of the aspect ratio size to specify the IAB specifications banner size.
 * You can choose Banner, LargeBanner, MediumRectangle, FullBanner, Leaderboard, Dynamic Banner
 * and Dynamic Leaderboard.
 * By default, the AdSize for the BannerView is Banner.
 */
class BannerView : FrameLayout {

    private var mngAdsFactory: MNGAdsFactory? = null

    /**
     * The delegate of a BannerView object must adopt the BannerViewListener.
     * The BannerView object invokes the methods of this protocol to notify you
     * about ad-related events, such as receiving an ad or failing to receive an ad.
     */
    private var bannerViewListener: BannerViewListener? = null

    /**
     * The placement ID of the targeted ad. In most case, you don't have
     * to manually set this but specifying it directly on the xml attribute.
     */
    var placementId: String = ""

    /**
     * Defines the aspect ratio size the BannerView should adhere to
     * Default is [AdSize.BANNER]
     */
    var adSize: AdSize = AdSize.BANNER

    /**
     * The state of the current ad.
     */
    var adState: AdState = AdState.NONE
        /**
         * Only load, the banner callbacks and destroy change this.
         */
        private set

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        placementId = BannerAttributes.readPlacementId(attrs)
        adSize = BannerAttributes.readAdSize(attrs)
    }

    /**
     * This runs after the super call but before a secondary constructor's body, so the factory
     * exists before placementId and adSize are read from XML; both are only used later, in load.
     */
    init {
        mngAdsFactory = AdFactoryProvider.provide(context)
        mngAdsFactory?.setBannerListener(object : MNGBannerListener {
            override fun bannerDidFail(adsException: Exception) {
                // Going back to NONE lets a later load pass the LOADING guard.
                adState = AdState.NONE
                bannerViewListener?.onAdFailToLoad(adsException)
            }

            override fun bannerDidLoad(adView: View, adsCounter: Int) {
                adState = AdState.LOADED
                // Clearing first keeps at most one ad view as a child of this layout.
                removeAllViews() // remove any loaded ads
                // Add new View to BannerView
                val bannerLayoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // The result is centered horizontally and pinned to the bottom, because the
                // vertical bits of BOTTOM (0x50) already include those of CENTER_VERTICAL (0x10).
                bannerLayoutParams.gravity = Gravity.CENTER or Gravity.BOTTOM
                addView(adView, bannerLayoutParams)
                bannerViewListener?.onAdLoad(adsCounter)
            }

            // Only forwards the new size; adState and the child view are left as they are.
            override fun bannerResize(frame: MNGFrame) {
                bannerViewListener?.onResize(
                    Size(frame.width, frame.height)
                )
            }
        })

        // Refresh outcomes are only forwarded to the listener; they never change adState.
        mngAdsFactory?.setRefreshListener(object : MNGRefreshListener {
            override fun onRefreshFailed(refreshException: Exception) {
                bannerViewListener?.onAdFailToRefresh(refreshException)
            }

            override fun onRefreshSucceed() {
                bannerViewListener?.onAdRefresh()
            }
        })

        mngAdsFactory?.setClickListener {
            bannerViewListener?.onAdClick()
        }

        this.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The listener notified about ad-related events, if any.
     */
    fun getBannerViewListener(): BannerViewListener? = bannerViewListener

    /**
     * Sets the listener notified about ad-related events.
     */
    fun setBannerViewListener(bannerViewListener: BannerViewListener) {
        // Set this before calling load: the empty-placementId failure is reported synchronously
        // and is dropped when no listener is set.
        this.bannerViewListener = bannerViewListener
    }

    /**
     * The underlying ads factory, or null once the bannerview is destroyed.
     */
    fun getMNGAdsFactory(): MNGAdsFactory? = mngAdsFactory

    /**
     * Clean up internal state of the bannerview
     * All events for this bannerview will be stopped
     * Resource in use will be freed
     */
    fun destroy() {
        // Afterwards every factory call here is skipped through the null-safe calls, and no
        // listener is notified.
        mngAdsFactory?.releaseMemory()
        mngAdsFactory = null
        bannerViewListener = null
        adState = AdState.NONE
    }

    /**
     * Load a banner ad with the provided ad request. You need to provide
     * an AdSize Banner Ad Size to specify its public aspect ratio.
     *
     * @param requestOptions The ad request containing targeting information.
     */
    fun load(requestOptions: RequestOptions? = null) {
        if (adState == AdState.LOADING) {
            return // no load request while value is already being loaded
        }

        // Checked before the state moves to LOADING, so a rejected request leaves adState
        // unchanged.
        if (placementId.isEmpty()) {
            // placementId is required to be able to fetch the banner
            bannerViewListener?.onAdFailToLoad(Exception("AdUnit id can't be empty"))
            return
        }

        // mark load event here
        adState = AdState.LOADING

        // Set on every load so that a placementId changed between loads takes effect.
        mngAdsFactory?.setPlacementId(placementId)
        mngAdsFactory?.loadBanner(
            adSize.toMNGFrame(),
            requestOptions?.toMNGPreference()
        )
    }

    /**
     * Start the Auto Refresh feature for a BannerView.
     */
    fun startAutoRefresh() {
        mngAdsFactory?.toggleRefresh(true)
    }

    /**
     * Stop the Auto Refresh feature for a BannerView.
     */
    fun stopAutoRefresh() {
        mngAdsFactory?.toggleRefresh(false)
    }
}
