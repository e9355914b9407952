/*
 * Presents the subscription offer in a fully expanded bottom sheet and reports the user's actions
 * to a host listener rather than closing itself. newInstance packs the Subscriptions into the
 * arguments and onCreate unpacks them. onViewCreated then fills a caption list plus one or two
 * price lists built by PriceAdapter. The close button and adapter item clicks are relayed as
 * onBottomSheetDismissed(false), while the adapter's own dismiss callback is relayed as
 * onBottomSheetDismissed(true). Nothing in this class calls dismiss(), and with no listener set
 * all three events are ignored.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.CaptionAdapter
import com.calrolin.quizpatente.adapters.PriceAdapter
import com.calrolin.quizpatente.databinding.LayoutProBinding
import com.calrolin.quizpatente.models.shop.Subscriptions
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetPro : BottomSheetDialogFragment(), PriceAdapter.OnItemClickListener, PriceAdapter.BottomSheetDismissListener {
    private lateinit var binding: LayoutProBinding
    private var dismissListener: BottomSheetDismissListener? = null
    /**
     * Set only from the arguments in onCreate; creating the fragment without newInstance leaves it
     * uninitialized, and onViewCreated then throws.
     */
    private lateinit var subscriptions: Subscriptions

    companion object {
        private const val ARG_SUBSCRIPTIONS = "subscriptions"

        fun newInstance(subscriptions: Subscriptions): BottomSheetPro {
            val fragment = BottomSheetPro()
            val args = Bundle()
            // Stored as Serializable in the arguments Bundle, which the framework keeps when it
            // recreates the fragment.
            args.putSerializable(ARG_SUBSCRIPTIONS, subscriptions)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            subscriptions = it.getSerializable(ARG_SUBSCRIPTIONS) as Subscriptions
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs on every show, so the sheet opens in the expanded state instead of its collapsed
        // peek height.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutProBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Setup captions RV */
        var productIdsPlayStore: ArrayList<String> = ArrayList()
        // Play Store ids come from each item's behaviourData; items lacking any part of that chain
        // are skipped, so the id list can be shorter than items.
        for (items in subscriptions.items) {
            items.behaviourData?.productIds?.playStore?.let { productIdsPlayStore.add(it) }
        }

        binding.captionRV.layoutManager = LinearLayoutManager(requireContext())
        val captionAdapter = CaptionAdapter(subscriptions.captions, requireContext())
        binding.captionRV.adapter = captionAdapter

        // Items are split by type, 2 into trial and 1 into oneYear. Example: types [2, 1] give one
        // item in each list and fill both RecyclerViews; types [2] leave oneYear empty and take
        // the else branch.
        val trial = subscriptions.items.filter { it.type == 2 }
        val oneYear = subscriptions.items.filter { it.type == 1 }
        if (oneYear.isNotEmpty()) { /* 2 Items (Trial + 1 Year) */
            binding.priceRV1.layoutManager = LinearLayoutManager(requireContext())
            val priceTrialAdapter = PriceAdapter(trial, requireContext(), productIdsPlayStore)
            priceTrialAdapter.setOnItemClickListener(this)
            priceTrialAdapter.setBottomSheetDismissListener(this)
            binding.priceRV1.adapter = priceTrialAdapter

            binding.priceRV2.layoutManager = LinearLayoutManager(requireContext())
            val priceOneYearAdapter = PriceAdapter(oneYear, requireContext(), productIdsPlayStore)
            priceOneYearAdapter.setOnItemClickListener(this)
            priceOneYearAdapter.setBottomSheetDismissListener(this)
            binding.priceRV2.adapter = priceOneYearAdapter
        } else { /* 1 Item (only Trial) */
            // With no one-year item the ids are rebuilt from each item's top-level productIds
            // instead of behaviourData. Every item, whatever its type, goes into priceRV2, and
            // priceRV1 gets no adapter.
            productIdsPlayStore = arrayListOf()
            for (items in subscriptions.items) {
                items.productIds?.playStore?.let { productIdsPlayStore.add(it) }
            }

            binding.priceRV2.layoutManager = LinearLayoutManager(requireContext())
            val priceAdapter = PriceAdapter(subscriptions.items, requireContext(), productIdsPlayStore)
            priceAdapter.setOnItemClickListener(this)
            priceAdapter.setBottomSheetDismissListener(this)
            binding.priceRV2.adapter = priceAdapter
        }

        // Reported with false, the same value a price item click sends, so the host cannot tell
        // the two apart.
        binding.btnClose.setOnClickListener {
            dismissListener?.onBottomSheetDismissed(false)
        }

        /* Set fonts */
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.proLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.proLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // Looks up the Material bottom sheet container by its library id; if that view is absent,
        // the !! below throws.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onItemClickListener() {
        dismissListener?.onBottomSheetDismissed(false)
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    /**
     * The only path that reports true, reached through PriceAdapter's dismiss callback.
     */
    override fun onBottomSheetDismissed() {
        dismissListener?.onBottomSheetDismissed(true)
    }

    /**
     * Implemented by the host, which receives every close request from this sheet together with
     * the flag.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(isTrial: Boolean)
    }
}
