/*
 * Shows a QuizCoin reward and offers three follow-ups: open the store, upgrade to the pro
 * subscription, or skip. The reward amount travels in the fragment arguments from newInstance to
 * onCreate, and onViewCreated loads the saved user and wires the buttons. For a user whose type is
 * 1, the pro button asks RetrofitQuizPatente for the store, and its onGetStore callback opens
 * BottomSheetPro with the returned subscriptions; every other case opens registration instead.
 * Each child sheet reports back through a dismiss listener, which closes this sheet together with
 * the child and, in some cases, also switches the bottom navigation tab and the main fragment.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.BottomSheetCoinsRewardBinding
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.shop.Subscriptions
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Suppress("PrivatePropertyName")
class BottomSheetCoinsReward : BottomSheetDialogFragment(),
    RetrofitQuizPatente.OnGetStore {
    private lateinit var binding: BottomSheetCoinsRewardBinding
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    /**
     * Null when no user is saved. It is reloaded after registration so that later pro-button taps
     * see the new account.
     */
    private var user: User? = null
    private lateinit var customMessage: CustomMessageView
    /**
     * The coin amount shown in the header. It stays 0 when the fragment was created without
     * arguments.
     */
    private var coinsRewared: Int = 0

    companion object {
        private const val ARG_COINS_REWARDED = "coinsRewarded"

        /**
         * The amount is kept in the arguments Bundle, which Android restores when it re-creates
         * the fragment through its no-argument constructor. A plain field would be lost on
         * re-creation.
         */
        fun newInstance(coinsRewared: Int): BottomSheetCoinsReward {
            val fragment = BottomSheetCoinsReward()
            val args = Bundle()
            args.putInt(ARG_COINS_REWARDED, coinsRewared)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            coinsRewared = it.getInt(ARG_COINS_REWARDED)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs each time the dialog is shown and forces the sheet open fully expanded, not at its
        // collapsed peek height.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        return dialog
    }

    // Opens the sheet fully expanded
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // Looks up the Material library's own sheet container, because BottomSheetBehavior is
        // attached to that view and not to this fragment's layout.
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetCoinsRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customMessage = CustomMessageView(requireActivity())
        // The host activity's navigation bar. The registration and pro flows change its selected
        // tab.
        bottomNavigationView =
            requireActivity().findViewById(R.id.bottomNavigationView)
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        retrofitQuizPatente = RetrofitQuizPatente()
        // Registers this instance for store results, so onGetStore and onError arrive here.
        retrofitQuizPatente.setOnGetStoreListener(this)

        // For example, a reward of 50 displays "+50 QuizCoin".
        binding.priceAmount.text = "+" + coinsRewared.toString() + " QuizCoin"

        binding.btnBuy.setOnClickListener {
            showDialogStore()
        }

        binding.triple.visibility = View.GONE

        // The pro button is shown when there is no user or when pro is false or null. Otherwise it
        // keeps the visibility set in the layout.
        if ((user == null) || (user != null) && (user!!.pro != true)) {
            binding.btnPro.visibility = View.VISIBLE
        }

        binding.btnPro.setOnClickListener {
            // Only a user with type 1 fetches the store with their auth token. A null user, a null
            // type or any other type goes to registration.
            if (user != null && user!!.type != null && user!!.type == 1) {
                retrofitQuizPatente.getStore(user?.authToken!!)
            } else {
                showDialogRegistration()
            }
        }

        binding.btnSkip.setOnClickListener {
            dismiss()
        }

        // When the dyslexia setting is on, the same bold reading font replaces the typeface on
        // every text view of the sheet.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.priceAmount.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.daily.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.triple.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.buyMore.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnSkip.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    private fun showDialogStore() {
        val bottomSheetStore = BottomSheetStore()
        // If openRegister is true, registration opens on top and both sheets stay open. Otherwise
        // this sheet and the store close together.
        bottomSheetStore.setBottomSheetDismissListener(
            object : BottomSheetStore.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(openRegister: Boolean) {
                    if (openRegister) {
                        showDialogRegistration()
                    } else {
                        dismiss()
                        bottomSheetStore.dismiss()
                    }
                }
            })
        bottomSheetStore.show(childFragmentManager, bottomSheetStore.tag)
    }

    private fun showDialogRegistration() {
        // The "shop" value and the two false flags are passed as they stand to
        // BottomSheetRegistration.
        val bottomSheetRegistration =
            BottomSheetRegistration.newInstance("shop", false, false)
        bottomSheetRegistration.setBottomSheetDismissListener(
            object : BottomSheetRegistration.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(isHome: Boolean) {
                    // Reloads the saved user before navigating. The Home tab is always selected,
                    // but HomeFragment is started only while this fragment is still attached and
                    // has a context, because requireContext throws otherwise.
                    user = userManager.loadUser(requireActivity() as Context)
                    bottomNavigationView.selectedItemId = R.id.navigation_home
                    if (isAdded &&
                        !isStateSaved &&
                        context != null
                    ) {
                        Helper.startFragment(
                            requireContext() as AppCompatActivity,
                            HomeFragment(), R.id.fragmentContainerView,
                            null,
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                    // Both sheets close whether or not the navigation ran.
                    dismiss()
                    bottomSheetRegistration.dismiss()
                }
            })
        bottomSheetRegistration.show(
            childFragmentManager,
            bottomSheetRegistration.tag
        )
    }

    private fun showDialogPro(
        subscriptions: Subscriptions
    ) {
        val bottomSheetPro = BottomSheetPro.newInstance(
            subscriptions
        )
        bottomSheetPro.setBottomSheetDismissListener(
            object : BottomSheetPro.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(
                    isTrial: Boolean
                ) {
                    // Both sheets close first. The school tab and SchoolAdsFragment follow only
                    // when the pro sheet reports a trial and this fragment is still attached with
                    // unsaved state.
                    dismiss()
                    bottomSheetPro.dismiss()
                    if (isTrial &&
                        isAdded &&
                        !isStateSaved &&
                        context != null
                    ) {
                        (requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView))
                            .selectedItemId =
                            R.id.navigation_school

                        Helper.startFragment(
                            requireContext() as AppCompatActivity,
                            SchoolAdsFragment(), R.id.fragmentContainerView,
                            null,
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                }
            })
        bottomSheetPro.show(
            childFragmentManager,
            bottomSheetPro.tag
        )
    }

    /**
     * The store response can arrive after the user has closed the sheet. The guard then drops it
     * instead of opening BottomSheetPro on a detached fragment.
     */
    override fun onGetStore(shopResponse: ShopResponse) {
        if (isAdded &&
            activity != null &&
            context != null
        ) {
            showDialogPro(
                shopResponse.blocks.subscriptions
            )
        }
    }

    override fun onError(error: Throwable) {
        // Errors that arrive after detachment are ignored, because getString and the message view
        // need a live context.
        if (!isAdded || context == null) return
        // Only an ApiException shows a message, which includes its errorCode. Any other throwable
        // passes through the when with no visible effect.
        when (error) {
            is ApiException -> {
                customMessage.showMessage(
                    getString(R.string.unknownError),
                    error.errorCode,
                    "Error"
                )
            }
        }
    }
}
