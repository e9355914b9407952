/*
 * Lets the user pick a licence course during onboarding, then hands off to registration. On view
 * creation it asks RetrofitQuizPatente for courses. The result arrives in onGetCourse, which
 * preselects the first course and fills the list; onError retries after a delay. List taps reach
 * onItemClickListener and replace courseSelected. Continue runs manageViews, which checks that
 * choice, pairs it with the course's first language, saves both through OnboardingManager and
 * opens RegistrationActivity.
 */
package com.calrolin.quizpatente.fragments.onboarding.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.RegistrationActivity
import com.calrolin.quizpatente.adapters.CoursesAdapter
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentOnboardingV2LicenseBinding
import com.calrolin.quizpatente.models.onboarding.Course
import com.calrolin.quizpatente.models.onboarding.Language
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LicenseFragment : Fragment(), RetrofitQuizPatente.OnGetCourse,
    CoursesAdapter.OnItemClickListener {

    private lateinit var binding: FragmentOnboardingV2LicenseBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var onboardingManager: OnboardingManager
    /**
     * Starts as an empty list and is replaced wholesale in onGetCourse.
     */
    private var courses: List<Course> = ArrayList()
    private var courseSelected: Course? = null
    private var courseLanguage: Language? = null
    /**
     * Passed to CoursesAdapter to say what kind of items it shows; this fragment only ever sets
     * "course".
     */
    private var type: String = "course"
    /**
     * Fade-in length in milliseconds, shared by the label and the list.
     */
    private val animDuration: Long = 500

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnboardingV2LicenseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetCourseListener(this)
        retrofitQuizPatente.getCourses()

        binding.onboardingContinue.setOnClickListener { manageViews() }
    }

    private fun setCourseView() {
        fadeInView(binding.whichLicenseLabel)
        type = "course"
        // The cast holds because courses is either the initial ArrayList or the ArrayList handed
        // to onGetCourse.
        setList(courses as ArrayList<Course>, type)
    }

    private fun setList(courses: ArrayList<*>, type: String) {
        // Each call builds a fresh layout manager and adapter, so a reload replaces the list
        // instead of adding to it.
        binding.licenseRV.layoutManager = LinearLayoutManager(requireContext())
        val adapter = CoursesAdapter(courses, requireContext(), type)
        binding.licenseRV.adapter = adapter
        fadeInRecyclerView(binding.licenseRV)
        binding.licensePlaceholder.visibility = View.GONE
        adapter.setOnItemClickListener(this)
    }

    private fun manageViews() {
        // Continue needs a chosen course whose isSelected flag is true. Otherwise an alert is
        // shown and nothing is saved.
        if (courseSelected == null || !courseSelected?.isSelected!!) {
            CustomMessageView(requireActivity()).showMessage("Seleziona un corso", null, "Alert")
            return
        }

        // A course without an id can't be stored, so it gets the same alert.
        if (courseSelected?.courseId == null) {
            CustomMessageView(requireActivity()).showMessage("Seleziona un corso", null, "Alert")
            return
        }

        AnalyticsManager.instance.logEvent("onboarding_0225_continue_license")

        // Imposta una lingua di default
        courseLanguage = courseSelected?.languages?.get(0)
        // Marks the default language as chosen on the shared Course data; only its id goes into
        // the saved record.
        courseLanguage?.isSelected = true

        // Salva l'oggetto onboarding con i saveds selezionati
        onboardingManager = OnboardingManager.instance
        onboardingManager.saveOnboarding(
            requireContext(),
            Onboarding(
                courseSelected!!.courseId,
                courseLanguage!!.id
            )
        )

        // Apri activity di registrazione
        if (isAdded && !isStateSaved && context != null) {
            // Navigation is skipped if the fragment is detached or its state is already saved, but
            // the onboarding record above is saved either way.
            Helper.startActivity(
                (requireActivity() as AppCompatActivity),
                RegistrationActivity::class.java,
                R.anim.fade_in,
                R.anim.fade_out
            )
        }
    }

    private fun fadeInView(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE

        // Applica l'animazione fade in
        view.animate()
            .alpha(1f)
            .setDuration(animDuration)
            .start()
    }

    private fun fadeInRecyclerView(recyclerView: RecyclerView) {
        recyclerView.alpha = 0f
        recyclerView.visibility = View.VISIBLE

        // Applica l'animazione fade in
        recyclerView.animate()
            .alpha(1f)
            .setDuration(animDuration)
            .start()
    }

    override fun onGetCourse(courses: ArrayList<Course>) {
        // Drops results that arrive after the fragment has left its activity.
        if (isAdded && getActivity() != null && context != null) {
            // Preselects the first course so Continue works even if the user taps nothing.
            courses[0].isSelected = true
            courseSelected = courses[0]
            this.courses = courses
            setCourseView()
        }
    }

    override fun onError(error: Throwable) {
        // Without a view there is nothing to fill, so no retry is scheduled.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        // Because the retry runs in the view's lifecycle scope, it is cancelled when the view is
        // destroyed. Each new error schedules another attempt 3 seconds later.
        owner.lifecycleScope.launch {
            delay(3000)
            retrofitQuizPatente.getCourses()
        }
    }

    override fun onItemClickListener(item: Any, type: String) {
        courseSelected = null
        // The adapter reports items as Any. Here they are always cast to Course and replace the
        // previous choice.
        courseSelected = item as Course
    }
}
