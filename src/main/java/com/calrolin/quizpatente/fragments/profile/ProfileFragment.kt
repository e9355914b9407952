/*
 * Builds the profile screen inside the host activity. It reads the stored user, onboarding and
 * consensus state from manager singletons, fills the user card, the vehicle card and the settings
 * rows, and wires most rows to a bottom sheet. Server calls go through one RetrofitQuizPatente
 * instance, whose results come back through the four listener interfaces this class implements,
 * plus onError. The `user` field is the state these parts share: it is reread when the user
 * LiveData emits and when registration is dismissed, and it is overwritten in storage when a
 * profile update succeeds. hasFontChanged records a course or font change, and backController uses
 * it to choose between restarting HomeActivity and swapping back to HomeFragment.
 */
package com.calrolin.quizpatente.fragments.profile

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.activities.OnboardingActivity
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentProfileBinding
import com.calrolin.quizpatente.fragments.bills.BillsFragment
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetRefill
import com.calrolin.quizpatente.fragments.bottomSheets.profile.BottomSheetChangeName
import com.calrolin.quizpatente.fragments.bottomSheets.profile.BottomSheetDeleteAccount
import com.calrolin.quizpatente.fragments.bottomSheets.profile.BottomSheetIssue
import com.calrolin.quizpatente.fragments.bottomSheets.profile.BottomSheetLogout
import com.calrolin.quizpatente.fragments.bottomSheets.profile.BottomSheetPrivacy
import com.calrolin.quizpatente.fragments.bottomSheets.profile.onboarding.BottomSheetOnboarding
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.fragments.shop.StoreFragment
import com.calrolin.quizpatente.models.home.Consensus
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.profile.SettingsResponse
import com.calrolin.quizpatente.models.registration.ResetData
import com.calrolin.quizpatente.models.user.DeleteResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.models.user.Vehicle
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.ConsensusSkipManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.OneSignalManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.usercentrics.sdk.UsercentricsBanner
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each view creation makes a new RetrofitQuizPatente and registers this fragment for its delete,
 * privacy-check, report and update results. A failure in any of them reaches onError.
 */
class ProfileFragment : Fragment(), RetrofitQuizPatente.OnDeleteUser, RetrofitQuizPatente.OnCheckPrivacySettings,
    RetrofitQuizPatente.OnSendReport, RetrofitQuizPatente.OnPutUpdate {

    /**
     * Built from the activity in onViewCreated. onSendReport uses it for the success banner and
     * onError for the error banner.
     */
    private lateinit var customMessage: CustomMessageView
    private lateinit var userManager: UserManager
    private lateinit var onboardingManager: OnboardingManager
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Nullable. Most readers use safe calls, so a missing user usually shows as empty or "null"
     * text rather than failing. The vehicle code paths with !! are the exception.
     */
    private var user: User? = null
    private var onboarding: Onboarding? = null
    /**
     * The last state the dyslexia switch reported. It is sent as is_dyslexia_font_enabled.
     */
    private var isChecked: Boolean = false
    /**
     * Chooses the font family in font(). It is read from UserManager when the view is created and
     * replaced by the server's value in onPutUpdate.
     */
    private var isFontDyslexia: Boolean = false
    /**
     * Set after a course change or a successful profile update. Once true, backController restarts
     * HomeActivity with a cleared task instead of swapping fragments.
     */
    private var hasFontChanged: Boolean = false
    private var consensus: Consensus? = null
    /**
     * Computed once in onViewCreated. setupSettings reads it to decide which group of rows to
     * hide.
     */
    private var userIsGuest: Boolean = false
    private lateinit var binding: FragmentProfileBinding
    private lateinit var consensusSkipManager: ConsensusSkipManager
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Belongs to the activity's layout, not to this fragment's binding, so it is looked up through
     * requireActivity().
     */
    private lateinit var btnBack: ImageView
    private lateinit var analyticsManager: AnalyticsManager

    /**
     * Inflates the layout without attaching it to the container; the fragment manager attaches the
     * returned root. analyticsManager is set here so the click listeners wired in onViewCreated
     * can use it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        analyticsManager = AnalyticsManager.instance
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        customMessage = CustomMessageView(requireActivity())

        // The back button, title and bottom navigation live in the host activity. The title lookup
        // uses a safe call, so the title is simply skipped if that view is missing.
        btnBack = requireActivity().findViewById(R.id.btnBack)
        requireActivity().findViewById<TextView>(R.id.titleText)?.text = "Profilo"
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

        consensusSkipManager = ConsensusSkipManager.getInstance()
        consensus = consensusSkipManager.loadConsensusSkip(requireContext())

        // Observe user updates
        UserManager.getInstance().userLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                user = userManager.loadUser(requireContext()) //Updates user object when user updates profile data
            }
        })

        // Routes the toolbar button through backController. The context check drops clicks that
        // arrive after the fragment detached.
        btnBack.setOnClickListener {
            if (context != null) {
                backController()
            }
        }

        // The callback is registered enabled, so system back goes through backController just like
        // btnBack does.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, true
        ) {
            // The callback is bound to viewLifecycleOwner, so it is removed when this view is
            // destroyed and stops intercepting back.
            if (context != null) {
                backController()
            }
        }

        userManager = UserManager.getInstance()
        // Loaded synchronously. If it is null, userIsGuest becomes true, because null != 1.
        user = userManager.loadUser(requireContext())
        isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())

        onboardingManager = OnboardingManager.getInstance()
        onboarding = onboardingManager.loadOnboarding(requireContext())

        // Type 1 is a registered user; anything else is treated as a guest
        userIsGuest = user?.type != 1

        // All four listeners are set before any request can be sent, so no result from putUpdate,
        // deleteUser or sendReport misses this fragment.
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnCheckPrivacySettingsListener(this)
        retrofitQuizPatente.setOnSendReportListener(this)
        retrofitQuizPatente.setOnDeleteUserListener(this)
        retrofitQuizPatente.setOnPutUpdateListener(this)

        //DA QUI "PROFILO LAYOUT"

        //TEXT BILLS
        val billsText = getString(R.string.bills_layout_text)
        val spannableString = SpannableString(billsText)

        val underlineSpan = UnderlineSpan()
        // Underlines characters 27 up to, but not including, 49 of the bills string. The resource
        // text must be at least 49 characters long, or setSpan throws.
        val startIndex = 27
        val endIndex = 49
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from being
        // underlined.
        spannableString.setSpan(
            underlineSpan,
            startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.billsText.text = spannableString

        // Opens GarageFragment with "previousFragment" set to "ProfileFragment" in its arguments.
        binding.garageLabel.setOnClickListener{

            // Skips navigation if the fragment is detached or its state is already saved, when a
            // fragment transaction can no longer be committed.
            if (isAdded && !isStateSaved && context != null) {

                val bundle = Bundle()
                bundle.putString("previousFragment", "ProfileFragment")

                Helper.startFragment(
                    requireActivity() as AppCompatActivity,
                    GarageFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )

            }

        }

        // Logs the analytics event first, then swaps the container to BillsFragment with no
        // arguments.
        binding.billsButton.setOnClickListener{
            analyticsManager.logEvent("profile__card_click_open_bollettini")

            Helper.startFragment(
                requireActivity() as AppCompatActivity,
                BillsFragment(),
                R.id.fragmentContainerView,
                null,
                R.anim.fade_in,
                R.anim.fade_out,
                true
            )

        }

        //IMPOSTAZIONI VARIE

        if (context != null) {
            // Both setup methods call requireContext, through Glide and dpToPx, so they run only
            // while attached. setupSettings runs in every case.
            setupUserData()
        }

        if (context != null) {
            // Also applies the fonts, through font(), and starts the tank animation.
            setupUserVehicle()
        }

        setupSettings()

        // The version name and code are literals passed into the profile_version_label format
        // string; they are not read from the package.
        binding.versionLabel.text = getString(R.string.profile_version_label, "9.4.1", 9411)

    }

    /**
     * Picks how to leave the profile depending on whether the course or font changed during this
     * visit.
     */
    private fun backController() {

        if (hasFontChanged) {
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so a fresh
            // HomeActivity rebuilds all screens with the new setting. finish() then ends the
            // current activity.
            val intent = Intent(requireContext(), HomeActivity::class.java).apply {

                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

            }
            startActivity(intent)
            requireActivity().finish()

        } else {
            // With nothing changed, only the container is swapped back to a new HomeFragment,
            // under the same lifecycle guard as the other navigations.
            if (isAdded && isStateSaved.not() && context != null) {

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

    }

    /**
     * Fills the user card: a circle-cropped avatar, the name, the course and account line, and the
     * student code.
     */
    private fun setupUserData() {

        Glide.with(requireContext())
            .load(user?.image)
            .circleCrop()
            .into(binding.userImage)

        binding.userName.text = user?.name

        // The flag must be exactly true to show PRO. A null pro value or a null user shows
        // "Account free".
        val accountType = if (user?.pro == true) {
            "Account PRO"
        } else {
            "Account free"
        }

        // Kotlin's nullable String plus turns a null label into the text "null". For example,
        // label "B" with pro false gives "B | Account free"; with no course it gives "null |
        // Account free".
        binding.userDetails.text =
            user?.course?.formattedLabel + " | " + accountType

        binding.userCode.text = "Codice allievo: ${user?.uid}"

    }

    /**
     * Fills the vehicle card, styles the fonts, sets the tank bar weights and configures the
     * refill button according to the pro state.
     */
    private fun setupUserVehicle() {

        // Corner radius is 8dp converted to pixels. For example, density 2.75 gives a 22px radius.
        Glide.with(requireContext())
            .load(user?.vehicle?.image)
            .apply(
                RequestOptions().transform(
                    RoundedCorners(dpToPx(8))
                )
            )
            .into(binding.userVehicle)

        binding.vehicleName.text = user?.vehicle?.name

        // Only an explicit pro == false shows the numeric level. For example, 30 of 50 shows
        // "30/50 kW". A null user or null pro falls through to the infinity label.
        val availableLiters = if (user?.pro == false) {
            "${user?.vehicle?.availableLiters}/${user?.vehicle?.tankCapacity} kW"
        } else {
            "\u221e (Pro)"
        }
        binding.vehicleGasAmount.text = availableLiters

        binding.vehicleVelocity.text = "${user?.vehicle?.velocity} km/h"

        // Requires a vehicle with a non-null tank capacity; if either is null, the !! throws
        // before the null-safe block below runs.
        binding.totalBar.weightSum = user?.vehicle?.tankCapacity!!.toFloat()

        if (context != null) {
            font()
        }

        // With weightSum equal to the capacity and the filled bar's weight equal to the available
        // amount, the filled share is available/capacity. For example, 30/50 fills 60% of the bar.
        user?.vehicle?.let {

            binding.totalBar.weightSum = it.tankCapacity?.toFloat() ?: 0.0f

            val layoutFilled = binding.filledBar.layoutParams as LinearLayout.LayoutParams
            layoutFilled.weight = it.availableLiters?.toFloat() ?: 0.0f

            // The params object is assigned back so the bar is laid out again with the new weight.
            binding.filledBar.layoutParams = layoutFilled

        }

        // Restarts the fill from zero, overriding the static weight just set. The !! requires a
        // vehicle.
        setTankBar(user?.vehicle!!)

        // Pro users get a grey, disabled refill button. A disabled view does not deliver clicks,
        // so the listener below only fires for non-pro users.
        if (user?.pro == true) {
            binding.btnRefill.setBackgroundResource(R.drawable.background_light_grey_radius_all_8)
            binding.btnRefill.isEnabled = false
            binding.recharge.text = context?.getString(R.string.veicolo_sempre_carico)

        } else {
            binding.btnRefill.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
            binding.btnRefill.isEnabled = true
            binding.recharge.text = context?.getString(R.string.ricarica_il_tuo_mezzo)

        }

        binding.btnRefill.setOnClickListener {
            showDialogRefill()
        }

    }

    /**
     * Applies one of two font families to every text view on the screen: the easy_reading pair
     * when dyslexia mode is on, otherwise the outfit pair. Titles get the bold face and values or
     * subtitles the regular one. Both branches must list the same views, or a view would keep the
     * previous family after a toggle. Called at first setup and again from onPutUpdate, so
     * switching mode restyles the screen in place.
     */
    private fun font() {
        if (isFontDyslexia) {
            binding.billsText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.search.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.newLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.myVehicleLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.settings.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.profileTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.courseTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.vehicleName.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.recharge.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.fontTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.issueTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.privacyTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.logoutTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.userName.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.deleteAccountTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            // Values, subtitles, the student code and the version line use the regular face.
            binding.vehicleGasAmount.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.vehicleVelocity.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.profileSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.courseSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.userCode.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.fontSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.issueSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.privacySubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.logoutSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.deleteAccountSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.userDetails.typeface = ResourcesCompat.getFont(requireContext(),
                R.font.easy_reading
            )
            binding.versionLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.adSettingsTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.adSettingsSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)

            // Guest-only labels are styled as well, whether or not setupSettings has hidden their
            // containers.
            binding.guestInfoTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.guestInfoSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.tvAlreadyHaveAccount.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.tvLogin.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.guestCreateAccountText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            // Same view list as the dyslexia branch, mapped to outfit_bold and outfit_regular.
            binding.billsText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.search.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.newLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.myVehicleLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.settings.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.profileTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.courseTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.vehicleName.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.recharge.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.fontTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.issueTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.privacyTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.logoutTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.userName.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.deleteAccountTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.vehicleGasAmount.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.userCode.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.vehicleVelocity.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.profileSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.courseSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.fontSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.issueSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.privacySubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.userDetails.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.logoutSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.deleteAccountSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.versionLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.adSettingsTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.adSettingsSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)

            // Mirrors the guest block of the dyslexia branch.
            binding.guestInfoTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.guestInfoSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.tvAlreadyHaveAccount.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.tvLogin.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.guestCreateAccountText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }

    /**
     * Multiplies by screen density and truncates toward zero. For example, 8dp at density 2.625
     * gives 21.0, so 21px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = requireContext().resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Animates the filled bar's weight from 0 to its target over 500 ms. Non-pro users fill up to
     * availableLiters; pro users, or a null user, fill up to the tank capacity, which shows a full
     * bar. A null amount gives a target of 0, so the bar stays empty.
     */
    private fun setTankBar(vehicle: Vehicle) {
        val valueTo = if(user?.pro == false) {
            vehicle.availableLiters?.toFloat() ?: 0.0f
        } else {
            vehicle.tankCapacity?.toFloat() ?: 0.0f
        }

        // Animates against the bar's current weightSum, which setupUserVehicle set to the tank
        // capacity.
        val animator = ValueAnimator.ofFloat(0f, valueTo)
        animator.duration = 500

        // Each frame writes the animated value as the weight and reassigns the params so the bar
        // relayouts. The cast to Float holds because the animator was made with ofFloat.
        animator.addUpdateListener { valueAnimator ->
            val layoutFilled = binding.filledBar.layoutParams as LinearLayout.LayoutParams
            layoutFilled.weight = valueAnimator.animatedValue as Float
            binding.filledBar.layoutParams = layoutFilled

            // The text uses the final target, not the current frame, so from the first frame it
            // reads, for example, "30 / 50 kW". That replaces the spacing-free "30/50 kW" set
            // earlier.
            val availableLiters = if(user?.pro == false) {
                "${valueTo.toInt()} / ${user?.vehicle?.tankCapacity} kW"
            } else {
                "\u221e (Pro)"
            }

            binding.vehicleGasAmount.text = availableLiters
        }

        animator.start()
    }

    /**
     * Wires every settings row to its dialog or action, then hides rows by account state. Guests
     * lose the account rows; registered users lose the guest card; pro users also lose the ad
     * settings row.
     */
    private fun setupSettings() {

        binding.changeNameLayout.setOnClickListener {
            showDialogChangeName()
        }

        binding.changeCourseLayout.setOnClickListener {
            // setFont is called right after the course sheet is shown, not when it is dismissed.
            showDialogChangeCourse()
            (requireActivity() as HomeActivity).setFont()
        }

        // The switch state is set before the listener is attached. Setting it afterward would fire
        // the listener and send an update with no user action.
        binding.materialSwitch.isChecked = isFontDyslexia
        // Each toggle sends the full profile: the current name, surname, course and language, plus
        // the new flag. The token, course id and language id must be present, or !! throws. The
        // answer arrives in onPutUpdate or onError.
        binding.materialSwitch.setOnCheckedChangeListener { buttonView, isCheckedDyslexic ->
            isChecked = isCheckedDyslexic

            retrofitQuizPatente.putUpdate(
                authToken = user?.authToken!!,
                name =  user?.name,
                surname =  user?.surname,
                course_id = user?.course?.id!!,
                language_id = user?.course?.language?.id!!,
                is_dyslexia_font_enabled = isChecked
            )
        }

        // The issue row is hidden for every account type, and no click listener is attached to it.
        binding.issueLayout.visibility = View.GONE

        binding.privacyLayout.setOnClickListener {
            showDialogPrivacy()
        }

        binding.adSettingsLayout.setOnClickListener {
            // Opens the consent SDK's second layer. The response callback is empty, so nothing
            // here reacts to the user's choice.
            val usercentrics = UsercentricsBanner(requireContext())
            usercentrics.showSecondLayer { response -> }
        }

        // The context check drops clicks that arrive after the fragment detached.
        binding.logoutLayout.setOnClickListener {
            if (context != null) {
                showDialogLogout()
            }
        }

        binding.deleteAccountLayout.setOnClickListener {
            showDialogDeleteAccount()
        }

        // The login link opens registration in login mode; the create-account button opens it in
        // sign-up mode.
        if (userIsGuest) {
            binding.changeNameLayout.visibility = View.GONE
            binding.issueLayout.visibility = View.GONE
            binding.privacyLayout.visibility = View.GONE
            binding.logoutLayout.visibility = View.GONE
            binding.deleteAccountLayout.visibility = View.GONE
            binding.profileLoggedUserInfo.visibility = View.GONE

            binding.tvLogin.setOnClickListener {
                showDialogRegistration(true)
            }

            binding.guestCreateAccountButton.setOnClickListener {
                showDialogRegistration(false)

            }

        } else {
            binding.profileGuestUserInfo.visibility = View.GONE
            binding.guestCreateAccountButton.visibility = View.GONE

            if (user?.pro == true) {
                binding.adSettingsLayout.visibility = View.GONE
            }

        }
    }

    /**
     * isLogin is passed in one position of newInstance and its negation in another, so the sheet
     * opens either for login or for account creation.
     */
    private fun showDialogRegistration(isLogin: Boolean) {

        // Captured before the sheet opens. On dismissal, the stored uid is compared with it to
        // detect a change of account.
        val prevUserId = user?.uid

        val bottomSheet = BottomSheetRegistration.newInstance(
            "profile",
            !isLogin,
            false,
            false,
            isLogin
        )

        bottomSheet.setBottomSheetDismissListener(
            object : BottomSheetRegistration.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(isHome: Boolean) {

                    // Reread from storage, since registration or login may have replaced the
                    // stored user while the sheet was open.
                    user = userManager.loadUser(requireActivity())

                    if (user?.uid != prevUserId) { // USER CHANGED, MUST RELOAD HOMESCREEN
                        // Selects the home tab first, then shows a new HomeFragment. If the uid is
                        // unchanged, the profile stays as it is.
                        bottomNavigationView.selectedItemId = R.id.navigation_home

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

                    }

                    bottomSheet.dismiss()

                }
            }
        )

        // Shown on the child fragment manager, so the sheet is tied to this fragment's lifecycle.
        bottomSheet.show(childFragmentManager, bottomSheet.tag)

    }

    /**
     * The refill sheet has two exits: closing it replays the tank animation, and the store link
     * moves to the shop tab.
     */
    private fun showDialogRefill() {
        val bottomSheet = BottomSheetRefill()

        bottomSheet.setBottomSheetDismissListener(
            object : BottomSheetRefill.BottomSheetDismissListener {
                override fun onBottomSheetDismissed() {

                    // Uses the `user` field as currently held; it is not reread here. A null
                    // vehicle makes !! throw.
                    val vehicle = user?.vehicle!!
                    setTankBar(vehicle)
                    bottomSheet.dismiss()

                }
            }
        )

        bottomSheet.setBottomSheetToStoreListener(
            object : BottomSheetRefill.BottomSheetToStoreListener {
                override fun onBottomSheetToStore() {

                    // Dismisses the sheet only when navigation can proceed. It then selects the
                    // shop tab and swaps the container to StoreFragment.
                    if (isAdded && !isStateSaved && context != null) {

                        bottomSheet.dismiss()

                        bottomNavigationView.selectedItemId = R.id.navigation_shop

                        Helper.startFragment(
                            requireContext() as AppCompatActivity,
                            StoreFragment(),
                            R.id.fragmentContainerView,
                            null,
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )

                    }
                }
            }
        )

        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * Only the on-screen name changes here. The `user` field keeps the old name until the
     * userLiveData observer or another reload replaces it.
     */
    private fun showDialogChangeName() {

        val bottomSheet = BottomSheetChangeName()

        bottomSheet.setBottomSheetDismissListener(
            object : BottomSheetChangeName.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(userName: String) {

                    binding.userName.text = userName
                    bottomSheet.dismiss()

                }
            }
        )

        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * On dismissal the sheet passes the course label to show.
     */
    private fun showDialogChangeCourse() {

        val bottomSheet = BottomSheetOnboarding()

        bottomSheet.setBottomSheetDismissListener(
            object : BottomSheetOnboarding.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(course: String) {

                    // Marks the change so that leaving this screen restarts HomeActivity, which
                    // rebuilds every screen for the new course.
                    hasFontChanged = true

                    val accountType = if (user?.pro == true) {
                        "Account PRO"
                    } else {
                        "Account free"
                    }
                    // Rebuilds the details line in the same format setupUserData uses. For
                    // example, course "B" on a pro account gives "B | Account PRO".
                    binding.userDetails.text = "$course | $accountType"
                    bottomSheet.dismiss()

                }
            }
        )

        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * On confirmation, the consent skip flag is reset and the onboarding activity is started. The
     * push subscription is then logged out and the stored user and onboarding data are deleted.
     * onDeleteUser repeats this same sequence.
     */
    private fun showDialogLogout() {
        val bottomSheet = BottomSheetLogout()

        bottomSheet.setBottomSheetDismissListener(
            object : BottomSheetLogout.BottomSheetDismissListener {
                override fun onBottomSheetDismissed() {

                    consensusSkipManager.saveConsensusSkip(requireContext(), Consensus(false))

                    Helper.startActivity(requireContext() as AppCompatActivity, OnboardingActivity::class.java,
                        R.anim.fade_in, R.anim.fade_out)
                    OneSignalManager.logout()
                    userManager.deleteUser(requireContext())
                    onboardingManager.deleteOnboarding(requireContext())
                    bottomSheet.dismiss()

                }
            }
        )

        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    private fun showDialogDeleteAccount() {
        val bottomSheet = BottomSheetDeleteAccount()

        bottomSheet.setBottomSheetDismissListener(
            object : BottomSheetDeleteAccount.BottomSheetDismissListener {
                override fun onBottomSheetDismissed() {

                    // Only sends the request. The local sign-out happens in onDeleteUser once the
                    // server answers, or an error is shown through onError. A missing token makes
                    // !! throw.
                    retrofitQuizPatente.deleteUser(
                        authToken = user?.authToken!!
                    )

                    bottomSheet.dismiss()

                }
            }
        )

        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * Sends the typed comment with the platform name, the OS release string, the course key and
     * optional detail, and the language key. The token, course key and language key must be
     * non-null, or !! throws.
     */
    private fun showDialogIssue() {

        val bottomSheet = BottomSheetIssue()

        bottomSheet.setBottomSheetDismissListener(
            object : BottomSheetIssue.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(comment: String) {

                    retrofitQuizPatente.sendReport(
                        authToken = user?.authToken!!,
                        rawMessage = comment,
                        platform = "Android",
                        version = Build.VERSION.RELEASE,
                        courseId = user?.course?.courseData?.key!!,
                        courseDetailId = user?.course?.courseDetailData,
                        languageId = user?.course?.language?.key!!
                    )

                    bottomSheet.dismiss()

                }
            }
        )

        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * The privacy sheet's dismiss callback only closes the sheet; nothing else in this fragment
     * reacts to it.
     */
    private fun showDialogPrivacy() {
        val bottomSheet = BottomSheetPrivacy()

        bottomSheet.setBottomSheetDismissListener(object : BottomSheetPrivacy.BottomSheetDismissListener {

            override fun onBottomSheetDismissed() {
                bottomSheet.dismiss()
            }

        })
        bottomSheet.show(childFragmentManager, bottomSheet.tag)

    }

    /**
     * The response body is not read; any successful answer clears local data.
     */
    override fun onDeleteUser(deleteResponse: DeleteResponse) {
        if (isAdded && activity != null && context != null) {

            // Runs in the view's lifecycle scope, so if the view is destroyed during the 300 ms
            // delay, the coroutine is cancelled and the cleanup does not run.
            viewLifecycleOwner.lifecycleScope.launch {

                delay(300)

                consensusSkipManager.saveConsensusSkip(requireContext(), Consensus(false))

                Helper.startActivity(requireContext() as AppCompatActivity, OnboardingActivity::class.java,
                    R.anim.fade_in, R.anim.fade_out)
                OneSignalManager.logout()
                userManager.deleteUser(requireContext())
                onboardingManager.deleteOnboarding(requireContext())

            }
        }
    }
    /**
     * The response is only printed to standard output; no screen state changes.
     */
    override fun onCheckPrivacySettings(settingsResponse: SettingsResponse) {
        if (isAdded && activity != null && context != null) {

            println(settingsResponse)
        }
    }

    /**
     * The response body is ignored; any successful reply shows the fixed report message.
     */
    override fun onSendReport(response: ResetData) {
        if (isAdded && activity != null && context != null) {

            val message = getString(R.string.report)
            customMessage.showMessage(message, null, "Success")

        }
    }

    /**
     * The parameter shadows the field, so this.user keeps its old value. Only storage receives the
     * server's copy. A null dyslexia flag from the server counts as false.
     */
    override fun onPutUpdate(user: User) {
        if (!isAdded || activity == null || context == null) return
        userManager.saveUser(requireContext(), user)
        isFontDyslexia = user.isDyslexiaFontEnabled ?: false
        // Restyles this screen in place and asks the host activity to apply the font too.
        // hasFontChanged then makes leaving the screen rebuild the task.
        font()
        (requireActivity() as HomeActivity).setFont()
        hasFontChanged = true
    }

    /**
     * Error code -5 is logged without a message. Any other error shows the generic error message.
     */
    override fun onError(error: Throwable) {
        if (isAdded && activity != null && context != null) {

            // Only ApiException carries an error code. Any other Throwable shows the generic
            // message with a null code.
            if (error is ApiException) {
                if ((error as ApiException).errorCode == -5) {
                    println(error)
                } else {
                    val message = getString(R.string.unknownError)
                    // The numeric code is passed to the banner along with the generic text.
                    customMessage.showMessage(message, (error as ApiException).errorCode, "Error")
                }
            } else {
                customMessage.showMessage(getString(R.string.unknownError), null, "Error")
            }

        }
    }

}
