/*
 * Shows shop items in a RecyclerView, each row with a Glide-loaded image, a title and a
 * description, and handles either a paid purchase or a free, possibly time-limited action. Paid
 * rows rely on inApps, which fetchProductDetails fills from BillingManager; a click then looks up
 * the matching product and launches the billing flow. Free rows with seconds remaining show a
 * countdown through the shared TimerUtils, which calls back into onTimerFinish. All three
 * listeners are lateinit, so the host must set them before rows can be clicked or a timer can
 * finish.
 */
package com.calrolin.quizpatente.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.shop.Item
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.BillingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.calrolin.quizpatente.utils.timerUtils.TimerUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Acts as the TimerUtils callback itself, so every countdown it starts reports back to this one
 * adapter.
 */
class StoreAdapter(private val items: ArrayList<Item>, private val context: Context) : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>(), TimerUtils.TimerCallback {

    /**
     * These are accessed without a check, so using one before its setter runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemClickListener: OnItemClickListener
    private lateinit var timerFinishListener: OnTimerFinishListener
    private lateinit var onDismissListener: DismissListener

    private val analyticsManager: AnalyticsManager = AnalyticsManager.getInstance()
    /**
     * Holds the TimerUtils object itself, so every bound row starts its countdown on that one
     * shared object.
     */
    private var timerUtils: TimerUtils = TimerUtils
    /**
     * Stays empty until fetchProductDetails succeeds, and while it is empty, clicks on priced rows
     * go to the dismiss listener.
     */
    internal var inApps: List<ProductDetails> = emptyList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_store, parent, false)
        return StoreViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        // Recycled holders can keep half alpha, a visible timer or a visible shimmer from an
        // earlier row, so the lines below reset them before each bind.
        val item = items[position]

        Glide.with(context)
            .load(item.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(CenterCrop(), RoundedCorners(20))
            .into(holder.storeImage)

        holder.storeTitle.text = item.title
        holder.storeSubtitle.text = item.description
        holder.itemStoreLayout.alpha = 1f
        holder.timeLayout.visibility = View.GONE
        holder.layoutShimmer.visibility = View.GONE
        holder.itemStoreLayout.visibility = View.VISIBLE

        // A row with seconds still left is disabled: 120 disables it, while null or 0 enables it.
        if (item.action?.data?.availabilitySecsLeft != null && item.action?.data?.availabilitySecsLeft!! > 0){
            holder.itemStoreLayout.isEnabled = false
        } else {
            holder.itemStoreLayout.isEnabled = true
        }

        if (item.price != null) {
            holder.btnPay.visibility = View.VISIBLE
            // The price text is Helper's formatting of item.price followed by a euro sign.
            holder.btnPayText.text = Helper.formatPrice(item.price) + " €"
            holder.itemStoreLayout.setOnClickListener {
                // Goes ahead only when inApps has more entries than this row's position, so
                // position 2 needs at least 3 product details; otherwise the dismiss listener
                // runs.
                if (inApps.isNotEmpty() && inApps.size > position){
                    analyticsManager.logFacebookEvent("abbonamenti_purchase")
                    // The analytics event name uses the appStore id, while the lookup below
                    // matches on the playStore id.
                    analyticsManager.logEvent("shop__purchase_intent_${item.productIds?.appStore}")

                    // If no product matches or there is no BillingManager, no billing flow starts,
                    // but the item click listener is still told. The Activity cast requires the
                    // adapter's context to be an Activity.
                    val details = inApps.find { it.productId == item.productIds?.playStore }
                    val billingManager = BillingManager.getInstance()
                    if (details != null && billingManager != null) {
                        billingManager.launchBillingFlowInApp(context as Activity, details)
                    }

                    itemClickListener.onItemClickListener(item.action?.perform, item.action?.data?.text, item.action?.data?.url)
                } else {
                    onDismissListener.onOnDismissListener()
                }
            }
        } else {
            holder.btnPay.visibility = View.GONE
            // Free row with a countdown: seconds are shown as minutes:seconds and passed to the
            // timer in milliseconds, so 90 s becomes 90000.
            if (item.action?.data?.availabilitySecsLeft != null ){
                val time = item.action?.data?.availabilitySecsLeft

                if ( time!! > 0 ) {
                    holder.itemStoreLayout.alpha = 0.5f
                    holder.storeSubtitle.text = "Prossimo video tra:"
                    holder.timeLayout.visibility = View.VISIBLE
                    holder.timeText.text =  Helper.formatSecondsToMinutesSeconds(time)
                    timerUtils.startTimer( time.toLong() * 1000, holder.timeText, this)
                    holder.itemStoreLayout.setOnClickListener {

                    }
                } else {
                    holder.timeLayout.visibility = View.GONE
                }
            }
            // Set for every unpriced row, this replaces any listener assigned in the countdown
            // branch.
            holder.itemStoreLayout.setOnClickListener {
                if (item.action?.data?.text != null) {

                } else {
                   // A row whose action has no text and is not "signup" is swapped for the shimmer
                   // placeholder, and the click listener is told in every case.
                   if (item.action?.perform != "signup") {
                       holder.layoutShimmer.visibility = View.VISIBLE
                       holder.itemStoreLayout.visibility = View.GONE
                   }
                }
                itemClickListener.onItemClickListener(item.action?.perform, item.action?.data?.text, item.action?.data?.url)
            }
        }

        context.getSharedPreferences("sharedPrefsFont", Context.MODE_PRIVATE)
        // The user's dyslexia setting picks between the easy-reading and outfit fonts. The timer
        // text uses roboto mono bold either way.
        val isDyslexiaFontEnabled = UserManager.getInstance().isDyslexiaFontEnabled(context)

        if (isDyslexiaFontEnabled) {
            holder.storeTitle.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.btnPayText.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold_italic)
            holder.storeSubtitle.typeface = ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.timeText.typeface = ResourcesCompat.getFont(context, R.font.roboto_mono_bold)
        } else {
            holder.storeTitle.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.btnPayText.typeface = ResourcesCompat.getFont(context, R.font.outfit_semibold)
            holder.storeSubtitle.typeface = ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.timeText.typeface = ResourcesCompat.getFont(context, R.font.roboto_mono_bold)
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no further
     * findViewById calls.
     */
    inner class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemStoreLayout: RelativeLayout = itemView.findViewById(R.id.itemStoreLayout)
        val layoutShimmer: ShimmerFrameLayout = itemView.findViewById(R.id.layoutShimmer)
        val storeImage: ImageView = itemView.findViewById(R.id.storeImage)
        val storeTitle: TextView = itemView.findViewById(R.id.storeTitle)
        val storeSubtitle: TextView = itemView.findViewById(R.id.storeSubtitle)
        val btnPay: RelativeLayout = itemView.findViewById(R.id.btnPay)
        val btnPayText: TextView = itemView.findViewById(R.id.btnPayText)
        val timeLayout: LinearLayout = itemView.findViewById(R.id.timeLayout)
        val timeText: TextView = itemView.findViewById(R.id.timeText)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    fun setOnTimerFinishListener(onTimerFinishListener: OnTimerFinishListener){
        this.timerFinishListener = onTimerFinishListener
    }

    /**
     * Passes TimerUtils' finish event to the host, which requires setOnTimerFinishListener to have
     * been called.
     */
    override fun onTimerFinish() {
        timerFinishListener.onTimerFinishListener()
    }

    fun setOnDismissListener (onDismissListener: DismissListener) {
        this.onDismissListener = onDismissListener
    }

    /**
     * Nothing happens if BillingManager.getInstance() returns null. Otherwise the query waits
     * until the billing client is ready. A non-null response replaces inApps and runs callback. A
     * null response only logs an error, so callback never runs and inApps keeps its old value.
     * This method does not refresh bound rows.
     */
    fun fetchProductDetails(productIds: List<String>, callback: () -> Unit) {
        BillingManager.getInstance()?.let { billingManager ->
            billingManager.setOnBillingClientReadyListener {
                val inAppProductIds = productIds
                billingManager.getAvailableInApp(inAppProductIds, object : BillingManager.ProductDetailsListener {
                    override fun onProductDetailsResponse(productDetailsList: List<ProductDetails>?) {
                        if (productDetailsList != null) {
                            this@StoreAdapter.inApps = productDetailsList
                            Log.d("BillingManager", "Received product details: ${productDetailsList.size} items")
                            productDetailsList.forEach { product ->
                                Log.d("BillingManager", "Product ID: ${product.productId}, Offers: ${product.subscriptionOfferDetails}")
                            }
                            callback()
                        } else {
                            Log.e("BillingManager", "Product details response is null")
                        }
                    }
                })
            }
        }
    }

    /**
     * Told when a priced row is clicked before enough product details have loaded.
     */
    interface DismissListener {
        fun onOnDismissListener()
    }

    /**
     * Receives the clicked item's action perform, text and url, any of which may be null.
     */
    interface OnItemClickListener {
        fun onItemClickListener(perform: String?, text: String?, url: String?)
    }

    /**
     * Told when the shared countdown finishes.
     */
    interface OnTimerFinishListener {
        fun onTimerFinishListener()
    }

}
