/*
 * Loads the user's lesson calendar from the API and lets the user switch between a calendar view
 * and a list view of it. The fetch starts in onViewCreated and answers through
 * onGetLessonsCalendar or onError. A successful response stores the lessons, creates both child
 * fragments and enables the two tabs. A tab click restyles the tab fonts and slides the selection
 * bar. The child fragment is replaced only when that animation ends. The toolbar back button and
 * system back both return to SchoolHomeFragment.
 */
package com.calrolin.quizpatente.fragments.school

import android.animation.Animator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentCalendarControllerBinding
import com.calrolin.quizpatente.models.school.Lesson
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.LessonsManager
import com.calrolin.quizpatente.utils.managers.UserManager

import java.util.ArrayList

/**
 * Registers itself as the listener for the calendar request, so the API results arrive in
 * onGetLessonsCalendar and onError.
 */
class CalendarControllerFragment : Fragment(), RetrofitQuizPatente.OnGetLessonsCalendar {

    private lateinit var binding: FragmentCalendarControllerBinding
    private var user: User? = null
    private lateinit var customMessage: CustomMessageView
    private lateinit var userManager: UserManager
    private lateinit var titleText: TextView
    private lateinit var lessonsManager: LessonsManager
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Both child fragments are assigned only in onGetLessonsCalendar, so moveSelectedBar must not
     * run before lessons have loaded.
     */
    private lateinit var lessonsCalendarFragment: LessonsCalendarFragment
    private lateinit var lessonsListFragment: LessonsListFragment
    /**
     * Read once in onViewCreated and reused by both tab handlers to pick the easy_reading or
     * outfit font family.
     */
    private var isFontDyslexia: Boolean = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCalendarControllerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        lessonsManager = LessonsManager()
        retrofitQuizPatente = RetrofitQuizPatente()
        // The listener is set before the request is sent, so the response reaches this fragment.
        retrofitQuizPatente.setOnGetLessonsCalendarListener(this)
        // Requires a loaded user with an auth token, otherwise the !! throws a
        // NullPointerException.
        retrofitQuizPatente.getLessonsCalendar(user?.authToken!!)
        // The title and back button belong to the host activity's layout, not to this fragment's
        // binding, so the activity must contain both views.
        titleText = activity?.findViewById<TextView>(R.id.titleText)!!
        val btnBack = activity?.findViewById<ImageView>(R.id.btnBack)!!
        titleText.text = "Calendario lezioni"
        customMessage = CustomMessageView(requireActivity())

        // Bound to viewLifecycleOwner so the callback is removed when this view is destroyed. The
        // guards keep a fragment transaction from starting after state is saved.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(requireContext() as AppCompatActivity , SchoolHomeFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
            }
        }

        btnBack.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(requireContext() as AppCompatActivity , SchoolHomeFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
            }
        }

        // Tabs stay disabled until onGetLessonsCalendar creates the child fragments that their
        // click handlers need.
        binding.calendarText.isEnabled = false
        binding.listText.isEnabled = false
        binding.calendarText.setOnClickListener { setLessonsCalendarFragment() }
        binding.listText.setOnClickListener { setLessonsListFragment() }

        isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())

        // The initial fonts match the calendar tab being selected, which is the tab shown first
        // after loading.
        if (isFontDyslexia) {
            binding.calendarText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
            binding.listText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading
            )
        } else {
            binding.calendarText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_bold
            )
            binding.listText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_regular
            )
        }
    }

    /**
     * Marks the calendar tab as selected with the bold font and the list tab as unselected, then
     * moves the bar to slot 0.
     */
    private fun setLessonsCalendarFragment() {
        if (isFontDyslexia) {
            binding.calendarText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
            binding.listText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading
            )
        } else {
            binding.calendarText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_bold
            )
            binding.listText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_regular
            )
        }
        moveSelectedBar(0)
    }

    /**
     * Mirror of setLessonsCalendarFragment: the list tab gets the bold font and the bar goes to
     * slot 1.
     */
    private fun setLessonsListFragment() {
        if (isFontDyslexia) {
            binding.calendarText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading
            )
            binding.listText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
        } else {
            binding.calendarText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_regular
            )
            binding.listText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_bold
            )
        }
        moveSelectedBar(1)
    }

    /**
     * Position 0 maps to the calendar fragment and 1 to the list fragment. The bar slides by half
     * the selector width, so with a 400 px selector the list tab puts it at 200 and the calendar
     * tab at 0.
     */
    private fun moveSelectedBar(position: Int) {
        val selectedFragment: Fragment? = when (position) {
            0 -> lessonsCalendarFragment
            1 -> lessonsListFragment
            else -> null
        }

        // Calcola la posizione finale dell'animazione
        val endTranslation = if (position == 1) binding.selector.width / 2f else 0f

        // Animazione di spostamento della barra di selezione
        binding.selectedBar.animate().translationX(endTranslation)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Inizio dell'animazione
                    Log.d("AnimationLog", "Animazione iniziata.")
                }

                // The child swap waits for the 200 ms animation to finish. isAdded is checked
                // because the fragment may have been detached in the meantime.
                override fun onAnimationEnd(animation: Animator) {
                    // Fine dell'animazione
                    if (!isAdded) return
                    val fragmentTransaction = childFragmentManager.beginTransaction()

                    val fragment: Fragment? = selectedFragment
                    if (fragment != null) {
                        fragmentTransaction.replace(R.id.calendarController, fragment)
                    }

                    // commitAllowingStateLoss does not throw if state was saved during the
                    // animation. With a null fragment it commits an empty transaction.
                    fragmentTransaction.commitAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Cancellazione dell'animazione
                    Log.d("AnimationLog", "Animazione cancellata.")
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // Ripetizione dell'animazione
                    Log.d("AnimationLog", "Animazione cancellata.")
                }
            })
            .start()
    }

    /**
     * Ignores the result if the fragment is no longer attached. Otherwise it stores the lessons
     * before creating and showing the child fragments.
     */
    override fun onGetLessonsCalendar(lessons: ArrayList<Lesson>) {
        if (isAdded && activity != null && context != null) {
            lessonsManager.saveLessons(requireContext(), lessons)
            lessonsCalendarFragment = LessonsCalendarFragment.newInstance()
            lessonsListFragment = LessonsListFragment.newInstance()
            // Shows the calendar view by default, then enables both tabs.
            setLessonsCalendarFragment()
            binding.calendarText.isEnabled = true
            binding.listText.isEnabled = true
        }
    }

    /**
     * Non-ApiException errors are ignored. Error code -5 is only printed, and any other code shows
     * the unknown-error message with that code while the fragment is attached.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException) {
            when (error.errorCode) {
                -5 -> println(error)
                else -> if (isAdded) customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
            }
        }
    }
}
