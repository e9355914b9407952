/*
 * Shows the coins a user just earned as a reward and offers ways to get more: the coin store, a
 * pro subscription, or going back home. On view creation it reads the saved reward and user,
 * applies the reward's new coin total to the user, and saves them. After a short delay it pushes
 * the user's profile to the server. RetrofitQuizPatente reports results through the listener
 * interfaces implemented here. Store, registration and pro sheets are child bottom sheets, and
 * their dismiss listeners decide which screen to open next.
 */
package com.calrolin.quizpatente.fragments.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentPriceBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetPro
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetStore
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.shop.Subscriptions
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.RewardResponseManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own Retrofit callback target, so the update, store and error results return to the
 * methods at the end of this class.
 */
class DiscoverPrizeFragment : Fragment(), RetrofitQuizPatente.OnPutUpdate,
    RetrofitQuizPatente.OnGetStore {
    /**
     * Cached copy of the stored user; it is replaced after a server update and after the
     * registration sheet closes, so click handlers read the latest value.
     */
    private var user: User? = null
    private lateinit var binding: FragmentPriceBinding
    private lateinit var customMessage: CustomMessageView
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPriceBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when no reward has been saved; every reward-dependent step below checks this.
        var rewardResponse = RewardResponseManager.getInstance()
            .loadRewardResponse(requireContext())
        customMessage = CustomMessageView(requireActivity())
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        // The saved user's coins are overwritten with the reward's new total, not increased, and
        // the result is persisted before the server sync reads it.
        if (rewardResponse != null && user != null) {
            user!!.currentCoinsAmount = rewardResponse!!.rewardEarned.newTotalCoinAmount
        }
        user?.let { userManager.saveUser(requireContext(), it) }

        // Both listeners are set before any request is sent, so the first response already has a
        // receiver.
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnPutUpdateListener(this)
        retrofitQuizPatente.setOnGetStoreListener(this)

        // Sync the stored user with the server shortly after the view is shown
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            // A missing user skips the sync. A present user must have an auth token, a course with
            // an id and a language id, and a dyslexia flag, because each one is unwrapped with !!.
            if (user == null) return@launch

            retrofitQuizPatente.putUpdate(
                user?.authToken!!,
                user?.name ?: "",
                user?.surname ?: "",
                user?.course?.id!!,
                user?.course?.language?.id!!,
                user?.isDyslexiaFontEnabled!!
            )
        }

        if (rewardResponse != null) {
            // The text is built from the added amount, not the total; for example,
            // addedCoinsAmount 50 shows "+50 QuizCoin".
            binding.priceAmount.setText("+" + rewardResponse!!.rewardEarned.addedCoinsAmount + " QuizCoin")
        }
        binding.btnBuy.setOnClickListener { showDialogStore() }

        binding.triple.setVisibility(View.GONE)

        // The pro button is shown when pro is false or null, and also when there is no user at
        // all.
        if (user?.pro != true) {
            binding.btnPro.setVisibility(View.VISIBLE)
        }

        binding.btnPro.setOnClickListener {
            // Only users whose type is 1 get the store request, whose reply opens the pro sheet
            // through onGetStore; everyone else, including a null user, is sent to registration.
            if (user != null && user!!.type == 1) {
                retrofitQuizPatente.getStore(user?.authToken!!)
            } else {
                showDialogRegistration()
            }
        }
        binding.btnSkip.setOnClickListener {
            // Fragment transactions after onSaveInstanceState would throw, so navigation happens
            // only while the fragment is attached and its state is not saved.
            if (isAdded && !isStateSaved && context != null) {
                bottomNavigationView.setSelectedItemId(R.id.navigation_home)
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    HomeFragment(),
                    R.id.fragmentContainerView,
                    null,
                    null,
                    null,
                    true
                )
            }
        }

        // The same bold reading font is applied to every text view on this screen when the stored
        // preference is on.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.priceAmount.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.daily.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.triple.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.buyMore.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.btn.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.btnSkip.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
        }
    }

    /**
     * When the store sheet closes asking for registration, the registration sheet opens on top of
     * it; otherwise the store sheet is dismissed.
     */
    private fun showDialogStore() {
        val shopFragment = BottomSheetStore()
        shopFragment.setBottomSheetDismissListener(object :
            BottomSheetStore.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(openRegister: Boolean) {
                if (openRegister) {
                    showDialogRegistration()
                } else {
                    shopFragment.dismiss()
                }
            }
        })
        shopFragment.show(
            childFragmentManager,
            shopFragment.tag
        )
    }

    private fun showDialogRegistration() {
        // The section falls back to an empty string when there are no arguments or no "section"
        // key, so the !! below does not fail.
        val section: String? = arguments?.getString("section") ?: ""
        val bottomSheetRegistration: BottomSheetRegistration =
            BottomSheetRegistration.newInstance(section!!, false, false)
        bottomSheetRegistration.setBottomSheetDismissListener(object :
            BottomSheetRegistration.BottomSheetDismissListener {
            // Whatever isHome holds, the user is reloaded from storage and the app returns home,
            // because registration may have changed the saved user.
            override fun onBottomSheetDismissed(isHome: Boolean) {
                user = userManager.loadUser(requireActivity())
                bottomNavigationView.setSelectedItemId(R.id.navigation_home)
                if (isAdded && !isStateSaved && context != null) {
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        HomeFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                // The sheet is dismissed even if the guard above blocked navigation.
                bottomSheetRegistration.dismiss()
            }
        })
        bottomSheetRegistration.show(
            childFragmentManager,
            bottomSheetRegistration.tag
        )
    }

    /**
     * Builds the pro sheet from the subscriptions in the store response; only a started trial
     * leads away from this screen.
     */
    private fun showDialogPro(subscriptions: Subscriptions) {
        val bottomSheetPro = BottomSheetPro.newInstance(subscriptions)
        bottomSheetPro.setBottomSheetDismissListener(object :
            BottomSheetPro.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isStartTrial: Boolean) {
                // The sheet is dismissed first; the school screen opens only for a trial and only
                // while a fragment transaction is still allowed.
                bottomSheetPro.dismiss()
                if (isStartTrial && isAdded && !isStateSaved && context != null) {
                    val bottomNavigationView: BottomNavigationView =
                        requireActivity().findViewById(R.id.bottomNavigationView)
                    bottomNavigationView.setSelectedItemId(R.id.navigation_school)
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        SchoolAdsFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
            }
        })
        bottomSheetPro.show(childFragmentManager, bottomSheetPro.tag)
    }


    /**
     * The server's user is saved, then read back from storage, so the cached field matches what
     * was written; a detached fragment ignores the reply.
     */
    override fun onPutUpdate(user: User) {
        if (isAdded && activity != null && context != null) {
            userManager.saveUser(requireContext(), user)
            this.user = userManager.loadUser(requireContext())
        }
    }

    /**
     * Replies that arrive after the fragment has been detached are dropped instead of opening a
     * sheet.
     */
    override fun onGetStore(shopResponse: ShopResponse) {
        if (isAdded && activity != null && context != null) {
            showDialogPro(shopResponse.blocks.subscriptions)
        }
    }

    /**
     * Only ApiException errors are shown, with their error code; any other throwable is ignored.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException && isAdded) {
            customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
        }
    }

}
