package com.callara.displaysdk.ad.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.callara.displaysdk.R
import com.callara.displaysdk.model.SASNativeAdAssets

/**
 * A simple class representing a Layout used to displays a Native ad.
 **/
class SASNativeAdViewBinder private constructor(
    private val layoutId: Int?,
    private var layoutView: ViewGroup?,
    @get:IdRes internal val titleTextViewId: Int?,
    @get:IdRes internal val bodyTextViewId: Int?,
    @get:IdRes internal val callToActionButtonId: Int?,
    @get:IdRes internal val advertiserTextViewId: Int?,
    @get:IdRes internal val ratingBarId: Int?,
    @get:IdRes internal val iconContainerViewGroupId: Int?,
    @get:IdRes internal val mainViewContainerViewGroupId: Int?,
    @get:IdRes internal val customerFeedbackContainerViewId: Int?
) {

    /**
     * Inflates at most once and caches the result, so every call returns the same ViewGroup. Each
     * Builder constructor sets exactly one of layoutId and layoutView, so layoutId is non-null
     * whenever no view was given. Inflating with a null root means the layout's root params take
     * effect only once it is added to a parent.
     */
    internal fun getLayout(context: Context): ViewGroup {
        return layoutView ?: run {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            (inflater.inflate(layoutId!!, null, false) as ViewGroup).also {
                layoutView = it
            }
        }
    }

    /**
     * This class enables you to create new [SASNativeAdViewBinder] objects.
     *
     * The Builder constructor takes the resource ID or View of your layout.
     *
     * You can then set the Ids of your view using the supplied
     * setter methods and then call [Builder.build] to create an ad view binder
     * you can use to render a [SASNativeAd].
     */
    class Builder {

        /**
         * Exactly one of these is non-null, depending on which constructor was used.
         */
        @LayoutRes
        private val layoutId: Int?
        private val layoutView: ViewGroup?

        @IdRes
        private var titleTextViewId: Int? = null

        @IdRes
        private var bodyTextViewId: Int? = null

        @IdRes
        private var callToActionButtonId: Int? = null

        @IdRes
        private var advertiserTextViewId: Int? = null

        @IdRes
        private var ratingBarId: Int? = null

        @IdRes
        private var iconContainerViewGroupId: Int? = null

        @IdRes
        private var mainViewContainerViewGroupId: Int? = null

        @IdRes
        private var customerFeedbackContainerViewGroupId: Int? = null

        /**
         * Creates a Builder for a layout resource.
         *
         * @param layoutId the id to the layout resource that contains the ad view.
         */
        constructor(@LayoutRes layoutId: Int) {
            this.layoutId = layoutId
            this.layoutView = null
        }

        /**
         * Creates a Builder for an existing layout view.
         *
         * @param layoutView the layout view that contains the ad view.
         */
        constructor(layoutView: ViewGroup) {
            this.layoutView = layoutView
            this.layoutId = null
        }

        /**
         * A setter for the title view as TextView
         *
         * @param titleTextViewId the title textview id from the layout
         * @return The Builder object to set others values into
         */
        fun setTitleTextViewId(@IdRes titleTextViewId: Int?): Builder {
            // Null is accepted. The default binders below pass null when the matching asset is
            // absent.
            this.titleTextViewId = titleTextViewId
            return this
        }

        /**
         * A setter for the body view as TextView
         *
         * @param bodyTextViewId the body textview id from the layout
         * @return The Builder object to set others values into
         */
        fun setBodyTextViewId(@IdRes bodyTextViewId: Int?): Builder {
            this.bodyTextViewId = bodyTextViewId
            return this
        }

        /**
         * A setter for the call to action button view as TextView
         *
         * @param callToActionButtonId the call to action button textview id from the layout
         * @return The Builder object to set others values into
         */
        fun setCallToActionButtonId(@IdRes callToActionButtonId: Int?): Builder {
            this.callToActionButtonId = callToActionButtonId
            return this
        }

        /**
         * A setter for the advertiser view as TextView
         *
         * @param advertiserTextViewId the advertiser textview id from the layout
         * @return The Builder object to set others values into
         */
        fun setAdvertiserTextViewId(@IdRes advertiserTextViewId: Int?): Builder {
            this.advertiserTextViewId = advertiserTextViewId
            return this
        }

        /**
         * A setter for the rating bar view
         *
         * @param ratingBarId the rating bar id from the layout
         * @return The Builder object to set others values into
         */
        fun setRatingBarId(@IdRes ratingBarId: Int?): Builder {
            this.ratingBarId = ratingBarId
            return this
        }

        /**
         * A setter for the viewgroup containing the icon.
         *
         * @param iconContainerViewGroupId the viewgroup containing the icon
         * @return The Builder object to set others values into
         */
        fun setIconContainerViewGroupId(@IdRes iconContainerViewGroupId: Int?): Builder {
            this.iconContainerViewGroupId = iconContainerViewGroupId
            return this
        }

        /**
         * A setter for the viewgroup containing the main view.
         *
         * @param mainViewContainerViewGroupId the viewgroup containing the main view
         * @return The Builder object to set others values into
         */
        fun setMainViewContainerViewGroupId(@IdRes mainViewContainerViewGroupId: Int?): Builder {
            this.mainViewContainerViewGroupId = mainViewContainerViewGroupId
            return this
        }

        /**
         * Unlike the other ids, the default binders always set this one, whatever the assets hold.
         */
        fun setCustomerFeedbackContainerViewGroupId(@IdRes customerFeedbackContainerViewGroupId: Int?): Builder {
            this.customerFeedbackContainerViewGroupId = customerFeedbackContainerViewGroupId
            return this
        }

        /**
         * Combine all of the options that have been set and returns a new [SASNativeAdViewBinder] object.
         */
        fun build(): SASNativeAdViewBinder {
            // The ids are copied as they stand, so later setter calls on this Builder do not
            // change a binder already built. A given layoutView is shared, not copied.
            return SASNativeAdViewBinder(
                layoutId,
                layoutView,
                titleTextViewId,
                bodyTextViewId,
                callToActionButtonId,
                advertiserTextViewId,
                ratingBarId,
                iconContainerViewGroupId,
                mainViewContainerViewGroupId,
                customerFeedbackContainerViewGroupId
            )
        }

        /**
         * Ready-made binders for the bundled small and medium layouts. Each call builds and
         * inflates a fresh layout.
         */
        companion object DefaultBinder {

            fun getSmallNativeAdViewBinder(context: Context, nativeAdAssets: SASNativeAdAssets): SASNativeAdViewBinder {
                // An id is set only for assets that are present, so a missing asset leaves its
                // slot unbound.
                val binder = Builder(R.layout.native_ad_small)
                    .setTitleTextViewId(if (nativeAdAssets.title != null) R.id.title_textview else null)
                    .setAdvertiserTextViewId(if (nativeAdAssets.advertiser != null) R.id.advertiser_textview else null)
                    .setRatingBarId(nativeAdAssets.rating?.toDouble()?.let { R.id.rating_bar })
                    .setCallToActionButtonId(if (nativeAdAssets.callToAction != null) R.id.cta_button else null)
                    .setIconContainerViewGroupId(if (nativeAdAssets.iconImage != null) R.id.icon_container else null)
                    .setCustomerFeedbackContainerViewGroupId(R.id.customer_feedback_container_view)
                    .build()

                // Inflates now so the views of missing assets can be hidden. The binder caches
                // this same layout, so the hidden state is what getLayout returns later.
                val binderLayout = binder.getLayout(context)
                if (nativeAdAssets.title == null) {
                    // GONE also frees the space the empty view would take. A null id alone would
                    // leave the view in the layout.
                    binderLayout.findViewById<View>(R.id.title_textview).visibility = View.GONE
                }
                if (nativeAdAssets.advertiser == null) {
                    binderLayout.findViewById<View>(R.id.advertiser_textview).visibility = View.GONE
                }
                if (nativeAdAssets.rating == null) {
                    binderLayout.findViewById<View>(R.id.rating_bar).visibility = View.GONE
                }
                if (nativeAdAssets.callToAction == null) {
                    binderLayout.findViewById<View>(R.id.cta_button).visibility = View.GONE
                }
                if (nativeAdAssets.iconImage == null) {
                    binderLayout.findViewById<View>(R.id.icon_container).visibility = View.GONE
                }

                // The returned binder already holds the adjusted layout, so reusing it keeps those
                // views hidden.
                return binder
            }

            /**
             * Same rules as the small binder, plus body text and the main view, which goes into
             * cover_container.
             */
            fun getMediumNativeAdViewBinder(context: Context, nativeAdAssets: SASNativeAdAssets): SASNativeAdViewBinder {
                val binder = Builder(R.layout.native_ad_medium)
                    .setTitleTextViewId(if (nativeAdAssets.title != null) R.id.title_textview else null)
                    .setAdvertiserTextViewId(if (nativeAdAssets.advertiser != null) R.id.advertiser_textview else null)
                    .setRatingBarId(nativeAdAssets.rating?.toDouble()?.let { R.id.rating_bar })
                    .setCallToActionButtonId(if (nativeAdAssets.callToAction != null) R.id.cta_button else null)
                    .setBodyTextViewId(if (nativeAdAssets.body != null) R.id.body_textview else null)
                    .setIconContainerViewGroupId(if (nativeAdAssets.iconImage != null) R.id.icon_container else null)
                    .setMainViewContainerViewGroupId(if (nativeAdAssets.mainView != null) R.id.cover_container else null)
                    .setCustomerFeedbackContainerViewGroupId(R.id.customer_feedback_container_view)
                    .build()

                val binderLayout = binder.getLayout(context)
                if (nativeAdAssets.title == null) {
                    binderLayout.findViewById<View>(R.id.title_textview).visibility = View.GONE
                }
                if (nativeAdAssets.advertiser == null) {
                    binderLayout.findViewById<View>(R.id.advertiser_textview).visibility = View.GONE
                }
                if (nativeAdAssets.rating == null) {
                    binderLayout.findViewById<View>(R.id.rating_bar).visibility = View.GONE
                }
                if (nativeAdAssets.callToAction == null) {
                    binderLayout.findViewById<View>(R.id.cta_button).visibility = View.GONE
                }
                if (nativeAdAssets.body == null) {
                    binderLayout.findViewById<View>(R.id.body_textview).visibility = View.GONE
                }
                if (nativeAdAssets.iconImage == null) {
                    binderLayout.findViewById<View>(R.id.icon_container).visibility = View.GONE
                }
                // Without a main view, the cover area collapses instead of leaving an empty block.
                if (nativeAdAssets.mainView == null) {
                    binderLayout.findViewById<View>(R.id.cover_container).visibility = View.GONE
                }
                return binder
            }
        }
    }
}
