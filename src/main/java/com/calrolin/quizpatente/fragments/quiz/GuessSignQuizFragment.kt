/*
 * Runs a timed traffic-sign quiz in one of two modes, chosen by the "quizType" argument:
 * "guessSign" shows one sign image with four text answers, and "fourSigns" shows a caption with
 * four image answers. It loads the quiz from the server, starts a countdown, and posts each answer
 * back to the server. Each server reply updates the user's liters, shows a tick or cross, and
 * moves to the next question after a second. The timer is paused while an answer is in flight and
 * resumed for the next question, with the remaining milliseconds kept in timeRemaining. When the
 * questions run out, the timer finishes or a back action happens, it navigates away; the result
 * screen is opened directly for pro users or after an interstitial ad for everyone else.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentGuessSignQuizBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetRefill
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.models.quiz.Answer
import com.calrolin.quizpatente.models.quiz.Quiz
import com.calrolin.quizpatente.models.quiz.SaveQuestionResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.InterstitialPlacement
import com.calrolin.quizpatente.utils.managers.UserManager
import com.calrolin.quizpatente.utils.timerUtils.TimerUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own listener for the timer, the ad manager and the four network callbacks, so each
 * server reply comes back through an override below.
 */
class GuessSignQuizFragment : Fragment(),
    TimerUtils.TimerCallback,
    AdManager.OnAdClosedListener,
    RetrofitQuizPatente.OnGetGuessSignQuiz,
    RetrofitQuizPatente.OnGetFourSignsQuiz,
    RetrofitQuizPatente.OnSaveGuessSignQuestion,
    RetrofitQuizPatente.OnSaveFourSignsQuestion,
    AdManager.OnInterstitialFailedToLoadListener {

    private lateinit var binding: FragmentGuessSignQuizBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    private lateinit var analyticsManager: AnalyticsManager
    internal lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var sharedPrefsGarage: SharedPreferences
    private lateinit var titleText: TextView
    private lateinit var btnBack: ImageView
    internal lateinit var timerText: TextView
    private lateinit var customMessage: CustomMessageView
    /**
     * Stays null for pro users, since the ad setup in onViewCreated only runs for non-pro users.
     */
    private var adManager: AdManager? = null
    /**
     * Copy of the "isFromGarage" shared preference, read again on every resume.
     */
    private var afterGarage = false
    /**
     * Set in onPause so that onResume knows a paused countdown must be resumed.
     */
    private var wasOnPause = false

    /**
     * Remaining countdown in milliseconds, filled by the stopTimer callbacks; null means the quiz
     * was abandoned or timed out, and then the result bundle carries no "timeLeft".
     */
    internal var timeRemaining: Long? = 0L
    internal lateinit var quiz: Quiz
    private var user: User? = null
    /**
     * Sent as the question count of the request and later passed to the result screen as
     * "totalQuestion".
     */
    private var limit = 10
    /**
     * Index 0..3 of the last tapped answer button; -1 until the first tap, and in that case
     * setFeedback finds no views and changes nothing.
     */
    private var selectedButtonIndex = -1
    /**
     * Expected to be "guessSign" or "fourSigns"; with any other value no quiz is requested and no
     * question is drawn.
     */
    private var quizType = ""
    private var previousFragment = ""
    /**
     * Stays false until a quiz arrives, so taps made before loading are ignored.
     */
    internal var isClickable = false
    /**
     * Tells showDialogRefill whether there is a running countdown to pause.
     */
    internal var quizStarted = false
    internal lateinit var timerUtils: TimerUtils
    /**
     * Zero-based position in quiz.questions; saveQuestion advances it after the feedback delay.
     */
    private var currentQuestionIndex = 0
    private var correctAnswers = 0
    private var wrongAnswers = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGuessSignQuizBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Loads the user, sets up ads or hides the ad area for pro users, wires the back actions, then
     * requests the quiz for the current mode; the reply arrives later through onGetGuessSignQuiz
     * or onGetFourSignsQuiz.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        // The observer ignores the emitted value and reloads the user from storage, so the field
        // always holds the stored copy.
        UserManager.getInstance().userLiveData.observe(viewLifecycleOwner) { updatedUser ->
            if (updatedUser != null) {
                user = userManager.loadUser(requireContext())
            }
        }
        if (user?.pro == true) {
            binding.adFloorLayout.visibility = View.GONE
        } else {
            adManager = AdManager()
            adManager!!.setOnAdClosedListener(this)
            adManager!!.setOnInterstitialFailedToLoadListener(this)
            adManager!!.showBannerAd(
                requireActivity(),
                binding.adFloorContainer,
                binding.adFloorLayout,
                binding.adFloorShimmer,
                "floor"
            )
        }
        analyticsManager = AnalyticsManager.getInstance()
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)
        // The garage flag is read here and again in onResume, where it is also cleared.
        sharedPrefsGarage = requireContext().getSharedPreferences("sharedPrefsGarage", Context.MODE_PRIVATE)
        afterGarage = sharedPrefsGarage.getBoolean("isFromGarage", false)
        titleText = requireActivity().findViewById(R.id.titleText)
        btnBack = requireActivity().findViewById(R.id.btnBack)
        timerText = requireActivity().findViewById(R.id.timerText)

        // Registered with enabled = false, so while it stays disabled the system back press does
        // not reach backBeforeQuiz; the toolbar button below does.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, false
        ) {
            backBeforeQuiz()
        }
        btnBack.setOnClickListener {
            backBeforeQuiz()
        }

        // Both arguments are required; a missing one throws here before any request is sent.
        quizType = arguments?.getString("quizType")!!
        previousFragment = arguments?.getString("previousFragment")!!
        quiz = Quiz()
        customMessage = CustomMessageView(requireActivity())

        timerUtils = TimerUtils
        // Placeholder shown until setQuiz starts the countdown.
        timerText.text = "--:--"

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetGuessSignQuizListener(this)
        retrofitQuizPatente.setOnGetFourSignsQuizListener(this)
        retrofitQuizPatente.setOnSaveGuessSignQuestionListener(this)
        retrofitQuizPatente.setOnSaveFourSignsQuestionListener(this)
        // The request needs a logged-in user with a token; the course id is sent as text and
        // becomes "null" when the user has no course.
        if (quizType == "guessSign") {
            retrofitQuizPatente.getGuessSignQuiz(
                user?.authToken!!,
                user?.course?.id.toString(),
                limit
            )
        } else if (quizType == "fourSigns") {
            retrofitQuizPatente.getFourSignsQuiz(
                user?.authToken!!,
                user?.course?.id.toString(),
                limit
            )
        }

        //Dyslexia Font
        if (userManager.isDyslexiaFontEnabled(requireContext()) ){
            // Applies the same bold font to the question texts and to the four text answers.
            val typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.quizTitle.typeface = typeface
            binding.quizSubtitle.typeface = typeface
            binding.quizBody.typeface = typeface
            binding.textGuessSign1.typeface = typeface
            binding.textGuessSign2.typeface = typeface
            binding.textGuessSign3.typeface = typeface
            binding.textGuessSign4.typeface = typeface
        }

    }

    /**
     * Pauses the countdown and keeps what is left so onResume can continue from the same point.
     */
    override fun onPause() {
        super.onPause()
        timerUtils.stopTimer(timerText) { millisLeft ->
            timeRemaining = millisLeft
        }
        wasOnPause = true
    }

    /**
     * On a normal return the countdown resumes from timeRemaining. On a return from the garage the
     * countdown is stopped, the progress counters are reset and taps are blocked. The flag is then
     * written back to false so it takes effect only once.
     */
    override fun onResume() {
        super.onResume()
        sharedPrefsGarage = requireContext().getSharedPreferences("sharedPrefsGarage", Context.MODE_PRIVATE)
        afterGarage = sharedPrefsGarage.getBoolean("isFromGarage", false)
        if (wasOnPause && !afterGarage) {
            timerUtils.resumeTimer(timeRemaining!!, timerText, this)
            wasOnPause = false
        }
        if (afterGarage) {
            timerUtils.stopTimer(timerText) { millisLeft ->
                timeRemaining = millisLeft
            }
            currentQuestionIndex = 0
            correctAnswers = 0
            wrongAnswers = 0
            isClickable = false
            sharedPrefsGarage.edit().putBoolean("isFromGarage", false).apply()
        }
    }

    /**
     * Stops the countdown and clears timeRemaining, then replaces this screen based on
     * previousFragment: "HomeFragment" opens HomeFragment and "GuessSignQuizFragment" opens
     * QuizControllerFragment. For any other value it only stops the timer.
     */
    internal fun backBeforeQuiz() {
        timerUtils.stopTimer(timerText) { millisLeft ->
            timeRemaining = null
        }
        timerUtils.countDownTimer?.cancel()
        if (previousFragment == "HomeFragment") {
            // Skips the fragment transaction when the fragment is detached or its state is already
            // saved, where a commit would not be allowed.
            if (isAdded && !isStateSaved && context != null) {
                val fragmentHome = HomeFragment()
                val activity = requireContext() as AppCompatActivity
                Helper.startFragment(
                    activity,
                    fragmentHome,
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        } else if (previousFragment == "GuessSignQuizFragment") {
            if (isAdded && !isStateSaved && context != null) {
                val fragmentQuizController = QuizControllerFragment()
                val activity = requireContext() as AppCompatActivity
                Helper.startFragment(
                    activity,
                    fragmentQuizController,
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
     * Needs quiz to be loaded. It stops early if the user has no liters left, because
     * checkAvailableLiters then opens the refill sheet.
     */
    internal fun setQuiz() {
        if (!checkAvailableLiters()) return

        quizStarted = true
        val quizDuration = quiz.settings?.quizDuration
        // quizDuration is in seconds; for example 60 gives 60000 ms. A quiz without settings or
        // duration throws here.
        timerUtils.startTimer(quizDuration!! * 1000L, timerText, this)
        if (quizType == "guessSign") {
            if (context != null) setQuestionGuessSign()
        } else if (quizType == "fourSigns") {
            if (context != null) setQuestionFourSigns()
        }
        titleText.text = "Quiz"
    }

    /**
     * Assumes the current question has at least four answers, mapped to the four buttons in order.
     * Listeners are set again for every question; they read currentQuestionIndex when tapped, not
     * when set.
     */
    private fun setQuestionGuessSign() {
        binding.imageLayout.visibility = View.VISIBLE
        binding.guessSignLayout.visibility = View.VISIBLE
        binding.fourSignsLayout.visibility = View.GONE


        val urlImage = quiz.questions?.get(currentQuestionIndex)?.image
        Glide.with(requireContext())
            .load(urlImage)
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .into(binding.questionPhoto)

        // Shown one-based: index 0 gives "Domanda 1".
        binding.quizTitle.text = "Domanda ${currentQuestionIndex + 1}"
        binding.quizSubtitle.text = getString(R.string.guessSign)
        binding.quizSubtitle.visibility = View.VISIBLE
        binding.quizBody.visibility = View.GONE

        binding.textGuessSign1.text = quiz.questions?.get(currentQuestionIndex)?.answers?.get(0)?.caption.toString()
        binding.textGuessSign2.text = quiz.questions?.get(currentQuestionIndex)?.answers?.get(1)?.caption.toString()
        binding.textGuessSign3.text = quiz.questions?.get(currentQuestionIndex)?.answers?.get(2)?.caption.toString()
        binding.textGuessSign4.text = quiz.questions?.get(currentQuestionIndex)?.answers?.get(3)?.caption.toString()

        // A tap needs both isClickable and the enabled state set by enableButtons. The chosen
        // index is stored first so that setFeedback can find the button later.
        binding.btnGuessSign1.setOnClickListener {
            if (isClickable) {
                selectedButtonIndex = 0
                val selectedAnswer = quiz.questions?.get(currentQuestionIndex)?.answers?.get(0)
                answer(selectedAnswer!!)
            }
        }

        binding.btnGuessSign2.setOnClickListener {
            if (isClickable) {
                selectedButtonIndex = 1
                val selectedAnswer = quiz.questions?.get(currentQuestionIndex)?.answers?.get(1)
                answer(selectedAnswer!!)
            }
        }

        binding.btnGuessSign3.setOnClickListener {
            if (isClickable) {
                selectedButtonIndex = 2
                val selectedAnswer = quiz.questions?.get(currentQuestionIndex)?.answers?.get(2)
                answer(selectedAnswer!!)
            }
        }

        binding.btnGuessSign4.setOnClickListener {
            if (isClickable) {
                selectedButtonIndex = 3
                val selectedAnswer = quiz.questions?.get(currentQuestionIndex)?.answers?.get(3)
                answer(selectedAnswer!!)
            }
        }
    }

    /**
     * Uses the question's caption as the body text and each answer's image as the four choices;
     * the single question image is hidden in this mode.
     */
    private fun setQuestionFourSigns() {
        binding.imageLayout.visibility = View.GONE
        binding.guessSignLayout.visibility = View.GONE
        binding.fourSignsLayout.visibility = View.VISIBLE

        binding.quizTitle.text = "Domanda ${currentQuestionIndex + 1}"
        binding.quizSubtitle.text = getString(R.string.fourSignsSubtitle)
        binding.quizSubtitle.visibility = View.VISIBLE
        binding.quizBody.visibility = View.VISIBLE
        binding.quizBody.text = quiz.questions?.get(currentQuestionIndex)?.caption


        val urlImage1 = quiz.questions?.get(currentQuestionIndex)?.answers?.get(0)?.image
        Glide.with(requireContext())
            .load(urlImage1)
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .into(binding.imageFourSigns1)

        val urlImage2 = quiz.questions?.get(currentQuestionIndex)?.answers?.get(1)?.image
        Glide.with(requireContext())
            .load(urlImage2)
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .into(binding.imageFourSigns2)

        val urlImage3 = quiz.questions?.get(currentQuestionIndex)?.answers?.get(2)?.image
        Glide.with(requireContext())
            .load(urlImage3)
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .into(binding.imageFourSigns3)

        val urlImage4 = quiz.questions?.get(currentQuestionIndex)?.answers?.get(3)?.image
        Glide.with(requireContext())
            .load(urlImage4)
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .into(binding.imageFourSigns4)

        // Same flow as the text buttons: record the index, then send the matching answer.
        binding.btnFourSigns1.setOnClickListener {
            if (isClickable) {
                selectedButtonIndex = 0
                val selectedAnswer = quiz.questions?.get(currentQuestionIndex)?.answers?.get(0)
                answer(selectedAnswer!!)
            }
        }

        binding.btnFourSigns2.setOnClickListener {
            if (isClickable) {
                selectedButtonIndex = 1
                val selectedAnswer = quiz.questions?.get(currentQuestionIndex)?.answers?.get(1)
                answer(selectedAnswer!!)
            }
        }

        binding.btnFourSigns3.setOnClickListener {
            if (isClickable) {
                selectedButtonIndex = 2
                val selectedAnswer = quiz.questions?.get(currentQuestionIndex)?.answers?.get(2)
                answer(selectedAnswer!!)
            }
        }

        binding.btnFourSigns4.setOnClickListener {
            if (isClickable) {
                selectedButtonIndex = 3
                val selectedAnswer = quiz.questions?.get(currentQuestionIndex)?.answers?.get(3)
                answer(selectedAnswer!!)
            }
        }
    }

    /**
     * Draws the next question after an answer. The card slides out and the new content is bound
     * only when the animation ends. The countdown resumes from the value stored by answer, so
     * timeRemaining must be non-null here.
     */
    internal fun newQuestion() {
        binding.questionCard.visibility = View.GONE
        val slideOutLeft = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_quiz)
        slideOutLeft.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // Clamps the index to the last question so that the get below cannot go out of
                // range.
                if (currentQuestionIndex >= quiz.questions?.size!!) {
                    currentQuestionIndex = quiz.questions?.size!! - 1
                }

                if (quizType == "guessSign") {
                    if (context != null) setQuestionGuessSign()
                } else if (quizType == "fourSigns") {
                    if (context != null) setQuestionFourSigns()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // With 10 questions, after answering index 9 the index is 10, which is not below 10, so
        // the quiz ends instead.
        if (currentQuestionIndex < quiz.questions?.size!!) {
            // Clears the previous tick or cross and enables the buttons again before the next
            // question shows.
            resetFeedback()
            binding.questionCard.visibility = View.VISIBLE
            binding.questionCard.startAnimation(slideOutLeft)
            timerUtils.resumeTimer(timeRemaining!!, timerText, this)
        } else {
            quizEnded()
        }
    }

    /**
     * Disables all buttons so a second tap cannot send another answer. It pauses the countdown,
     * logs a mode-specific event and posts the answer; the reply comes back through
     * onSaveGuessSignQuestion or onSaveFourSignsQuestion.
     */
    private fun answer(answer: Answer) {
        enableButtons(false)
        timerUtils.stopTimer(timerText) { millisLeft ->
            timeRemaining = millisLeft
        }
        if (quizType == "guessSign") {
            analyticsManager.logEvent("guess_game__answer")
            retrofitQuizPatente.saveGuessSignQuestion(
                user?.authToken!!,
                quiz.id!!,
                quiz.questions?.get(currentQuestionIndex)?.id!!,
                answer.id!!
            )

        } else if (quizType == "fourSigns") {
            analyticsManager.logEvent("4sign_game__answer")
            retrofitQuizPatente.saveFourSignsQuestion(
                user?.authToken!!,
                quiz.id!!,
                quiz.questions?.get(currentQuestionIndex)?.id!!,
                answer.id!!
            )
        }
    }

    /**
     * Finds the views for selectedButtonIndex in the current mode. It colors the button green or
     * red, shows the tick or cross, and hides that choice's label or image.
     */
    private fun setFeedback(isCorrect: Boolean) {

        val btnLayout = if (quizType == "guessSign") {
            when (selectedButtonIndex) {
                0 -> binding.btnGuessSign1
                1 -> binding.btnGuessSign2
                2 -> binding.btnGuessSign3
                3 -> binding.btnGuessSign4
                else -> null
            }
        } else if (quizType == "fourSigns") {
            when (selectedButtonIndex) {
                0 -> binding.btnFourSigns1
                1 -> binding.btnFourSigns2
                2 -> binding.btnFourSigns3
                3 -> binding.btnFourSigns4
                else -> null
            }
        } else null

        // Chosen for both modes; only the guessSign branch below uses it, and imageAnswer is used
        // only for fourSigns.
        val textAnswer = when (selectedButtonIndex) {
            0 -> binding.textGuessSign1
            1 -> binding.textGuessSign2
            2 -> binding.textGuessSign3
            3 -> binding.textGuessSign4
            else -> null
        }
        val imageAnswer = when (selectedButtonIndex) {
            0 -> binding.imageFourSigns1
            1 -> binding.imageFourSigns2
            2 -> binding.imageFourSigns3
            3 -> binding.imageFourSigns4
            else -> null
        }

        val tick = if (quizType == "guessSign") {
            when (selectedButtonIndex) {
                0 -> binding.tickGuessSign1
                1 -> binding.tickGuessSign2
                2 -> binding.tickGuessSign3
                3 -> binding.tickGuessSign4
                else -> null
            }
        } else if (quizType == "fourSigns") {
            when (selectedButtonIndex) {
                0 -> binding.tickFourSigns1
                1 -> binding.tickFourSigns2
                2 -> binding.tickFourSigns3
                3 -> binding.tickFourSigns4
                else -> null
            }
        } else null

        val cross = if (quizType == "guessSign") {
            when (selectedButtonIndex) {
                0 -> binding.crossGuessSign1
                1 -> binding.crossGuessSign2
                2 -> binding.crossGuessSign3
                3 -> binding.crossGuessSign4
                else -> null
            }
        } else if (quizType == "fourSigns") {
            when (selectedButtonIndex) {
                0 -> binding.crossFourSigns1
                1 -> binding.crossFourSigns2
                2 -> binding.crossFourSigns3
                3 -> binding.crossFourSigns4
                else -> null
            }
        } else null

        if (quizType == "guessSign"){
            if (isCorrect) {
                btnLayout?.setBackgroundResource(R.drawable.background_green_radius_all_8)
                tick?.visibility = View.VISIBLE
                cross?.visibility = View.GONE
            } else {
                btnLayout?.setBackgroundResource(R.drawable.background_red_radius_all_8)
                tick?.visibility = View.GONE
                cross?.visibility = View.VISIBLE
            }
            textAnswer?.visibility = View.GONE
        } else if (quizType == "fourSigns"){
            if (isCorrect) {
                btnLayout?.setBackgroundResource(R.drawable.background_green_radius_all_8)
                tick?.visibility = View.VISIBLE
                cross?.visibility = View.GONE
            } else {
                btnLayout?.setBackgroundResource(R.drawable.background_red_radius_all_8)
                tick?.visibility = View.GONE
                cross?.visibility = View.VISIBLE
            }
            imageAnswer?.visibility = View.GONE
        }
    }

    /**
     * Puts all four choices of the current mode back to the neutral background with label or image
     * visible and no marks, then enables the buttons.
     */
    private fun resetFeedback() {
        if (quizType == "guessSign") {
            listOf(
                binding.btnGuessSign1,
                binding.btnGuessSign2,
                binding.btnGuessSign3,
                binding.btnGuessSign4
            ).forEach { btn ->
                btn.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
            }
            listOf(
                Triple(binding.textGuessSign1, binding.tickGuessSign1, binding.crossGuessSign1),
                Triple(binding.textGuessSign2, binding.tickGuessSign2, binding.crossGuessSign2),
                Triple(binding.textGuessSign3, binding.tickGuessSign3, binding.crossGuessSign3),
                Triple(binding.textGuessSign4, binding.tickGuessSign4, binding.crossGuessSign4)
            ).forEach { (text, tick, cross) ->
                text.visibility = View.VISIBLE
                tick.visibility = View.GONE
                cross.visibility = View.GONE
            }
        } else if (quizType == "fourSigns") {
            listOf(
                binding.btnFourSigns1,
                binding.btnFourSigns2,
                binding.btnFourSigns3,
                binding.btnFourSigns4
            ).forEach { btn ->
                btn.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
            }
            listOf(
                Triple(binding.imageFourSigns1, binding.tickFourSigns1, binding.crossFourSigns1),
                Triple(binding.imageFourSigns2, binding.tickFourSigns2, binding.crossFourSigns2),
                Triple(binding.imageFourSigns3, binding.tickFourSigns3, binding.crossFourSigns3),
                Triple(binding.imageFourSigns4, binding.tickFourSigns4, binding.crossFourSigns4)
            ).forEach { (image, tick, cross) ->
                image.visibility = View.VISIBLE
                tick.visibility = View.GONE
                cross.visibility = View.GONE
            }
        }
        enableButtons(true)
    }

    /**
     * Opens the refill sheet when liters run out. The countdown is paused only if a quiz has
     * started, since before setQuiz there is nothing to pause.
     */
    private fun showDialogRefill() {
        if (quizStarted) timerUtils.stopTimer(timerText) { millisLeft ->
            timeRemaining = millisLeft
        }
        val bottomSheetQuitQuiz = BottomSheetRefill()
        bottomSheetQuitQuiz.setBottomSheetDismissListener(
            RefillDismissListener(bottomSheetQuitQuiz, this)
        )
        bottomSheetQuitQuiz.setBottomSheetToStoreListener(
            RefillToStoreListener(bottomSheetQuitQuiz, this)
        )
        // Uses childFragmentManager, so the sheet is owned by this fragment.
        bottomSheetQuitQuiz.show(childFragmentManager, bottomSheetQuitQuiz.tag)
    }

    /**
     * Sets both button groups at once whatever the mode; the hidden group is never visible, so
     * toggling it has no visible effect.
     */
    private fun enableButtons(isEnabled: Boolean) {
        binding.btnGuessSign1.isEnabled = isEnabled
        binding.btnGuessSign2.isEnabled = isEnabled
        binding.btnGuessSign3.isEnabled = isEnabled
        binding.btnGuessSign4.isEnabled = isEnabled

        binding.btnFourSigns1.isEnabled = isEnabled
        binding.btnFourSigns2.isEnabled = isEnabled
        binding.btnFourSigns3.isEnabled = isEnabled
        binding.btnFourSigns4.isEnabled = isEnabled
    }

    /**
     * Handles the server reply to an answer. The new liters must be saved before the check below,
     * because getAvailableKw reloads the user from storage and would otherwise read the old value.
     */
    private fun saveQuestion(saveQuestionResponse: SaveQuestionResponse) {
        (activity as? HomeActivity)?.updateAvailableLitersAndCoins(
            saveQuestionResponse.vehicleAvailableLiters!!,
            saveQuestionResponse.currentCoinsAmount!!
        )

        user?.vehicle?.availableLiters = saveQuestionResponse.vehicleAvailableLiters!!
        userManager.saveUser(requireContext(), user!!)

        // A null correctness flag is counted as a wrong answer.
        if (saveQuestionResponse.isAnswerCorrect == true) {
            setFeedback(true)
            correctAnswers++
        } else {
            setFeedback(false)
            wrongAnswers++
        }

        // Show the feedback for a second before moving to the next question
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            currentQuestionIndex++
            if (context != null) {
                // If the last answer used up the liters, the refill sheet opens and the next
                // question is not drawn.
                if (!checkAvailableLiters()) return@launch

                newQuestion()
            }
        }
    }

    /**
     * Runs only while the fragment is attached. The work is posted to the main thread because it
     * touches views, and taps are allowed before setQuiz starts the countdown.
     */
    override fun onGetGuessSignQuiz(quiz: Quiz) {
        if (isAdded && activity != null && context != null) {
            lifecycleScope.launch(Dispatchers.Main) {
                this@GuessSignQuizFragment.quiz = quiz
                isClickable = true
                setQuiz()
            }
        }
    }

    override fun onGetFourSignsQuiz(quiz: Quiz) {
        if (isAdded && activity != null && context != null) {
            lifecycleScope.launch(Dispatchers.Main) {
                this@GuessSignQuizFragment.quiz = quiz
                isClickable = true
                setQuiz()
            }
        }
    }

    /**
     * Both save replies share saveQuestion; only the request that produced them differs.
     */
    override fun onSaveGuessSignQuestion(saveQuestionResponse: SaveQuestionResponse) {
        if (isAdded && activity != null && context != null) {
            saveQuestion(saveQuestionResponse)
        }
    }

    override fun onSaveFourSignsQuestion(saveQuestionResponse: SaveQuestionResponse) {
        if (isAdded && activity != null && context != null) {
            saveQuestion(saveQuestionResponse)
        }

    }

    /**
     * Shows a generic error, with the server's code when the failure is an ApiException and null
     * otherwise, then leaves the quiz as the back button would.
     */
    override fun onError(error: Throwable) {
        if (isAdded && activity != null && context != null) {
            val message = getString(R.string.unknownError)
            val errorCode = (error as? ApiException)?.errorCode
            customMessage.showMessage(message, errorCode, "ErrorNormal")
            backBeforeQuiz()
        }
    }

    /**
     * Clears timeRemaining so that the result bundle omits "timeLeft", then ends the quiz.
     */
    override fun onTimerFinish() {
        timerUtils.stopTimer(timerText) { millisLeft ->
            timeRemaining = null
        }
        timerUtils.countDownTimer?.cancel()
        quizEnded()
    }


    /**
     * A closed ad and a failed ad both lead to the result screen, so the quiz cannot get stuck on
     * the ad step.
     */
    override fun onAdClosedListener() {
        goToQuizResult()
    }

    override fun onInterstitialFailedToLoad() {
        goToQuizResult()
    }

    /**
     * Stops banner refresh with the view; pro users have no manager, so this does nothing for
     * them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adManager?.stopRefresh()
    }

    /**
     * Reads the stored user again instead of the in-memory copy. It throws if the user has no
     * vehicle or no liters value.
     */
    internal fun getAvailableKw(): Int {
        user = userManager.loadUser(requireContext())
        return user?.vehicle?.availableLiters!!
    }

    /**
     * Zero or a negative value counts as empty: it logs a mode-specific event, opens the refill
     * sheet and returns false.
     */
    private fun checkAvailableLiters(): Boolean {
        if (getAvailableKw() <= 0) {
            if (quizType == "guessSign") {
                analyticsManager.logEvent("guess_game__low_battery")
            } else if (quizType == "fourSigns") {
                analyticsManager.logEvent("4sign_game__low_battery")
            }
            showDialogRefill()
            return false
        }
        return true
    }

    /**
     * Slides the card out, then shows a progress bar. Pro users go straight to the results; others
     * see an interstitial, and the result screen then opens from onAdClosedListener or
     * onInterstitialFailedToLoad.
     */
    internal fun quizEnded() {
        if(context == null) return

        val slideOutLeft = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_quiz)
        slideOutLeft.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }
            override fun onAnimationEnd(animation: Animation) {
                binding.questionCard.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
                if (user?.pro == true){
                    goToQuizResult()
                }else{
                    adManager?.showInterstitialAd(
                        requireActivity(),
                        InterstitialPlacement.QUIZ
                    )
                }
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.questionCard.startAnimation(slideOutLeft)
    }

    /**
     * Passes the counters, the question count and the quiz identity to QuizCompletedFragment.
     * timeLeft is sent in whole seconds; for example 45300 ms becomes 45.
     */
    private fun goToQuizResult(){
        if (isAdded && !isStateSaved && context != null) {
            val bundle = Bundle().apply {
                putInt("correctAnswers", correctAnswers)
                putInt("wrongAnswers", wrongAnswers)
                putInt("totalQuestion", limit)
                timeRemaining?.let { putLong("timeLeft", it / 1000) }
                putString("quizID", quiz.id)
                putString("quizType", quizType)
                putString("previousFragment", previousFragment)
            }
            Helper.startFragment(
                requireContext() as AppCompatActivity,
                QuizCompletedFragment(),
                R.id.fragmentContainerView,
                bundle,
                R.anim.fade_in,
                R.anim.fade_out,
                true
            )
        }
    }

}
