/*
 * Runs a timed true/false quiz of ministerial questions: it fetches the quiz, lets the user answer
 * and move between questions, and hands the result on when time runs out. onViewCreated picks one
 * of three network requests from the arguments, and each success callback passes the response to
 * setCallback. setCallback fills questions, builds the horizontal index strip, shows the first
 * question and starts the timer. Buttons, swipes, taps on the strip and strip scrolling all move
 * the shared currentQuestionIndex, then call newQuestion, which slides the card and redraws it
 * when the slide ends. The end sheet, the exit sheet and lifecycle pauses stop the timer into
 * timeRemaining and resume it from there.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.IndexAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentMinisterialQuizBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetExitQuiz
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetMinisterialQuizEnd
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetNotEnoughErrors
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.fragments.school.SchoolHomeFragment
import com.calrolin.quizpatente.fragments.stats.StatsByChapterFragment
import com.calrolin.quizpatente.fragments.stats.StatsFragment
import com.calrolin.quizpatente.models.quiz.MinisterialQuizResponse
import com.calrolin.quizpatente.models.quiz.Question
import com.calrolin.quizpatente.models.stats.Stats
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.AudioManager
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.smoothScrollToPosition
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.ChaptersManager
import com.calrolin.quizpatente.utils.managers.InterstitialPlacement
import com.calrolin.quizpatente.utils.managers.QuestionsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.calrolin.quizpatente.utils.timerUtils.TimerUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Implements the ad, network and timer callback interfaces itself, so this instance is registered
 * as the listener on AdManager, RetrofitQuizPatente and TimerUtils.
 */
@Suppress("DEPRECATION")
class MinisterialQuizFragment : Fragment(), AdManager.OnAdClosedListener,
    AdManager.OnAdFailedToLoadListener, RetrofitQuizPatente.OnGetMinisterialQuiz,
    RetrofitQuizPatente.OnGetMinisterialQuizFromQuiz, RetrofitQuizPatente.OnGetTeacherQuiz,
    TimerUtils.TimerCallback, AdManager.OnInterstitialFailedToLoadListener {
    /**
     * Set in onCreateView; every other member that touches a view reads it.
     */
    internal lateinit var binding: FragmentMinisterialQuizBinding
    /**
     * Filled only by setCallback, in response order, with each question's index set to its
     * position; answer writes each user choice into these objects.
     */
    private val questions: ArrayList<Question> = ArrayList()
    /**
     * Holds one entry per answered question id, because answer replaces an existing entry instead
     * of adding a second one. Its size drives the "N di M" counter and the remaining count in
     * showDialogEnd.
     */
    private val questionsAnswered: ArrayList<Question> = ArrayList()
    private lateinit var questionsManager: QuestionsManager
    private var adManager: AdManager? = null
    private var user: User? = null
    /**
     * The single cursor shared by the buttons, swipes, strip taps and centerIndexItem. setQuestion
     * clamps it to the valid range before it reads questions.
     */
    internal var currentQuestionIndex: Int = 0
    private lateinit var btnBack: ImageView
    /**
     * Cleared right after a button answers and set again only by setQuestion, so a second press
     * during the slide animation is ignored.
     */
    private var isClickable: Boolean = true
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Read from the arguments only when ministerialQuizType is 0; otherwise setCallback takes it
     * from the response. It is forwarded to the end sheet and to the result screen.
     */
    private var idQuiz: Long = 0L
    private lateinit var customMessage: CustomMessageView
    internal lateinit var quizNumberText: TextView
    private lateinit var timerText: TextView
    private lateinit var titleText: TextView
    /**
     * Zero means an existing quiz is reloaded by idQuiz; any other value requests a new quiz.
     */
    private var ministerialQuizType: Int = 0
    private lateinit var userManager: UserManager
    internal lateinit var timerUtils: TimerUtils
    /**
     * Written by every stopTimer callback and read when the timer resumes and when the end sheet
     * is built.
     */
    internal var timeRemaining: Long = 0L
    /**
     * Lets onResume resume the timer only after a pause, so the first onResume does not start it;
     * setCallback starts it instead.
     */
    internal var wasOnPause: Boolean = false
    /**
     * Selects the screen that backController returns to, and is passed on to the end sheet and the
     * result screen.
     */
    private var previousFragment: String = ""
    private var teacherQuizId: String? = null
    private var teacherQuizTime: Int? = null
    private var teacherQuizNumber: Int? = null
    private lateinit var audioManager: AudioManager
    private lateinit var chaptersManager: ChaptersManager
    /**
     * Chapter ids sent with a new ministerial quiz request; an empty list when nothing was saved.
     */
    private lateinit var chapterSelectedIds: ArrayList<Int>
    private lateinit var analyticsManager: AnalyticsManager
    private var stats: Stats? = null
    private lateinit var gestureDetector: GestureDetector
    /**
     * Set when centerIndexItem starts its own scroll, so the idle state that scroll produces is
     * consumed here and does not trigger centering again.
     */
    private var isCentering: Boolean = false
    /**
     * Width in pixels of the whole display. Centering compares item centers against its half, not
     * against the strip's own width.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    private val halfScreenWidth = screenWidth / 2
    private val itemWidth = 80
    /**
     * Side padding that lets the first and last index items scroll to the screen middle. Example:
     * a 1080 px width gives halfScreenWidth 540 and padding 540 - 40 = 500.
     */
    val padding = halfScreenWidth - (itemWidth / 2)
    /**
     * One-shot flag, so the end sheet opens by itself only the first time every question is
     * answered.
     */
    private var showDialogIfAllAnswered: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, so the returned root is added by the fragment framework.
        binding = FragmentMinisterialQuizBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Required argument; the !! throws if the caller did not pass it.
        previousFragment = arguments?.getString("previousFragment")!!
        audioManager = AudioManager()
        analyticsManager = AnalyticsManager.getInstance()
        chaptersManager = ChaptersManager()
        // A null result from loadChapters becomes an empty list, so the request always gets a
        // list.
        chapterSelectedIds = chaptersManager.loadChapters(requireContext()) ?: arrayListOf()
        teacherQuizId = arguments?.getString("teacherQuizId")
        // Tied to viewLifecycleOwner, so the back press opens the exit sheet only while this view
        // exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            showDialogExitQuiz()
        }

        // These four views are looked up in the activity's layout, not in this fragment's binding.
        // timerText holds the view with id quizNumberText and shows the answered count.
        // quizNumberText holds the view with id timerText and is the view TimerUtils writes to.
        titleText = requireActivity().findViewById(R.id.titleText)
        timerText = requireActivity().findViewById(R.id.quizNumberText)
        quizNumberText = requireActivity().findViewById(R.id.timerText)
        btnBack = requireActivity().findViewById(R.id.btnBack)
        btnBack.setOnClickListener { showDialogExitQuiz() }
        customMessage = CustomMessageView(requireActivity())
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        questionsManager = QuestionsManager.getInstance()
        // Clears any questions saved earlier before a new quiz starts. showDialogEnd and
        // goToQuizResult save the current ones.
        questionsManager.deleteQuestion(requireContext())
        // Pro users get no banner, and the strip's bottom margin is removed to close the gap.
        // Other users get a banner whose load failure hides its area through onAdFailedToLoad.
        if (user?.pro == true) {
            val layoutParams =
                binding.questionIndexRV.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = 0
            binding.questionIndexRV.layoutParams = layoutParams
            binding.adFloorLayout.visibility = View.GONE
        } else {
            adManager = AdManager()
            adManager?.setOnAdFailedToLoadListener(this)
            adManager?.showBannerAd(
                requireActivity(),
                binding.adFloorContainer,
                binding.adFloorLayout,
                binding.adFloorShimmer,
                "floor"
            )
        }
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetMinisterialQuizListener(this)
        retrofitQuizPatente.setOnGetMinisterialQuizFromQuizListener(this)
        retrofitQuizPatente.setOnGetTeacherQuizListener(this)
        // Bundle.getInt yields 0 for a missing key, so a missing type falls into the
        // reload-by-idQuiz branch.
        if (arguments?.getInt("ministerialQuizType") != 0) {
            ministerialQuizType = arguments?.getInt("ministerialQuizType")!!
            // A teacher quiz id takes precedence over every other request parameter.
            if (teacherQuizId != null) {
                retrofitQuizPatente.getTeacherQuiz(
                    user?.authToken!!, user?.course?.id!!, teacherQuizId!!
                )
            } else {
                // Because getInt returns 0 for a missing key, this branch is in practice taken
                // when a nonzero teacherQuizNumber was passed. The question count then comes from
                // the teacher instead of the course settings.
                if (arguments?.getInt("teacherQuizTime") != null && arguments?.getInt("teacherQuizNumber") != 0) {
                    // May be 0 when absent; setCallback treats 0 the same as null and falls back
                    // to the course time.
                    teacherQuizTime = arguments?.getInt("teacherQuizTime")
                    teacherQuizNumber = arguments?.getInt("teacherQuizNumber")
                    retrofitQuizPatente.getMinisterialQuiz(
                        user?.authToken!!,
                        user?.course?.id!!,
                        ministerialQuizType,
                        teacherQuizNumber!!,
                        chapterSelectedIds
                    )
                } else {
                    retrofitQuizPatente.getMinisterialQuiz(
                        user?.authToken!!,
                        user?.course?.id!!,
                        ministerialQuizType,
                        user?.course?.settings?.quizSettings?.questionsCount!!,
                        chapterSelectedIds
                    )
                }
            }
        } else {
            // Reloading an existing quiz needs only the course and the quiz id.
            idQuiz = arguments?.getLong("idQuiz")!!
            retrofitQuizPatente.getMinisterialQuizFromQuiz(
                user?.authToken!!,
                user?.course?.id!!,
                idQuiz
            )
        }
        timerUtils = TimerUtils
        customMessage = CustomMessageView(requireActivity())
        titleText.text = "Quiz"
        // Placeholder texts shown until setCallback writes the real counter and the timer starts.
        timerText.text = "- di -"
        quizNumberText.text = "--:--"
        // The card height is set to the screen height divided by 1.46; the dp conversion cancels
        // out. Example: 2340 px at density 3 is 780 dp, then 534.2 dp, then about 1602 px.
        val screenHeightDp = resources.displayMetrics.heightPixels /
                resources.displayMetrics.density
        val dpValue = screenHeightDp / 1.46
        val questionPhotoHeight = dpValue * resources.displayMetrics.density
        binding.questionCard.layoutParams.height = questionPhotoHeight.toInt()
        // Button listeners are attached only after one second, so taps in that first second do
        // nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000L)
            binding.btnListen.setOnClickListener {
                analyticsManager.logEvent("quiz_official__listen_question")
                // Plays the audio of the question currently shown.
                audioManager.listen(questions[currentQuestionIndex].audio)
            }
            binding.btnTrue.setOnClickListener {
                // answer runs first and the flag is cleared afterwards; setQuestion re-enables it
                // once the next question is on screen.
                if (isClickable) {
                    answer(true)
                    isClickable = false
                }
            }
            binding.btnFalse.setOnClickListener {
                if (isClickable) {
                    answer(false)
                    isClickable = false
                }
            }
        }
        // Swipe handling for the scrollable area. The start point is stored on ACTION_DOWN, and on
        // ACTION_UP the larger of the two deltas decides whether the gesture scrolls or changes
        // question.
        binding.nested.setOnTouchListener(object : View.OnTouchListener {
            private var startX: Float = 0f
            private var startY: Float = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.x
                        startY = event.y
                    }

                    MotionEvent.ACTION_UP -> {
                        val endX = event.x
                        val endY = event.y
                        val deltaX = endX - startX
                        val deltaY = endY - startY
                        // A mostly vertical drag is turned into an amplified scroll in the
                        // opposite direction. Example: dragging up 30 px gives deltaY -30 and
                        // scrolls 600 px down.
                        if (abs(deltaY) > abs(deltaX)) {
                            binding.nested.smoothScrollBy(0, -deltaY.toInt() * 20)
                            return true
                        }
                        // A right swipe goes back one question and a left swipe goes forward one,
                        // each bounded by the list ends. A drag with no horizontal movement
                        // changes nothing.
                        if (deltaX > 0) {
                            if (currentQuestionIndex > 0) {
                                currentQuestionIndex--
                                newQuestion(R.anim.slide_in_quiz)
                                // The strip scrolls 250 ms later, after the card slide has
                                // started, to bring the new index into view.
                                viewLifecycleOwner.lifecycleScope.launch {
                                    delay(250L)
                                    smoothScrollToPosition(
                                        binding.questionIndexRV,
                                        currentQuestionIndex
                                    )
                                }
                            }
                        } else if (deltaX < 0) {
                            if (currentQuestionIndex < questions.size - 1) {
                                currentQuestionIndex++
                                newQuestion(R.anim.slide_out_quiz)
                                viewLifecycleOwner.lifecycleScope.launch {
                                    delay(250L)
                                    smoothScrollToPosition(
                                        binding.questionIndexRV,
                                        currentQuestionIndex
                                    )
                                }
                            }
                        }
                    }
                }
                // All events are consumed here, so the view does not handle them in any other way.
                return true
            }
        })
        // Same swipe logic as the scrollable area, but vertical drags on the card are swallowed
        // without scrolling, and the strip follows after 500 ms.
        binding.questionCard.setOnTouchListener(object : View.OnTouchListener {
            private var startX: Float = 0f
            private var startY: Float = 0f

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.x
                        startY = event.y
                    }

                    MotionEvent.ACTION_UP -> {
                        val endX = event.x
                        val endY = event.y
                        val deltaX = endX - startX
                        val deltaY = endY - startY
                        if (abs(deltaY) > abs(deltaX)) {
                            return true
                        }
                        if (deltaX > 0) {
                            if (currentQuestionIndex > 0) {
                                currentQuestionIndex--
                                newQuestion(R.anim.slide_in_quiz)
                                viewLifecycleOwner.lifecycleScope.launch {
                                    delay(500L)
                                    smoothScrollToPosition(
                                        binding.questionIndexRV,
                                        currentQuestionIndex
                                    )
                                }
                            }
                        } else if (deltaX < 0) {
                            if (currentQuestionIndex < questions.size - 1) {
                                currentQuestionIndex++
                                newQuestion(R.anim.slide_out_quiz)
                                viewLifecycleOwner.lifecycleScope.launch {
                                    delay(500L)
                                    smoothScrollToPosition(
                                        binding.questionIndexRV,
                                        currentQuestionIndex
                                    )
                                }
                            }
                        }
                    }
                }
                return true
            }
        })
        // Any scroll state change stops playing audio. When scrolling settles, either the flag
        // from centerIndexItem's own scroll is cleared, or the nearest item is centered and
        // selected.
        binding.questionIndexRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                audioManager.stopIfPlaying()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isCentering) {
                        isCentering = false
                    } else {
                        centerIndexItem()
                    }
                }
            }
        })
        // Handles single taps on the index strip. Only taps that land on an item are consumed;
        // drags still reach the RecyclerView.
        gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    audioManager.stopIfPlaying()
                    val childView =
                        binding.questionIndexRV.findChildViewUnder(e.x, e.y)
                    if (childView != null) {
                        val position =
                            binding.questionIndexRV.getChildAdapterPosition(childView)
                        var anim: Int? = null
                        // Jumping more than one place forward slides the card out. Example: from
                        // question 3, tapping 5 gives 3 < 4, so slide_out; tapping 4 gives 3 < 3,
                        // which is false, so slide_in.
                        if (currentQuestionIndex < position - 1) {
                            anim = R.anim.slide_out_quiz
                        } else {
                            val questionsCount =
                                user?.course?.settings?.quizSettings?.questionsCount!!
                            // A tapped position at or past the course question count opens the end
                            // sheet without animating the card.
                            if (position >= questionsCount) {
                                analyticsManager.logEvent("quiz_official__evaluate_test")
                                if (context != null) {
                                    showDialogEnd()
                                }
                            } else {
                                anim = R.anim.slide_in_quiz
                            }
                        }
                        // The cursor takes the tapped position even when the end sheet was opened;
                        // setQuestion clamps it later.
                        currentQuestionIndex = position
                        if (anim != null) {
                            newQuestion(anim)
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The selector is hidden while the strip is still moving and shown
                                // again just before it scrolls to the chosen item.
                                binding.selector.visibility = View.INVISIBLE
                                delay(250L)
                                binding.selector.visibility = View.VISIBLE
                                smoothScrollToPosition(
                                    binding.questionIndexRV, currentQuestionIndex
                                )
                            }
                        }
                        return true
                    }
                    return false
                }
            })
        binding.questionIndexRV.addOnItemTouchListener(object :
            RecyclerView.OnItemTouchListener {
            // A tap on an item is intercepted whenever the detector's onSingleTapUp returns true;
            // other motion events stay with the RecyclerView.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                audioManager.stopIfPlaying()
                return gestureDetector.onTouchEvent(e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // With the dyslexia setting on, the question texts and answer labels switch to the
        // easy-reading font.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.quizTitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.textTrue.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.quizBody.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.listen.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.textFalse.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the time left before stopping, so onResume can restart from the same point.
        timerUtils.stopTimer(quizNumberText) { timeRemaining = it }
        wasOnPause = true
    }

    override fun onResume() {
        super.onResume()
        if (wasOnPause) {
            // Resumes only after a real pause, or after the exit sheet has set the flag.
            timerUtils.resumeTimer(timeRemaining, quizNumberText, this)
            wasOnPause = false
        }
    }

    /**
     * Stops the audio and the timer, then replaces this screen according to previousFragment.
     * Navigation is skipped when the fragment is detached or its state is already saved, because a
     * fragment transaction is not allowed then.
     */
    fun backController() {
        audioManager.stopIfPlaying()
        timerUtils.stopTimer(quizNumberText) { timeRemaining = it }
        if (isAdded && !isStateSaved && context != null) {
            when (previousFragment) {
                "StatsByChapterFragment" -> {
                    val args = Bundle()
                    Helper.startFragment(
                        requireContext() as AppCompatActivity, StatsByChapterFragment(),
                        R.id.fragmentContainerView, args, R.anim.fade_in,
                        R.anim.fade_out, true
                    )
                }

                "HomeFragment" -> {
                    Helper.startFragment(
                        requireContext() as AppCompatActivity, HomeFragment(),
                        R.id.fragmentContainerView, null, R.anim.fade_in,
                        R.anim.fade_out, true
                    )
                }

                "SchoolHomeFragment" -> {
                    Helper.startFragment(
                        requireContext() as AppCompatActivity, SchoolHomeFragment(),
                        R.id.fragmentContainerView, null, R.anim.fade_in,
                        R.anim.fade_out, true
                    )
                }

                "StatsFragment" -> {
                    val args = Bundle()
                    args.putString("tabToOpen", "detail")
                    Helper.startFragment(
                        requireContext() as AppCompatActivity, StatsFragment(),
                        R.id.fragmentContainerView, args, R.anim.fade_in,
                        R.anim.fade_out, true
                    )
                }

                else -> {
                    val args = Bundle()
                    args.putString("tabToOpen", "ministerial")
                    Helper.startFragment(
                        requireContext() as AppCompatActivity, QuizControllerFragment(),
                        R.id.fragmentContainerView, args, R.anim.fade_in,
                        R.anim.fade_out, true
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun answer(answer: Boolean) {
        // A cursor past the end means there is nothing to answer, so the end sheet opens instead.
        if (currentQuestionIndex >= questions.size) {
            currentQuestionIndex = questions.size - 1
            if (context != null) {
                showDialogEnd()
            }
            return
        }
        analyticsManager.logEvent("quiz_official__answer_question")
        audioManager.stopIfPlaying()
        val currentQuestion = questions[currentQuestionIndex]
        // correct compares the choice with correctAnswer. Repeating the call replaces an earlier
        // choice for the same question.
        currentQuestion.correct = currentQuestion.correctAnswer == answer
        currentQuestion.answer = answer
        currentQuestion.isAnswered = true
        currentQuestion.index = currentQuestionIndex

        if (context != null) {
            setFeedback()
        }

        // This update-or-insert by id keeps one entry per question, so changing an answer does not
        // raise the answered count.
        val existingIndex = questionsAnswered.indexOfFirst { it.id == currentQuestion.id }
        try {
            if (existingIndex != -1) {
                questionsAnswered[existingIndex] = currentQuestion
            } else {
                questionsAnswered.add(currentQuestion)
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.e("ListError", "Failed to update or add question", e)
        }
        // The end sheet opens by itself only on the first moment all questions are answered; later
        // answers update silently.
        if (questions.all { it.isAnswered }) {
            if (showDialogIfAllAnswered) {
                showDialogIfAllAnswered = false
                if (context != null) {
                    showDialogEnd()
                }
            }
        }
        timerText.text =
            "${questionsAnswered.size} di ${user?.course?.settings?.quizSettings?.questionsCount!!}"
        // Redraws every index item so answered states show on the strip.
        binding.questionIndexRV.adapter?.notifyDataSetChanged()
        currentQuestionIndex++
        if (currentQuestionIndex < questions.size) {
            newQuestion(R.anim.slide_out_quiz)
            viewLifecycleOwner.lifecycleScope.launch {
                delay(250L)
                smoothScrollToPosition(binding.questionIndexRV, currentQuestionIndex)
            }
        } else {
            // After the last question the cursor jumps back to the first unanswered one, which is
            // 0 when none is left.
            currentQuestionIndex = findFirstMissingIndex()
            newQuestion(R.anim.slide_in_quiz)
            viewLifecycleOwner.lifecycleScope.launch {
                delay(250L)
                smoothScrollToPosition(binding.questionIndexRV, currentQuestionIndex)
            }
        }
    }

    /**
     * Returns the index of the first unanswered question in index order, or 0 when all are
     * answered or the index is null. Example: with questions 0, 1 and 3 of four answered, it
     * returns 2. The sort reorders questions in place.
     */
    private fun findFirstMissingIndex(): Int {
        if (questions.size > 1) {
            questions.sortBy { it.index }
        }
        questions.forEach { question ->
            if (!question.isAnswered) {
                return question.index ?: 0
            }
        }
        return 0
    }

    /**
     * Redraws both answer buttons for the current question. Both are reset to the default style
     * first, then the one matching the stored answer is filled, so a revisited question shows the
     * earlier choice.
     */
    private fun setFeedback() {
        // Default setup for button true and false
        binding.btnTrue.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
        binding.textTrue.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_note))
        binding.btnFalse.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
        binding.textFalse.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_note))
        // The cursor must already be in range here; answer and newQuestion call this only after it
        // has been checked or clamped.
        val currentQuestion = questions[currentQuestionIndex]
        if (currentQuestion.isAnswered == true) {
            // Set background and text color based on the answer
            if (currentQuestion.answer == true) {
                binding.btnTrue.setBackgroundResource(R.drawable.background_light_blue_radius_all_8)
                binding.textTrue.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            } else {
                binding.btnFalse.setBackgroundResource(R.drawable.background_light_blue_radius_all_8)
                binding.textFalse.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
        }
    }

    /**
     * Finds the visible strip item whose center is closest to the screen's horizontal middle,
     * scrolls it to that middle and selects its question. Example: with a middle of 540 and item
     * centers 470 and 560, the distances are 70 and 20, so the second wins. Its offset of -20
     * makes the strip scroll 20 px.
     */
    private fun centerIndexItem() {
        // Skips work while a centering scroll started here is still running.
        if (isCentering) return
        val childCount = binding.questionIndexRV.childCount
        var minDistance = Int.MAX_VALUE
        var closestChildPosition = RecyclerView.NO_POSITION
        for (i in 0 until childCount) {
            val child = binding.questionIndexRV.getChildAt(i)
            val childCenter = (child.left + child.width / 2)
            val distanceFromCenter = abs(halfScreenWidth - childCenter)
            if (distanceFromCenter < minDistance) {
                minDistance = distanceFromCenter
                closestChildPosition = binding.questionIndexRV.getChildAdapterPosition(child)
            }
        }
        if (closestChildPosition != RecyclerView.NO_POSITION) {
            val layoutManager = binding.questionIndexRV.layoutManager
            val centeredChild = layoutManager?.findViewByPosition(closestChildPosition)
            if (centeredChild != null) {
                val childCenter = centeredChild.left + centeredChild.width / 2
                val offset = halfScreenWidth - childCenter
                if (offset != 0) {
                    // The flag is set only when a scroll actually starts, so an item that is
                    // already centered does not leave it set.
                    isCentering = true
                    binding.questionIndexRV.smoothScrollBy(-offset, 0)
                }
            }
        }
        // The slide direction follows the direction of movement. When no item is visible, the
        // position stays NO_POSITION and setQuestion later clamps the negative cursor to 0.
        if (currentQuestionIndex != closestChildPosition) {
            if (currentQuestionIndex < closestChildPosition) {
                currentQuestionIndex = closestChildPosition
                newQuestion(R.anim.slide_out_quiz)
            } else {
                currentQuestionIndex = closestChildPosition
                newQuestion(R.anim.slide_in_quiz)
            }
        }
    }

    /**
     * Draws the question at the cursor after clamping it. A cursor past the end opens the end
     * sheet and leaves the view unchanged; a negative cursor becomes 0.
     */
    private fun setQuestion() {
        if (currentQuestionIndex >= questions.size) {
            currentQuestionIndex = questions.size - 1
            if (context != null) {
                showDialogEnd()
            }
            return
        }
        if (currentQuestionIndex < 0) {
            currentQuestionIndex = 0
        }
        val imageBytes = questions[currentQuestionIndex].image
        // The image area is shown and loaded through Glide only when the question has a non-empty
        // image value; otherwise it is removed from the layout.
        if (!imageBytes.isNullOrEmpty()) {
            binding.imageLayout.visibility = View.VISIBLE
            Glide.with(requireContext())
                .load(questions[currentQuestionIndex].image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .centerInside()
                .into(binding.questionPhoto)
        } else {
            binding.imageLayout.visibility = View.GONE
        }
        // Titles are numbered from 1 while the cursor counts from 0.
        binding.quizTitle.text = "Domanda ${(currentQuestionIndex + 1)}"
        binding.quizBody.text = questions[currentQuestionIndex].text.toString()
        // Answering is enabled again here, at the end of each slide.
        isClickable = true
        // Swaps the loading shimmer for the card, selector and strip; after the first question
        // these calls change nothing.
        binding.layoutShimmer.visibility = View.GONE
        binding.questionCard.visibility = View.VISIBLE
        binding.selector.visibility = View.VISIBLE
        binding.questionIndexRV.visibility = View.VISIBLE
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun newQuestion(anim: Int) {
        if (context != null) {
            val slideAnimation = AnimationUtils.loadAnimation(requireContext(), anim)
            slideAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    animateSelectorToInvisible()
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The view can be gone by the time the animation ends, so the redraw is
                    // skipped when detached.
                    if (context != null) {
                        setQuestion()
                        setFeedback()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.questionCard.startAnimation(slideAnimation)
        }
    }

    /**
     * Lifts the selector by its own height while shrinking it to nothing around its center, over
     * 250 ms. fillAfter keeps the end state until the selector is made invisible. After a further
     * 250 ms it plays the return animation, about 750 ms in all.
     */
    private fun animateSelectorToInvisible() {
        // Translate animation: moves the selector up by its own height while shrinking it
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1f
        )
        translateAnimation.duration = 250L
        translateAnimation.fillAfter = true
        val scaleAnimation = ScaleAnimation(
            1f, 0.0f, 1f, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 250L
        scaleAnimation.fillAfter = true
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(scaleAnimation)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.selector.visibility = View.INVISIBLE
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(250L)
                    animateSelectorToVisible()
                }
            }
        })
        binding.selector.startAnimation(animationSet)
    }

    /**
     * Plays the reverse of the hide animation: the selector drops from one height above into place
     * while growing from zero to full size over 250 ms, then it is marked visible.
     */
    private fun animateSelectorToVisible() {
        // Translate animation: moves the selector back into place
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        translateAnimation.duration = 250L
        translateAnimation.fillAfter = true
        val scaleAnimation = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 250L
        scaleAnimation.fillAfter = true
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(scaleAnimation)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.selector.visibility = View.VISIBLE
            }
        })
        binding.selector.startAnimation(animationSet)
    }

    /**
     * Stops the timer, saves the questions and opens the end sheet with the number of unanswered
     * questions and the time left. Example: with 30 questions and 27 answered, remainingQuestions
     * is 3.
     */
    private fun showDialogEnd() {
        timerUtils.stopTimer(quizNumberText) { timeRemaining = it }
        // Questions are saved before the sheet opens, so whatever screen the sheet leads to finds
        // the current answers.
        questionsManager.saveQuestion(requireContext(), questions)
        val remainingQuestions =
            user?.course?.settings?.quizSettings?.questionsCount!! - questionsAnswered.size
        val bottomSheetMinisterialQuizEnd = BottomSheetMinisterialQuizEnd.newInstance(
            remainingQuestions, timeRemaining, idQuiz, previousFragment, user?.pro!!
        )
        bottomSheetMinisterialQuizEnd.setBottomSheetDismissListener(object :
            BottomSheetMinisterialQuizEnd.BottomSheetDismissListener {
            // Closing the sheet to check answers sends the user to the first unanswered question
            // and restarts the timer from the saved time.
            override fun onBottomSheetDismissed() {
                analyticsManager.logEvent("quiz_official_drawer__check")
                bottomSheetMinisterialQuizEnd.dismissAllowingStateLoss()
                currentQuestionIndex = findFirstMissingIndex()
                newQuestion(R.anim.slide_in_quiz)
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(250L)
                    smoothScrollToPosition(
                        binding.questionIndexRV, currentQuestionIndex
                    )
                }
                timerUtils.resumeTimer(timeRemaining, quizNumberText, this@MinisterialQuizFragment)
            }
        })
        bottomSheetMinisterialQuizEnd.show(childFragmentManager, bottomSheetMinisterialQuizEnd.tag)
    }

    /**
     * Opened for API error -803, when no quiz was loaded. The shimmer is removed so it does not
     * stay under the sheet.
     */
    private fun showDialogNotEnoughErrors() {
        binding.layoutShimmer.visibility = View.GONE
        val bottomSheetNotEnoughErrors = BottomSheetNotEnoughErrors()
        bottomSheetNotEnoughErrors.show(
            childFragmentManager, bottomSheetNotEnoughErrors.tag
        )
    }

    /**
     * Pauses the timer and sets wasOnPause, so a later onResume also restarts the timer. The exit
     * button leaves through backController; cancel dismisses the sheet and resumes from the saved
     * time.
     */
    private fun showDialogExitQuiz() {
        timerUtils.stopTimer(quizNumberText) { timeRemaining = it }
        wasOnPause = true
        val bottomSheetExitQuiz = BottomSheetExitQuiz()
        bottomSheetExitQuiz.setBottomSheetDismissListener(object :
            BottomSheetExitQuiz.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isBack: Boolean) {
                // true is the exit button, false the cancel button.
                if (isBack) {
                    onExitQuiz()
                    return
                }
                bottomSheetExitQuiz.dismiss()
                timerUtils.resumeTimer(timeRemaining, quizNumberText, this@MinisterialQuizFragment)
            }

            fun onExitQuiz() {
                analyticsManager.logEvent("quiz_official_drawer__exit")
                bottomSheetExitQuiz.dismissAllowingStateLoss()
                backController()
            }
        })
        bottomSheetExitQuiz.show(childFragmentManager, bottomSheetExitQuiz.tag)
    }

    /**
     * Shared success path for all three requests. It adopts the quiz id, appends the questions
     * with sequential indexes, builds the strip with labels 1 to questionsCount, shows the first
     * question and starts the timer.
     */
    private fun setCallback(ministerialQuizResponse: MinisterialQuizResponse) {
        timerText.text = "0 di ${user?.course?.settings?.quizSettings?.questionsCount!!}"
        // The response id replaces any idQuiz from the arguments; the !! throws when it is null.
        idQuiz = ministerialQuizResponse.id!!
        val questionsCount = user?.course?.settings?.quizSettings?.questionsCount!!
        val intValues = (1..questionsCount).toList()
        var index = 0
        for (question in ministerialQuizResponse.questions!!) {
            question.index = index
            questions.add(question)
            index++
        }
        binding.questionIndexRV.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val indexAdapter = IndexAdapter(intValues, questions, requireContext(), true)
        binding.questionIndexRV.adapter = indexAdapter
        binding.questionIndexRV.clipToPadding = false
        // With clipToPadding off, the side padding lets the first and last items sit at the center
        // while neighbours still draw into the padding.
        binding.questionIndexRV.setPadding(padding, 0, padding, 0)
        binding.questionIndexRV.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself, so centering runs once, after the strip's first layout.
            override fun onGlobalLayout() {
                binding.questionIndexRV.viewTreeObserver.removeOnGlobalLayoutListener(this)
                centerIndexItem()
            }
        })
        setQuestion()
        // A nonzero teacher time wins; otherwise the course totalTime is used. Both are in
        // seconds, so 1200 becomes 1,200,000 ms. When totalTime is null, no timer starts.
        if ((teacherQuizTime != null) && (teacherQuizTime != 0)) {
            timerUtils.startTimer(teacherQuizTime!! * 1000L, quizNumberText, this)
        } else {
            user?.course?.settings?.quizSettings?.totalTime?.let {
                timerUtils.startTimer(
                    it * 1000L, quizNumberText, this
                )
            }
        }
    }

    override fun onGetMinisterialQuiz(ministerialQuizResponse: MinisterialQuizResponse) {
        // Responses that arrive after the fragment is detached are dropped.
        if (isAdded && activity != null && context != null) {
            setCallback(ministerialQuizResponse)
            // Saved chapters are deleted only after a new ministerial quiz arrives, so they apply
            // to one request.
            chaptersManager.deleteChapters(requireContext())
        }
    }

    override fun onGetMinisterialQuizFromQuiz(ministerialQuizResponse: MinisterialQuizResponse) {
        if (isAdded && activity != null && context != null) {
            setCallback(ministerialQuizResponse)
        }
    }

    override fun onGetTeacherQuiz(ministerialQuizResponse: MinisterialQuizResponse) {
        if (isAdded && activity != null && context != null) {
            setCallback(ministerialQuizResponse)
        }
    }

    /**
     * For ApiException, -803 opens the not-enough-errors sheet, -135 shows a message and leaves
     * the quiz, and other codes only show a message. Any other error shows a message and leaves
     * the quiz.
     */
    override fun onError(error: Throwable) {
        // Errors are ignored once the fragment is detached, since every branch needs a context.
        if (!isAdded || context == null) return
        if (error is ApiException) {
            when (error.errorCode) {
                -803 -> showDialogNotEnoughErrors()
                -135 -> {
                    customMessage.showMessage(
                        getString(R.string.unknownError), error.errorCode, "Error"
                    )
                    backController()
                }

                else -> customMessage.showMessage(
                    getString(R.string.unknownError), error.errorCode, "Error"
                )
            }
        } else {
            context?.let {
                Toast.makeText(it, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
            }
            backController()
        }
    }

    /**
     * Pro users go straight to the result. Others see an interstitial first, and both its close
     * and its load failure lead to goToQuizResult.
     */
    override fun onTimerFinish() {
        if (activity != null && context != null) {
            if (user?.pro ?: false) {
                goToQuizResult()
            } else {
                adManager?.setOnAdClosedListener(this)
                adManager?.setOnInterstitialFailedToLoadListener(this)
                adManager?.showInterstitialAd(requireActivity(), InterstitialPlacement.QUIZ)
            }
        }
    }

    override fun onAdFailedToLoad() {
        // Only the banner's failure lands here; it hides the ad area.
        binding.adFloorLayout.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops banner refreshing once the view is gone.
        adManager?.stopRefresh()
    }

    override fun onAdClosedListener() {
        goToQuizResult()
    }

    override fun onInterstitialFailedToLoad() {
        goToQuizResult()
    }

    /**
     * Saves the questions and opens the result screen with no time left, the quiz id and
     * previousFragment. It is skipped when detached or after the state is saved.
     */
    private fun goToQuizResult() {
        if (isAdded && !isStateSaved && context != null) {
            val args = Bundle()
            questionsManager.saveQuestion(requireContext(), questions)
            args.putLong("timeRemaining", 0L)
            args.putLong("idQuiz", idQuiz)
            args.putString("previousFragment", previousFragment)
            Helper.startFragment(
                requireContext() as AppCompatActivity, PostMinisterialQuizFragment(),
                R.id.fragmentContainerView, args, R.anim.fade_in,
                R.anim.fade_out, true
            )
        }
    }
}
