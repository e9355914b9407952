/*
 * Shows the store in a bottom sheet that opens fully expanded. Once its view exists, it reads the
 * saved user and asks RetrofitQuizPatente for the store with that user's auth token. The answer
 * comes back through onGetStore or onError. onGetStore collects each item's Play Store product id
 * and lets StoreAdapter fetch their details, attaching the adapter to the list only when that
 * fetch reports back. Every exit reports to the BottomSheetDismissListener: closing, deleting or
 * clicking an item pass openRegister = false, and the adapter's own dismiss callback passes true.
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
import com.calrolin.quizpatente.adapters.StoreAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutStoreBottomSheetBinding
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetStore: BottomSheetDialogFragment(), RetrofitQuizPatente.OnGetStore, StoreAdapter.OnItemClickListener, StoreAdapter.DismissListener {

    /**
     * Receives the outcome of the sheet; openRegister is true only when StoreAdapter's dismiss
     * callback fires.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(openRegister: Boolean)
    }
    /**
     * Null until setBottomSheetDismissListener is called; every notification goes through ?. so
     * events before that are dropped.
     */
    private var dismissListener: BottomSheetDismissListener? = null
    private lateinit var binding: LayoutStoreBottomSheetBinding

    private lateinit var retrofitQuizPatente: RetrofitQuizPatente

    private lateinit var userManager: UserManager
    private var user: User? = null
    private lateinit var customMessage: CustomMessageView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Expanding runs from the show listener, each time the dialog is shown, when its sheet
        // container can be looked up.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutStoreBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetStoreListener(this)
        // The !! throws if no user is saved or the user has no auth token, so the sheet may only
        // be opened for a logged-in user.
        retrofitQuizPatente.getStore(user?.authToken!!)

        customMessage = CustomMessageView(requireActivity())

        // The listener is told before dismiss(), while the fragment is still attached.
        binding.btnClose.setOnClickListener {
            dismissListener?.onBottomSheetDismissed(openRegister = false)
            dismiss()
        }

        binding.btnDelete.setOnClickListener {
            dismissListener?.onBottomSheetDismissed(openRegister = false)
            dismiss()
        }

        // Title and delete button share one bold face, chosen by the dyslexia setting.
        if(userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnDelete.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
        else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnDelete.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // The !! throws if the dialog has no Material sheet container.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    /**
     * The perform, text and url arguments are ignored and the sheet is not dismissed here; only
     * the listener is told, with openRegister = false.
     */
    override fun onItemClickListener(perform: String?, text: String?, url: String?) {
        dismissListener?.onBottomSheetDismissed(openRegister = false)
    }

    override fun onGetStore(shopResponse: ShopResponse) {

        // The response can arrive after the sheet was closed, when binding and requireContext
        // would fail, so the result is dropped.
        if(!isAdded || activity == null || context == null) return

        val productIds = ArrayList<String>()
        // Items without a Play Store id are left out of the details lookup but are still handed to
        // the adapter in full.
        shopResponse.blocks.purchase.items.forEach { item ->
            item.productIds?.playStore?.let { productIds.add(it) }
        }

        val adapter = StoreAdapter(shopResponse.blocks.purchase.items, requireContext())
        adapter.fetchProductDetails(productIds) {

            // The details callback can fire after state is saved or the fragment is removed; then
            // the list is never attached.
            if(!isAdded || isStateSaved || context == null) return@fetchProductDetails

            adapter.setOnItemClickListener(this)
            adapter.setOnDismissListener(this)
            binding.shopRV.adapter = adapter
            binding.shopRV.layoutManager = LinearLayoutManager(requireContext())
        }

        // Runs right after starting the fetch, not inside its callback, so the list shows empty
        // until the details arrive.
        binding.layoutShimmer.visibility = View.GONE
        binding.shopRV.visibility = View.VISIBLE
    }

    override fun onError(error: Throwable) {
        if(!isAdded || context == null) return
        // Only an ApiException shows a message, with its error code; any other Throwable is
        // ignored.
        if(error is ApiException) {
            customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
        }
    }

    /**
     * The only path that reports openRegister = true.
     */
    override fun onOnDismissListener() {
        dismissListener?.onBottomSheetDismissed(openRegister = true)
    }
}
