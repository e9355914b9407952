/*
 * Offers three ways into a ministerial quiz: an official quiz, an error rehearsal, and a custom
 * quiz built from chosen topics. Each launches MinisterialQuizFragment with a bundle whose
 * "ministerialQuizType" is 2, 5 or 1. Topics arrive asynchronously: each non-null value on
 * userLiveData starts a RetrofitQuizPatente fetch, and onGetTopicsByCourse installs a fresh
 * TopicsAdapter. The adapter's selection callbacks keep chapterIdsSelected and chaptersSelected in
 * step, and these lists drive the verify button. Users whose type is 0 see a signup layout and are
 * sent to a registration sheet instead of the error rehearsal.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.TopicsAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentMinisterialQuizControllerBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetNotEnoughQuestions
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.models.quiz.Topic
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.ChaptersManager
import com.calrolin.quizpatente.utils.managers.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the listener for both topic selection in the list and the topics-by-course network
 * result, so both callbacks write the same selection state.
 */
class MinisterialQuizControllerFragment : Fragment(), TopicsAdapter.OnItemSelectListener,
    RetrofitQuizPatente.OnGetTopicsByCourse {

    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var userManager: UserManager
    private var user: User? = null
    private lateinit var binding: FragmentMinisterialQuizControllerBinding
    /**
     * Assigned in onViewCreated and holding topic ids; it is the list handed to ChaptersManager
     * when a custom quiz starts.
     */
    private lateinit var chapterIdsSelected: ArrayList<Int>
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Mirrors chapterIdsSelected with whole Topic objects, so the verify button can sum their
     * question counts without a lookup.
     */
    private val chaptersSelected: MutableList<Topic> = mutableListOf()
    /**
     * True while the verify button is hidden, so only the first selection after an empty state
     * plays the slide-up animation.
     */
    private var isAnimation = true
    private lateinit var customMessage: CustomMessageView
    /**
     * Created only when a custom quiz is actually started.
     */
    private var chaptersManager: ChaptersManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // root.
        binding = FragmentMinisterialQuizControllerBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customMessage = CustomMessageView(requireActivity())

        userManager = UserManager.getInstance()
        // May be null; every later read of it goes through safe calls until a fetch needs the
        // token.
        user = userManager.loadUser(requireContext())

        // A null user has a null type, which is not 0, so the signup layout stays hidden in that
        // case.
        if (user?.type == 0)
            binding.signupLayout.visibility = VISIBLE
        else
            binding.signupLayout.visibility = GONE

        analyticsManager = AnalyticsManager.getInstance()

        analyticsManager.logEvent("quiz__tab_official")

        // If any link in this safe-call chain is null, the template prints the literal "null",
        // giving "null min".
        val minutesOfficial = user?.course?.settings?.quizSettings?.totalTime?.div(60)
        binding.timeTextOfficial.text = "$minutesOfficial min"

        val questionsOfficial = user?.course?.settings?.quizSettings?.questionsCount
        binding.quizTextOfficial.text = "$questionsOfficial domande"

        // The rehearsal card reads the same quizSettings values as the official card, so both show
        // identical figures.
        val minutesRehearsal = user?.course?.settings?.quizSettings?.totalTime?.div(60)
        binding.timeTextErrorRehearsal.text = "$minutesRehearsal min"

        val questionsRehearsal = user?.course?.settings?.quizSettings?.questionsCount
        binding.quizTextErrorRehearsal.text = "$questionsRehearsal domande"

        // Guests get the registration sheet and return without starting anything; the quiz starts
        // only for other user types.
        binding.cardErrorRehearsal.setOnClickListener {
            if (user?.type == 0) {
                if (context != null)
                    showDialogRegistration()
                return@setOnClickListener
            }

            // Skips navigation once state is saved or the fragment is detached, because a fragment
            // transaction would fail there.
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("quiz__start_errors")

                val bundle = Bundle()
                bundle.putString("previousFragment", "QuizControllerFragment")
                bundle.putInt("ministerialQuizType", 5)
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    MinisterialQuizFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        // The listener is set before the observer below is registered, so every fetch it triggers
        // has a receiver for the result.
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetTopicsByCourseListener(this)

        // Bound to viewLifecycleOwner so it stops with the view. Each non-null user reloads the
        // stored user and shows the shimmer while fetching. The !! on the token and course id
        // throws if either is missing.
        UserManager.getInstance().userLiveData.observe(viewLifecycleOwner, Observer { u ->
            if (u != null) {
                user = userManager.loadUser(requireContext())

                binding.chaptersShimmer.visibility = VISIBLE
                binding.chaptersRV.visibility = GONE
                retrofitQuizPatente.getTopicsByCourse(u.authToken!!, u.course?.id!!)
            }
        })

        chapterIdsSelected = arrayListOf()

        binding.cardOfficial.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("quiz__start_official")

                val bundle = Bundle()
                bundle.putString("previousFragment", "QuizControllerFragment")
                bundle.putInt("ministerialQuizType", 2)
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    MinisterialQuizFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        // Sums totalQuestions over the selected topics. For example, topics with 25 and 10
        // questions give 35, which is below 40 and opens the bottom sheet; adding one with 8 gives
        // 43 and starts the quiz. A topic with a null count throws.
        binding.verifyBtn.setOnClickListener {
            var totalQuestions = 0

            for (topic in chaptersSelected) {
                totalQuestions += topic.totalQuestions!!
            }

            if (totalQuestions < 40) {
                showDialogNotEnoughQuestions()
            } else {
                if (isAdded && !isStateSaved && context != null) {
                    analyticsManager.logEvent("quiz__start_custom")

                    val bundle = Bundle()
                    bundle.putString("previousFragment", "QuizControllerFragment")
                    bundle.putInt("ministerialQuizType", 1)

                    // The chosen ids are saved through ChaptersManager rather than put in the
                    // bundle, and this happens before navigation.
                    chaptersManager = ChaptersManager()
                    chaptersManager!!.saveChapters(requireContext(), chapterIdsSelected)

                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        MinisterialQuizFragment(),
                        R.id.fragmentContainerView,
                        bundle,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
            }
        }

        // The easy-reading bold font is applied to each label on the cards and the chapter
        // section. Nothing here resets the fonts when the setting is off.
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.officialTitle.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.officialSubtitle.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.timeTextOfficial.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.quizTextOfficial.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.loginText.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.errorRehearsalTitle.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.errorRehearsalSubtitle.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.timeTextErrorRehearsal.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.quizTextErrorRehearsal.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.quizByChapterTitle.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
            binding.quizByChapterSubtitle.setTypeface(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.easy_reading_bold
                )
            )
        }
    }

    /**
     * Hosted by childFragmentManager, so the sheet belongs to this fragment's lifecycle.
     */
    private fun showDialogNotEnoughQuestions() {
        val bottomSheetNotEnoughQuestions = BottomSheetNotEnoughQuestions()
        bottomSheetNotEnoughQuestions.show(
            childFragmentManager,
            bottomSheetNotEnoughQuestions.tag
        )
    }

    /**
     * When the sheet is dismissed, the user is reloaded, topics are fetched again and the signup
     * layout is refreshed, so a new registration takes effect at once. The !! throws if the
     * reloaded user lacks a token or course id.
     */
    private fun showDialogRegistration() {
        val bottomSheetRegistration = BottomSheetRegistration.newInstance("quiz", false, false)
        bottomSheetRegistration.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                binding.chaptersShimmer.visibility = VISIBLE
                binding.chaptersRV.visibility = GONE
                user = userManager.loadUser(requireContext())
                retrofitQuizPatente.getTopicsByCourse(user?.authToken!!, user?.course?.id!!)

                if (user?.type == 0)
                    binding.signupLayout.visibility = VISIBLE
                else
                    binding.signupLayout.visibility = GONE

                bottomSheetRegistration.dismiss()
            }
        })
        bottomSheetRegistration.show(childFragmentManager, bottomSheetRegistration.tag)
    }

    /**
     * The work is sent to Main for the UI changes. The attachment check is repeated inside,
     * because the fragment can detach between the check outside and the time the block runs.
     */
    override fun onGetTopicsByCourse(topics: ArrayList<Topic>) {
        if (isAdded && activity != null && context != null) {
            CoroutineScope(IO).launch {
                withContext(Main) {
                    if (isAdded && activity != null && context != null) {
                        // The new adapter shows nothing selected, so the selections are reset too.
                        chapterIdsSelected.clear()
                        chaptersSelected.clear()
                        isAnimation = true
                        binding.verifyBtn.visibility = GONE
                        // Each response replaces the layout manager and adapter, discarding the
                        // previous list along with its selection state.
                        binding.chaptersRV.layoutManager = LinearLayoutManager(requireContext())
                        val topicsAdapter = TopicsAdapter(topics, requireContext(), true)
                        topicsAdapter.setOnItemSelectListener(this@MinisterialQuizControllerFragment)
                        binding.chaptersRV.adapter = topicsAdapter

                        binding.chaptersShimmer.visibility = GONE
                        binding.chaptersRV.visibility = VISIBLE
                    }
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        // An ApiException produces a message with its error code, and any other Throwable shows a
        // short generic message. The shimmer is hidden in both cases.
        CoroutineScope(Main).launch {
            if (isAdded && activity != null && context != null) {
                binding.chaptersShimmer.visibility = GONE
                if (error !is ApiException)
                    Toast.makeText(requireContext(), getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
            }
        }
        // Unlike the toast, this message is shown directly on the calling thread, not inside the
        // Main coroutine.
        if (error is ApiException && isAdded && context != null)
            customMessage.showMessage(
                getString(R.string.unknownError),
                error.errorCode,
                "Error"
            )
    }

    /**
     * By the time this runs, topic.selected already holds the new state. Ids are removed by value
     * and topics by equality, which keeps both lists in step.
     */
    override fun onItemSelectListener(topic: Topic) {
        if (context != null) {
            if (topic.selected) {
                chapterIdsSelected.add(topic.id!!)
                chaptersSelected.add(topic)
            } else {
                chapterIdsSelected.remove(topic.id!!)
                chaptersSelected.remove(topic)
            }

            // Once the last topic is deselected, the button slides down and hides, and isAnimation
            // is reset so the next selection slides it back up.
            if (chapterIdsSelected.isEmpty()) {
                isAnimation = true
                val anim: Animation =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down)
                binding.verifyBtn.startAnimation(anim)
                binding.verifyBtn.visibility = GONE
            } else if (isAnimation) {
                isAnimation = false

                binding.verifyBtn.visibility = VISIBLE

                val anim: Animation =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
                binding.verifyBtn.startAnimation(anim)
            }
        }
    }
}
