package com.calrolin.quizpatente.fragments.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetMonthPicker
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetPro
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.quiz.QuizControllerFragment
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.shop.Subscriptions
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView

class HomeFragment : Fragment(),
    BottomSheetMonthPicker.DateSelectionListener,
    RetrofitQuizPatente.OnGetUser,
    RetrofitQuizPatente.OnPutUpdate,
    RetrofitQuizPatente.OnGetHome,
    RetrofitQuizPatente.OnGetUnreadMessages,
    RetrofitQuizPatente.OnGetUnreadTicket,
    RetrofitQuizPatente.OnSearchSchoolByDistance,
    RetrofitQuizPatente.OnGetStore,
    RetrofitQuizPatente.OnGetUsersProTrialAvailability {

    private lateinit var retrofitQuizPatente: RetrofitQuizPatente

    private lateinit var onboardingManager: OnboardingManager
    private lateinit var userManager: UserManager
    private lateinit var analyticsManager: AnalyticsManager
    private val homeAdManager: AdManager = AdManager()
    private var onboarding: Onboarding? = null
    private var user: User? = null

    private fun subscribe(view: View){
        analyticsManager.logEvent("home__card_click_open_subscribe")
        // Throws a NullPointerException if no user or auth token is loaded yet.
        retrofitQuizPatente.getStore(user?.authToken!!)
        // Disabled so repeated taps cannot send more store requests while one is pending.
        view.isEnabled = false
    }
    private fun openQuizControllerFragment(bundle: Bundle){
        // Skips the transaction when the fragment is detached or its state is already saved, where
        // committing a fragment transaction would throw.
        if(isAdded && !isStateSaved && context != null){
            analyticsManager.logEvent("home__card_click_open_chart")
            // Selects the quiz tab first so the bottom navigation matches the fragment being
            // opened.
            bottomNavigationView.selectedItemId = R.id.navigation_quiz
            bundle.putString("tabToOpen", "ranking")
            bundle.putString("previousFragment", "HomeFragment")
            Helper.startFragment(requireContext() as AppCompatActivity,
                QuizControllerFragment(), R.id.fragmentContainerView, bundle,
                R.anim.fade_in, R.anim.fade_out, true)
        }
    }
    lateinit var bottomNavigationView : BottomNavigationView

    /**
     * Fades out the top bar (optional), the bottom navigation and this view over 200 ms. The
     * target fragment is started only from the animator listener chain, after the fade-out ends.
     */
    private fun fadeFragment(fragment: Fragment, topbarDisappearing: Boolean, bundle: Bundle?) {
        val topbar = activity?.findViewById<RelativeLayout>(R.id.topbar)
        // This local lookup shadows the lateinit property of the same name, and it is what gets
        // passed to the listener.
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

    private fun showDialogPro(subscriptionsResponseObject: Subscriptions?) {
        val bottomSheetPro = BottomSheetPro.newInstance(subscriptionsResponseObject)
        bottomSheetPro.setBottomSheetDismissListener(
            ProDismissListener(
                bottomSheetPro,
                this
            ))
        bottomSheetPro.show(childFragmentManager, bottomSheetPro.tag)
    }

    private fun showDialogRegistration() {
        val bottomSheetRegistration: BottomSheetRegistration = BottomSheetRegistration.newInstance("home", isPreRegistration = false, isPro = false)
        bottomSheetRegistration.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isFirstProSubscription: Boolean) {
                // Reloads the user because registration may have changed the stored account.
                user = userManager.loadUser(requireActivity())
                bottomSheetRegistration.dismiss()
            }
        })
        bottomSheetRegistration.show(childFragmentManager, bottomSheetRegistration.tag)
    }

    /**
     * Restores visibility and alpha because fadeFragment leaves the top bar and bottom navigation
     * at alpha 0 and GONE.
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
     * Throws if onboarding or any of the user's course, language or font fields is null.
     */
    override fun onDateSelected(date: String) {
        onboardingManager.saveOnboarding(
            requireContext(), Onboarding(
                onboarding!!.courseId,
                onboarding!!.languageId
            )
        )

        // Reloads so the field matches the copy just stored.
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
     * Every dismiss path logs "home__card_input_skip" and then closes the sheet. It reaches the
     * fragment's private members through the held reference.
     */
    class ProDismissListener (
        private val bottomSheetPro: BottomSheetPro,
        private val homeFragment: HomeFragment
    ) : BottomSheetPro.BottomSheetDismissListener {
        override fun onPaymentProgressDismissToZero() {
            homeFragment.apply {
                analyticsManager.logEvent("home__card_input_skip")
                // Resets the remaining time and both percentage labels together so they stay
                // consistent.
                minimumUserTimeLeftFromCourse = 0
                probabilitiesOfPassing.text = "0%"
                probabilitiesOfPassingPercentage.text = "0%"
                bottomSheetPro.dismiss()
            }
        }

        override fun onPaymentProgressDismiss() {
            homeFragment.analyticsManager.logEvent("home__card_input_skip")
            bottomSheetPro.dismiss()
        }

        override fun onPaymentProgressDismissSaveNotSuccess(error: String?) {
            homeFragment.analyticsManager.logEvent("home__card_input_skip")
            if(error != null) {
                // The event name is built from the error text, e.g. "Card Declined" becomes
                // "home__card_input_card_error=card_declined".
                homeFragment.analyticsManager.logEvent("home__card_input_card_error=".plus(error.lowercase().replace(" ", "_")))
            }
            bottomSheetPro.dismiss()
        }

        override fun onPaymentProgressDismissSubscribeNotSuccess(error: String?) {
            homeFragment.analyticsManager.logEvent("home__card_input_skip")
            if(error != null) {
                homeFragment.analyticsManager.logEvent("home__card_input_subscription_error=".plus(error.lowercase().replace(" ", "_")))
            }
            bottomSheetPro.dismiss()
        }

        override fun onPaymentProgressSubscribeSuccess() {
            homeFragment.analyticsManager.logEvent("home__card_input_skip")
            bottomSheetPro.dismiss()
        }
    }

    /**
     * Chains the fade: when the current view finishes fading out, it is faded back in and the
     * handoff goes to CustomFragmentFadeInListener.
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
            // Runs from 0 to 1 over 200 ms. requireContext throws if the fragment has detached by
            // the time the fade-out ends.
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
}
