/*
 * Shows a statistics screen with two tabs, resume and detail, whose content fragments are swapped
 * inside a child container. On view creation it reads the stored user, points the back button and
 * system back at the home screen, and requests fresh stats. onGetStats saves them, creates both
 * tab fragments, enables the tabs and opens the tab named by the "tabToOpen" argument. Switching
 * tabs swaps the bold and regular fonts and slides the selector bar, and the child fragment is
 * replaced only when that slide ends. For non-PRO users the detail tab opens either the store's
 * PRO sheet or the registration sheet.
 */
package com.calrolin.quizpatente.fragments.stats

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentStatsBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetPro
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.shop.Subscriptions
import com.calrolin.quizpatente.models.stats.Stats
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.StatsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView

class StatsFragment : Fragment(), RetrofitQuizPatente.OnGetStats, RetrofitQuizPatente.OnGetStore {

    private lateinit var userManager: UserManager
    private lateinit var statsManager: StatsManager
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var customMessage: CustomMessageView
    private lateinit var titleText: TextView
    private lateinit var btnBack: ImageView
    private lateinit var statsResumeFragment: StatsResumeFragment
    private lateinit var statsDetailFragment: StatsDetailFragment
    /**
     * Holds "resume" or "detail" and decides which tab onGetStats opens.
     */
    private var tabToOpen: String = ""
    private var user: User? = null
    private var stats: Stats? = null
    /**
     * Picks between the easy_reading and outfit font pairs when a tab label is bolded.
     */
    private var isFontDyslexia: Boolean = false

    private lateinit var binding: FragmentStatsBinding

    companion object {
        fun newInstance() = StatsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** Load user and stats data */
        userManager = UserManager.getInstance()
        // Every getStats call below needs a non-null user with an auth token and a course id,
        // because they are unwrapped with !!.
        user = userManager.loadUser(requireContext())
        statsManager = StatsManager.getInstance()
        stats = statsManager.loadStats(requireContext())

        /** Initialize utility classes and retrofit instance */
        customMessage = CustomMessageView(requireActivity())
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetStatsListener(this)
        retrofitQuizPatente.setOnGetStoreListener(this)

        /** Set up UI components and back navigation */
        titleText = activity?.findViewById(R.id.titleText)!!
        titleText.text = getString(R.string.statistiche)

        // A missing argument falls back to the resume tab.
        tabToOpen = arguments?.getString("tabToOpen") ?: "resume"

        btnBack = requireActivity().findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            // Starting a fragment transaction after the state is saved would throw, so taps in
            // that window are ignored.
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(
                    requireActivity() as AppCompatActivity,
                    HomeFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // does not pile up across recreations.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(
                    requireActivity() as AppCompatActivity,
                    HomeFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        // Both tabs stay disabled until onGetStats has created the tab fragments. moveSelectedBar
        // reads those lateinit fields and would throw if a tab were tapped earlier.
        binding.resumeText.isEnabled = false
        binding.detailText.isEnabled = false

        /** Set up detail tab click listener based on user PRO status */
        if (user?.pro == true) {
            // PRO users switch straight to the detail tab.
            binding.detailText.setOnClickListener {
                setDetailFragment()
            }
        } else {
            binding.detailText.setOnClickListener { v ->
                // Registered free users (type 1) are offered the store, others the registration
                if (user?.type != null && user?.type == 1) {
                    retrofitQuizPatente.getStore(user?.authToken!!)
                    // This blocks repeat store requests while one is pending. It is enabled again
                    // when the PRO sheet is dismissed or the request fails.
                    v.isEnabled = false
                } else {
                    showDialogRegistration()
                }
            }
        }

        /** Set click listener for the resume tab (always accessible) */
        binding.resumeText.setOnClickListener {
            setResumeFragment()
        }

        /** Read font preference from user settings */
        isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())

        /** API call and UI setup - if detail tab is selected, prioritize its display */
        if (tabToOpen == "detail") {
            binding.selectedBar.visibility = View.GONE
            if (isFontDyslexia) {
                binding.resumeText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
                binding.detailText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            } else {
                binding.resumeText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
                binding.detailText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            }
            // Both branches send the same request, and the tab choice is applied when onGetStats
            // runs.
            retrofitQuizPatente.getStats(user?.authToken!!, user?.course?.id!!)
        } else {
            retrofitQuizPatente.getStats(user?.authToken!!, user?.course?.id!!)
        }
    }

    /**
     * Bolds the resume label, makes the detail label regular, then slides the bar to position 0,
     * which also shows the resume fragment.
     */
    private fun setResumeFragment() {
        if (isFontDyslexia) {
            binding.resumeText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.detailText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
        } else {
            binding.resumeText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.detailText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
        }
        moveSelectedBar(0)
    }

    private fun setDetailFragment() {
        if (isFontDyslexia) {
            binding.resumeText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.detailText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.resumeText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.detailText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
        moveSelectedBar(1)
    }

    /**
     * Position 0 maps to the resume fragment and 1 to the detail fragment. Any other value gives
     * null, so the transaction commits with nothing replaced.
     */
    private fun moveSelectedBar(position: Int) {
        val targetFragment: Fragment? = when (position) {
            0 -> statsResumeFragment
            1 -> statsDetailFragment
            else -> null
        }

        // The bar covers half the selector. With a 600px selector, detail moves it to x = 300 and
        // resume moves it back to 0.
        val targetXPos = if (position == 1) binding.selector.width / 2f else 0f

        binding.selectedBar
            .animate()
            .translationX(targetXPos)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The fragment can be detached during the 200 ms slide, and
                    // childFragmentManager must not be used then.
                    if (!isAdded) return
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    if (targetFragment != null) {
                        view?.findViewById<FragmentContainerView>(R.id.statsController)?.visibility = View.VISIBLE
                        fragmentTransaction.replace(R.id.statsController, targetFragment)
                    }
                    // Commits even if state was already saved, accepting that this tab change may
                    // be lost on restore.
                    fragmentTransaction.commitAllowingStateLoss()
                    binding.selectedBar.visibility = View.VISIBLE
                }
            }).start()
    }

    /**
     * Opens the registration sheet with source "stats". When it is dismissed, the user is read
     * again from storage, since they may have just registered, stats are requested, and a fresh
     * StatsFragment replaces this one.
     */
    private fun showDialogRegistration() {
        val bottomSheet = BottomSheetRegistration.newInstance("stats", false, false)
        bottomSheet.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                if (isAdded && !isStateSaved && context != null) {
                    user = userManager.loadUser(requireActivity())
                    retrofitQuizPatente.getStats(user?.authToken!!, user?.course?.id!!)
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        StatsFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                    bottomSheet.dismiss()
                }
            }
        })
        // Shown on the child fragment manager, so the sheet belongs to this fragment.
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * Shows the PRO purchase sheet built from the store's subscriptions.
     */
    private fun showDialogPro(subscriptions: Subscriptions) {
        val proBottomSheet = BottomSheetPro.newInstance(subscriptions)
        proBottomSheet.setBottomSheetDismissListener(object : BottomSheetPro.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isTrial: Boolean) {
                proBottomSheet.dismiss()
                // Undoes the disabling done on the detail tap, so the store can be requested
                // again.
                binding.detailText.isEnabled = true

                // On a trial choice, the school item is selected in the bottom navigation and
                // SchoolAdsFragment replaces this screen.
                if (isTrial) {
                    if (isAdded && !isStateSaved && context != null) {
                        val bottomNav = requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                        bottomNav.selectedItemId = R.id.navigation_school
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
            }
        })
        proBottomSheet.show(childFragmentManager, proBottomSheet.tag)
    }

    /**
     * Runs on the stats response. The result is saved through StatsManager, which suggests the tab
     * fragments read it from there and not from this fragment.
     */
    override fun onGetStats(stats: Stats) {
        if (isAdded && getActivity() != null && context != null) {
            statsManager.saveStats(requireContext(), stats)

            statsResumeFragment = StatsResumeFragment.newInstance()
            statsDetailFragment = StatsDetailFragment.newInstance()

            binding.resumeText.isEnabled = true
            binding.detailText.isEnabled = true

            // The same tabToOpen value read in onViewCreated decides the first tab shown.
            if (tabToOpen == "detail") {
                setDetailFragment()
            } else {
                setResumeFragment()
            }

            // Hides the loading shimmer only once the stats have arrived.
            binding.shimmer.visibility = View.GONE
            binding.statsController.visibility = View.VISIBLE
        }
    }

    /**
     * The store response is used only to open the PRO sheet, and it is dropped if the fragment is
     * no longer attached.
     */
    override fun onGetStore(shopResponse: ShopResponse) {
        if (isAdded && getActivity() != null && context != null) {
            showDialogPro(shopResponse.blocks.subscriptions)
        }
    }

    /**
     * A failure from either getStats or getStore ends up here.
     */
    override fun onError(error: Throwable) {
        if (!isAdded || context == null) return
        // The detail tab is re-enabled only when the tab fragments exist. After a failed first
        // stats request it stays disabled, so moveSelectedBar never sees uninitialized fragments.
        if (::statsDetailFragment.isInitialized) binding.detailText.isEnabled = true
        if (error is ApiException) {
            // Error code -5 is only printed to standard output, with no message for the user.
            // Errors that are not ApiException get no message at all.
            if (error.errorCode == -5) {
                System.out.println(error);
            } else {
                customMessage.showMessage(
                    getString(R.string.unknownError),
                    error.errorCode,
                    "Error"
                )
            }
        }
    }
}
