package com.calrolin.quizpatente.fragments.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentHomeBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetMonthPicker
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetNoTrial
import com.calrolin.quizpatente.fragments.contest.ContestFragment
import com.calrolin.quizpatente.fragments.quiz.GuessSignQuizFragment
import com.calrolin.quizpatente.fragments.quiz.MinisterialQuizFragment
import com.calrolin.quizpatente.fragments.quiz.QuizControllerFragment
import com.calrolin.quizpatente.fragments.school.SchoolHomeFragment
import com.calrolin.quizpatente.fragments.stats.StatsFragment
import com.calrolin.quizpatente.fragments.support.RedeemRewardFragment
import com.calrolin.quizpatente.models.IntentFilter
import com.calrolin.quizpatente.models.home.Consensus
import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.models.home.Ticket
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.ConsensusSkipManager
import com.calrolin.quizpatente.utils.managers.HomeManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.OneSignalManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsOptions

/**
 * Home screen fragment. It registers itself as the listener for each RetrofitQuizPatente call it
 * starts, so the responses come back through the callback interfaces listed here.
 */
class HomeFragment : Fragment(), BottomSheetMonthPicker.DateSelectionListener, RetrofitQuizPatente.OnGetUser, RetrofitQuizPatente.OnPutUpdate, RetrofitQuizPatente.OnGetHome, RetrofitQuizPatente.OnGetUnreadMessages, RetrofitQuizPatente.OnGetUnreadTicket, RetrofitQuizPatente.OnSearchSchoolByDistance, RetrofitQuizPatente.OnGetStore, RetrofitQuizPatente.OnGetUsersProTrialAvailability {
    lateinit var binding: FragmentHomeBinding
    lateinit var bottomNavigationView: BottomNavigationView
    lateinit var bottomSheetNoTrial: BottomSheetNoTrial

    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    private lateinit var homeManager: HomeManager
    private lateinit var onboardingManager: OnboardingManager
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var consensusSkipManager: ConsensusSkipManager
    private val homeAdManager = AdManager()
    private lateinit var customMessage: CustomMessageView

    private var user: User? = null
    var home: Home? = null

    private var onboarding: Onboarding? = null
    private var consensus: Consensus? = null
    private var settingsIntent: Intent? = null
    private var unreadTickets: ArrayList<Ticket> = ArrayList()
    private var intentFilter: IntentFilter? = null
    private var shouldReload = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This callback is registered disabled and has an empty body, so back presses pass through
        // to other callbacks until it is enabled. It is tied to viewLifecycleOwner, so it is
        // removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
        }

        retrofitQuizPatente = RetrofitQuizPatente()

        // Listeners are set before getHome and getUser are called below, so no response arrives
        // with no listener in place.
        retrofitQuizPatente.setOnPutUpdateListener(this)
        retrofitQuizPatente.setOnGetHomeListener(this)
        retrofitQuizPatente.setOnGetUnreadMessagesListener(this)
        retrofitQuizPatente.setOnGetUnreadTicketListener(this)
        retrofitQuizPatente.setOnSearchSchoolByDistanceListener(this)
        retrofitQuizPatente.setOnGetStoreListener(this)
        retrofitQuizPatente.setOnGetUsersProTrialAvailabilityListener(this)
        retrofitQuizPatente.setOnGetUserListener(this)
        analyticsManager = AnalyticsManager.getInstance()
        userManager = UserManager.getInstance()
        homeManager = HomeManager.getInstance()
        onboardingManager = OnboardingManager.getInstance()
        consensusSkipManager = ConsensusSkipManager.getInstance()

        // These cached values, read from local storage, drive the consent, ad and quiz-card
        // decisions later in this method.
        user = userManager.loadUser(requireContext())
        home = homeManager.loadHome(requireContext())
        onboarding = onboardingManager.loadOnboarding(requireContext())
        consensus = consensusSkipManager.loadConsensusSkip(requireContext())

        customMessage = CustomMessageView(requireActivity())
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val userCentricsSettingsId = remoteConfig.getString("user_centrics_settings_id")

        // Both requests are sent only when a stored auth token exists. With no user or no token,
        // nothing is fetched.
        user?.authToken?.let { retrofitQuizPatente.getHome(it) }
        user?.authToken?.let { retrofitQuizPatente.getUser(it) }

        // Disable the navigation items until the consent check is done and select home

        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

        // Every tab stays disabled until the consent check below settles. The no-consent-needed
        // path, the error path and the pro/skipped path each re-enable them. The
        // shouldCollectConsent path does not re-enable them here.
        for (i in 0 until bottomNavigationView.menu.size()) {
            bottomNavigationView.menu.getItem(i).isEnabled = false
        }

        // Home is selected only if this menu actually contains that item.
        if (bottomNavigationView.menu.findItem(R.id.navigation_home) != null) {
            bottomNavigationView.selectedItemId = R.id.navigation_home
        }

        OneSignalManager.requestPermission(true)

        // A null user or null consensus counts as not pro and not skipped, so the consent flow
        // runs for them.
        if (user?.pro != true && consensus?.consensusSkip != true) {
            UsercentricsOptions(userCentricsSettingsId).apply {
                Usercentrics.initialize(
                    requireActivity(),
                    this,
                )

                consentMediation = true
            }

            // These callbacks may arrive after the fragment has left its activity. The
            // activity?.let guard drops the result in that case.
            Usercentrics.isReady(
                { status ->
                    activity?.let { activity ->
                        if (status.shouldCollectConsent) {
                            // Consent still has to be collected
                            retrofitQuizPatente.getUsersProTrialAvailability(user?.authToken!!)
                        } else {
                            // The navigation view is looked up again from the current activity,
                            // because the callback can run after the activity has been recreated.
                            this@HomeFragment.activity?.let {
                                bottomNavigationView = it.findViewById(R.id.bottomNavigationView)
                            }

                            for (i in 0 until bottomNavigationView.menu.size()) {
                                bottomNavigationView.menu.getItem(i).isEnabled = true
                            }

                            // A banner ad is loaded only when consent does not need to be
                            // collected.
                            homeAdManager.showBannerAd(
                                activity,
                                binding.adContainer,
                                binding.adLayout,
                                binding.adShimmer,
                                "adaptive",
                            )
                        }
                    }
                },
                {
                    // If the consent SDK fails, the tabs are still enabled so the user is not
                    // locked out, and the ad area is hidden instead of loaded.
                    for (i in 0 until bottomNavigationView.menu.size()) {
                        bottomNavigationView.menu.getItem(i).isEnabled = true
                    }

                    binding.adLayout.visibility = View.GONE
                },
            )
        } else {
            // Pro users and users who skipped consent get working tabs and no ad area.
            bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

            for (i in 0 until bottomNavigationView.menu.size()) {
                bottomNavigationView.menu.getItem(i).isEnabled = true
            }

            binding.adLayout.visibility = View.GONE
        }

        val sharedPreferences =
            activity?.getSharedPreferences(
                "intentFilterShared",
                Context.MODE_PRIVATE,
            )
        // If nothing is stored, the string is null. Gson returns null for null input, so
        // intentFilter stays null and no filter is applied.
        val intentFilterJson = sharedPreferences?.getString("intentFilter", null)
        intentFilter = Gson().fromJson(intentFilterJson, IntentFilter::class.java)

        if (intentFilter != null) {
            intentFilter?.let { manageIntentFilters(it) }
        }

        /**
         * Open contest
         */

        binding.contest.setOnClickListener {
            analyticsManager.logEvent("home__card_click_contest")

            // Navigation is skipped when the fragment is detached or its state is already saved,
            // so no fragment transaction is started in those states.
            if (isAdded && !isStateSaved && context != null) {
                // The host context is cast to AppCompatActivity. Any other host would throw
                // ClassCastException here.
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    ContestFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true,
                )
            }
        }

        /**
         * Open achieved
         */

        binding.btnAchieved.setOnClickListener {
            fadeFragment(
                RedeemRewardFragment(),
                true,
                bundleOf("section" to "home"),
            )
        }

        binding.quizLabel.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                // The quiz tab is selected before the quiz screen opens, so the bottom bar matches
                // the screen shown.
                bottomNavigationView.selectedItemId = R.id.navigation_quiz

                val bundle = Bundle()
                // "fast" picks which tab QuizControllerFragment opens on. The subject card passes
                // "ministerial" instead.
                bundle.putString("tabToOpen", "fast")
                bundle.putString("previousFragment", "HomeFragment")

                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    QuizControllerFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true,
                )
            }
        }

        // The card is hidden only when the flag is explicitly false. If any link in the chain is
        // null, the card stays visible.
        if (user
                ?.course
                ?.settings
                ?.extra
                ?.hasQuizGuessTheSign == false
        ) {
            binding.signalQuiz.visibility = View.GONE
        }

        if (user
                ?.course
                ?.settings
                ?.extra
                ?.hasQuiz4Sign == false
        ) {
            binding.signal4Quiz.visibility = View.GONE
        }

        binding.ministerialQuiz.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("home__card_click_quiz_official")

                val bundle = Bundle()
                bundle.putString("previousFragment", "HomeFragment")
                bundle.putInt("ministerialQuizType", 2)

                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    MinisterialQuizFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true,
                )
            }
        }

        binding.subjectQuiz.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("home__card_click_quiz_argument")
                bottomNavigationView.selectedItemId = R.id.navigation_quiz

                val bundle = Bundle()
                bundle.putString("tabToOpen", "ministerial")
                bundle.putString("previousFragment", "HomeFragment")

                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    QuizControllerFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true,
                )
            }
        }

        // Both sign cards open GuessSignQuizFragment. Only the "quizType" value tells the two
        // games apart.
        binding.signalQuiz.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("home__card_click_game_guess")
                val bundle = Bundle()
                bundle.putString("quizType", "guessSign")
                bundle.putString("previousFragment", "HomeFragment")

                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    GuessSignQuizFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true,
                )
            }
        }

        binding.signal4Quiz.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("home__card_click_game_4sign")
                val bundle = Bundle()
                bundle.putString("quizType", "fourSigns")
                bundle.putString("previousFragment", "HomeFragment")

                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    GuessSignQuizFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true,
                )
            }
        }

        binding.statsLayout.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("home__card_click_open_stats")
                // Stats is not one of the bottom tabs, so the selection is set to an id outside
                // the menu before stats opens.
                bottomNavigationView.selectedItemId = -1

                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    StatsFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true,
                )
            }
        }

        binding.rankingLayout.setOnClickListener {
            // An empty bundle opens the default ranking. The global-position card below adds
            // isGlobalRanking=true.
            openQuizControllerFragment(Bundle())
        }

        binding.rankingPositionGlobalLayout.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isGlobalRanking", true)

            openQuizControllerFragment(bundle)
        }

        binding.searchButton.setOnClickListener {
            // The location flow is started only while the fragment still has a context.
            if (context != null) {
                ensureLocationAccess()
            }
        }

        binding.schoolLabel.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                bottomNavigationView.selectedItemId = R.id.navigation_school

                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SchoolHomeFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true,
                )
            }
        }

        binding.btnSub.setOnClickListener { subscribe(it) }
    }

}
