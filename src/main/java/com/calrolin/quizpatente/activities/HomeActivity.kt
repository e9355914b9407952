/*
 * Hosts the main screen: one fragment container framed by a top bar (title, back button, coin and
 * kW counters, photo, course label), a bottom navigation bar and a floor banner ad. Each fragment
 * creation, each resume and each back press passes a simple class name to setTopAndNavigationBars,
 * which matches it against the name lists below to choose visible bar parts and whether the floor
 * ad runs. The activity receives RetrofitQuizPatente and billing callbacks, and after each save it
 * reloads its cached user from UserManager. Dialogs requested while state is saved wait in pending
 * flags until onResume.
 */
package com.calrolin.quizpatente.activities

import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.Purchase
import com.calrolin.ghostover.BDGhostover
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.api.RetrofitQuizPatente.OnGetAppSettings
import com.calrolin.quizpatente.api.RetrofitQuizPatente.OnGetPrivacySettingsCheck
import com.calrolin.quizpatente.api.RetrofitQuizPatente.OnGetUser
import com.calrolin.quizpatente.api.RetrofitQuizPatente.OnPostLoginToken
import com.calrolin.quizpatente.api.RetrofitQuizPatente.OnVerifyPurchase
import com.calrolin.quizpatente.databinding.ActivityHomeBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetPrivacy
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetProUnlocked
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetStore
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetUnlock
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.fragments.profile.GarageFragment
import com.calrolin.quizpatente.fragments.profile.ProfileFragment
import com.calrolin.quizpatente.fragments.quiz.QuizControllerFragment
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.fragments.school.SchoolHomeFragment
import com.calrolin.quizpatente.fragments.school.SearchSchoolControllerFragment
import com.calrolin.quizpatente.fragments.shop.StoreFragment
import com.calrolin.quizpatente.fragments.theory.TheoryFragment
import com.calrolin.quizpatente.models.maintenance.AppSettings
import com.calrolin.quizpatente.models.user.Privacy
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.BillingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gu.toolargetool.TooLargeTool
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Registers itself as listener for privacy, login-token, purchase-verification, user and
 * app-settings responses, for billing purchases and for coin changes; onError is the one error
 * path shared by all of these requests.
 */
@Suppress("PrivatePropertyName")
class HomeActivity : AppCompatActivity(), BottomSheetUnlock.OnCoinChangeListener,
	OnGetPrivacySettingsCheck, OnPostLoginToken, OnVerifyPurchase,
	OnGetUser, BillingManager.PurchaseListener, OnGetAppSettings {

	var loggedSchoolIds: MutableMap<Int, Boolean> = mutableMapOf()

	private lateinit var binding: ActivityHomeBinding
	private var homeFragment: HomeFragment? = null

	private lateinit var userManager: UserManager
	private lateinit var retrofitQuizPatente: RetrofitQuizPatente
	private lateinit var customMessage: CustomMessageView
	private lateinit var billingManager: BillingManager
	/**
	 * Holds the comma-joined product ids between onPurchaseResponse and the verification result;
	 * onVerifyPurchase and onError both clear it, and while it is null onError logs no purchase
	 * failure.
	 */
	private var lastPurchaseProductId: String? = null
	private lateinit var analyticsManager: AnalyticsManager

	private var user: User? = null
	/**
	 * Created once with the activity; each privacy response adds one hour to this same instance,
	 * so the deadline advances from the previous deadline, not from the current time. Example:
	 * created at 10:15, the first response sets 11:15; a second response arriving at 12:30 sets
	 * 12:15.
	 */
	private val time: Calendar = Calendar.getInstance()
	private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
	/**
	 * Starts at the creation minute, so once firstCheck turns false, the first check against the
	 * deadline uses whatever value the privacy responses have produced.
	 */
	private var privacyCheckTime: String = formatter.format(time.time)
	/**
	 * Set from outside; onResume skips showGhostOverAd while it is true and then resets it, so
	 * setting it suppresses the call for one resume only.
	 */
	var ghostOverClicked = false
	/**
	 * Replaced with a new AdManager on every resume of a non-pro user and whenever a screen that
	 * allows the floor ad follows one that stopped it.
	 */
	private var floorAdManager: AdManager? = null
	/**
	 * True after a screen without the floor ad stopped an existing manager's refresh; the next
	 * eligible screen then builds a new AdManager instead of reusing the stopped one.
	 */
	private var floorAdRefreshStopped = false
	/**
	 * Set when a privacy or pro-unlocked dialog is requested after state was saved; onResume
	 * clears the flag and shows the dialog.
	 */
	private var privacyDialogPending = false
	private var proUnlockedDialogPending = false

	/**
	 * Start values for the userLiveData counter animations; the observer never writes them, only
	 * updateAvailableLitersAndCoins does, so they stay 0 until a caller sets them.
	 */
	private var previousAvailableLiters: Int = 0
	private var previousCoinsAmount = 0
	private var isFontDyslexia = false

	/**
	 * Stays true until the first privacy response arrives; until then setTopAndNavigationBars does
	 * not call checkPrivacyTime, so no repeat check is sent before the first one answers.
	 */
	private var firstCheck = true

	/**
	 * Fragments where the activity floor ad is hidden
	 */
	private val fragmentsWithoutActivityFloorAd = listOf(
		"MinisterialQuizFragment", "TheoryQuizFragment", "GuessSignQuizFragment",
		"GarageFragment", "ProfileFragment",
		"QuestionDetailFragment", "QuizCompletedFragment", "PostMinisterialQuizFragment",
		"BillsFragment", "CreateBillFragment", "ScanBillFragment", "PaymentResultFragment",
		"PaymentWaiterFragment","BillSummaryFragment", "BillRegistrationFragment"
	)

	/**
	 * Title with back btn
	 */
	private val fragmentsTitleWithBack = listOf(
		"ChaptersFragment", "SubjectDetailFragment", "TheoryDetailFragment",
		"SubjectQuestionsFragment", "MessageFragment", "TicketFragment",
		"TicketDetailFragment", "QuestionDetailFragment",
		"ProfileFragment", "GarageFragment", "StatsFragment", "StatsDetailFragment",
		"StatsResumeFragment", "StatsByChapterFragment"
	)

	/**
	 * Title with back btn without coin and kw layout
	 */
	private val fragmentsTitleWithBackNoCoinAndKwLayout = listOf(
		"CalendarControllerFragment", "LessonsCalendarFragment", "LessonsListFragment",
		"SchoolDetailFragment",	"BillsFragment", "CreateBillFragment", "ScanBillFragment",
		"PaymentResultFragment", "PaymentWaiterFragment", "BillSummaryFragment",
		"BillRegistrationFragment"
	)

	/**
	 * Timer and kw layout with title and back button, without bottom navigation bar
	 */
	private val fragmentsTimerAndKwLayoutNoNavigation = listOf(
		"TheoryQuizFragment", "GuessSignQuizFragment","FourSignsFragment"
	)

	/**
	 * Quiz number and timer layout with title and back button, without bottom navigation bar
	 */
	private val fragmentsQuizNumberAndTimerLayoutNoNavigation = listOf(
		"MinisterialQuizFragment", "LiveQuizFragment"
	)

	/**
	 * Title without back button and with coin and kw layout
	 */
	private val fragmentsTitleNoBackWithCoinAndKwLayout = listOf(
		"TheoryFragment", "QuizControllerFragment", "FastQuizFragment",
		"MinisterialQuizControllerFragment", "RankingControllerFragment",
		"RankingSchoolFragment", "RankingAlltimeFragment",
		"RankingTodayFragment", "StoreFragment")

	/**
	 * Title without back button without coin and kw layout
	 */
	private val fragmentsTitleNoBackNoCoinAndKwLayout = listOf(
		"SchoolAdsFragment", "SearchSchoolControllerFragment", "SchoolHomeFragment")

	/**
	 * Fragment without top and navigation bar
	 */
	private val fragmentsNoTopNoNavigation = listOf(
		"QuizCompletedFragment", "PostMinisterialQuizFragment",
		"ContestFragment", "ContestCompletedFragment", "DiscoverPrizeFragment",
		"RedeemRewardFragment", "SearchSchoolControllerNoNavBarFragment", "SchoolDetailNoNavBarFragment"
	)

	/**
	 * BottomSheets that don't need to change top and bottom bars
	 */
	private val bottomSheetToIgnore = listOf(
		"BottomSheetQrScanFailed",
		"BottomSheetRefill",
		"BottomSheetError",
		"BottomSheetMinisterialQuizEnd",
		"BottomSheetPostMinisterial",
		"BottomSheetNotEnoughErrors",
		"BottomSheetConnectToSchool",
		"BottomSheetRegistration",
		"BottomSheetContest",
		"BottomSheetPro",
		"BottomSheetDownload",
		"BottomSheetAd",
		"BottomSheetSchoolAd",
		"BottomSheetRegistration",
        "LoginBottomSheetFragment",
        "RegistrationFragment",
        "RecoverSuccessBottomSheetFragment",
		"PassRecoverBottomSheetFragment",
        "SignupBottomSheetFragment",
		"SignupEmailBottomSheetFragment",
        "WebViewBottomSheetFragment",
		"BottomSheetWelcome",
		"BottomSheetDisconnect",
		"BottomSheetMessageTicket",
		"BottomSheetMessageFragment",
		"BottomSheetOpenTicket",
		"BottomSheetChangeName",
		"BottomSheetOnboarding",
		"BottomSheetLogout",
		"BottomSheetDeleteAccount",
		"BottomSheetIssue",
		"BottomSheetPrivacy",
		"BottomSheetPurchaseVehicle",
		"BottomSheetStore",
		"BottomSheetSchoolServices",
		"BottomSheetUnlock",
		"BottomSheetBuyCoin",
		"BottomSheetExitQuiz",
		"BottomSheetRegister",
		"BottomSheetLiveQuizEnd",
		"BottomSheetTrial",
		"SchoolListFragment",
		"SchoolMapFragment",
		"SchoolDetailInfoFragment",
		"SchoolDetailServicesFragment",
		"BottomSheetReceipt")

	/**
	 * Simple name of the most recently created fragment, written by the setNavigation callback and
	 * read when a click occurs, both by the kW listener and by showDialogRegistration.
	 */
	private var fragmentName: String = ""
	/**
	 * Kept between calls: when fragmentName is SignupBottomSheetFragment the mapping is skipped
	 * and the previous section is sent again.
	 */
	private var analyticDrawerSection: String = ""


	/**
	 * Order matters here: the binding must exist before any view access, each manager's initialize
	 * must run before its getInstance, and the user must be loaded before its authToken is sent
	 * with the first privacy check.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityHomeBinding.inflate(layoutInflater)
		setContentView(binding.root)
		TooLargeTool.startLogging(application)

		AnalyticsManager.initialize(application)
		analyticsManager = AnalyticsManager.getInstance()

		BDGhostover.initialize(this)

		// Because this callback is always enabled it consumes every back press, so with an empty
		// back stack pressing back does nothing and the activity is not finished by the system.
		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				// Popping after state has been saved raises IllegalStateException, so the press is
				// ignored instead.
				if (supportFragmentManager.isStateSaved) return
				if (supportFragmentManager.backStackEntryCount > 0) {
					if (!isFinishing && !isDestroyed) {
						try {
							val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
							// Configures the bars for the fragment being left; after the pop, the
							// fragment that becomes current resumes and its onFragmentResumed call
							// sets the bars again for itself.
							setTopAndNavigationBars(currentFragment!!::class.java.simpleName)
							supportFragmentManager.popBackStackImmediate()
						} catch (_: IllegalStateException) { }
					}
				}
			}
		})

		userManager = UserManager.getInstance()
		user = userManager.loadUser(this)

		homeFragment = HomeFragment()

		retrofitQuizPatente = RetrofitQuizPatente()
		retrofitQuizPatente.setOnGetPrivacySettingsCheckListener(this)
		retrofitQuizPatente.setOnPostLoginTokenListener(this)
		retrofitQuizPatente.setOnVerifyPurchaseListener(this)
		retrofitQuizPatente.setOnGetUserListener(this)
		// Sent even when there is no authToken; the reply reaches onGetPrivacySettingsCheck, which
		// sets the first deadline and ends firstCheck.
		retrofitQuizPatente.getPrivacySettingsCheck(user?.authToken)
		retrofitQuizPatente.setOnGetAppSettings(this)
		customMessage = CustomMessageView(this)
		BillingManager.initialize(this)
		// The non-null assertion throws if initialize left no instance.
		billingManager = BillingManager.getInstance()!!
		billingManager.setOnPurchaseListener(this)
		// Same font choice as setFont, applied before the first fragment reports itself.
		isFontDyslexia = userManager.isDyslexiaFontEnabled(this)
		if (isFontDyslexia) {
			binding.titleText.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
			binding.coinText.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
			binding.kWText.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
			binding.kWLabel.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
			binding.userSelectedCourseTv.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
		} else {
			binding.titleText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			binding.coinText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			binding.kWText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			binding.kWLabel.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			binding.userSelectedCourseTv.typeface = ResourcesCompat.getFont(this, R.font.outfit_regular)
		}

		// Registered recursively, so child fragments and bottom sheets also report here; a child
		// resumed after its parent wins and sets the bars for its own name. The dyslexia setting
		// is read again each time, and fonts are applied after the bars so that they replace the
		// fixed outfit_bold that some bar branches set.
		supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
			override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
				super.onFragmentResumed(fm, f)
				isFontDyslexia = userManager.isDyslexiaFontEnabled(this@HomeActivity)
				if (!isFinishing && !isDestroyed) {
					setTopAndNavigationBars(f::class.java.simpleName)
					if (isFontDyslexia) {
						binding.titleText.typeface = ResourcesCompat.getFont(this@HomeActivity, R.font.easy_reading_bold)
						binding.coinText.typeface = ResourcesCompat.getFont(this@HomeActivity, R.font.easy_reading_bold)
						binding.kWText.typeface = ResourcesCompat.getFont(this@HomeActivity, R.font.easy_reading_bold)
						binding.kWLabel.typeface = ResourcesCompat.getFont(this@HomeActivity,R.font.easy_reading_bold)
						binding.userSelectedCourseTv.typeface = ResourcesCompat.getFont(this@HomeActivity, R.font.easy_reading_bold)
					} else {
						binding.titleText.typeface = ResourcesCompat.getFont(this@HomeActivity, R.font.outfit_bold)
						binding.coinText.typeface = ResourcesCompat.getFont(this@HomeActivity, R.font.outfit_bold)
						binding.kWText.typeface = ResourcesCompat.getFont(this@HomeActivity, R.font.outfit_bold)
						binding.kWLabel.typeface = ResourcesCompat.getFont(this@HomeActivity,R.font.outfit_bold)
						binding.userSelectedCourseTv.typeface = ResourcesCompat.getFont(this@HomeActivity, R.font.outfit_regular)
					}
				}
			}
		}, true)

		// Each user emission animates the counters from the stored previous values to the new ones
		// over one second; equal coin values start no animation. Example: previousCoinsAmount 0
		// and new 1500 step through intermediate values, each formatted by formatNumberShortScale.
		UserManager.getInstance().userLiveData.observe(this) { newUser ->
			newUser?.currentCoinsAmount?.let { newCoinsAmount ->
				if (previousCoinsAmount != newCoinsAmount) {
					val coinAnimator = ValueAnimator.ofInt(previousCoinsAmount, newCoinsAmount)
					coinAnimator.duration = 1000L
					coinAnimator.addUpdateListener {
						val animatedValue = it.animatedValue as Int
						binding.coinText.text = Helper.formatNumberShortScale(animatedValue)
					}
					coinAnimator.start()
				}
			}

			// Refreshes the cached field from UserManager instead of taking newUser, so the field
			// follows whatever UserManager has stored.
			user = userManager.loadUser(this)

			// A null vehicle or liters value runs neither branch and falls through to the font
			// block.
			newUser?.vehicle?.availableLiters?.let { newAvailableLiters ->
					if (newUser.pro == true) {
						binding.kWText.visibility = GONE
						binding.kWLabel.visibility = INVISIBLE
						binding.kWLabel.text = ""
						binding.infinite.visibility = VISIBLE
						// pro users skip the font update below
						return@observe
					} else {
						// Visibility is set on every animation frame, which undoes the pro layout
						// if the user stopped being pro.
						val litersAnimator = ValueAnimator.ofInt(previousAvailableLiters, newAvailableLiters)
						litersAnimator.duration = 1000L
						litersAnimator.addUpdateListener {
							val animatedValue = it.animatedValue as Int
							binding.kWText.text = Helper.formatNumberShortScale(animatedValue)
							binding.kWLabel.visibility = VISIBLE
							binding.infinite.visibility = GONE
						}
						litersAnimator.start()
					}
			}

			if (newUser?.isDyslexiaFontEnabled == true) {
				binding.titleText.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
				binding.coinText.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
				binding.kWText.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
				binding.kWLabel.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
				binding.userSelectedCourseTv.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
			} else {
				binding.titleText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
				binding.coinText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
				binding.kWText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
				binding.kWLabel.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
				binding.userSelectedCourseTv.typeface = ResourcesCompat.getFont(this, R.font.outfit_regular)
			}
		}

		val unlockBottomSheet = BottomSheetUnlock()
		unlockBottomSheet.setOnCoinChangeListener(this)
		// The photo is loaded only for a non-empty image value; otherwise the view keeps what the
		// layout shows.
		if (user?.image?.isNotEmpty() == true)
			Glide.with(this)
				.load(user?.image)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.dontTransform()
				.circleCrop()
				.into(binding.userPhoto)


		// Only an explicit pro == false hides the crown; a null user or a null pro flag leaves it
		// visible.
		if (user?.pro == false)
			binding.crownLayout.visibility = GONE
		else
			binding.crownLayout.visibility = VISIBLE

		binding.userPhoto.setOnClickListener {
			analyticsManager.logEvent("home__nav_open_profile")
			if (!isFinishing && !isDestroyed)
				Helper.startFragment(this, ProfileFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
		}
		binding.coinText.text = user?.currentCoinsAmount.toString()
		// The same check decides the kW display: a null user or a null pro flag takes the pro path
		// and shows the infinite marker.
		if (user?.pro == false) {
			binding.kWText.text = user?.vehicle?.availableLiters.toString()
			binding.kWLabel.visibility = VISIBLE
			binding.infinite.visibility = GONE
		} else {
			binding.kWText.visibility = GONE
			binding.kWLabel.visibility = INVISIBLE
			binding.kWLabel.text = ""
			binding.infinite.visibility = VISIBLE
		}
		// Tapping the coin counter opens the store sheet, which can go on to open registration.
		binding.coinLayout.setOnClickListener {
			analyticsManager.logEvent("home__nav_open_coins")
			showDialogStore()
		}
		setNavigation()
		setupBottomNavigation()
		adjustQuizMenuItemVisibility()
		setFont()
		// The extra is named ProfileFragment and its value must also be ProfileFragment for the
		// profile to open on launch.
		val fragmentName = intent.getStringExtra("ProfileFragment")
		if (fragmentName == "ProfileFragment") {
			setNavigation()
			if (!isFinishing && !isDestroyed)
				Helper.startFragment(this, ProfileFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
		}
	}

	/**
	 * Each resume requests app settings, whose reply goes to Helper.startMaintenanceActivity, and
	 * may show the ghostOver ad depending on ghostOverClicked.
	 */
	override fun onResume() {
		super.onResume()

		retrofitQuizPatente.getAppSettings()

		if (!ghostOverClicked)
			AdManager().showGhostOverAd(this, user)

		// The previous manager's refresh is stopped before a new one replaces it, and
		// floorAdRefreshStopped is cleared because the new manager is active.
		if (user?.pro == false) {
			floorAdManager?.stopRefresh()
			floorAdManager = AdManager()
			floorAdRefreshStopped = false
			floorAdManager?.showBannerAd(
				this, binding.adContainer, binding.adLayout, binding.adShimmer, "floor"
			)
		}
		ghostOverClicked = false
		// Deferred dialogs are shown here, after resume, because show() is only attempted when the
		// fragment manager's state is not saved.
		if (privacyDialogPending) {
			privacyDialogPending = false
			showDialogPrivacy()
		}
		if (proUnlockedDialogPending) {
			proUnlockedDialogPending = false
			showDialogProUnlocked()
		}
	}

	/**
	 * super is not called and the bundle is emptied, so nothing is written to the saved state and
	 * after recreation onCreate builds everything again from stored user data.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		outState.clear()
	}

	// region on... abstract methods from OnGetPrivacyCheck
	override fun onGetPrivacySettingsCheck(privacy: Privacy) {
		// Ends the initial phase so later bar updates may start periodic checks.
		firstCheck = false
		// A null needToSet counts as still needing the privacy choice; only an explicit false
		// skips the dialog.
		if (privacy.needToSet != false)
			showDialogPrivacy()
		// Adds one hour to the kept Calendar, see the time field for how the deadline moves.
		time.add(Calendar.HOUR_OF_DAY, 1)
		privacyCheckTime = formatter.format(time.time)
	}
	//endregion

	//region on... abstract methods from OnPostLoginToken
	override fun onPostLoginToken(user: User) {
		// Saves first and then reloads, so the field holds the stored copy rather than the
		// response object.
		userManager.saveUser(this@HomeActivity, user)
		this.user = userManager.loadUser(this@HomeActivity)
	}
	//endregion

	//region on... abstract methods from OnVerifyPurchase
	override fun onVerifyPurchase(user: User) {
		// TRACCIAMENTO CONVERSIONE: acquisto verificato dal backend con successo
		analyticsManager.logEvent(
			"purchase__verify_success",
			mapOf("product_id" to (lastPurchaseProductId ?: ""))
		)
		// Cleared so a later unrelated error is not logged as a failed verification of this
		// purchase.
		lastPurchaseProductId = null
		// Read before the save, because the save and reload replace the cached user.
		val wasPro = this.user?.pro
		userManager.saveUser(this, user)
		this.user = userManager.loadUser(this)
		// Compares the previous cached flag with the response; any difference in either direction,
		// including no cached user (null) before, shows the dialog.
		if (wasPro != user.pro)
			showDialogProUnlocked()
	}
	//endregion

	// region on... abstract methods from OnGetUser
	override fun onGetUser(user: User) {
		userManager.saveUser(this, user)
		this.user = userManager.loadUser(this)
	}
	// endregion

	//region on... abstract methods from RetrofitQuizPatente
	override fun onError(error: Throwable) {
		// TRACCIAMENTO CONVERSIONE: verifica acquisto fallita
		lastPurchaseProductId?.let { pid ->
			val errorDetail = when (error) {
				is ApiException -> error.getErrorCode().toString()
				else -> error.message ?: "unknown"
			}
			// Logged only while a purchase is waiting for verification; the detail is the API
			// error code or the throwable message.
			analyticsManager.logEvent(
				"purchase__verify_failed",
				mapOf("product_id" to pid, "error" to errorDetail)
			)
			lastPurchaseProductId = null
		}
		// Codes -5 and -324 are only printed; any other ApiException code shows the generic
		// unknownError message with that code; other throwables show nothing.
		if (error is ApiException) {
			when (error.getErrorCode()) {
				-5 -> {println(error)}
				-324 -> {println(error)}
				else -> customMessage.showMessage(getString(R.string.unknownError), error.getErrorCode(), "ErrorNormal")
			}
		}
	}
	//endregion

	// region on... abstract methods from PurchaseListener
	override fun onPurchaseResponse(purchase: Purchase) {
		// TRACCIAMENTO ACQUISTO (senza importo monetario)
		val productIds = purchase.products.joinToString(",")
		// Several products are joined with commas, for example products a and b give "a,b";
		// onVerifyPurchase or onError reads the value later.
		lastPurchaseProductId = productIds
		analyticsManager.logEvent(
			"purchase__coin",
			mapOf("product_id" to productIds)
		)
		// Billing builds the request body, and verifyPurchase sends it; its result returns through
		// onVerifyPurchase or onError.
		val purchaseBody = billingManager.createPurchaseBody(purchase)
		// Throws if the user or its authToken is null.
		retrofitQuizPatente.verifyPurchase(user?.authToken!!, purchaseBody)
	}

	override fun onGetAppSettings(response: AppSettings?) {
		// Every app-settings reply, null included, is handed on unchanged.
		Helper.startMaintenanceActivity(this, response)
	}
	//endregion

	fun setNavigation() {
		// Each call registers one more recursive callback. Every created fragment sets the bars,
		// records its name in fragmentName and rebinds the kW click, which opens GarageFragment.
		supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
				@Deprecated("Deprecated in Java")
				override fun onFragmentCreated(fragmentManager: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
					super.onFragmentCreated(fragmentManager, fragment, savedInstanceState)
					if (!isFinishing && !isDestroyed) {
						setTopAndNavigationBars(fragment::class.java.simpleName)
						this@HomeActivity.fragmentName = fragment.javaClass.simpleName
						binding.kWLayout.setOnClickListener {
							analyticsManager.logEvent("home__nav_open_kw")
							val bundle = Bundle()
							bundle.putString("previousFragment", fragmentName)
							Helper.startFragment(this@HomeActivity, GarageFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
						}
					}
				}
			},
			true
		)
	}

	/**
	 * Each branch returns true so the tapped item is shown as selected; every target fragment is
	 * started with null arguments and fade animations.
	 */
	private fun setupBottomNavigation() {
		binding.bottomNavigationView.setOnItemSelectedListener { item ->
			when (item.itemId) {
				R.id.navigation_home -> {
					if (!isFinishing && !isDestroyed)
						Helper.startFragment(this, HomeFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
					true
				}
				R.id.navigation_theory -> {
					if (!isFinishing && !isDestroyed)
						Helper.startFragment(this, TheoryFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
					true
				}
				// Opens QuizControllerFragment with null arguments.
				R.id.navigation_quiz -> {
					if (!isFinishing && !isDestroyed) {
						val bundle = Bundle()
						bundle.putString("tabToOpen", "fast")
						bundle.putString("previousFragment", "HomeFragment")
						Helper.startFragment(this, QuizControllerFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
					}
					true
				}
				R.id.navigation_shop -> {
					if (!isFinishing && !isDestroyed)
						Helper.startFragment(this, StoreFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
					true
				}
				// Users with a schoolId see SchoolHomeFragment; others see SchoolAdsFragment when
				// the isAdToShow preference is true, with false as the default when it is unset,
				// and SearchSchoolControllerFragment otherwise.
				R.id.navigation_school -> {
					if (user?.schoolId != null) {
						if (!isFinishing && !isDestroyed)
							Helper.startFragment(this, SchoolHomeFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
					} else {
						val prefs: SharedPreferences = getSharedPreferences("SchoolBannerPreferences", Context.MODE_PRIVATE)
						val isAdToShow = prefs.getBoolean("isAdToShow", false)
						if (isAdToShow) {
							if (!isFinishing && !isDestroyed)
								Helper.startFragment(this, SchoolAdsFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
						} else {
							if (!isFinishing && !isDestroyed)
								Helper.startFragment(this, SearchSchoolControllerFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
						}
					}
					true
				}
				else -> false
			}
		}
	}

	/**
	 * Runs once from onCreate; any null along the course chain hides the theory item, and it is
	 * visible only when hasTheory is true.
	 */
	private fun adjustQuizMenuItemVisibility() {
		val showQuizMenuItem = user?.course?.settings?.extra?.hasTheory == true
		val theoryMenuItem = binding.bottomNavigationView.menu.findItem(R.id.navigation_theory)
		theoryMenuItem?.isVisible = showQuizMenuItem
	}

	/**
	 * Comparing the formatted strings works as a time comparison because the pattern is fixed
	 * width and ordered from year to minute, so "09:59" sorts before "10:00". Until a response
	 * moves privacyCheckTime forward, every call made past the deadline sends both requests again.
	 */
	private fun checkPrivacyTime() {
		val time = Calendar.getInstance()
		val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
		val formattedDate = formatter.format(time.time)
		if (formattedDate >= privacyCheckTime) {
			retrofitQuizPatente.getPrivacySettingsCheck(user?.authToken)
			// The user is fetched only when an authToken is present.
			user?.authToken?.let { retrofitQuizPatente.getUser(it) }
		}
	}

	/**
	 * Names are matched against the lists in this order, and the first list that matches wins;
	 * names in no list fall into the final branch, the home layout. After the layout is set, the
	 * floor ad rule at the end runs for every name that was not ignored.
	 */
	fun setTopAndNavigationBars(fragmentName: String) {
		println(fragmentName)
		if (!firstCheck)
			checkPrivacyTime()
		// Bottom sheets and embedded pages in this list keep the bars of the screen behind them,
		// and only fonts are refreshed.
		if (fragmentName in bottomSheetToIgnore) {
			setFont()
			return
		}
		val blueNote = ContextCompat.getColor(this, R.color.blue_note)
		val lightGray = ContextCompat.getColor(this, R.color.light_gray)

		// setup activity top and navigation bars
		if (fragmentName in fragmentsTitleWithBack) {
			window.statusBarColor = blueNote
			binding.topbar.visibility = VISIBLE
			binding.titleLayout.visibility = VISIBLE
			binding.userPhoto.visibility = GONE
			binding.userSelectedCourseTv.visibility = GONE
			binding.crownLayout.visibility = GONE
			binding.bottomNavigationView.visibility = VISIBLE
			binding.btnBack.visibility = VISIBLE
			// Formatted with formatNumberShortScale; a null user or a null amount sets null text.
			binding.coinText.text =
				user?.currentCoinsAmount?.let { Helper.formatNumberShortScale(it) }
			// A pro value other than false, null included, shows the infinite marker as text.
			if (user?.pro == false)
				binding.kWText.text =
					user?.vehicle?.availableLiters?.let { Helper.formatNumberShortScale(it) }
			else
				binding.kWText.text = "∞ "
			binding.kWLabel.visibility = VISIBLE
			binding.disconnect.visibility = GONE
			binding.kWLayout.visibility = VISIBLE
			binding.coinLayout.visibility = VISIBLE
			binding.quizNumberLayout.visibility = GONE
			binding.timerLayout.visibility = GONE
			binding.mainLayout.setBackgroundColor(lightGray)
			// Overrides applied after the group defaults: the question detail hides navigation and
			// both counters, the garage hides navigation and kW, and the profile hides navigation.
			when (fragmentName) {
				"QuestionDetailFragment" -> {
					binding.bottomNavigationView.visibility = GONE
					binding.coinLayout.visibility = GONE
					binding.kWLayout.visibility = GONE
				}
				"GarageFragment" -> {
					binding.bottomNavigationView.visibility = GONE
					binding.kWLayout.visibility = GONE
				}
				"ProfileFragment" ->
					binding.bottomNavigationView.visibility = GONE
			}
		} else if (fragmentName in fragmentsTitleWithBackNoCoinAndKwLayout) {
			window.statusBarColor = blueNote
			binding.topbar.visibility = VISIBLE
			binding.titleLayout.visibility = VISIBLE
			binding.userPhoto.visibility = GONE
			binding.userSelectedCourseTv.visibility = GONE
			binding.crownLayout.visibility = GONE
			binding.bottomNavigationView.visibility = VISIBLE
			binding.btnBack.visibility = VISIBLE
			binding.disconnect.visibility = GONE
			binding.coinLayout.visibility = GONE
			binding.kWLayout.visibility = GONE
			binding.quizNumberLayout.visibility = GONE
			binding.timerLayout.visibility = GONE
			binding.mainLayout.setBackgroundColor(lightGray)
			// Bill and payment screens keep the title layout but also hide the bottom navigation.
			when (fragmentName) {
				"BillsFragment", "BillRegistrationFragment", "PaymentWaiterFragment",
				"PaymentResultFragment", "BillSummaryFragment", "CreateBillFragment",
				"ScanBillFragment" -> binding.bottomNavigationView.visibility = GONE
			}
		} else if (fragmentName in fragmentsTimerAndKwLayoutNoNavigation) {
			window.statusBarColor = blueNote
			binding.topbar.visibility = VISIBLE
			binding.titleLayout.visibility = VISIBLE
			binding.btnBack.visibility = VISIBLE
			binding.userPhoto.visibility = GONE
			binding.userSelectedCourseTv.visibility = GONE
			binding.crownLayout.visibility = GONE
			if (user?.pro == false)
				binding.kWText.text =
					user?.vehicle?.availableLiters?.let { Helper.formatNumberShortScale(it) }
			else
				binding.kWText.text = "∞ "
			binding.kWLabel.visibility = VISIBLE
			binding.coinLayout.visibility = GONE
			binding.quizNumberLayout.visibility = GONE
			binding.timerLayout.visibility = VISIBLE
			binding.bottomNavigationView.visibility = GONE
			binding.disconnect.visibility = GONE
			binding.kWLayout.visibility = VISIBLE
			binding.mainLayout.setBackgroundColor(lightGray)
		} else if (fragmentName in fragmentsQuizNumberAndTimerLayoutNoNavigation) {
			window.statusBarColor = blueNote
			binding.topbar.visibility = VISIBLE
			binding.titleLayout.visibility = VISIBLE
			binding.btnBack.visibility = VISIBLE
			binding.userPhoto.visibility = GONE
			binding.userSelectedCourseTv.visibility = GONE
			binding.crownLayout.visibility = GONE
			binding.kWLayout.visibility = GONE
			binding.coinLayout.visibility = GONE
			binding.quizNumberLayout.visibility = VISIBLE
			binding.timerLayout.visibility = VISIBLE
			binding.bottomNavigationView.visibility = GONE
			binding.disconnect.visibility = GONE
			binding.mainLayout.setBackgroundColor(lightGray)
		} else if (fragmentName in fragmentsNoTopNoNavigation) {
			binding.topbar.visibility = GONE
			binding.bottomNavigationView.visibility = GONE
			binding.disconnect.visibility = GONE
			binding.mainLayout.setBackgroundColor(lightGray)

			// These two school screens show the top bar again, title only, with a back button only
			// on the detail screen.
			if (fragmentName == "SearchSchoolControllerNoNavBarFragment" ||
				fragmentName == "SchoolDetailNoNavBarFragment") {
				binding.topbar.visibility = VISIBLE
				binding.titleLayout.visibility = VISIBLE
				binding.userPhoto.visibility = GONE
				binding.userSelectedCourseTv.visibility = GONE
				binding.crownLayout.visibility = GONE
				binding.coinLayout.visibility = GONE
				binding.kWLayout.visibility = GONE
				binding.quizNumberLayout.visibility = GONE
				binding.timerLayout.visibility = GONE
				binding.btnBack.visibility =
					if (fragmentName == "SchoolDetailNoNavBarFragment")
						VISIBLE
					else
						GONE
			}
		} else if (fragmentName in fragmentsTitleNoBackWithCoinAndKwLayout) {
			window.statusBarColor = blueNote
			binding.topbar.visibility = VISIBLE
			binding.titleLayout.visibility = VISIBLE
			binding.userPhoto.visibility = GONE
			binding.userSelectedCourseTv.visibility = GONE
			binding.crownLayout.visibility = GONE
			// Restores the coin and kW tints, icons and typefaces that other screens may have
			// changed; the fixed outfit_bold is replaced by the font block that runs after this
			// call in onFragmentResumed.
			binding.coinLayout.backgroundTintList =
				ColorStateList.valueOf(ContextCompat.getColor(this, R.color.yellow))
			binding.coinText.text =
				user?.currentCoinsAmount?.let { Helper.formatNumberShortScale(it) }
			binding.coinText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			binding.coinIcon.setImageResource(R.drawable.icon_coin)
			binding.kWLayout.backgroundTintList =
				ColorStateList.valueOf(ContextCompat.getColor(this, R.color.azure))
			if (user?.pro == false)
				binding.kWText.text =
					user?.vehicle?.availableLiters?.let { Helper.formatNumberShortScale(it) }
			else
				binding.kWText.text = "∞ "
			binding.kWLabel.visibility = VISIBLE
			binding.kWText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			binding.kwIcon.setImageResource(R.drawable.icon_gas_blue_note)
			binding.bottomNavigationView.visibility = VISIBLE
			binding.btnBack.visibility = GONE
			binding.disconnect.visibility = GONE
			binding.coinLayout.visibility = VISIBLE
			binding.kWLayout.visibility = VISIBLE
			binding.quizNumberLayout.visibility = GONE
			binding.timerLayout.visibility = GONE
			binding.mainLayout.setBackgroundColor(lightGray)
		} else if (fragmentName in fragmentsTitleNoBackNoCoinAndKwLayout) {
			window.statusBarColor = blueNote
			binding.topbar.visibility = VISIBLE
			binding.titleLayout.visibility = VISIBLE
			binding.userPhoto.visibility = GONE
			binding.userSelectedCourseTv.visibility = GONE
			binding.crownLayout.visibility = GONE
			binding.coinLayout.visibility = GONE
			binding.kWLayout.visibility = GONE
			binding.quizNumberLayout.visibility = GONE
			binding.timerLayout.visibility = GONE
			binding.bottomNavigationView.visibility = VISIBLE
			binding.btnBack.visibility = GONE
			binding.disconnect.visibility = GONE
			binding.mainLayout.setBackgroundColor(lightGray)
			// The school home overrides the light gray background set just above.
			if (fragmentName == "SchoolHomeFragment")
				binding.mainLayout.setBackgroundColor(
					ContextCompat.getColor(
						this,
						R.color.white
					)
				)
		} else {
			window.statusBarColor = blueNote
			binding.topbar.visibility = VISIBLE
			binding.userLayout.visibility = VISIBLE
			binding.titleLayout.visibility = GONE
			binding.userPhoto.visibility = VISIBLE
			binding.userSelectedCourseTv.visibility = VISIBLE
			// A label starting with Estensione is shortened to Est., and key REV adds the prefix
			// Rev. before the label; for example "Estensione X" becomes "Est. X".
			binding.userSelectedCourseTv.text =
				if (user?.course?.courseData?.label?.startsWith("Estensione") == true) {
					user?.course?.courseData?.label?.replaceFirst("Estensione", "Est.")
				} else {
					val prefix = if (user?.course?.courseData?.key == "REV") "Rev. " else ""
					"$prefix${user?.course?.courseData?.label}"
				}
			binding.disconnect.visibility = GONE
			binding.mainLayout.setBackgroundColor(lightGray)
			binding.crownLayout.visibility = if (user?.pro == false) GONE else VISIBLE
			binding.coinText.text =
				user?.currentCoinsAmount?.let { Helper.formatNumberShortScale(it) }
			binding.coinText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			if (user?.pro == false)
				binding.kWText.text =
					user?.vehicle?.availableLiters?.let { Helper.formatNumberShortScale(it) }
			else
				binding.kWText.text = "∞ "
			binding.kWLabel.visibility = VISIBLE
			binding.kWText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			binding.kwIcon.setImageResource(R.drawable.icon_gas_blue_note)
			binding.coinLayout.visibility = VISIBLE
			binding.kWLayout.visibility = VISIBLE
			binding.bottomNavigationView.visibility = VISIBLE
			binding.quizNumberLayout.visibility = GONE
			binding.timerLayout.visibility = GONE
		}

		// Example: a non-pro user opening ProfileFragment stops the refresh, sets the flag (if a
		// manager existed) and hides the slot; returning to HomeFragment then creates a new
		// AdManager and calls showBannerAd. Pro users or a null user always take the hiding
		// branch.
		if (user?.pro == false && fragmentName !in fragmentsWithoutActivityFloorAd) {
			binding.adLayout.visibility = VISIBLE
			if (floorAdRefreshStopped) {
				floorAdRefreshStopped = false
				floorAdManager = AdManager()
				floorAdManager?.showBannerAd(
					this, binding.adContainer, binding.adLayout, binding.adShimmer, "floor"
				)
			}
		} else {
			floorAdManager?.stopRefresh()
			floorAdRefreshStopped = floorAdManager != null
			binding.adLayout.visibility = GONE
		}
	}

	/**
	 * Reads the dyslexia setting each time and applies the same five typefaces used in onCreate
	 * and in the resume callback.
	 */
	fun setFont() {
		if (userManager.isDyslexiaFontEnabled(this)) {
			binding.titleText.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
			binding.coinText.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
			binding.kWText.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
			binding.kWLabel.typeface = ResourcesCompat.getFont(this,R.font.easy_reading_bold)
			binding.userSelectedCourseTv.typeface = ResourcesCompat.getFont(this, R.font.easy_reading_bold)
		} else {
			binding.titleText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			binding.coinText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			binding.kWText.typeface = ResourcesCompat.getFont(this, R.font.outfit_bold)
			binding.kWLabel.typeface = ResourcesCompat.getFont(this,R.font.outfit_bold)
			binding.userSelectedCourseTv.typeface = ResourcesCompat.getFont(this, R.font.outfit_regular)
		}
	}

	/**
	 * Maps the last created fragment to an analytics section name, with home as the default, and
	 * passes it with isHomeFragment to the registration sheet.
	 */
	private fun showDialogRegistration(isHomeFragment: Boolean) {
		if (fragmentName != "SignupBottomSheetFragment") {
			analyticDrawerSection = when (fragmentName) {
				"MinisterialQuizControllerFragment" -> "quiz"
				"ChaptersFragment" -> "theory-chapter-details"
				"RankingSchoolFragment" -> "stats"
				"RankingAlltimeFragment" -> "stats"
				"TheoryFragment" -> "theory"
				"FastQuizFragment" -> "quiz"
				"GarageFragment" -> "garage"
				"StoreFragment" -> "shop"
				"RankingTodayFragment" -> "stats"
				"TheoryDetailFragment" -> "theory-paragraph-details"
				"ProfileFragment" -> "profile"
				else -> "home"
			}
		}
		val bottomSheet = BottomSheetRegistration.newInstance(analyticDrawerSection, false, isHomeFragment)
		// On dismiss the cached user is reloaded so that a completed registration shows;
		// HomeFragment is started only when the sheet reports isHome.
		bottomSheet.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener {
				override fun onBottomSheetDismissed(isHome: Boolean) {
					user = userManager.loadUser(this@HomeActivity)
					if (isHome) {
						if (!isFinishing && !isDestroyed)
							Helper.startFragment(this@HomeActivity, HomeFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
					}
					bottomSheet.dismiss()
				}
			}
		)

		// Unlike the privacy and pro-unlocked dialogs, this request is dropped and only logged
		// when state is saved, not deferred.
		if (!supportFragmentManager.isStateSaved) {
			bottomSheet.show(supportFragmentManager, bottomSheet.tag)
		} else {
			Log.e("showDialogRegistration", "Cannot show bottom sheet, FragmentManager is null or state is saved.")
		}
	}

	private fun showDialogStore() {
		val storeBottomSheetDialog = BottomSheetStore()
		storeBottomSheetDialog.setBottomSheetDismissListener(
			object : BottomSheetStore.BottomSheetDismissListener {
				// A request to register opens the registration sheet with isHomeFragment true;
				// otherwise the store sheet is dismissed.
				override fun onBottomSheetDismissed(openRegister: Boolean) {
					if (openRegister) {
						showDialogRegistration(true)
					} else {
						storeBottomSheetDialog.dismiss()
					}
				}
			}
		)
		storeBottomSheetDialog.show(supportFragmentManager, storeBottomSheetDialog.tag)
	}

	/**
	 * When state is saved the request is kept in privacyDialogPending and repeated by onResume.
	 */
	private fun showDialogPrivacy() {
		if (supportFragmentManager.isStateSaved) {
			privacyDialogPending = true
			return
		}
		val privacyBottomSheet = BottomSheetPrivacy()
		privacyBottomSheet.show(supportFragmentManager, privacyBottomSheet.tag)
	}

	/**
	 * Deferred the same way through proUnlockedDialogPending.
	 */
	private fun showDialogProUnlocked() {
		if (supportFragmentManager.isStateSaved) {
			proUnlockedDialogPending = true
			return
		}
		val proUnlockedBottomSheet = BottomSheetProUnlocked()
		proUnlockedBottomSheet.show(supportFragmentManager, proUnlockedBottomSheet.tag)
	}

	override fun onCoinChangeListener(newValue: Int) {
		// Starts from the cached user's coin count and throws if the user or its count is null;
		// the values are shown as plain integers, not short-scale formatted.
		val coinAnimator = ValueAnimator.ofInt(user?.currentCoinsAmount!!, newValue)
		coinAnimator.duration = 1000
		coinAnimator.addUpdateListener { animation ->
			val animatedValue = animation.animatedValue as Int
			binding.coinText.text = animatedValue.toString()
		}
		coinAnimator.start()
	}

	// Salva i valori di previousAvailableLiters e previousCoinsAmount
	fun updateAvailableLitersAndCoins(newAvailableLiters: Int, newCoinsAmount: Int) {
		// Callers set these to the values now on screen so that the next userLiveData emission
		// animates from them.
		previousAvailableLiters = newAvailableLiters
		previousCoinsAmount = newCoinsAmount
	}
}
