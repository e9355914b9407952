/*
 * Runs a timed true/false quiz over the questions of a paragraph loaded through
 * ParagraphDetailManager, shuffling them and showing one at a time. Each answer stops the shared
 * TimerUtils countdown and shows tick or cross feedback. A correct answer advances after 200 ms; a
 * wrong one queues the question for a later round and calls decreaseKW, whose onDecreaseKW
 * callback saves the user and advances. goToNextQuestion checks availableLiters, starts a new
 * round from the wrong answers, and ends the quiz once none are left; quizEnded shows an
 * interstitial for non-pro users before goToQuizResult opens QuizCompletedFragment with the
 * counts.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentTheoryQuizBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetRefill
import com.calrolin.quizpatente.fragments.shop.StoreFragment
import com.calrolin.quizpatente.models.quiz.Question
import com.calrolin.quizpatente.models.theory.ParagraphDetail
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.AudioManager
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.InterstitialPlacement
import com.calrolin.quizpatente.utils.managers.ParagraphDetailManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.calrolin.quizpatente.utils.timerUtils.TimerUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.util.Collections

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own listener for the decreaseKW response, the timer finishing and ad events, so
 * those callbacks drive moving to the next question or to the result screen.
 */
class TheoryQuizFragment : Fragment(), RetrofitQuizPatente.OnDecreaseKW, TimerUtils.TimerCallback,
    AdManager.OnAdClosedListener, AdManager.OnAdFailedToLoadListener,
    AdManager.OnInterstitialFailedToLoadListener {
    internal lateinit var binding: FragmentTheoryQuizBinding
    private lateinit var chapterDescription: String
    private lateinit var btnBack: ImageView
    private lateinit var titleText: TextView
    private lateinit var timerText: TextView
    private lateinit var bottomNavigationView: BottomNavigationView
    private var adManager: AdManager? = null
    private var isAdFailed: Boolean = false
    internal lateinit var userManager: UserManager
    private lateinit var audioManager: AudioManager

    /**
     * Question count at start; goToQuizResult compares correctAnswers against it to set
     * isVerified.
     */
    private var totalQuestions: Int? = null
    /**
     * Fixed denominator for the progress bar weights; it does not shrink as later rounds use fewer
     * questions.
     */
    private var startingSize = 0
    /**
     * Questions of the current round; it is replaced with the requeued wrong answers each time a
     * round ends.
     */
    internal var questions: ArrayList<Question?> = ArrayList()
    /**
     * Questions answered wrong in the current round; they become the next round's list, so a
     * question repeats until it is answered correctly.
     */
    private val questionToRemake: ArrayList<Question?> = ArrayList()
    /**
     * Only the first round adds to wrongAnswers; in later rounds a correct answer moves one count
     * from wrong to correct, so each question is counted once. Example: 10 questions with 3 wrong
     * gives 7/3, then 2 right in round two gives 9/1.
     */
    private var isFirstRound: Boolean = true
    /**
     * Set by quizEnded so onResume no longer restarts the timer.
     */
    private var isEnd = false
    private lateinit var customMessage: CustomMessageView
    /**
     * Position in the current round's list; reset to 0 when a new round starts.
     */
    internal var currentQuestionIndex = 0
    private var paragraphId: Int = 0
    private var chapterId: Int = 0
    private var chapterNumber: Int = 0
    private var correctAnswers: Int = 0
    private var wrongAnswers: Int = 0
    /**
     * Blocks a second answer until the next question's slide animation ends.
     */
    private var isClickable: Boolean = true
    /**
     * Milliseconds left, captured by each stopTimer callback and used to resume the timer and
     * report timeLeft.
     */
    private var timeRemaining: Long = 0
    /**
     * Lets onResume resume the timer only after a real pause; the first start comes from the
     * delayed launch in onViewCreated.
     */
    private var isAfterPause: Boolean = false

    internal var user: User? = null
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var timerUtils: TimerUtils
    private lateinit var paragraphDetailManager: ParagraphDetailManager
    private lateinit var paragraphDetail: ParagraphDetail
    private lateinit var analyticsManager: AnalyticsManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTheoryQuizBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paragraphDetailManager = ParagraphDetailManager.getInstance()
        // Throws if no paragraph detail is stored.
        paragraphDetail = paragraphDetailManager.loadParagraphDetail(requireContext())!!

        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

        paragraphId = requireArguments().getInt("paragraphId")
        chapterId = requireArguments().getInt("chapterId")
        chapterNumber = requireArguments().getInt("chapterNumber")
        // A missing argument becomes the text "null", because toString on a null String? returns
        // that text.
        chapterDescription = requireArguments().getString("chapterDescription").toString()

        startingSize = paragraphDetail.questions!!.size

        totalQuestions = paragraphDetail.questions?.size
        questions = paragraphDetail.questions!!
        // Shuffles in place, so the question order differs on each visit.
        Collections.shuffle(questions)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        analyticsManager = AnalyticsManager.getInstance()

        // Pro users get no banner and no AdManager, so the later adManager calls do nothing for
        // them.
        if (user?.pro == true) {
            binding.adFloorLayout.visibility = View.GONE
        } else {
            adManager = AdManager()
            adManager?.setOnAdClosedListener(this)
            adManager?.setOnAdFailedToLoadListener(this)
            adManager?.setOnInterstitialFailedToLoadListener(this)

            adManager?.showBannerAd(
                requireActivity(), binding.adFloorContainer, binding.adFloorLayout,
                binding.adFloorShimmer, "floor"
            )
        }

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnDecreaseKWListener(this)

        // TimerUtils is an object, so the timer is shared state and is reached here without a
        // constructor call.
        timerUtils = TimerUtils

        audioManager = AudioManager()

        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(
                requireContext(), R.font.easy_reading_bold
            )
            binding.quizTitle.typeface = ResourcesCompat.getFont(
                requireContext(), R.font.easy_reading_bold
            )
            binding.listenText.typeface = ResourcesCompat.getFont(
                requireContext(), R.font.easy_reading_bold
            )
            binding.quizBody.typeface = ResourcesCompat.getFont(
                requireContext(), R.font.easy_reading_bold
            )
            binding.textTrue.typeface = ResourcesCompat.getFont(
                requireContext(), R.font.easy_reading_bold
            )
            binding.textFalse.typeface = ResourcesCompat.getFont(
                requireContext(), R.font.easy_reading_bold
            )
        }

        customMessage = CustomMessageView(requireActivity())
        titleText = requireActivity().findViewById(R.id.titleText)
        timerText = requireActivity().findViewById(R.id.timerText)
        titleText.text = "Esercizio"
        timerText.text = "--:--"

        btnBack = requireActivity().findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            Helper.back(requireActivity() as AppCompatActivity, R.id.fragmentContainerView)
        }

        // Skips the setup when the fragment is detached or its state is saved, so nothing is
        // launched on a view that is going away.
        if (!isAdded || isStateSaved || context == null) return

        // Tied to the view lifecycle, so the delayed setup is cancelled if the view is destroyed;
        // until the 1 s delay ends, the answer buttons have no listeners.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)

            // Start the timer after a short delay
            timerUtils.startTimer(paragraphDetail.gameDurationSecs!! * 1000L, timerText, this@TheoryQuizFragment)

            if (questions.isNotEmpty() && currentQuestionIndex in questions.indices && questions[currentQuestionIndex]?.audio != null) {
                binding.btnListen.visibility = View.VISIBLE
            }

            binding.btnListen.setOnClickListener {
                if (questions[currentQuestionIndex]?.audio != null && currentQuestionIndex <= questions.size) {
                    analyticsManager.logEvent("theory__listen_question")
                    val questionAudio = questions[currentQuestionIndex]?.audio
                    audioManager.listen(questionAudio!!)
                }
            }

            binding.btnTrue.setOnClickListener {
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

            binding.quizTitle.text = "Domanda ${currentQuestionIndex + 1}"

            // The image load waits 300 ms and checks that the fragment is still attached before
            // Glide uses the context.
            if (questions[currentQuestionIndex]?.image != null) {
                binding.quizImage.visibility = View.VISIBLE
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(300)
                    if (isAdded && context != null) {
                        Glide.with(requireContext())
                            .load(questions[currentQuestionIndex]?.image)
                            .dontTransform() // Prevent Glide from applying default transformations
                            .into(binding.quizImage)
                    }
                }
            } else {
                binding.quizImage.visibility = View.GONE
            }
            binding.quizBody.text = questions[currentQuestionIndex]?.text.toString()
        }
    }

    /**
     * Waits 300 ms before resuming from the saved timeRemaining.
     */
    override fun onResume() {
        super.onResume()
        if (isAfterPause && !isEnd) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(300)
                timerUtils.resumeTimer(timeRemaining, timerText, this@TheoryQuizFragment)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isAfterPause = true
        // Saves the remaining time before cancelling the shared countdown, so onResume can
        // continue from the same point.
        timerUtils.stopTimer(timerText) { remainingTime ->
            timeRemaining = remainingTime
        }
        timerUtils.countDownTimer?.cancel()
    }

    /**
     * Sizes the red and green bars as weights out of startingSize and picks drawables whose
     * rounded corners match which end each bar touches. For example, with 10 questions, 4 correct
     * and 6 wrong fill the bar: green is rounded on the left and red on the right. With 0 correct
     * and 3 wrong, red is rounded on the left with weight 3, and 7 stays empty.
     */
    private fun setProgressBar() {
        binding.answerProgressBar.weightSum = startingSize.toFloat()
        if (correctAnswers == 0 && wrongAnswers < startingSize) {
            binding.progressBarWrong.setBackgroundResource(R.drawable.background_red_radius_left_8)
            var params = binding.progressBarWrong.layoutParams as LinearLayout.LayoutParams
            params.weight = wrongAnswers.toFloat()
            binding.progressBarWrong.layoutParams = params
            params = binding.progressBarCorrect.layoutParams as LinearLayout.LayoutParams
            params.weight = correctAnswers.toFloat()
            binding.progressBarCorrect.layoutParams = params
        } else if (correctAnswers == 0 && wrongAnswers >= startingSize) {
            binding.progressBarWrong.setBackgroundResource(R.drawable.background_red_radius_all_8)
            var params = binding.progressBarWrong.layoutParams as LinearLayout.LayoutParams
            params.weight = paragraphDetail.questions!!.size.toFloat()
            binding.progressBarWrong.layoutParams = params
            params = binding.progressBarCorrect.layoutParams as LinearLayout.LayoutParams
            params.weight = correctAnswers.toFloat()
            binding.progressBarCorrect.layoutParams = params
        } else {
            // When every question has been answered correctly, only the green bar is shown,
            // rounded on all corners.
            if (correctAnswers >= startingSize) {
                binding.progressBarCorrect.setBackgroundResource(R.drawable.background_green_radius_all_8)
                val params =
                    binding.progressBarCorrect.layoutParams as LinearLayout.LayoutParams
                params.weight = correctAnswers.toFloat()
                binding.progressBarCorrect.layoutParams = params
            } else if (correctAnswers + wrongAnswers < startingSize && correctAnswers > 0) {
                binding.progressBarCorrect.setBackgroundResource(R.drawable.background_green_radius_left_8)
                var params =
                    binding.progressBarCorrect.layoutParams as LinearLayout.LayoutParams
                params.weight = correctAnswers.toFloat()
                binding.progressBarCorrect.layoutParams = params
                binding.progressBarWrong.setBackgroundResource(R.drawable.background_red)
                params = binding.progressBarWrong.layoutParams as LinearLayout.LayoutParams
                params.weight = wrongAnswers.toFloat()
                binding.progressBarWrong.layoutParams = params
            } else if (correctAnswers + wrongAnswers == startingSize) {
                binding.progressBarCorrect.setBackgroundResource(R.drawable.background_green_radius_left_8)
                var params =
                    binding.progressBarCorrect.layoutParams as LinearLayout.LayoutParams
                params.weight = correctAnswers.toFloat()
                binding.progressBarCorrect.layoutParams = params
                binding.progressBarWrong.setBackgroundResource(R.drawable.background_red_radius_right_8)
                params = binding.progressBarWrong.layoutParams as LinearLayout.LayoutParams
                params.weight = wrongAnswers.toFloat()
                binding.progressBarWrong.layoutParams = params
            }
        }
    }

    /**
     * Scores one answer, shows its feedback and schedules the next step. A correct answer goes
     * straight to goToNextQuestion; a wrong one goes through decreaseKW, whose response triggers
     * onDecreaseKW or onError.
     */
    private fun answer(value: Boolean) {
        binding.btnListen.isEnabled = false
        // Reloads the user so that the authToken sent with decreaseKW is the latest stored one.
        user = userManager.loadUser(requireContext())

        // Swaps the buttons for a shimmer until setFeedback shows them again with the result.
        binding.buttons.visibility = View.GONE
        binding.shimmerButtons.visibility = View.VISIBLE

        audioManager.stopIfPlaying()

        // Freezes the countdown while the feedback shows; goToNextQuestion resumes it from
        // timeRemaining.
        timerUtils.stopTimer(timerText) { remainingTime ->
            timeRemaining = remainingTime
        }

        if (currentQuestionIndex < questions.size) {
            if (questions[currentQuestionIndex]?.correctAnswer == value) {
                if (isFirstRound) {
                    correctAnswers++
                } else {
                    // Later rounds only hold questions that were already counted wrong, so the
                    // count moves from wrongAnswers to correctAnswers instead of adding a new one.
                    wrongAnswers--
                    correctAnswers++
                }
                setFeedback(value, true)
                // The index moves past the answered question before the delayed call, so
                // goToNextQuestion sees the next position.
                currentQuestionIndex++
                if (isAdded && !isStateSaved && context != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(200)
                        goToNextQuestion()
                    }
                }
            } else {
                if (isFirstRound) {
                    wrongAnswers++
                }
                // Requeues the question for the next round; in later rounds wrongAnswers stays the
                // same because the question was already counted.
                questionToRemake.add(questions[currentQuestionIndex])
                setFeedback(value, false)
                currentQuestionIndex++
                if (isAdded && !isStateSaved && context != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(200)
                        // Sends a decrease of 1 for the wrong answer; this throws if the user or
                        // its authToken is null. The quiz only continues when onDecreaseKW is
                        // called.
                        retrofitQuizPatente.decreaseKW(
                            user?.authToken!!,
                            1
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the question at currentQuestionIndex. A round ends when the index passes the end: the
     * requeued wrong answers become the new shuffled list, and an empty list ends the quiz.
     */
    internal fun goToNextQuestion() {
        user = userManager.loadUser(requireContext())
        // With zero or fewer liters, the quiz pauses on the refill sheet and the timer stays
        // stopped; if availableLiters is null, the quiz simply goes on.
        if (user?.vehicle?.availableLiters != null && user?.vehicle?.availableLiters!! <= 0) {
            showDialogRefill()
            return
        }

        timerUtils.resumeTimer(timeRemaining, timerText, this)

        // Example: a round of 10 with 2 wrong ends at index 10 and starts a round of those 2 at
        // index 0.
        if (currentQuestionIndex >= questions.size) {
            questions.clear()
            questions.addAll(questionToRemake)
            Collections.shuffle(questions)
            currentQuestionIndex = 0
            questionToRemake.clear()
            isFirstRound = false

            if (questions.isEmpty()) {
                setProgressBar()
                // The timer was resumed just above, so it is stopped again here to keep the final
                // remaining time for timeLeft.
                timerUtils.stopTimer(timerText) { remainingTime ->
                    timeRemaining = remainingTime
                }
                quizEnded()
                return
            }
        }

        val animation: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_quiz)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // The card is filled with the new question only after the slide-out ends, so the old
            // question and its feedback stay visible while it animates.
            override fun onAnimationEnd(animation: Animation) {
                resetFeedback()

                binding.quizTitle.text = "Domanda ${currentQuestionIndex + 1}"

                if (questions[currentQuestionIndex]?.image != null) {
                    binding.quizImage.visibility = View.VISIBLE
                    Glide.with(requireContext())
                        .load(questions[currentQuestionIndex]?.image)
                        .dontTransform() // Prevent Glide from applying default transformations
                        .into(binding.quizImage)
                } else {
                    binding.quizImage.visibility = View.GONE
                }
                binding.quizBody.text = questions[currentQuestionIndex]?.text.toString()
                // Answers are accepted again only here, once the new question is on screen.
                isClickable = true
                binding.btnListen.visibility =
                    if (questions[currentQuestionIndex]?.audio != null) View.VISIBLE else View.GONE
                binding.btnListen.isEnabled = true
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.questionCard.startAnimation(animation)
        // Runs right away, not after the animation, so the bar updates while the card slides.
        setProgressBar()

    }

    /**
     * Marks the pressed button green with a tick when isCorrect is true, otherwise red with a
     * cross; value tells which button was pressed.
     */
    private fun setFeedback(value: Boolean, isCorrect: Boolean) {
        binding.buttons.visibility = View.VISIBLE
        binding.shimmerButtons.visibility = View.GONE

        if (value && isCorrect) {
            binding.btnTrue.setBackgroundResource(R.drawable.background_green_radius_all_8)
            binding.textTrue.visibility = View.GONE
            binding.tickTrue.visibility = View.VISIBLE
        } else if (!value && isCorrect) {
            binding.btnFalse.setBackgroundResource(R.drawable.background_green_radius_all_8)
            binding.textFalse.visibility = View.GONE
            binding.tickFalse.visibility = View.VISIBLE
        } else if (value && !isCorrect) {
            binding.btnTrue.setBackgroundResource(R.drawable.background_red_radius_all_8)
            binding.textTrue.visibility = View.GONE
            binding.crossTrue.visibility = View.VISIBLE
        } else if (!value && !isCorrect) {
            binding.btnFalse.setBackgroundResource(R.drawable.background_red_radius_all_8)
            binding.textFalse.visibility = View.GONE
            binding.crossFalse.visibility = View.VISIBLE
        }
    }

    /**
     * Restores both buttons to their neutral look before the next question.
     */
    private fun resetFeedback() {
        binding.btnTrue.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
        binding.textTrue.visibility = View.VISIBLE
        binding.tickTrue.visibility = View.GONE
        binding.crossTrue.visibility = View.GONE

        binding.btnFalse.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
        binding.textFalse.visibility = View.VISIBLE
        binding.tickFalse.visibility = View.GONE
        binding.crossFalse.visibility = View.GONE
    }

    /**
     * Shows the refill sheet when the user is out of liters. Closing it rechecks the stored user
     * and either ends the quiz or continues; choosing the store switches to the shop tab and opens
     * StoreFragment.
     */
    private fun showDialogRefill() {
        val bottomSheet = BottomSheetRefill()
        bottomSheet.setBottomSheetDismissListener(object :
            BottomSheetRefill.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                bottomSheet.dismiss()
                // Reloads the user, since liters may have been refilled while the sheet was open.
                user = userManager.loadUser(requireContext())
                if (user?.vehicle?.availableLiters != null && user?.vehicle?.availableLiters!! <= 0) {
                    quizEnded()
                } else {
                    goToNextQuestion()
                }
            }
        })

        bottomSheet.setBottomSheetToStoreListener(object :
            BottomSheetRefill.BottomSheetToStoreListener {
            override fun onBottomSheetToStore() {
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
        })

        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * Ends the quiz: slides the card out and hides it, hides the header and answer bar, and shows
     * a loading indicator. Pro users go straight to the result; for others, the result is opened
     * by onAdClosedListener or onInterstitialFailedToLoad.
     */
    internal fun quizEnded() {
        if (context == null) return
        // Stops onResume from restarting the timer once the quiz is over.
        isEnd = true
        binding.btnListen.isEnabled = false
        val animation: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_quiz)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.questionCard.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.questionCard.startAnimation(animation)
        binding.title.visibility = View.GONE
        binding.answerProgressBar.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE

        if (user?.pro == true) {
            goToQuizResult()
        } else {
            adManager?.showInterstitialAd(requireActivity(), InterstitialPlacement.QUIZ)
        }
    }

    /**
     * Opens QuizCompletedFragment after 300 ms, passing the counts and the chapter arguments this
     * fragment received.
     */
    private fun goToQuizResult() {
        if (!isAdded || context == null) return

        viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            val bundle = Bundle()
            bundle.putInt("chapterId", chapterId)
            bundle.putInt("chapterNumber", chapterNumber)
            bundle.putString("chapterDescription", chapterDescription)
            bundle.putInt("paragraphId", paragraphId)
            bundle.putInt("correctAnswers", correctAnswers)
            bundle.putInt("wrongAnswers", wrongAnswers)
            // Verified only if every starting question ended up answered correctly; for example,
            // 10 out of 10 is verified but 9 out of 10 is not.
            bundle.putBoolean("isVerified", correctAnswers >= totalQuestions!!)
            // Sent in whole seconds; for example, 45300 ms becomes 45.
            bundle.putLong("timeLeft", timeRemaining / 1000)
            bundle.putString("previousFragment", "TheoryQuizFragment")
            bundle.putString("quizType", "theoryQuiz")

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

    /**
     * Response to the decreaseKW call made after a wrong answer. It updates the header in
     * HomeActivity when it has vehicle and coin data, then stores the user.
     */
    override fun onDecreaseKW(user: User) {
        if (!isAdded || activity == null || context == null) return

        val vehicle = user.vehicle
        if (vehicle != null) {
            val availableLiters = vehicle.availableLiters
            val currentCoinsAmount = user.currentCoinsAmount
            if (currentCoinsAmount != null) {
                (activity as? HomeActivity)?.updateAvailableLitersAndCoins(
                    availableLiters,
                    currentCoinsAmount
                )
            }
        }
        // Must happen before goToNextQuestion, which reloads the stored user to check
        // availableLiters.
        userManager.saveUser(requireContext(), user)

        goToNextQuestion()
    }

    /**
     * A failed decreaseKW shows a generic message with the ApiException code, if any, and leaves
     * the quiz.
     */
    override fun onError(error: Throwable) {
        if (!isAdded || activity == null || context == null) return

        val message = getString(R.string.unknownError)
        val errorCode = (error as? ApiException)?.errorCode
        customMessage.showMessage(message, errorCode, "ErrorNormal")
        Helper.back(requireActivity() as AppCompatActivity, R.id.fragmentContainerView)
    }

    /**
     * Running out of time ends the quiz right away, even mid-round.
     */
    override fun onTimerFinish() {
        quizEnded()
    }

    /**
     * For non-pro users, the result screen opens only after the interstitial closes.
     */
    override fun onAdClosedListener() {
        goToQuizResult()
    }

    /**
     * Only sets a flag; unlike an interstitial failure, this does not open the result screen.
     */
    override fun onAdFailedToLoad() {
        isAdFailed = true
    }

    /**
     * If the interstitial fails to load, the result screen still opens.
     */
    override fun onInterstitialFailedToLoad() {
        goToQuizResult()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops banner refreshing once the view is gone.
        adManager?.stopRefresh()
    }
}
