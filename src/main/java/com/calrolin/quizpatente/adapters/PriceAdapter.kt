/*
 * Fills a RecyclerView with subscription plans and starts a Play Billing purchase when a plan row
 * is tapped. Each bind asks BillingManager, once its client is ready, for the product details of
 * productIdList and stores them in a local list. That row's click handler later reads this list by
 * adapter position. Rows that carry item.data show server-supplied HTML, styled by getStyledText
 * and applyStyles; other rows show title, monthly price and total with fixed fonts and colors. The
 * item click listener must be set before a purchase row is tapped, while the dismiss listener is
 * optional.
 */
package com.calrolin.quizpatente.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.shop.Item
import com.calrolin.quizpatente.utils.CustomTypefaceSpan
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.BillingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import java.util.regex.Pattern

/**
 * Rows and billing products are paired by index: a tapped row uses the ProductDetails at its own
 * adapter position in the list returned for productIdList.
 */
class PriceAdapter(
    private val items: List<Item>,
    private val context: Context,
    private val productIdList: List<String>
) : RecyclerView.Adapter<PriceAdapter.PriceViewHolder>() {

    /**
     * Set through setOnItemClickListener; a purchase tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemClickListener: OnItemClickListener
    /**
     * Nullable because only trial rows use it, and they call it with a safe call.
     */
    private var dismissListener: BottomSheetDismissListener? = null
    /**
     * Assigned from the singleton on every bind, so click handlers see an initialized instance.
     */
    private lateinit var analyticsManager: AnalyticsManager

    /**
     * Turns a store product ID into the month count used in analytics event names.
     */
    private enum class ProductId(val string: String) {
        Month1("eu.brilavel.quizpatente.v3.extra.quizpatentepro.1m.1"),
        Month3("eu.brilavel.quizpatente.v3.extra.quizpatentepro.3m.1"),
        Month6("eu.brilavel.quizpatente.v3.extra.quizpatentepro.6m.1"),
    }

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    interface OnItemClickListener {
        fun onItemClickListener()
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding does not search the tree again.
     */
    inner class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemPriceLayout: RelativeLayout = itemView.findViewById(R.id.itemPriceLayout)
        val priceMonth: TextView = itemView.findViewById(R.id.priceMonth)
        val month: TextView = itemView.findViewById(R.id.month)
        val priceTitle: TextView = itemView.findViewById(R.id.priceTitle)
        val priceSubtitle: TextView = itemView.findViewById(R.id.priceSubtitle)
        val btn: TextView = itemView.findViewById(R.id.btn)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_price, parent, false)
        return PriceViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        val item = items[position]
        // Local to this bind; the click lambdas below capture this variable, so they read whatever
        // list the billing callback has stored by tap time.
        var productSubType = emptyList<ProductDetails>()

        analyticsManager = AnalyticsManager.getInstance()

        // Registers a ready-listener on every bind; the product query runs only after the billing
        // client reports ready.
        BillingManager.getInstance()!!.apply {
            setOnBillingClientReadyListener {
                getAvailableSubscriptions(productIdList, object : BillingManager.ProductDetailsListener {
                    override fun onProductDetailsResponse(productDetailsList: List<ProductDetails>?) {
                        // A null response keeps the empty list.
                        if (productDetailsList != null) {
                            productSubType = productDetailsList
                        }
                    }
                })
            }
        }

        // Rows with data use the HTML layout; rows without it use the plain price layout in the
        // run block.
        item.data?.let { priceData ->
            holder.month.visibility = View.GONE

            // The value is turned into a string for Color.parseColor inside setBackgroundColor.
            item.appearance?.cellBackgroundColor?.let { setBackgroundColor("$it", holder.itemPriceLayout) }

            // A missing header leaves the text null rather than passing it to the HTML parser.
            holder.priceMonth.text = priceData.header?.let { getStyledText(it) }
            holder.priceTitle.text = getStyledText("${priceData.content}")
            holder.priceSubtitle.text = getStyledText("${priceData.footer}")

            holder.itemPriceLayout.setOnClickListener {
                // Only type 1 buys a product; any other type logs the trial event and asks the
                // host to close the bottom sheet.
                if (item.type != 1) {
                    analyticsManager.logEvent("subscribe__choose_period_trial")
                    dismissListener?.onBottomSheetDismissed()
                } else {
                    val billingManager = BillingManager.getInstance()!!

                    // The suffix is the month count for a known product ID, for example Month3
                    // gives subscribe__choose_period_3; unknown IDs leave the suffix empty.
                    analyticsManager.logEvent("subscribe__choose_period_${
                        when (productSubType[position].productId) {
                            ProductId.Month1.string -> 1
                            ProductId.Month3.string -> 3
                            ProductId.Month6.string -> 6
                            else -> ""
                        }}"
                    )

                    // The context must be an Activity, or the cast throws ClassCastException.
                    billingManager.launchBillingFlow(context as Activity, productSubType[position])

                    itemClickListener.onItemClickListener()
                }
            }
        } ?: run {
            // Plain layout: shows the month label and styles the three text views in code.
            holder.month.visibility = View.VISIBLE

            holder.priceMonth.text = item.title
            holder.priceMonth.typeface = ResourcesCompat.getFont(holder.priceMonth.context, R.font.outfit_semibold)
            holder.priceMonth.setTextColor(ContextCompat.getColor(holder.priceMonth.context, R.color.light_blue))
            holder.priceMonth.textSize = 16f

            holder.priceTitle.text = "${item.pricePerMonth}"
            holder.priceTitle.typeface = ResourcesCompat.getFont(holder.priceTitle.context, R.font.outfit_bold)
            holder.priceTitle.setTextColor(ContextCompat.getColor(holder.priceTitle.context, R.color.blue_note))
            holder.priceTitle.textSize = 28f

            // Number of months taken from a leading digit of the title
            val number = item.title?.firstOrNull()?.takeIf { it.isDigit() }?.toString()?.toInt()

            // Null and 1 both produce the per-month wording; any other digit names the number of
            // months.
            holder.priceSubtitle.text = if (number == null || number == 1)
                "${item.priceTotal} addebbitati ogni mese"
            else "${item.priceTotal} addebbitati ogni $number mesi"

            holder.priceSubtitle.typeface = ResourcesCompat.getFont(holder.priceSubtitle.context, R.font.outfit_regular)
            holder.priceSubtitle.setTextColor(ContextCompat.getColor(holder.priceSubtitle.context, R.color.blue_note))
            holder.priceSubtitle.textSize = 14f

            // Every plain row buys a product; this path has no trial case.
            holder.itemPriceLayout.setOnClickListener {
                val billingManager = BillingManager.getInstance()!!

                analyticsManager.logEvent("subscribe__choose_period_${
                    when (productSubType[position].productId) {
                        ProductId.Month1.string -> 1
                        ProductId.Month3.string -> 3
                        ProductId.Month6.string -> 6
                        else -> ""
                    }}"
                )

                billingManager.launchBillingFlow(context as Activity, productSubType[position])

                itemClickListener.onItemClickListener()
            }
        }

        // Runs after both branches, so these fonts replace any typeface set above, depending on
        // the user's dyslexia setting.
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            holder.priceMonth.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.priceTitle.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.priceSubtitle.typeface = ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.btn.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
        } else {
            holder.priceMonth.typeface = ResourcesCompat.getFont(context, R.font.outfit_semibold)
            holder.priceTitle.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.priceSubtitle.typeface = ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.btn.typeface = ResourcesCompat.getFont(context, R.font.outfit_semibold)
        }
    }

    /**
     * Parses the HTML in legacy mode, then applies span styles itself. For example, a span with
     * style "color:#ff0000" around the text 5,99 gives group 1 "color:#ff0000" and group 2 "5,99".
     */
    private fun getStyledText(htmlText: String): SpannableStringBuilder {
        val parsedText = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val spannable = SpannableStringBuilder(parsedText)

        // Inline span styles are applied by hand on top of the parsed HTML
        val matcher = Pattern.compile("<span[^>]+style=['\"]([^'\"]+)['\"][^>]*>([^<]+)</span>").matcher(htmlText)
        // Matches only spans that have a style attribute and contain plain text with no nested
        // tags.
        while (matcher.find()) {
            val style = matcher.group(1) ?: ""
            val textContent = matcher.group(2) ?: ""
            // Finds the span's text in the parsed plain text. If the same text appears more than
            // once, only the first occurrence is styled.
            val start = spannable.toString().indexOf(textContent)
            val end = start + textContent.length
            // A result of -1 means the text was not found after parsing, so no span is set.
            if (start != -1) {
                applyStyles(spannable, style, start, end)
            }
        }
        return spannable
    }

    /**
     * Splits a CSS declaration list on semicolons and then colons. An entry must split into
     * exactly two parts, so entries without a colon, or with more than one, are skipped, and
     * unknown properties are ignored.
     */
    private fun applyStyles(spannable: SpannableStringBuilder, style: String, start: Int, end: Int) {
        val attributes = style.split(";").map { it.trim() }
        for (attr in attributes) {
            val parts = attr.split(":").map { it.trim() }
            if (parts.size != 2) continue
            val (key, value) = parts
            when (key.lowercase()) {
                "color" -> {
                    // Unparseable colors fall back to black instead of throwing.
                    val color = parseColor(value.lowercase())
                    spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "font-weight" -> {
                    // Only "bold" and "600" count as bold; other weights leave the text unchanged.
                    if (value.lowercase() == "bold" || value.lowercase() == "600") {
                        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                "font-size" -> {
                    // Sizes are scaled against a 16px base: "24px" gives 1.5, while an unparseable
                    // value gives 16 and therefore 1.0.
                    val size = value.lowercase().replace("px", "").toFloatOrNull() ?: 16f
                    spannable.setSpan(RelativeSizeSpan(size / 16f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "font-family" -> {
                    // Only the three names handled by getCustomTypeface produce a span; other
                    // families are ignored.
                    val customTypeface = getCustomTypeface(context, value.lowercase())
                    if (customTypeface != null) {
                        spannable.setSpan(CustomTypefaceSpan(value.lowercase(), customTypeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
    }

    /**
     * Builds a new Typeface from the assets on each call and returns null for any other name.
     */
    private fun getCustomTypeface(context: Context, fontFamily: String): Typeface? {
        return when (fontFamily.lowercase()) {
            "outfit_regular" -> Typeface.createFromAsset(context.assets, "fonts/outfit_regular.ttf")
            "outfit_bold" -> Typeface.createFromAsset(context.assets, "fonts/outfit_bold.ttf")
            "outfit_semibold" -> Typeface.createFromAsset(context.assets, "fonts/outfit_semibold.ttf")
            else -> null
        }
    }

    /**
     * Converts a CSS color string to an int, falling back to black when Color.parseColor rejects
     * it.
     */
    private fun parseColor(colorString: String): Int {
        return try {
            Color.parseColor(colorString)
        } catch (e: IllegalArgumentException) {
            Color.BLACK
        }
    }

    /**
     * Tints the row's existing background with the given color; a row with no background stays
     * unchanged. Color.parseColor here has no fallback, so an invalid string throws.
     */
    private fun setBackgroundColor(cellBackgroundColor: String, layout: RelativeLayout) {
        val backgroundDrawable = layout.background?.let {
            val wrappedDrawable: Drawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(cellBackgroundColor))
            wrappedDrawable
        }

        if (backgroundDrawable != null) {
            layout.background = backgroundDrawable
        }
    }

    /**
     * Required before any purchase tap, because the purchase paths call this listener without a
     * null check.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    /**
     * Optional; only trial rows call it.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }
}
