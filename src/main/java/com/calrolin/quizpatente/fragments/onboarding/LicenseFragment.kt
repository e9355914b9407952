/*
 * Runs the onboarding step where the user picks a course and then one of that course's languages,
 * both in the same list. onViewCreated asks RetrofitQuizPatente for the courses. onGetCourse
 * preselects the first course and shows the course list, and onError retries after a pause. The
 * shared type field records which list is showing, and adapter clicks update courseSelected or
 * courseLanguage to match. Each press of continue goes through manageViews: from the course list
 * it switches to languages, and once a language is chosen it saves an Onboarding record and moves
 * on to Wizard1Fragment.
 */
package com.calrolin.quizpatente.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.CoursesAdapter
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentLicenseBinding
import com.calrolin.quizpatente.models.onboarding.Course
import com.calrolin.quizpatente.models.onboarding.Language
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LicenseFragment : Fragment(), RetrofitQuizPatente.OnGetCourse, CoursesAdapter.OnItemClickListener {

    private lateinit var binding: FragmentLicenseBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var onboardingManager: OnboardingManager
    /**
     * Keeps the last list received, so going back can rebuild the course view without a new
     * request.
     */
    private var courses = ArrayList<Course>()
    private var courseSelected: Course? = null
    private var courseLanguage: Language? = null
    /**
     * Either "course" or "lang". It is passed to the adapter and decides what the continue button
     * does.
     */
    private var type: String = "course"
    private val animDuration = 500L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLicenseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetCourseListener(this)
        retrofitQuizPatente.getCourses()
        analyticsManager = AnalyticsManager.getInstance()
        binding.backButton.setOnClickListener {
            // Clearing the language makes the next continue follow the course-list branch of
            // manageViews again.
            courseLanguage = null
            setCourseView()
        }
        binding.keepButton.setOnClickListener {
            manageViews()
        }
    }

    private fun setCourseView() {
        fadeInView(binding.whichLicenseLabel)
        binding.whichLangLabel.visibility = View.GONE
        binding.backButton.visibility = View.GONE
        type = "course"
        setList(courses, type)
    }

    private fun setLangView() {
        binding.whichLicenseLabel.visibility = View.GONE
        // Defaults to the course's first language and marks it selected, so continue works without
        // a tap. This step needs the selected course to have a languages list.
        courseLanguage = courseSelected?.languages?.get(0)
        courseLanguage?.isSelected = true
        fadeInView(binding.whichLangLabel)
        fadeInView(binding.backButton)
        type = "lang"
        setList(courseSelected?.languages!!, type)
    }

    /**
     * Each call builds a new layout manager and adapter instead of swapping data. Any shown list
     * also hides the placeholder.
     */
    private fun setList(courses: ArrayList<*>, type: String) {
        binding.licenseRV.layoutManager = LinearLayoutManager(requireContext())
        val adapter = CoursesAdapter(courses, requireContext(), type)
        binding.licenseRV.adapter = adapter
        fadeInRecyclerView(binding.licenseRV)
        binding.licensePlaceholder.visibility = View.GONE
        adapter.setOnItemClickListener(this)
    }

    private fun manageViews() {
        // A course must be selected and have a courseId. For example, with a course and language
        // both selected, the first inner branch saves Onboarding(courseId, language id, null) and
        // navigates. With no language on the course list, it switches to languages. With no
        // language on the language list, it shows an alert.
        if (courseSelected != null && courseSelected?.isSelected == true && courseSelected?.courseId != null) {
            if (courseLanguage != null && courseLanguage!!.isSelected) {
                analyticsManager.logEvent("onboarding__continue_language")
                onboardingManager = OnboardingManager.getInstance()
                onboardingManager.saveOnboarding(requireContext(), Onboarding(courseSelected!!.courseId, courseLanguage!!.id, null))
                // Skips the fragment transaction if the fragment is detached or its state is
                // already saved.
                if (isAdded && !isStateSaved && context != null) {
                    Helper.startFragment(requireContext() as AppCompatActivity, Wizard1Fragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
                }
            } else if (type == "course") {
                analyticsManager.logEvent("onboarding__continue_license")
                setLangView()
            } else {
                CustomMessageView(requireActivity()).showMessage("Seleziona una lingua", null, "Alert")
            }
        } else {
            CustomMessageView(requireActivity()).showMessage("Seleziona un corso", null, "Alert")
        }
    }

    private fun fadeInView(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(animDuration).start()
    }

    private fun fadeInRecyclerView(recyclerView: RecyclerView) {
        recyclerView.alpha = 0f
        recyclerView.visibility = View.VISIBLE
        recyclerView.animate().alpha(1f).setDuration(animDuration).start()
    }

    /**
     * The callback may arrive after the fragment has left its activity, and then the result is
     * dropped. Otherwise the first course is preselected, so the list is expected to have at least
     * one entry.
     */
    override fun onGetCourse(courses: ArrayList<Course>) {
        if (isAdded && activity != null && context != null) {
            courses[0].isSelected = true
            courseSelected = courses[0]
            this.courses = courses
            setCourseView()
        }
    }

    override fun onError(error: Throwable) {
        // The retry runs in the view's lifecycle scope, so it is cancelled with the view and
        // skipped when no view exists. Every further failure schedules another attempt.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            delay(3000) // 3 secondi di attesa prima di riprovare a caricare i corsi
            retrofitQuizPatente.getCourses()
        }
    }

    /**
     * Stores the clicked item according to the list type. manageViews also checks the item's
     * isSelected flag, which this method does not change.
     */
    override fun onItemClickListener(item: Any, type: String) {
        if (type == "course") {
            courseSelected = null
            courseSelected = item as Course
        } else {
            courseLanguage = null
            courseLanguage = item as Language
            System.out.print(courseLanguage)
        }
    }
}
