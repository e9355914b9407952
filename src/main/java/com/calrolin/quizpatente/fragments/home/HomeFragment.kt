/*
 * Builds the app's home screen. It restores the stored user, home data, onboarding and
 * consent-skip state, asks the server for fresh home and user data, and fills cards from the Home
 * it gets back: quizzes, daily goal, ranking, stats, contest, bills, pro or trial offer, and
 * school. Replies come back through the RetrofitQuizPatente listener methods, which persist data
 * and redraw. Bottom navigation stays disabled until the consent check ends, and for non-pro users
 * it may pass through trial or no-trial sheets. Location permission flows look up nearby schools,
 * and a stored deep link is routed once when the view is created.
 */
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
import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.RelativeLayout
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetPro
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.models.shop.Subscriptions
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.fragments.bills.BillsFragment
import com.calrolin.quizpatente.fragments.ticket.TicketDetailFragment
import com.calrolin.quizpatente.utils.ChartsHelper
import android.animation.ValueAnimator
import com.calrolin.quizpatente.utils.DateFormattingHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.BulletSpan
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.calrolin.quizpatente.fragments.school.SchoolDetailFragment
import com.calrolin.quizpatente.fragments.school.SearchSchoolControllerFragment
import com.calrolin.quizpatente.models.school.SchoolResearchResponse
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetTrial
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.models.home.Message
import com.usercentrics.sdk.UsercentricsBanner
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.user.TrialAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.calrolin.quizpatente.fragments.bills.PaymentResultFragment
import com.calrolin.quizpatente.fragments.profile.GarageFragment
import com.calrolin.quizpatente.fragments.shop.StoreFragment
import com.calrolin.quizpatente.fragments.theory.TheoryFragment
import com.calrolin.quizpatente.utils.IntentFiltersEnum

/**
 * Besides drawing the screen, the fragment is the listener for the month picker and for each
 * RetrofitQuizPatente reply it implements. The API client reports results by calling the matching
 * on... method here, so those methods check isAdded (most also check activity and context) before
 * touching views or storage.
 */
class HomeFragment : Fragment(), BottomSheetMonthPicker.DateSelectionListener, RetrofitQuizPatente.OnGetUser, RetrofitQuizPatente.OnPutUpdate, RetrofitQuizPatente.OnGetHome, RetrofitQuizPatente.OnGetUnreadMessages, RetrofitQuizPatente.OnGetUnreadTicket, RetrofitQuizPatente.OnSearchSchoolByDistance, RetrofitQuizPatente.OnGetStore, RetrofitQuizPatente.OnGetUsersProTrialAvailability {
    /**
     * Created in onCreateView; every view access goes through it, so it must not be read before
     * onCreateView has run.
     */
    lateinit var binding: FragmentHomeBinding
    /**
     * The activity's bottom bar, looked up in onViewCreated and again in some consent paths. Click
     * handlers set its selected item before opening a screen; the consent flow enables or disables
     * its items.
     */
    lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Kept as a field because showNoTrial builds a new sheet each time it runs, including when it
     * is called again from the previous sheet's dismiss listener.
     */
    var bottomSheetNoTrial: BottomSheetNoTrial? = null

    /**
     * Built once per view. The listener setters in onViewCreated must run before any request,
     * because every reply is delivered through those listeners.
     */
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    private lateinit var homeManager: HomeManager
    private lateinit var onboardingManager: OnboardingManager
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var consensusSkipManager: ConsensusSkipManager
    /**
     * Owns the banner shown in adContainer; onResume asks it to reload the banner.
     */
    private val homeAdManager = AdManager()
    /**
     * Used by onError and by the already-redeemed prize button to show short messages.
     */
    private lateinit var customMessage: CustomMessageView

    /**
     * Read from storage; null when no user is stored, in which case each call that forces
     * authToken with !! throws.
     */
    private var user: User? = null
    /**
     * Starts as the stored copy and is replaced in onGetHome. Click handlers read it for the
     * school logo and the fallback ticket id.
     */
    var home: Home? = null

    private var onboarding: Onboarding? = null
    /**
     * Consent-skip state from storage. When consensusSkip is true, the consent SDK is not
     * initialized, and the trial and no-trial paths enable the tabs instead of asking again.
     */
    private var consensus: Consensus? = null
    /**
     * Chosen by promptForLocationService and opened by the alert button in setAlert, so it must be
     * assigned before setAlert runs.
     */
    private lateinit var settingsIntent: Intent
    /**
     * Filled by onGetUnreadTicket; it stays empty until that reply arrives, and showButton then
     * falls back to the home's latest unread ticket.
     */
    private var unreadTickets: ArrayList<Ticket> = ArrayList()
    /**
     * Deep link stored as JSON in the intentFilterShared preferences by another screen; it is read
     * once in onViewCreated.
     */
    private var intentFilter: IntentFilter? = null
    private var shouldReload = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToParent set to false, because the fragment manager adds the
        // returned root view to the container itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is registered with enabled set to false and an empty body, so it does not
        // intercept back presses. Its lifetime follows the view lifecycle owner.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
        }

        retrofitQuizPatente = RetrofitQuizPatente()

        // Each reply type this screen handles is routed back to this fragment. The getHome and
        // getUser requests below depend on these being set first.
        retrofitQuizPatente.setOnPutUpdateListener(this)
        retrofitQuizPatente.setOnGetHomeListener(this)
        retrofitQuizPatente.setOnGetUnreadMessagesListener(this)
        retrofitQuizPatente.setOnGetUnreadTicketListener(this)
        retrofitQuizPatente.setOnSearchSchoolByDistanceListener(this)
        retrofitQuizPatente.setOnGetStoreListener(this)
        retrofitQuizPatente.setOnGetUsersProTrialAvailabilityListener(this)
        retrofitQuizPatente.setOnGetUserListener(this)
        // The managers are singletons that read and write persistent state. Loading below needs a
        // context, so it happens here, after the view exists.
        analyticsManager = AnalyticsManager.getInstance()
        userManager = UserManager.getInstance()
        homeManager = HomeManager.getInstance()
        onboardingManager = OnboardingManager.getInstance()
        consensusSkipManager = ConsensusSkipManager.getInstance()

        // The stored copies fill the fields that click handlers and the consent check read before
        // any network reply arrives.
        user = userManager.loadUser(requireContext())
        home = homeManager.loadHome(requireContext())
        onboarding = onboardingManager.loadOnboarding(requireContext())
        consensus = consensusSkipManager.loadConsensusSkip(requireContext())

        customMessage = CustomMessageView(requireActivity())
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Settings id for the consent SDK comes from remote config; it is only used when the
        // consent branch below runs.
        val userCentricsSettingsId = remoteConfig.getString("user_centrics_settings_id")

        // Both requests are sent only when a token is stored. Their replies arrive in onGetHome
        // and onGetUser, which persist the new data.
        user?.authToken?.let { retrofitQuizPatente.getHome(it) }
        user?.authToken?.let { retrofitQuizPatente.getUser(it) }

        // Disable the navigation items until the consent check is done and select home

        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

        // All tabs start disabled, so the user cannot leave home until one of the consent paths
        // below enables them again.
        for (i in 0 until bottomNavigationView.menu.size()) {
            bottomNavigationView.menu.getItem(i).isEnabled = false
        }

        // The home item is selected only when the menu contains it; a menu without it is left
        // untouched.
        if (bottomNavigationView.menu.findItem(R.id.navigation_home) != null) {
            bottomNavigationView.selectedItemId = R.id.navigation_home
        }

        OneSignalManager.requestPermission(true)

        // The consent check runs only for users who are not pro and have no stored consent skip.
        // Pro users and users with the skip flag go to the else branch: tabs are enabled and the
        // ad area is removed.
        if (user?.pro != true && consensus?.consensusSkip != true) {
            UsercentricsOptions(userCentricsSettingsId).apply {
                Usercentrics.initialize(
                    requireActivity(),
                    this,
                )

                consentMediation = true
            }

            // isReady reports either a status or an error. If the status says consent must still
            // be collected, the trial availability request (token forced with !!) leads to
            // onGetUsersProTrialAvailability and a trial or no-trial sheet, and the tabs stay
            // disabled meanwhile. Any other status enables the tabs and shows the adaptive banner.
            // On error the tabs are enabled and the ad area is removed.
            Usercentrics.isReady(
                { status ->
                    activity?.let { activity ->
                        if (status.shouldCollectConsent) {
                            // Consent still has to be collected
                            retrofitQuizPatente.getUsersProTrialAvailability(user?.authToken!!)
                        } else {
                            // Inside this lambda, activity is the let parameter, so the fragment's
                            // own activity is read through this@HomeFragment to refresh the bar
                            // reference.
                            this@HomeFragment.activity?.let {
                                bottomNavigationView = it.findViewById(R.id.bottomNavigationView)
                            }

                            for (i in 0 until bottomNavigationView.menu.size()) {
                                bottomNavigationView.menu.getItem(i).isEnabled = true
                            }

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
                    for (i in 0 until bottomNavigationView.menu.size()) {
                        bottomNavigationView.menu.getItem(i).isEnabled = true
                    }

                    // The error path shows no banner, and the ad area is taken out of the layout.
                    binding.adLayout.visibility = View.GONE
                },
            )
        } else {
            bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

            for (i in 0 until bottomNavigationView.menu.size()) {
                bottomNavigationView.menu.getItem(i).isEnabled = true
            }

            binding.adLayout.visibility = View.GONE
        }

        // Private mode keeps the stored deep link visible to this app only. The same file is
        // cleared in manageIntentFilters.
        val sharedPreferences =
            activity?.getSharedPreferences(
                "intentFilterShared",
                Context.MODE_PRIVATE,
            )
        val intentFilterJson = sharedPreferences?.getString("intentFilter", null)
        // Gson returns null for a null JSON string, so intentFilter stays null when no link was
        // stored, and no routing happens.
        intentFilter = Gson().fromJson(intentFilterJson, IntentFilter::class.java)

        if (intentFilter != null) {
            // manageIntentFilters clears the stored link before routing, so the same link is not
            // handled again the next time the view is created.
            intentFilter?.let { manageIntentFilters(it) }
        }

        /**
         * Open contest
         */

        binding.contest.setOnClickListener {
            // The event is logged before the guard, so it is recorded even when the screen cannot
            // be opened.
            analyticsManager.logEvent("home__card_click_contest")

            // Navigation is skipped when the fragment is detached, its state is already saved, or
            // there is no context. A fragment transaction committed after state is saved can
            // throw, and this guard is repeated in most click handlers below.
            if (isAdded && !isStateSaved && context != null) {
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
            // Fades the bars and this view out before opening the reward screen. The bundle marks
            // home as the section the request came from.
            fadeFragment(
                RedeemRewardFragment(),
                true,
                bundleOf("section" to "home"),
            )
        }

        binding.quizLabel.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                // Selects the quiz tab first, then opens QuizControllerFragment on its fast tab,
                // naming HomeFragment as the previous screen.
                bottomNavigationView.selectedItemId = R.id.navigation_quiz

                val bundle = Bundle()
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

        // The card is hidden only when the course flag is explicitly false. A null anywhere in the
        // chain leaves the card visible; the four-sign card below follows the same rule.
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

                // The official quiz opens MinisterialQuizFragment directly without changing the
                // tab, unlike the subject quiz below, which selects the quiz tab and opens the
                // controller on its ministerial tab.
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

        // Both sign games open GuessSignQuizFragment. Only the quizType value, guessSign or
        // fourSigns, tells the two apart.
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

        // A new bundle is made on each tap, because openQuizControllerFragment writes its own keys
        // into the bundle it receives.
        binding.rankingLayout.setOnClickListener {
            openQuizControllerFragment(Bundle())
        }

        // Same path as the ranking card, with isGlobalRanking added to the bundle before the
        // shared keys are written.
        binding.rankingPositionGlobalLayout.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isGlobalRanking", true)

            openQuizControllerFragment(bundle)
        }

        // Only starts the location flow. A found school list reaches the card through
        // onSearchSchoolByDistance.
        binding.searchButton.setOnClickListener {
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

        // The subscribe button goes through the store request; the reply decides between the
        // registration sheet and the pro sheet.
        binding.btnSub.setOnClickListener { subscribe(it) }
    }

    /**
     * Requests the store catalogue; onGetStore then shows the registration sheet for user type 0,
     * or the pro sheet. The tapped button is disabled right away so further taps send no new
     * requests. The token is forced with !!.
     */
    private fun subscribe(view: View){
        analyticsManager.logEvent("home__card_click_open_subscribe")
        retrofitQuizPatente.getStore(user?.authToken!!)
        view.isEnabled = false
    }
    /**
     * Shared by both ranking cards. It logs the chart event, selects the quiz tab, and opens
     * QuizControllerFragment on the ranking tab. The keys are written into the caller's bundle, so
     * a caller's isGlobalRanking flag travels along with them.
     */
    private fun openQuizControllerFragment(bundle: Bundle){
        if(isAdded && !isStateSaved && context != null){
            analyticsManager.logEvent("home__card_click_open_chart")
            bottomNavigationView.selectedItemId = R.id.navigation_quiz
            bundle.putString("tabToOpen", "ranking")
            bundle.putString("previousFragment", "HomeFragment")
            Helper.startFragment(requireContext() as AppCompatActivity,
                QuizControllerFragment(), R.id.fragmentContainerView, bundle,
                R.anim.fade_in, R.anim.fade_out, true)
        }
    }

    /**
     * Fades the top bar (only when topbarDisappearing is true) and the bottom bar to alpha 0 over
     * 200 ms, then sets them GONE. At the same time this fragment's view fades from 1 to 0 over
     * 200 ms. CurrentViewFadeOutListener then fades the view back in and passes fragment and
     * bundle on to CustomFragmentFadeInListener. onResume restores both bars.
     */
    private fun fadeFragment(fragment: Fragment, topbarDisappearing: Boolean, bundle: Bundle?) {
        val topbar = activity?.findViewById<RelativeLayout>(R.id.topbar)
        val bottomNavigationView = activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

        if(topbarDisappearing) {
            topbar?.animate()?.alpha(0f)?.setDuration(200L)?.withEndAction { topbar.visibility = View.GONE }
        }
        bottomNavigationView?.animate()?.alpha(0f)?.setDuration(200L)?.withEndAction { bottomNavigationView.visibility = View.GONE }
        val opacatiy = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)

        opacatiy.apply {
            duration = 200L
            addListener(CurrentViewFadeOutListener(bottomNavigationView, this@HomeFragment, fragment, bundle))
        }.start()
    }

    /**
     * Shows the pro sheet for the subscriptions block of the store reply. Its dismissal is handled
     * by ShowDialogProDismissListener, which receives the sheet and this fragment.
     */
    private fun showDialogPro(subscriptionsResponseObject: Subscriptions) {
        val bottomSheetPro = BottomSheetPro.newInstance(subscriptionsResponseObject)
        bottomSheetPro.setBottomSheetDismissListener(
            ShowDialogProDismissListener(
                bottomSheetPro,
                this
            ))
        bottomSheetPro.show(childFragmentManager, bottomSheetPro.tag)
    }

    /**
     * Shows the registration sheet with the home origin. On dismissal the user field is reloaded
     * from storage, so later token reads see whatever the sheet stored, and the sheet is closed.
     */
    private fun showDialogRegistration() {
        val bottomSheetRegistration: BottomSheetRegistration = BottomSheetRegistration.newInstance("home", false, false)
        bottomSheetRegistration.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isFirstProSubscription: Boolean) {
                user = userManager.loadUser(requireActivity())
                bottomSheetRegistration.dismiss()
            }
        })
        bottomSheetRegistration.show(childFragmentManager, bottomSheetRegistration.tag)
    }

    /**
     * Undoes what fadeFragment did: when the user returns here, both bars are made visible and
     * fully opaque again, and the banner is reloaded.
     */
    override fun onResume() {
        super.onResume()

        val topbar = activity?.findViewById<RelativeLayout>(R.id.topbar)
        val bottomNavigationView = activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        topbar?.visibility = View.VISIBLE
        bottomNavigationView?.visibility = View.VISIBLE

        topbar?.alpha = 1.0f
        bottomNavigationView?.alpha = 1.0f

        homeAdManager.reloadBanner()
    }

    /**
     * Month picker callback. It saves the onboarding again, rebuilt from its course and language
     * ids, and reloads it. It then sends the stored name, surname, course, language and dyslexia
     * flag through putUpdate, whose reply arrives in onPutUpdate. It requires a stored onboarding,
     * plus a user with token, course, language and dyslexia flag, because each is forced with !!.
     */
    override fun onDateSelected(date: String) {
        onboardingManager.saveOnboarding(
            requireContext(), Onboarding(
                onboarding!!.courseId,
                onboarding!!.languageId
            )
        )

        onboarding = onboardingManager.loadOnboarding(requireContext())

        retrofitQuizPatente.putUpdate(
            user?.authToken!!,
            user?.name,
            user?.surname,
            user?.course?.id!!,
            user?.course?.language?.id!!,
            user?.isDyslexiaFontEnabled!!
        )
    }

    /**
     * Second step of fadeFragment. When the home view's fade-out ends, it fades the same view back
     * from 0 to 1 over 200 ms and attaches CustomFragmentFadeInListener with the bar, a context,
     * the target fragment and its bundle. Start, cancel and repeat events do nothing.
     */
    class CurrentViewFadeOutListener(
        private val bottomNavigationView : BottomNavigationView?,
        private val homeFragment: HomeFragment,
        private val fragment: Fragment,
        private val bundle: Bundle?
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // homeFragment.requireContext below throws if the fragment was detached during the 200
            // ms fade-out.
            val fadeInOpacatiy = ObjectAnimator.ofFloat(homeFragment.view, "alpha", 0.0f, 1.0f)
            fadeInOpacatiy.apply {
                duration = 200
                addListener(CustomFragmentFadeInListener(bottomNavigationView,
                    homeFragment.requireContext(), fragment, bundle))
            }.start()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Fills the home cards from one Home: contest, daily goal, quiz durations, rankings, stats
     * charts, bills, pro offer, school or nearby schools, click targets and dyslexia fonts.
     * Shimmers are swapped for content last. It also sends the unread message and ticket requests
     * when the user has a school, and may start a location lookup. The course quiz times must be
     * present, since they are forced with !!.
     */
    @SuppressLint("SetTextI18n")
    fun setView(home: Home) {
        val contestJson = home.contest

        // A home without a contest takes the contest card out of the layout. Otherwise the card is
        // filled and grown open in setupAndAnimateLayout.
        if(contestJson == null) {
            binding.contest.visibility = View.GONE
        }
        else {
            if(context != null) {
                setupAndAnimateLayout(home)
            }
        }

        setTopView()

        if(context != null) {
            setDailyGoalCard(home)
        }

        //Stats quiz cards
        binding.horizontalScrollViewQuiz.isHorizontalScrollBarEnabled = false
        // Official and subject quizzes both show totalTime, while the two sign games have their
        // own totals. Each text is the value from formatSecondsToMinutes followed by " min".
        binding.ministerialTime.text =
            "" + Helper.formatSecondsToMinutes(user?.course?.settings?.quizSettings?.totalTime!!) + " min"
        binding.subjectTime.text =
            "" + Helper.formatSecondsToMinutes(user?.course?.settings?.quizSettings?.totalTime!!) + " min"
        binding.guessSignTime.text =
            "" + Helper.formatSecondsToMinutes(user?.course?.settings?.quizSettings?.guessTheSignQuizTotalTime!!) + " min"
        binding.signal4QuizTime.text =
            "" + Helper.formatSecondsToMinutes(user?.course?.settings?.quizSettings?.fourSignsQuizTotalTime!!) + " min"

        //Ranking layout
        val leaderboardsRanking = home.leaderboardsRanking

        // A present position goes through formatNumberWithDots with " °" appended; a missing
        // position shows N/D. The global position below follows the same rule.
        if(leaderboardsRanking?.today != null) {
            //Ranking number format #.###
            binding.rankingPositionToday.text = Helper.formatNumberWithDots(leaderboardsRanking.today) + " °"
        }
        else {
            binding.rankingPositionToday.text = "N/D"
        }

        if(leaderboardsRanking?.allTime != null) {
            //Ranking number format #.###
            binding.rankingPositionGlobal.text = Helper.formatNumberWithDots(leaderboardsRanking.allTime) + " °"
        }
        else {
            binding.rankingPositionGlobal.text = "N/D"
        }

        //Stats layout
        val stats = home.stats

        // When the value is missing, the chart is still drawn, at 0, and only the text shows N/D.
        // The error chart below follows the same rule.
        if(stats?.levelOfPreparation != null) {
            ChartsHelper.setChart(
                binding.pieChartPreparation,
                stats.levelOfPreparation.toFloat(),
                ContextCompat.getColor(requireContext(), R.color.blue_note),
                ContextCompat.getColor(requireContext(), R.color.opaque_blue_note)
            )

            binding.levelOfPreparationText.text = stats.levelOfPreparation.toString()
        }
        else {
            ChartsHelper.setChart(
                binding.pieChartPreparation,
                0f,
                ContextCompat.getColor(requireContext(), R.color.blue_note),
                ContextCompat.getColor(requireContext(), R.color.opaque_blue_note)
            )

            binding.levelOfPreparationText.text = "N/D"
        }

        if(stats?.averageErrors != null) {
            ChartsHelper.setChart(
                binding.pieChartErrors,
                stats.averageErrors.toFloat(),
                ContextCompat.getColor(requireContext(), R.color.blue_note),
                ContextCompat.getColor(requireContext(), R.color.opaque_blue_note)
            )

            binding.errorsText.text = stats.averageErrors.toString()
        }
        else {
            ChartsHelper.setChart(
                binding.pieChartErrors,
                0f,
                ContextCompat.getColor(requireContext(), R.color.blue_note),
                ContextCompat.getColor(requireContext(), R.color.opaque_blue_note)
            )

            binding.errorsText.text = "N/D"
        }

        // The underline covers characters 27 to 48. The string resource must be at least 49
        // characters long, or setSpan throws IndexOutOfBoundsException.
        val spannable = SpannableString(getString(R.string.bills_layout_text))

        // Applica la sottolineatura a una parte del testo
        spannable.setSpan(UnderlineSpan(), 27, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Imposta il testo con la parte sottolineata nel TextView
        binding.billsText.text = spannable

        // The pro card is shown only for non-pro users. setTrialAvailableLayout may hide it again
        // and show the trial card instead.
        if(this.user?.pro != true) {
            binding.proLayout.visibility = View.VISIBLE
        }

        // The school id picks the case. With a school, the lesson card is shown. Without one, the
        // choose-school card is shown, the trial offer is added when it applies, and a
        // nearby-school search starts if location permission is held.
        if(home.school?.id != null) {
            //The user has selected a driving school
            setViewSchoolSelected(home)

        }
        else {
            //The user has not selected a school, so look for nearby schools
            //if the location permission is granted
            when(home.isTrialPeriodAvailable) {
                // Example: isTrialPeriodAvailable true shows the trial card to every user; false
                // or null shows it only to users whose type is 0.
                true -> {
                    setViewSchoolNotSelected(true)
                }
                else -> {
                    setViewSchoolNotSelected(user?.type == 0)
                }
            }

            // Without permission, the card keeps its search button. With permission, the last
            // location is searched, and the result arrives in onSearchSchoolByDistance.
            if (hasLocationPermission()) {
                // I got permissions
                if(context != null) {
                    getLocation()
                }
            } else {
                setViewLocationPermissionDenied()
            }
        }

        // Only users linked to a school ask for unread messages and tickets. The replies fill or
        // collapse the message and ticket cards.
        if(this.user?.schoolId != null) {
            retrofitQuizPatente.getUnreadMessages(user?.authToken!!)

            retrofitQuizPatente.getUnreadTickets(user?.authToken!!)
        }

        // Fades into MessageFragment while keeping the top bar visible, and passes the user and
        // school images.
        binding.answerButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("userImage", user?.image)
            bundle.putString("schoolImage", home?.school?.logo)
            fadeFragment(MessageFragment(), false, bundle)
        }

        // The ticket id comes from the first fetched unread ticket. Before that reply arrives, or
        // when it was empty, the home's latest unread ticket is used instead; it must then exist,
        // because its id is forced with !!.
        binding.showButton.setOnClickListener {
            val bundle = Bundle()
            if(unreadTickets.isEmpty()) {
                bundle.putLong("ticketId", home?.school?.latestUnreadTicket?.id!!)
            }
            else {
                bundle.putLong("ticketId", unreadTickets[0].id)
            }

            bundle.putString("previousFragment", "HomeFragment")
            fadeFragment(TicketDetailFragment(), false, bundle)
        }

        binding.billsButton.setOnClickListener {
            analyticsManager.logEvent("home__card_click_open_bollettini")
            val activity = requireActivity() as AppCompatActivity

            Helper.startFragment(
                activity,
                BillsFragment(),
                R.id.fragmentContainerView,
                null,
                R.anim.fade_in,
                R.anim.fade_out,
                true
            )
        }

        // Lista di stringhe da inserire come bullet point
        val bulletPoints = listOf(
            getString(R.string.tutti_i_capitoli_sbloccati),
            getString(R.string.statistiche_complete),
            getString(R.string.supporto_per_i_quiz_difficili),
            getString(R.string.kw_infiniti_su_tutti_i_mezzi)
        )

        // Uses the default bullet gap of 15.
        addBulletListToTextView(binding.bulletList, bulletPoints)

        // Font dislessia
        val context = requireContext()
        // Each listed view switches to the bold easy-reading font. A view added to the layout
        // keeps its normal font unless it is also added here.
        if(userManager.isDyslexiaFontEnabled(context)) {
            binding.billsText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.billSearch.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.newLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.trialBulletList.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.trialProLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.trialSub.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rankingText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.statsText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.level.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.media.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.noSchoolLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.search.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.yourSchool.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.sub.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.todayLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rankingPositionToday.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.alltimeLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rankingPositionGlobal.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ministerialText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ministerialTime.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subjectText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subjectTime.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.guessSignText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.guessSignTime.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.signal4QuizText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.signal4QuizTime.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.quizTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.dailyGoalLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.contestTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.contestSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.kmText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.kmLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.imageDailyText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.imageDailyAchievedText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnAchieved.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.levelOfPreparationText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.errorsText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.chooseSchoolText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.seeAllSchool.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.closeSchoolLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolName1.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolAddress1.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolDistance1.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolName2.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolAddress2.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolDistance2.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.messageText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.answerButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ticketTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ticketText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.showButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.proLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.bulletList.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.dateLessonText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.hourLessonText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.nextLesson.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        //Remove Shimmer
        binding.horizontalScrollViewQuizShimmer.visibility = View.GONE
        // Shimmer placeholders are removed and the real cards shown only after all the data above
        // has been set.
        binding.rankingLayoutShimmer.visibility = View.GONE
        binding.rankingLayoutShimmer.visibility = View.GONE
        binding.billsLayoutShimmer.visibility = View.GONE
        binding.newBillLayout.visibility = View.VISIBLE
        binding.billsLayout.visibility = View.VISIBLE
        binding.horizontalScrollViewQuiz.visibility = View.VISIBLE
        binding.horizontalScrollViewQuiz.visibility = View.VISIBLE
        binding.innerRanking.visibility = View.VISIBLE
    }

    /**
     * Keeps the user just stored and refreshes the top of the screen.
     */
    fun updateUser(user: User?) {
        this.user = user
        updateTopView()
    }

    /**
     * Receives fresh home data from onGetHome and passes it to applyLoadedHome. The copy passed in
     * comes from storage and may be null.
     */
    fun updateHome(home: Home?) {
        applyLoadedHome(home)
    }

    /**
     * Called from setView; it only removes the feedback card from the layout.
     */
    fun setTopView() {
        binding.feedbackLayout.visibility = View.GONE
    }

    /**
     * Loads the contest launcher image with Glide, caching all versions on disk, and sets the
     * title and subtitle. The height is reset to WRAP_CONTENT first, so that the next layout pass
     * measures the card's natural height before it is grown open.
     */
    private fun setupAndAnimateLayout(myHome: Home) {
        Glide.with(requireContext())
            .load(myHome.contest?.launcher?.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .centerCrop()
            .into(binding.contestImage)
        binding.contestTitle.text = myHome.contest?.launcher?.title
        binding.contestSubtitle.text = myHome.contest?.launcher?.subtitle

        val layoutParams = binding.contest.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.contest.layoutParams = layoutParams

        // Measure the card at its natural height, then grow it from zero to that height
        binding.contest.post {
            // post runs after the pending layout pass, when measuredHeight is known. Example: a
            // card measured at 320 px is set to height 0 and animated up to 320 px over 750 ms. A
            // card measured at 0 is not animated and keeps WRAP_CONTENT.
            val measuredHeight = binding.contest.measuredHeight

            if (measuredHeight > 0) {
                // The params object is changed in place. The animator reassigns layoutParams on
                // every frame, which triggers a new layout.
                binding.contest.layoutParams.height = 0
                animateHeight(binding.contest, measuredHeight, 750)
            }
        }
    }

    /**
     * Makes the contest card visible, then animates view's height from 0 to toHeight over duration
     * ms, writing the height back on every frame.
     */
    private fun animateHeight(view: View, toHeight: Int, duration: Long) {
        binding.contest.visibility = View.VISIBLE
        val animator = ValueAnimator.ofInt(0, toHeight)
        animator.addUpdateListener { valueAnimator ->
            val layoutParams = view.layoutParams
            val value = valueAnimator.animatedValue as Int
            layoutParams.height = value
            view.layoutParams = layoutParams
        }
        animator.duration = duration
        animator.start()
    }

    /**
     * Shows the month picker. The chosen date comes back through onDateSelected, because this
     * fragment registers itself as the listener.
     */
    private fun showDialogSetMonth() {
        val bottomSheet = BottomSheetMonthPicker()
        bottomSheet.setDateSelectionListener(this)
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * Shows the daily goal either as progress or as achieved. dailyGoal must be present, since it
     * is forced with !!. Example: completed 3 and target 5 shows the progress card with a chart
     * value of 3. Completed 5 and target 5 with canBeAchieved shows the achieved card, whose
     * button opens the reward screen.
     */
    private fun setDailyGoalCard(myHome: Home) {
        homeManager.loadHome(requireContext())
        // The completed count is shown as is, with no formatting.
        binding.kmText.text = "${myHome.dailyGoal?.completed}"

        if (myHome.dailyGoal?.completed!! < myHome.dailyGoal!!.target) {
            binding.dailyGoalAchievedLayout.visibility = View.GONE
            binding.dailyGoalLayout.visibility = View.VISIBLE

            ChartsHelper.setChart(binding.pieChartAchievement, myHome.dailyGoal!!.completed.toFloat(),
                ContextCompat.getColor(requireContext(), R.color.yellow),
                ContextCompat.getColor(requireContext(), R.color.opaque_yellow)
            )
        } else {
            if (myHome.dailyGoal!!.canBeAchieved) {
                binding.dailyGoalAchievedLayout.visibility = View.VISIBLE
                binding.dailyGoalLayout.visibility = View.GONE
            } else {
                binding.dailyGoalAchievedLayout.visibility = View.VISIBLE
                binding.dailyGoalLayout.visibility = View.GONE
                // When the prize can no longer be achieved, this replaces the reward listener set
                // in onViewCreated: tapping now shows an error saying the prize was already
                // redeemed.
                binding.btnAchieved.setOnClickListener {
                    customMessage.showMessage("Premio già riscattato", null, "Error")
                }

                if (myHome.dailyGoal!!.completed >= myHome.dailyGoal!!.target) {
                    binding.dailyGoalAchievedLayout.visibility = View.GONE
                    binding.dailyGoalLayout.visibility = View.GONE
                    binding.dailyGoalLabel.visibility = View.GONE
                }
            }
        }

        // The shimmer is removed in every branch.
        binding.dailyGoalLayoutShimmer.visibility = View.GONE
    }

    /**
     * Turns the no-school card into the trial offer. The trial bullet list and trial search button
     * replace the pro card and the normal search button, and the labels switch to the trial
     * wording. The trial subscribe button uses the same store flow as btnSub.
     */
    private fun setTrialAvailableLayout() {
        binding.trialBulletList.visibility = View.VISIBLE
        binding.proLayout.visibility = View.GONE
        binding.trialProLayout.visibility = View.VISIBLE
        binding.searchButton.visibility = View.GONE
        binding.searchButtonTrial.visibility = View.VISIBLE

        val bulletList = listOf(
            getString(R.string.trial_all_chapters_unlocked),
            getString(R.string.no_ads),
            getString(R.string.endless_kw),
            getString(R.string.complete_stats),
            getString(R.string.expert_help)
        )
        addBulletListToTextView(binding.trialBulletList, bulletList)

        val trialLinkText = getString(R.string.trial_link)
        val spannableString = SpannableString(trialLinkText)

        // Underlined range of the trial link text
        val start = 32
        val end = 41

        // The underline covers characters 32 to 40 of the trial link text. The string resource
        // must be at least 41 characters long, or setSpan throws.
        spannableString.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.chooseSchoolText.text = spannableString

        // Width and height change only when the view sits in a RelativeLayout; with any other
        // parent, the params stay as they are.
        val layoutParams = binding.chooseSchoolText.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.noSchoolLabel.text = getString(R.string.trial_available)
        binding.seeAllSchool.text = getString(R.string.linkFree)

        binding.trialBtnSub.setOnClickListener { subscribe(it) }

        binding.searchButtonTrial.setOnClickListener {
            if (context != null) {
                ensureLocationAccess()
            }
        }
    }

    /**
     * Shows the school card and, for each lesson kind, either its date and hour or no row.
     * Example: a theory time with no practice time hides the drive row and the spacer. With
     * neither time set, the school label is hidden too.
     */
    private fun setViewSchoolSelected(myHome: Home) {
        binding.noSchoolLabel.visibility = View.GONE
        binding.noSchoolLayout.visibility = View.GONE

        binding.schoolLabel.visibility = View.VISIBLE
        binding.schoolLayout.visibility = View.VISIBLE

        if (myHome.school?.nextTheoryLessonAt.isNullOrEmpty()) {
            binding.lessonLayout.visibility = View.GONE
            binding.driveSpace.visibility = View.GONE
        } else {
            // Non-null here, because isNullOrEmpty returned false just above.
            binding.dateLessonText.text = DateFormattingHelper.getFormattedDate(myHome.school?.nextTheoryLessonAt!!)
            binding.hourLessonText.text = DateFormattingHelper.getFormattedHour(myHome.school?.nextTheoryLessonAt!!)
        }

        if (myHome.school?.nextPracticeLessonAt.isNullOrEmpty()) {
            binding.driveLayout.visibility = View.GONE
            binding.driveSpace.visibility = View.GONE
        } else {
            binding.dateDriveText.text = DateFormattingHelper.getFormattedDate(myHome.school?.nextPracticeLessonAt!!)
            binding.hourDriveText.text = DateFormattingHelper.getFormattedHour(myHome.school?.nextPracticeLessonAt!!)
        }

        // The label goes only when both lesson rows are missing; one row is enough to keep it.
        if (myHome.school?.nextPracticeLessonAt.isNullOrEmpty() && myHome.school?.nextTheoryLessonAt.isNullOrEmpty()) {
            binding.schoolLabel.visibility = View.GONE
        }
    }

    /**
     * Shows the choose-school card and hides the school card. The trial offer is added only when
     * the flag is true.
     */
    private fun setViewSchoolNotSelected(isTrialPeriodAvailable: Boolean) {
        binding.noSchoolLabel.visibility = View.VISIBLE
        binding.noSchoolLayout.visibility = View.VISIBLE

        binding.schoolLayout.visibility = View.GONE
        binding.schoolLabel.visibility = View.GONE

        if (isTrialPeriodAvailable) {
            setTrialAvailableLayout()
        }
    }

    /**
     * Joins the items with newlines and puts a BulletSpan over each item's range. Example: for
     * "ab" and "cde", the text is "ab", a newline, then "cde", with spans over 0–2 and 3–6. start
     * advances by the item's length plus one for the newline.
     */
    private fun addBulletListToTextView(textView: TextView, items: List<String>, bulletGapWidth: Int = 15) {
        val spannableString = SpannableString(items.joinToString("\n"))
        var start = 0
        for (item in items) {
            val end = start + item.length
            spannableString.setSpan(BulletSpan(bulletGapWidth), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start += item.length + 1 // Include newline character
        }
        textView.text = spannableString
    }

    /**
     * The order matters. The services-and-permissions check comes first and leads to the settings
     * alert. Next, a plain permission check leads to the runtime request. Only when both pass is
     * the location read. Each path ends in the settings screen, onRequestPermissionsResult, or
     * onSearchSchoolByDistance.
     */
    private fun ensureLocationAccess() {
        // Check if location services and permissions are enabled
        if (!SearchSchoolControllerFragment.isLocationServicesAndPermissionsEnabled(requireContext())) {
            // Prompt the user to enable location services and permissions
            if (context != null) promptForLocationService()
        } else if (!hasLocationPermission()) {
            // Request permissions
            requestLocationPermissions()
        } else {
            // Fetch location
            if (context != null) getLocation()
        }
    }

    /**
     * Asks for fine and coarse location with request code 1, the code onRequestPermissionsResult
     * checks for.
     */
    private fun requestLocationPermissions() {
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            1
        )
    }

    /**
     * Either fine or coarse permission is enough for this check.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only request code 1 leads to a lookup. An empty result, or a denied fine location, sends the
     * user to the school search on the school tab instead. Otherwise the location is read only
     * when both permissions are granted: fine granted with coarse denied leads to no lookup. Any
     * other request code shows the settings alert.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1) {
            // Check if the permissions are granted
            if ((grantResults.isEmpty()) || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // The school tab is selected even when the guard below skips the transaction.
                bottomNavigationView.selectedItemId = R.id.navigation_school
                if (isAdded && !isStateSaved) {
                    if ( context != null) {
                        Helper.startFragment(
                            requireContext() as AppCompatActivity,
                            SearchSchoolControllerFragment(),
                            R.id.fragmentContainerView,
                            null, R.anim.fade_in, R.anim.fade_out, true
                        )
                    }
                }
            } else {
                // Permissions granted, fetch location
                if (ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (context != null) getLocation()
                }
            }
        } else {
            promptForLocationService()
        }
    }

    /**
     * Returns without doing anything when neither location permission is held. Otherwise it reads
     * the last known location. A non-null location starts searchSchoolByDistance with the user's
     * token and fixed arguments; a null one asks for one fresh fix. The token is forced with !!.
     */
    private fun getLocation() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Only success is handled; a failed task leaves the card as it is.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) {
                // Location fetched successfully
                retrofitQuizPatente.searchSchoolByDistance(user?.authToken!!,
                    location.latitude, location.longitude, 100000,  0, 2)
            } else {
                // Request location updates if last location is null
                updateLastLocation()
            }
        }
    }

    /**
     * Asks for one high-accuracy update with a 1000 ms interval, delivered on the main looper.
     * setMaxUpdates(1) ends the request after the first result, and the callback sends the same
     * search as getLocation.
     */
    private fun updateLastLocation() {
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY, 1000L)
            .setMaxUpdates(1) // Request one update only
            .build()

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    val location = locationResult.lastLocation
                    if (location != null) {
                        // Location fetched successfully
                        retrofitQuizPatente.searchSchoolByDistance(user?.authToken!!,
                            location.latitude, location.longitude, 100000,  0, 2)
                    }
                }
            },
            Looper.getMainLooper()
        )
    }

    /**
     * Picks the settings screen the alert will open, then shows the alert. When the
     * services-and-permissions check passes, it opens the app's details page, where permissions
     * can be granted. When the check fails, it opens the system location settings. settingsIntent
     * must be set before setAlert reads it.
     */
    private fun promptForLocationService() {
        settingsIntent = if (SearchSchoolControllerFragment.isLocationServicesAndPermissionsEnabled(requireContext())) {
            // Location services and permissions are enabled, open app settings
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:${requireActivity().packageName}")
            }
        } else {
            // Location services are disabled, open location settings
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        }
        if (context != null) setAlert()
    }

    /**
     * Builds a dialog from the form-error layout with the location permission title and no
     * subtitle. Its button closes the dialog and opens settingsIntent.
     */
    private fun setAlert() {
        val alertDialog = Dialog(requireContext())
        alertDialog.setContentView(R.layout.layout_form_error)
        val button = alertDialog.findViewById<RelativeLayout>(R.id.btn)
        val title = alertDialog.findViewById<TextView>(R.id.title)
        val errorsSubtitle = alertDialog.findViewById<TextView>(R.id.errorsSubtitle)
        title.visibility = View.VISIBLE
        errorsSubtitle.visibility = View.GONE
        title.text = getString(R.string.geo_permission_required)

        button.setOnClickListener {
            alertDialog.dismiss()
            startActivity(settingsIntent)
        }
        alertDialog.show()
    }

    /**
     * Default state of the choose-school card: image anchored to the bottom, search button shown,
     * nearby-school rows and maps button hidden. The same state is used when the distance search
     * returns no schools.
     */
    private fun setViewLocationPermissionDenied() {
        // Default view settings
        val params = binding.imageChooseSchool.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        binding.imageChooseSchool.layoutParams = params

        binding.searchButton.visibility = View.VISIBLE
        binding.closeSchoolLabel.visibility = View.GONE
        binding.firstSchoolLayout.visibility = View.GONE
        binding.secondSchoolLayout.visibility = View.GONE
        binding.openMapsButton.visibility = View.GONE

    }

    /**
     * Shows the first two search results, reading indexes 0 and 1, so the list must hold at least
     * two entries. The image moves above the first row. Each row shows logo, name, street and
     * distance in km, and opens SchoolDetailFragment with its id on tap. The maps button opens the
     * full school search.
     */
    private fun setViewLocationPermissionGranted(schoolResearchResponses: ArrayList<SchoolResearchResponse>) {
        binding.imageChooseSchool.invalidate()
        binding.imageChooseSchool.requestLayout()

        // Change the constraints to this
        val params = binding.imageChooseSchool.layoutParams as RelativeLayout.LayoutParams
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.ABOVE, binding.firstSchoolLayout.id)
        binding.imageChooseSchool.layoutParams = params


        binding.searchButton.visibility = View.GONE
        // display the gps schools layout
        binding.closeSchoolLabel.visibility = View.VISIBLE
        // first school
        binding.firstSchoolLayout.visibility = View.VISIBLE
        Glide.with(requireContext())
            .load(schoolResearchResponses[0].logo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .into(binding.schoolLogo1)
        binding.schoolName1.text = schoolResearchResponses[0].name
        binding.schoolAddress1.text = schoolResearchResponses[0].address.street
        binding.schoolDistance1.text = "${schoolResearchResponses[0].distance} km"
        binding.firstSchoolLayout.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                bottomNavigationView.selectedItemId = R.id.navigation_school
                val bundle = Bundle().apply {
                    putInt("schoolId", schoolResearchResponses[0].id) // Pass school ID
                }
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SchoolDetailFragment(),
                    R.id.fragmentContainerView,
                    bundle, R.anim.fade_in, R.anim.fade_out, true
                )
            }
        }
        // second school
        binding.secondSchoolLayout.visibility = View.VISIBLE
        Glide.with(requireContext())
            .load(schoolResearchResponses[1].logo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .into(binding.schoolLogo2)
        binding.schoolName2.text = schoolResearchResponses[1].name
        binding.schoolAddress2.text = schoolResearchResponses[1].address.street
        binding.schoolDistance2.text = "${schoolResearchResponses[1].distance} km"
        binding.secondSchoolLayout.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                bottomNavigationView.selectedItemId = R.id.navigation_school
                val bundle = Bundle().apply {
                    putInt("schoolId", schoolResearchResponses[1].id) // Pass school ID
                }
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SchoolDetailFragment(),
                    R.id.fragmentContainerView,
                    bundle, R.anim.fade_in, R.anim.fade_out, true
                )
            }
        }
        // button maps
        binding.openMapsButton.visibility = View.VISIBLE
        binding.openMapsButton.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("home__card_click_open_school_search")
                bottomNavigationView.selectedItemId = R.id.navigation_school
                Helper.startFragment(
                    requireContext() as AppCompatActivity, SearchSchoolControllerFragment(),
                    R.id.fragmentContainerView,
                    null, R.anim.fade_in, R.anim.fade_out, true
                )
            }
        }
        binding.searchButtonTrial.visibility = View.GONE
    }

    /**
     * Reply to getUnreadMessages. A non-empty list shows the label and the card, loads the school
     * logo cropped to a circle when home has one, and shows the first message's text. An empty
     * list hides the label and collapses the card.
     */
    override fun onGetUnreadMessages(messages: ArrayList<Message>) {
        if (isAdded && activity != null && context != null) {
            if (!messages.isEmpty()) {
                // Mostro la label
                binding.messageLabel.visibility = View.VISIBLE

                // Mostro il layout e imposto l'ultimo messaggio non letto del DB
                binding.messageLayout.visibility = View.VISIBLE

                if (home?.school?.logo?.isNotEmpty() == true) {
                    val urlLogo = home?.school?.logo

                    // Utilizzo Glide per caricare l'immagine web
                    Glide.with(this)
                        .load(urlLogo)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .into(binding.schoolPhoto)
                }

                binding.messageText.text = messages[0].text
            } else {
                // Nascondo la label
                binding.messageLabel.visibility = View.GONE

                translateAnimation(binding.messageLayout)
            }
        }
    }

    /**
     * Same flow as messages, but for tickets. The list is also stored, so showButton opens the
     * first unread ticket; the card shows that ticket's response.
     */
    override fun onGetUnreadTicket(tickets: ArrayList<Ticket>) {
        if (isAdded && activity != null && context != null) {
            this.unreadTickets = tickets

            if (!tickets.isEmpty()) {
                // Mostro la label
                binding.ticketLabel.visibility = View.VISIBLE

                // Mostro il layout e imposto l'ultimo messaggio non letto del DB
                binding.ticketLayout.visibility = View.VISIBLE

                if (home?.school?.logo?.isNotEmpty() == true) {
                    val urlLogo = home?.school?.logo

                    // Utilizzo Glide per caricare l'immagine web
                    Glide.with(this)
                        .load(urlLogo)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .into(binding.schoolPhotoTicket)
                }

                binding.ticketTitle.text = "${home?.school?.name} ha commentato"
                binding.ticketText.text = tickets[0].response
            } else {
                // Nascondo la label
                binding.ticketLabel.visibility = View.GONE

                translateAnimation(binding.ticketLayout)
            }
        }
    }

    /**
     * Collapses layout upward over 300 ms: the pivot sits on its bottom edge, scaleY goes from 1
     * to 0 and translationY from 0 to minus its height, and the view is set GONE at the end.
     * Example: a height of 120 px moves it to -120. A layout not yet measured has height 0, so it
     * only shrinks before hiding.
     */
    private fun translateAnimation(layout: RelativeLayout) {
        val scaleYAnimator = ObjectAnimator.ofFloat(layout, "scaleY", 1f, 0f)
        val translationYAnimator = ObjectAnimator.ofFloat(layout, "translationY", 0f, (-layout.height).toFloat())

        layout.pivotY = layout.height.toFloat()

        scaleYAnimator.duration = 300
        translationYAnimator.duration = 300

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleYAnimator, translationYAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // A fine animazione nascondo il layout
                layout.visibility = View.GONE
            }
        })
        animatorSet.start()
    }

    /**
     * Trial sheet for users whose consent is still pending and who have a pro trial. The dismissal
     * result decides what happens. true opens SchoolAdsFragment in trial mode on the school tab.
     * false shows the consent banner's first layer, then recreates HomeFragment without animation.
     * null reloads the consent-skip flag: if it is set, the tabs are enabled; otherwise this sheet
     * is shown again.
     */
    private fun showTrial() {
        if (isAdded && !isStateSaved && context != null) {
            val dialog = BottomSheetTrial()
            dialog.setBottomSheetDismissListener( object :
                BottomSheetTrial.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(isTrial: Boolean?) {
                    when(isTrial) {
                        true -> {
                            if (isAdded && !isStateSaved && context != null) {
                                dialog.dismiss()

                                // Seleziono il tab giusto
                                bottomNavigationView.selectedItemId = R.id.navigation_school

                                // Apro la dialog
                                val bundle = Bundle()
                                bundle.putBoolean("isTrial", true)
                                Helper.startFragment(
                                    requireContext() as AppCompatActivity,
                                    SchoolAdsFragment(),
                                    R.id.fragmentContainerView,
                                    bundle,
                                    R.anim.fade_in,
                                    R.anim.fade_out,
                                    true
                                )
                            }
                        }
                        false -> {
                            val consentManager = UsercentricsBanner(requireContext())

                            consentManager.showFirstLayer { response ->
                                // Ricarico la home
                                if (isAdded && !isStateSaved && context != null) {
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
                        }
                        else -> {
                            // Carico lo stato del consenso senza pagamento
                            consensus = consensusSkipManager.loadConsensusSkip(requireContext())

                            if (consensus != null && consensus!!.consensusSkip) {
                                // Abilito le tab della bottom navigation
                                for (i in 0 until bottomNavigationView.menu.size()) {
                                    bottomNavigationView.menu.getItem(i).isEnabled = true

                                    // Visualizzo l'annuncio banner
                                    homeAdManager.showBannerAd(requireActivity(), binding.adContainer, binding.adLayout, binding.adShimmer, "adaptive")
                                }
                            } else {
                                // Ripropongo la scelta
                                showTrial()
                            }
                        }
                    }
                }
            })

            dialog.show(childFragmentManager, dialog.tag)
        }
    }

    /**
     * The no-trial counterpart of showTrial. true sets shouldReload and requests the store, so
     * onGetStore shows registration or the pro sheet. false and null work as in showTrial, and
     * null shows this sheet again when consent was not skipped.
     */
    private fun showNoTrial() {
        if (isAdded && !isStateSaved && context != null) {
            bottomSheetNoTrial = BottomSheetNoTrial()
            bottomSheetNoTrial!!.setBottomSheetDismissListener( object :
                BottomSheetNoTrial.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(isTrial: Boolean?) {
                    when(isTrial) {
                        true -> {
                            if (isAdded && !isStateSaved && context != null) {
                                shouldReload = true

                                // Controllo l'acquisto
                                retrofitQuizPatente.getStore(user?.authToken!!)
                            }
                        }
                        false -> {
                            val consentManager = UsercentricsBanner(requireContext())

                            consentManager.showFirstLayer { response ->
                                // Ricarico la home
                                if (isAdded && !isStateSaved && context != null) {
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
                        }
                        else -> {
                            // Carico lo stato del consenso senza pagamento
                            consensus = consensusSkipManager.loadConsensusSkip(requireContext())

                            if (consensus != null && consensus!!.consensusSkip) {
                                // Abilito le tab della bottom navigation
                                for (i in 0 until bottomNavigationView.menu.size()) {
                                    bottomNavigationView.menu.getItem(i).isEnabled = true

                                    // Visualizzo l'annuncio banner
                                    homeAdManager.showBannerAd(requireActivity(), binding.adContainer, binding.adLayout, binding.adShimmer, "adaptive")
                                }
                            } else {
                                // Ripropongo la scelta
                                showNoTrial()
                            }
                        }
                    }
                }
            })

            bottomSheetNoTrial!!.show(childFragmentManager, bottomSheetNoTrial!!.tag)
        }
    }

    /**
     * Replaces the stored user with the server copy and logs it into OneSignal. The user field is
     * not changed here; the next loadUser call picks up the new data.
     */
    override fun onGetUser(user: User) {
        if (this@HomeFragment.isAdded && this@HomeFragment.activity != null && this@HomeFragment.context != null) {
            userManager.deleteUser(requireContext())
            OneSignalManager.login(user)
            userManager.saveUser(requireContext(), user)
        }
    }

    /**
     * Deletes, saves and reloads the user on the IO dispatcher, then refreshes the top of the
     * screen on the main thread through updateUser.
     */
    override fun onPutUpdate(user: User) {
        if (this@HomeFragment.isAdded && this@HomeFragment.activity != null && this@HomeFragment.context != null) {
            CoroutineScope(Dispatchers.IO).launch {
                userManager.deleteUser(requireContext())
                userManager.saveUser(requireContext(), user)
                this@HomeFragment.user = userManager.loadUser(requireContext())
                withContext(Dispatchers.Main) {
                    updateUser(this@HomeFragment.user)
                }
            }
        }
    }

    /**
     * Deletes and saves the new home on the IO dispatcher and reloads it into the home field. A
     * second loaded copy goes to updateHome on the main thread.
     */
    override fun onGetHome(home: Home) {
        if (this@HomeFragment.isAdded && this@HomeFragment.activity != null && this@HomeFragment.context != null) {
            CoroutineScope(Dispatchers.IO).launch {
                homeManager.deleteHome(requireContext())
                homeManager.saveHome(requireContext(), home)
                this@HomeFragment.home = homeManager.loadHome(requireContext())
                val obj: Home? = homeManager.loadHome(requireContext())
                withContext(Dispatchers.Main) {
                    updateHome(obj)
                }
            }
        }
    }

    /**
     * Reply to the nearby-school search. An empty list falls back to the default choose-school
     * state; otherwise the results are shown.
     */
    override fun onSearchSchoolByDistance(schoolResearchResponses: ArrayList<SchoolResearchResponse>) {
        if (isAdded && activity != null && context != null) {
            if (schoolResearchResponses.isEmpty()) {
                setViewLocationPermissionDenied()
            } else if (context != null) {
                setViewLocationPermissionGranted(schoolResearchResponses)
            }
        }
    }

    /**
     * Users of type 0 get the registration sheet instead of the offer. Everyone else, including a
     * null user or a null type, gets the pro sheet with the store's subscriptions.
     */
    override fun onGetStore(shopResponse: ShopResponse) {
        if (isAdded && activity != null && context != null) {
            val user = this.user
            if (user != null) {
                val userType = user.type
                if (userType != null && userType == 0) {
                    showDialogRegistration()
                    return
                }
            }
            showDialogPro(shopResponse.blocks.subscriptions)
        }
    }

    /**
     * Reply to the trial check made when consent must still be collected. A stored consent skip
     * takes priority: tabs are enabled, the banner is shown, and no sheet opens. Otherwise, true
     * shows the trial sheet, while false or null shows the no-trial sheet.
     */
    override fun onGetUsersProTrialAvailability(trialAvailable: TrialAvailable) {
        if (isAdded && activity != null && context != null) {
            val consensus = this.consensus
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
            if (trialAvailable.proTrialAvailable == true) {
                showTrial()
            } else {
                showNoTrial()
            }
        }
    }

    /**
     * Only ApiException errors are reported, and only while the fragment is attached. Code -5 is
     * printed to standard output with no message shown; any other code shows the unknown-error
     * message together with that code.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException && isAdded) {
            if (error.errorCode == -5) {
                println(error)
                return
            }
            val string: String = getString(R.string.unknownError)
            customMessage.showMessage(string, error.errorCode, "Error")
        }
    }

    /**
     * Routes a stored deep link. The preferences are cleared first, so the link is used once even
     * if routing stops early. Nothing happens unless the scheme equals IntentFiltersEnum.SCHEMA;
     * the host then picks the screen. Most cases also select the matching tab when the menu has
     * it. lastPathSegment carries the school, chapter or payment id, or the quiz tab name.
     */
    private fun manageIntentFilters(intentFilter: IntentFilter) {
        val host = intentFilter.host
        val scheme = intentFilter.scheme
        val lastPathSegment = intentFilter.lastPathSegment

        //Clean intent filter Shared Prefs
        val sharedPref = activity?.getSharedPreferences("intentFilterShared", 0)
        sharedPref?.edit()?.clear()?.apply()

        if(scheme == IntentFiltersEnum.SCHEMA.value){
            when (host) {
                IntentFiltersEnum.GARAGE.value -> {
                    if (isAdded) Helper.startFragment(
                        activity as AppCompatActivity,
                        GarageFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                IntentFiltersEnum.PRO_SUBSCRIPTION.value -> {
                    if (isAdded) {
                        Helper.startFragment(
                            activity as AppCompatActivity,
                            StoreFragment(),
                            R.id.fragmentContainerView,
                            Bundle().apply { putBoolean("isFromOutsideIntent", true) },
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )

                        // The shop tab is selected after the store screen has been opened, and
                        // only when the menu has that item.
                        bottomNavigationView.menu.findItem(R.id.navigation_shop)
                            ?.let {
                                bottomNavigationView.setSelectedItemId(R.id.navigation_shop)
                            }
                    }
                }
                IntentFiltersEnum.SCHOOL.value -> {
                    if (isAdded) {
                        bottomNavigationView.menu.findItem(R.id.navigation_school)
                            ?.let {
                                bottomNavigationView.setSelectedItemId(R.id.navigation_school)
                            }
                        // Users with a school go to their school home. Others go to the school
                        // search with the link's school id. Example: segment "12" passes 12, "abc"
                        // passes 0, and no segment leaves schoolId out of the bundle.
                        if (user?.schoolId != null) {
                            Helper.startFragment(
                                activity as AppCompatActivity,
                                SchoolHomeFragment(),
                                R.id.fragmentContainerView,
                                null,
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        } else {
                            Helper.startFragment(
                                activity as AppCompatActivity,
                                SearchSchoolControllerFragment(),
                                R.id.fragmentContainerView,
                                Bundle().apply {
                                    lastPathSegment?.let {
                                        try {
                                            putInt("schoolId", it.toInt())
                                        } catch (e: Exception) {
                                            putInt("schoolId", 0)
                                        }
                                    }
                                },
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        }
                    }
                }
                // The quiz tab is selected even when the fragment is not added; the screen itself
                // opens only when it is added.
                IntentFiltersEnum.QUIZ.value -> {
                    bottomNavigationView.menu.findItem(R.id.navigation_quiz)
                        ?.let {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_quiz)
                        }
                    if (isAdded) {
                        // Only the ministerial segment picks a tab. Any other segment opens
                        // QuizControllerFragment with no arguments.
                        if(lastPathSegment == IntentFiltersEnum.MINISTERIAL.value){
                            Helper.startFragment(
                                activity as AppCompatActivity,
                                QuizControllerFragment(),
                                R.id.fragmentContainerView,
                                Bundle().apply {
                                    putString("tabToOpen", "ministerial")
                                },
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        }else{
                            Helper.startFragment(
                                activity as AppCompatActivity,
                                QuizControllerFragment(),
                                R.id.fragmentContainerView,
                                null,
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        }
                    }
                }
                IntentFiltersEnum.THEORY.value -> {
                    bottomNavigationView.menu.findItem(R.id.navigation_theory)
                        ?.let {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_theory)
                        }
                    if (isAdded) Helper.startFragment(
                        activity as AppCompatActivity,
                        TheoryFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                IntentFiltersEnum.CHAPTER.value -> {
                    bottomNavigationView.menu.findItem(R.id.navigation_theory)
                        ?.let {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_theory)
                        }
                    if (isAdded) {
                        // Example: segment "7" opens chapter 7, "x7" opens chapter 0, and a null
                        // or blank segment also opens chapter 0 through the run branch.
                        lastPathSegment.takeIf { !it.isNullOrBlank() }?.let {
                            Helper.startFragment(
                                context as AppCompatActivity,
                                TheoryFragment(),
                                R.id.fragmentContainerView,
                                Bundle().apply {
                                    try {
                                        putInt("chapterId", it.toInt())
                                    } catch (e: Exception) {
                                        putInt("chapterId", 0)
                                    }
                                },
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        } ?: run {
                            Helper.startFragment(
                                context as AppCompatActivity,
                                TheoryFragment(),
                                R.id.fragmentContainerView,
                                Bundle().apply {
                                    putInt("chapterId", 0)
                                },
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        }
                    }
                }
                IntentFiltersEnum.STORE.value -> {
                    bottomNavigationView.menu.findItem(R.id.navigation_shop)
                        ?.let {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_shop)
                        }
                    if (isAdded) Helper.startFragment(
                        activity as AppCompatActivity,
                        StoreFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                // Opens the ranking tab of QuizControllerFragment without changing the bar's
                // selection.
                IntentFiltersEnum.CHARTS.value -> {
                    if (isAdded) Helper.startFragment(
                        activity as AppCompatActivity,
                        QuizControllerFragment(),
                        R.id.fragmentContainerView,
                        Bundle().apply {
                            putString("tabToOpen", "ranking")
                        },
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                IntentFiltersEnum.STATS.value -> {
                    bottomNavigationView.menu.findItem(R.id.navigation_home)
                        ?.let {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_home)
                        }
                    if (isAdded) Helper.startFragment(
                        activity as AppCompatActivity,
                        StatsFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                // Logs the purchase event, then opens the result screen. The bundle holds the
                // payment id from the segment, with paymentSuccess set to true. With no segment,
                // the fragment gets no arguments.
                IntentFiltersEnum.PAYMENT_SUCCESS.value -> {
                    analyticsManager.logFacebookEvent("bollettini_purchase")
                    context?.let {
                        Helper.startFragment(
                            activity as AppCompatActivity,
                            PaymentResultFragment(),
                            R.id.fragmentContainerView,
                            lastPathSegment?.let {
                                val paymentId: Int = it.toInt()
                                Bundle().apply {
                                    putInt("paymentId", paymentId)
                                    putBoolean("paymentSuccess", true)
                                }
                            },
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                }
                // Same as the success case, with paymentSuccess set to false, and with no event
                // log and no context check.
                IntentFiltersEnum.PAYMENT_FAILURE.value -> {
                    Helper.startFragment(
                        activity as AppCompatActivity,
                        PaymentResultFragment(),
                        R.id.fragmentContainerView,
                        lastPathSegment?.let {
                            val paymentId: Int = it.toInt()
                            Bundle().apply {
                                putInt("paymentId", paymentId)
                                putBoolean("paymentSuccess", false)
                            }
                        },
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                IntentFiltersEnum.BILL_PAYMENT.value -> {
                    Helper.startFragment(
                        activity as AppCompatActivity,
                        BillsFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
            }
        }
    }
}
