/*
 * Shows a contest's details screen: it loads the stored user, asks RetrofitQuizPatente for the
 * contest details and spins a loader until the answer comes back through onGetContestDetails or
 * onError. The details handler hides the activity's own chrome and fills the title, texts, image
 * and two RecyclerViews. When all four checked missions are accomplished it also opens
 * ContestCompletedFragment. Clicks coming from the requirements list open a registration or
 * contest bottom sheet. Dismissing either sheet restarts the loader and sends the request again,
 * so the same handler rebinds the screen with fresh data.
 */
package com.calrolin.quizpatente.fragments.contest

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.RequirementsAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentContestBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetContest
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.models.contest.ContestDetails
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationView

class ContestFragment : Fragment(), RetrofitQuizPatente.OnGetContestDetails,
    RequirementsAdapter.OnItemClickListener {
    private lateinit var binding: FragmentContestBinding
    /**
     * Stays null until the first successful response; the "subscribe" click reads it with !!, so
     * that action is only valid after the details have arrived.
     */
    private var contestDetails: ContestDetails? = null
    /**
     * Reloaded after the registration sheet closes so the next request uses the token stored at
     * that point.
     */
    private var user: User? = null
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var window: Window
    /**
     * Shared by onViewCreated, the details handler and both sheet listeners, which start and end
     * the same animator; it is assigned in onViewCreated before any of those can use it.
     */
    private lateinit var rotation: ObjectAnimator
    private lateinit var customMessage: CustomMessageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContestBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetContestDetailsListener(this)
        // Needs a loaded user with a non-null authToken, otherwise !! throws a
        // NullPointerException; the result comes back asynchronously through the listener set
        // above.
        retrofitQuizPatente.getContestDetails(user?.authToken!!)
        analyticsManager = AnalyticsManager.getInstance()
        analyticsManager.logScreenEvent("ContestDescription")

        //Modifica colore top bar
        window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)

        binding.contestTitle.text
        customMessage = CustomMessageView(requireActivity())

        //Animazione Loader
        val rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f)
        rotation.duration = 1000
        rotation.repeatCount = ObjectAnimator.INFINITE
        rotation.interpolator = LinearInterpolator()
        // The local animator is copied into the field so later callbacks stop and restart this
        // same instance.
        this.rotation = rotation

        // Registered with enabled set to false, so system back presses go to other handlers until
        // this callback is enabled.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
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

        binding.arrow.setOnClickListener {
            // The guard skips the fragment transaction once the fragment is detached or its state
            // has been saved, when a commit could fail.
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

        // Keeps spinning until onGetContestDetails calls end on it.
        rotation.start()
    }

    override fun onGetContestDetails(contestDetails: ContestDetails) {
        // The response may arrive after the fragment has left its activity, so nothing is touched
        // unless it is still attached.
        if (isAdded && activity != null && context != null) {
            val topbar = requireActivity().findViewById<RelativeLayout>(R.id.topbar)
            val bottomNavigationView =
                requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            val disconnect = requireActivity().findViewById<LinearLayout>(R.id.disconnect)
            val mainLayout = requireActivity().findViewById<FrameLayout>(R.id.mainLayout)

            // Hides the activity's top bar, bottom navigation and disconnect view and greys the
            // main layout; nothing in this class makes them visible again.
            topbar.visibility = View.GONE
            bottomNavigationView.visibility = View.GONE
            disconnect.visibility = View.GONE
            mainLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.light_gray
                )
            )

            // Assumes at least two requirements and two goals, otherwise indexing throws; for
            // example, with three of the four accomplished the user stays on this screen.
            if (contestDetails.missions.requirements[0].accomplished
                && contestDetails.missions.requirements[1].accomplished
                && contestDetails.missions.goals[0].accomplished
                && contestDetails.missions.goals[1].accomplished
            ) {
                if (isAdded && !isStateSaved && context != null) {
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        ContestCompletedFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
            }

            Glide.with(requireContext()).load(contestDetails.content.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.contestImage)

            // Saved so a later "subscribe" click can pass its rules to the contest sheet.
            this.contestDetails = contestDetails
            binding.contestTitle.text = contestDetails.content.title
            binding.descriptionSignup.text = contestDetails.content.descriptionSignup
            binding.requirementsRV.layoutManager = LinearLayoutManager(requireContext())
            // Both adapters get the same requirement and goal lists and differ only in the boolean
            // fourth argument (false here, true for the missions list); the last argument is
            // whether the second requirement is accomplished.
            val adapterIniziali = RequirementsAdapter(
                contestDetails.missions.requirements,
                contestDetails.missions.goals,
                requireContext(),
                false,
                contestDetails.missions.requirements[1].accomplished
            )
            // Only this adapter gets the click listener, so only items in requirementsRV can
            // trigger the register or subscribe actions.
            adapterIniziali.setOnItemClickListener(this)
            binding.requirementsRV.adapter = adapterIniziali
            binding.descriptionMission.text = contestDetails.content.descriptionMissions
            binding.missionsRV.layoutManager = LinearLayoutManager(requireContext())
            val adapterMissioni = RequirementsAdapter(
                contestDetails.missions.requirements,
                contestDetails.missions.goals,
                requireContext(),
                true,
                contestDetails.missions.requirements[1].accomplished
            )
            binding.missionsRV.adapter = adapterMissioni
            binding.footer.text = contestDetails.content.footerText
            binding.loader.visibility = View.GONE
            // end() jumps the animation to its final value and stops it.
            rotation.end()

            // When the dyslexia font is on, the same bold font replaces the typeface of the title,
            // both descriptions, the footer and the back text.
            if (userManager.isDyslexiaFontEnabled(requireContext())) {
                binding.contestTitle.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.descriptionSignup.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.descriptionMission.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.footer.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.backText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            }
        }
    }

    override fun onError(error: Throwable) {
        // Errors that are not ApiException show the generic message.
        if (error is ApiException) {
            //Errore -1000: ritorno alla home
            if (error.errorCode == -1000) {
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
            } else if (isAdded && context != null) {
                val message = getString(R.string.unknownError)
                // Any other API error shows the generic text together with its numeric code.
                customMessage.showMessage(message, error.errorCode, "Error")
            }
        } else if (isAdded && context != null) {
            customMessage.showMessage(getString(R.string.unknownError), null, "Error")
        }
    }

    /**
     * Only the exact strings "register" and "subscribe" do anything; any other value, including
     * null, is ignored.
     */
    override fun onItemClickListener(action: String?) {
        if (action == "register") {
            showDialogRegistration()
        } else if (action == "subscribe") {
            // The signup event is logged before the sheet opens, so it is counted even if the user
            // closes the sheet without confirming.
            analyticsManager.logEvent("contest__signup")
            showDialogContest(contestDetails!!)
        }
    }

    private fun showDialogRegistration() {
        val newFragment = BottomSheetRegistration.newInstance("contest", false, false)

        newFragment.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener{
            override fun onBottomSheetDismissed(isHome: Boolean) {
                // On close the loader comes back and the user is reloaded from storage before the
                // details are requested again.
                binding.loader.visibility = View.VISIBLE
                rotation.start()
                newFragment.dismiss()
                user =
                    userManager.loadUser(requireContext())
                // Same precondition as the first request: a stored user with a non-null token.
                retrofitQuizPatente.getContestDetails(user?.authToken!!)
                newFragment.dismiss()
            }
        })

        // Shown with the child fragment manager, so the sheet belongs to this fragment rather than
        // to the activity.
        newFragment.show(childFragmentManager, newFragment.tag)
    }

    private fun showDialogContest(contestDetails: ContestDetails) {
        // The sheet receives only the contest rules, not the whole details object.
        val newFragment = BottomSheetContest.newInstance(contestDetails.rules)

        newFragment.setBottomSheetDismissListener(object : BottomSheetContest.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                binding.loader.visibility = View.VISIBLE
                rotation.start()
                // Reuses the user loaded earlier; the refreshed details reach the screen through
                // onGetContestDetails.
                retrofitQuizPatente.getContestDetails(user?.authToken!!)
                newFragment.dismiss()
            }

        })

        newFragment.show(childFragmentManager, newFragment.tag)
    }

}
