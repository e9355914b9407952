/*
 * Onboarding step where the user picks an exam month, or skips it, before registration opens. The
 * month picker's callback stores the picked value in dateSelected. The keep button turns that
 * value and the date read when the view was created into an ISO 8601 date, and saves it. The later
 * button saves no date at all. Both buttons reuse the course and language from the onboarding
 * record loaded in onViewCreated, then open RegistrationActivity, while back returns to
 * Wizard5Fragment.
 */
package com.calrolin.quizpatente.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.RegistrationActivity
import com.calrolin.quizpatente.databinding.FragmentDateSelectionBinding
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.MonthPickerHelper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DateSelectionFragment : Fragment() {
    private lateinit var binding: FragmentDateSelectionBinding
    private lateinit var analyticsManager: AnalyticsManager
    private var onboarding: Onboarding? = null
    private lateinit var currentDate: String
    private lateinit var onboardingManager: OnboardingManager
    /**
     * Holds -1 until the month picker reports a choice; the keep button passes whatever value is
     * here to calculateDate unchanged.
     */
    private var dateSelected: Int = -1
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDateSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsManager = AnalyticsManager.getInstance()
        MonthPickerHelper.setupMonthPicker(binding.monthPicker, object : MonthPickerHelper.DateSelectionListener {
            override fun onDateSelected(date: Int) {
                dateSelected = date
            }
        }, requireContext())

        // Read once per view creation and used as the base date that calculateDate offsets by
        // dateSelected.
        currentDate = MonthPickerHelper.getCurrentDateFormatted()

        onboardingManager = OnboardingManager.getInstance()

        // The !! throws if nothing was saved by earlier onboarding steps, so this screen requires
        // an existing record with course and language set.
        onboarding = onboardingManager.loadOnboarding(requireContext())!!
        binding.backButton.setOnClickListener{
            // Navigation runs only while the fragment is attached and its state is not yet saved,
            // since a fragment transaction after state saving throws.
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    Wizard5Fragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }
        binding.keepButton.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("onboarding_continue_exam_date")

                val currentCourseId = onboarding!!.courseId
                val currentLanguageId = onboarding!!.languageId
                val isoDate = Helper.convertToISO8601(MonthPickerHelper.calculateDate(dateSelected, currentDate))

                // Replaces the stored record, keeping course and language and adding the chosen
                // date.
                onboardingManager.saveOnboarding(requireContext(), Onboarding(currentCourseId, currentLanguageId, isoDate))

                Helper.startActivity(
                    requireActivity() as AppCompatActivity,
                    RegistrationActivity::class.java,
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
        }
        binding.laterButton.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                // Save the onboarding without an exam date.
                val currentCourseId = onboarding!!.courseId
                val currentLanguageId = onboarding!!.languageId

                // Same replacement as the keep button, but the null date marks the exam date as
                // not chosen.
                onboardingManager.saveOnboarding(requireContext(), Onboarding(currentCourseId, currentLanguageId, null))

                Helper.startActivity(
                    requireActivity() as AppCompatActivity,
                    RegistrationActivity::class.java,
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
        }
    }
    /**
     * Slides the later button in and makes it visible after one second; the coroutine runs in the
     * view lifecycle scope, so it is cancelled if the view is destroyed before the delay ends.
     */
    private fun showLaterButton(){
        val slideUp: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            binding.laterButton.startAnimation(slideUp)
            binding.laterButton.visibility = View.VISIBLE
        }
    }
}
