/*
 * Shows the user's privacy settings in a bottom sheet that opens fully expanded, loading them from
 * the API and sending each change back. In onViewCreated, the stored user is read, this fragment
 * registers itself as both listeners on a new RetrofitQuizPatente, and the item request is fired.
 * onGetPrivacyItems then fills the RecyclerView. When the adapter reports changed requests,
 * onItemClickListener sends them as an update, and the answer reaches onPutUpdatePrivacy. Every
 * network callback checks that the fragment is still attached before touching the views.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.profile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.PrivacyAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutPrivacyBinding
import com.calrolin.quizpatente.models.profile.PrivacyItem
import com.calrolin.quizpatente.models.profile.PrivacyRequest
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetPrivacy: BottomSheetDialogFragment(), RetrofitQuizPatente.OnGetPrivacyItems, RetrofitQuizPatente.OnPutUpdatePrivacy, PrivacyAdapter.OnItemClickListener {

    private lateinit var binding: LayoutPrivacyBinding

    private lateinit var customMessage: CustomMessageView

    private lateinit var userManager: UserManager
    private var user: User? = null
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Stays null until setBottomSheetDismissListener is called, and then the close and save
     * buttons do nothing.
     */
    private var dismissListener: BottomSheetDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's container view only exists once the dialog is shown, so expanding it is
        // deferred to the show listener.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutPrivacyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        customMessage = CustomMessageView(requireActivity())
        // Both listeners are set before getPrivacyItems is called so that its result or error
        // comes back to this fragment.
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetPrivacyItemsListener(this)
        retrofitQuizPatente.setOnPutUpdatePrivacyListener(this)
        // The double-bang throws if no user is stored or the user has no auth token.
        retrofitQuizPatente.getPrivacyItems(user?.authToken!!)

        // Neither button dismisses the sheet here; closing relies entirely on the registered
        // dismiss listener.
        binding.btnClose.setOnClickListener {
            dismissListener?.onBottomSheetDismissed()
        }

        binding.btnSave.setOnClickListener {
            dismissListener?.onBottomSheetDismissed()
        }
        
        // The setting is read once per view creation, so toggling it only takes effect the next
        // time the sheet is opened.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
            binding.btn.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
        } else {
            binding.title.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.outfit_bold))
            binding.btn.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.helvetica_bold))
        }
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // BottomSheetBehavior.from needs a non-null view, so this throws if the dialog has no
        // design_bottom_sheet container.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    override fun onGetPrivacyItems(privacyItems: ArrayList<PrivacyItem>) {
        // The reply can arrive after the fragment is detached, and requireContext would then
        // throw, so the views are only updated while it is attached.
        if (isAdded && getActivity() != null && getContext() != null) {
            // A fresh layout manager and adapter are installed on every call, replacing any
            // earlier list.
            binding.privacyRV.layoutManager = LinearLayoutManager(requireContext())
            val privacyAdapter = PrivacyAdapter(privacyItems, requireContext())
            privacyAdapter.setOnItemClickListener(this)
            binding.privacyRV.adapter = privacyAdapter
            // INVISIBLE hides the spinner but keeps its layout space.
            binding.progressBar.visibility = View.INVISIBLE
            binding.privacyRV.visibility = View.VISIBLE
        }
    }

    override fun onPutUpdatePrivacy(response: PrivacyResponse) {
        if (isAdded && getActivity() != null && getContext() != null) {
            // The update result is only printed and changes nothing on screen.
            println(response)
        }
    }

    /**
     * Every error hides the progress bar and shows a message; only ApiException adds its code.
     */
    override fun onError(error: Throwable) {
        if (isAdded && getActivity() != null && getContext() != null) {
            binding.progressBar.visibility = View.INVISIBLE
            customMessage.showMessage(getString(com.calrolin.quizpatente.R.string.unknownError), (error as? ApiException)?.errorCode, "Error")
        }
    }

    override fun onItemClickListener(privacyRequests: ArrayList<PrivacyRequest>) {
        // Each callback from the adapter sends one update request carrying the whole list that the
        // adapter passed in.
        retrofitQuizPatente.putUpdatePrivacy(user?.authToken!!, privacyRequests)
    }
}
