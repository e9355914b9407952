/*
 * Shows a full-width dialog that offers subscription plans taken from the chooser in the fragment
 * arguments. onCreateView inflates the layout and wires both the cancel button and taps on the
 * root to notify the listener and dismiss. It fills an optional marketing pager with a tab
 * indicator, then adds one equally weighted view per SKU to a container where only one view can be
 * selected at a time. The buy button finds the selected SKU view, reads its SkuDollarsDetails tag,
 * hands it to InAppManager.purchase and dismisses. The listener exists only if the host implements
 * the interface, so each use checks isInitialized first.
 */
package eu.brilavel.quizpatente.fragment.dialog

import android.app.DialogFragment
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.glide
import eu.brilavel.quizpatente.extensions.inflater
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.inapp.SkuDollarsDetails
import eu.brilavel.quizpatente.manager.InAppManager
import eu.brilavel.quizpatente.models.http.store.HttpStoreItemSubscriptionChooser

import java.text.DecimalFormat

import org.jetbrains.anko.childrenSequence

class ProSubscriptionDialogFragment : DialogFragment() {

    interface ProSubscriptionDialogListener {
        open fun onDialogDismiss(dialog : DialogFragment)
    }

    internal lateinit var listener: ProSubscriptionDialogListener

    /**
     * Cancellation through the dialog itself also notifies the host, but only when onAttach found
     * a listener.
     */
    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        if (this::listener.isInitialized)
            listener.onDialogDismiss(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface leaves listener uninitialized, and
            // dismiss callbacks are then skipped.
            if (context is ProSubscriptionDialogListener)
                listener = context
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement ProSubscriptionDialogListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Click handlers reach the fragment through this reference and skip dismissal when get()
        // returns null.
        val weakFragment = weak()

        val root = inflater.inflate(R.layout.dialogfragment_quizpatentepro, container, false)

        val cancelListener = View.OnClickListener {
            if (this::listener.isInitialized)
                listener.onDialogDismiss(this)
            weakFragment.get()?.dismissAllowingStateLoss()
        }
        root.findViewById<ComfortaaTextView>(R.id.pro_btn_cancel).setOnClickListener(cancelListener)
        // Taps on the root that no child consumes are treated like the cancel button.
        root.setOnClickListener(cancelListener)

        val chooser : HttpStoreItemSubscriptionChooser = arguments.getParcelable<HttpStoreItemSubscriptionChooser>("HttpStoreItemSubscriptionChooser")!!

        root.findViewById<ComfortaaButton>(R.id.pro_btn_buy).setOnClickListener {
            val actv = (weakFragment.get()?.activity as? CommonParentActivity) ?: return@setOnClickListener
            // The container is looked up from the button's root view, where the SKU views were
            // added.
            val container = it.rootView.findViewById<LinearLayout>(R.id.pro_skus_container)
            val skuView = container.childrenSequence().find { view -> view.isSelected }
            val details = skuView?.tag as? SkuDollarsDetails
            // Nothing happens and the dialog stays open if no SKU view is selected or the selected
            // one has no detail tag.
            if (details != null) {
                InAppManager.purchase(actv, details)
                weakFragment.get()?.dismissAllowingStateLoss()
            }
        }

        root.findViewById<ComfortaaTextView>(R.id.pro_title).text = chooser.title
        chooser.marketing?.let { marketing ->
            root.findViewById<ViewPager>(R.id.pro_marketing_pager).adapter = object : PagerAdapter() {
                override fun getCount(): Int {
                    return marketing.size
                }

                override fun isViewFromObject(view: View, obj: Any): Boolean {
                    // Each page object is the inflated view itself, as returned by
                    // instantiateItem.
                    return view == obj
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val lp = container.context.inflater().inflate(R.layout.vpitem_quizpatentepro, container, false)
                    lp.findViewById<ComfortaaTextView>(R.id.pro_vp_marketing_title).text = marketing[position].title
                    lp.findViewById<ImageView>(R.id.pro_vp_marketing_icon).glide(marketing[position].image, R.drawable.pic_expert) {
                        lp.findViewById<ImageView>(R.id.pro_vp_marketing_icon).setImageDrawable(it)
                    }
                    lp.findViewById<ComfortaaTextView>(R.id.pro_vp_marketing_subtitle).text = marketing[position].subtitle
                    container.addView(lp)
                    return lp
                }

                override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
                    container.removeView(view as View)
                }
            }
            // Passing true keeps the tabs refreshed when the adapter's contents change.
            root.findViewById<TabLayout>(R.id.pro_marketing_pager_indicator).setupWithViewPager(root.findViewById<ViewPager>(R.id.pro_marketing_pager), true)
        }

        val skusItemClickListener = View.OnClickListener { v ->
            val parent = v.parent as? ViewGroup ?: return@OnClickListener
            // Single selection: the clicked view is selected and every sibling is cleared.
            for (i in 0 until parent.childCount)
                parent.getChildAt(i).isSelected = parent.getChildAt(i) == v
        }

        // Each SKU view gets its layout params from the container without being attached; a width
        // of 0 with weight 1 makes all SKU views share the container's width equally.
        chooser.skus.forEach { sku ->
            val skuItemView = inflater.inflate(R.layout.skuitem_quizpatentepro, root.findViewById<LinearLayout>(R.id.pro_skus_container), false)
            (skuItemView.layoutParams as LinearLayout.LayoutParams).width = 0
            (skuItemView.layoutParams as LinearLayout.LayoutParams).weight = 1f
            skuItemView.findViewById<ComfortaaTextView>(R.id.pro_sku_duration).text = sku.duration.toString()
            skuItemView.findViewById<ComfortaaTextView>(R.id.pro_sku_period).text = sku.period
            sku.skuDetail?.let {
                // The price uses the symbol and priceEur from the SKU detail, with two decimals:
                // 4.5 becomes "4.50" and 0.99 stays "0.99". Without a detail, the layout's default
                // price text remains.
                skuItemView.findViewById<ComfortaaTextView>(R.id.pro_sku_price).text = skuItemView.resources.getString(R.string.currency_price_month, it.getCurrencySymbol(), DecimalFormat("#######0.00").format(it.priceEur))
            }
            skuItemView.findViewById<ComfortaaTextView>(R.id.pro_sku_saving).text = sku.save
            skuItemView.setOnClickListener(skusItemClickListener)
            // The buy handler reads this tag to decide what to purchase.
            skuItemView.tag = sku.skuDetail

            root.findViewById<LinearLayout>(R.id.pro_skus_container).addView(skuItemView)
        }

        // Preselect the middle SKU
        if (root.findViewById<LinearLayout>(R.id.pro_skus_container).childCount != 0)
            // Index count/2 picks the middle view: index 1 for 3 views, index 1 for 2, and index 0
            // for 1.
            root.findViewById<LinearLayout>(R.id.pro_skus_container).getChildAt((root.findViewById<LinearLayout>(R.id.pro_skus_container).childCount)/2).isSelected = true

        return root
    }

    override fun getTheme(): Int {
        return R.style.FullWidthDialog
    }

}
