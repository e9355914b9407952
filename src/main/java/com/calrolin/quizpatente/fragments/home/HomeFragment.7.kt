package com.calrolin.quizpatente.fragments.home

import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentHomeBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetMonthPicker
import com.calrolin.quizpatente.models.home.Consensus
import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.models.school.SchoolResearchResponse
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.user.TrialAvailable
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.HomeManager
import com.calrolin.quizpatente.utils.managers.OneSignalManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : Fragment(), BottomSheetMonthPicker.DateSelectionListener, RetrofitQuizPatente.OnGetUser,
    RetrofitQuizPatente.OnPutUpdate, RetrofitQuizPatente.OnGetHome, RetrofitQuizPatente.OnGetUnreadMessages,
    RetrofitQuizPatente.OnGetUnreadTicket, RetrofitQuizPatente.OnSearchSchoolByDistance,
    RetrofitQuizPatente.OnGetStore, RetrofitQuizPatente.OnGetUsersProTrialAvailability {
    private lateinit var binding: FragmentHomeBinding
    private lateinit var userManager: UserManager
    private lateinit var homeManager: HomeManager
    private var user: User? = null
    private var home: Home? = null
    private var consensus: Consensus? = null
    lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var customMessage: CustomMessageView
    private val homeAdManager = AdManager()
    override fun onGetUser(user: User) {
        // Network callbacks can arrive after the fragment is detached, and requireContext() would
        // then throw, so every callback checks attachment first.
        if (this@HomeFragment.isAdded && this@HomeFragment.activity != null && this@HomeFragment.context != null) {
            // The stored user is deleted before saving, so the server copy replaces it rather than
            // merging with it.
            userManager.deleteUser(requireContext())
            OneSignalManager.login(user)
            userManager.saveUser(requireContext(), user)
        }
    }

    override fun onPutUpdate(user: User) {
        if (this@HomeFragment.isAdded && this@HomeFragment.activity != null && this@HomeFragment.context != null) {
            // Storage runs on the IO dispatcher, and only updateUser() switches back to Main,
            // because views must be touched on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                userManager.deleteUser(requireContext())
                userManager.saveUser(requireContext(), user)
                // The field takes the reloaded stored copy, not the callback argument.
                this@HomeFragment.user = userManager.loadUser(requireContext())
                withContext(Dispatchers.Main) {
                    updateUser(this@HomeFragment.user)
                }
            }
        }
    }

    override fun onGetHome(home: Home) {
        if (this@HomeFragment.isAdded && this@HomeFragment.activity != null && this@HomeFragment.context != null) {
            CoroutineScope(Dispatchers.IO).launch {
                homeManager.deleteHome(requireContext())
                homeManager.saveHome(requireContext(), home)
                this@HomeFragment.home = homeManager.loadHome(requireContext())
                val obj: Home = homeManager.loadHome(requireContext())
                withContext(Dispatchers.Main) {
                    updateHome(obj)
                }
            }
        }
    }

    override fun onSearchSchoolByDistance(schoolResearchResponses: ArrayList<SchoolResearchResponse>) {
        if (isAdded && activity != null && context != null) {
            // An empty search result is handled the same way as a denied location permission.
            if (schoolResearchResponses.isEmpty()) {
                setViewLocationPermissionDenied()
            } else if (context != null) {
                setViewLocationPermissionGranted(schoolResearchResponses)
            }
        }
    }

    override fun onGetStore(shopResponse: ShopResponse) {
        if (isAdded && activity != null && context != null) {
            val user = this.user
            if (user != null) {
                val userType = user.type
                // Only a user with type 0 gets the registration dialog. A missing user or a null
                // or other type falls through to the Pro offer.
                if (userType != null && userType == 0) {
                    showDialogRegistration()
                    return
                }
            }
            showDialogPro(shopResponse.blocks.subscriptions)
        }
    }

    override fun onGetUsersProTrialAvailability(trialAvailable: TrialAvailable) {
        if (isAdded && activity != null && context != null) {
            val consensus = this.consensus
            // When consensusSkip is set, the menu is re-enabled, banners are shown and the trial
            // prompts are skipped.
            if (consensus != null && consensus.consensusSkip) {
                for (i in 0 until bottomNavigationView.menu.size()) {
                    bottomNavigationView.menu.getItem(i).isEnabled = true
                    val adManager = homeAdManager
                    val requireActivity = requireActivity()
                    val binderId =
                        binding.adContainer
                    val id =
                        binding.adLayout
                    val id2 =
                        binding.adShimmer
                    val str = "adaptive"
                    adManager.showBannerAd(requireActivity, binderId, id, id2, str)
                }
                return
            }
            // Comparing with true treats a null proTrialAvailable as no trial available.
            if (trialAvailable.proTrialAvailable == true) {
                showTrial()
            } else {
                showNoTrial()
            }
        }
    }

    override fun onError(error: Throwable) {
        if (error is ApiException) {
            // Error code -5 is only printed and never shown to the user. Any error that is not an
            // ApiException is ignored entirely.
            if (error.errorCode == -5) {
                println(error)
                return
            }
            val string: String = getString(R.string.unknownError)
            customMessage.showMessage(string, error.errorCode, "Error")
        }
    }
}
