/*
 * Shows the outcome of a finished ministerial quiz. On view creation it either uploads the locally
 * stored answers and then fetches the quiz details, or fetches the details directly when the
 * arguments mark the result as already saved. The RetrofitQuizPatente callbacks chain these steps:
 * a successful save triggers getQuizDetails, and onGetQuizDetails stores the QuizDetail and then
 * runs setView and setAdapter(false) to fill the header and list the wrong answers. Tapping a list
 * item opens QuestionDetailFragment, directly for pro users and otherwise after an interstitial
 * closes or fails to load. Back press, the arrow and error -802 all go through backController,
 * while an app-bar offset listener blends colours as the header collapses.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.LinearInterpolator
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnelia.bluestack.rewarded.RewardedAd
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.AnswerAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentPostMinisterialQuizBinding
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.fragments.school.SchoolHomeFragment
import com.calrolin.quizpatente.fragments.stats.StatsFragment
import com.calrolin.quizpatente.models.quiz.Answers
import com.calrolin.quizpatente.models.quiz.Question
import com.calrolin.quizpatente.models.quiz.QuizDetail
import com.calrolin.quizpatente.models.quiz.QuizDetailAnswer
import com.calrolin.quizpatente.models.quiz.SaveQuizResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.InterstitialPlacement
import com.calrolin.quizpatente.utils.managers.MyReviewManager
import com.calrolin.quizpatente.utils.managers.QuestionsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Registers itself as the listener for RetrofitQuizPatente results and errors, AnswerAdapter item
 * taps and AdManager interstitial outcomes, so every asynchronous result comes back through the
 * override methods at the bottom of the class.
 */
class PostMinisterialQuizFragment : Fragment(), RetrofitQuizPatente.OnSaveMinisterialQuizResult,
    RetrofitQuizPatente.OnGetQuizDetails, AnswerAdapter.OnItemClickListener,
    AdManager.OnAdClosedListener, AdManager.OnInterstitialFailedToLoadListener {

    /**
     * Created in onViewCreated, and both result listeners are set on it before the first request
     * is sent.
     */
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var binding: FragmentPostMinisterialQuizBinding
    /**
     * Spins the loading indicator from onViewCreated until setAdapter ends it.
     */
    private lateinit var rotation: ObjectAnimator
    /**
     * Selects the back destination in backController, hides the retry button when equal to
     * "SchoolHomeFragment", and is forwarded unchanged to the retry and question-detail screens.
     */
    private var previousFragment: String? = null
    private var timeRemaining = 0L
    private lateinit var customMessage: CustomMessageView
    private lateinit var window: Window
    /**
     * Holds a colour resource id, not a colour value; setView resolves it with
     * ContextCompat.getColor.
     */
    private var topBarColor: Int = 0
    /**
     * Together with userAnswer, this records the tapped item so the value survives while an
     * interstitial is shown and goToQuestionExplanation can read it afterwards.
     */
    private var idQuestion = 0
    private var userAnswer: Boolean? = null
    /**
     * Locally stored quiz questions; only those with a non-null answer are uploaded.
     */
    private var questions: ArrayList<Question>? = null
    private var questionsList: ArrayList<Question>? = null
    /**
     * Quiz id taken from the arguments and used for every request and for both outgoing bundles.
     */
    var idQuiz = 0L
    /**
     * A placeholder is assigned in onViewCreated because the offset listener reads this field
     * before onGetQuizDetails replaces it with the server data.
     */
    private lateinit var quizDetail: QuizDetail
    private lateinit var userManager: UserManager
    private lateinit var analyticsManager: AnalyticsManager
    private var isFontDyslexia = false
    private var rewardedAd: RewardedAd? = null
    private var user: User? = null
    private lateinit var questionsManager: QuestionsManager
    private lateinit var adManager: AdManager
    /**
     * When true, the upload is skipped and the details are fetched directly.
     */
    private var isAlreadySaved = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPostMinisterialQuizBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsManager = AnalyticsManager.getInstance()
        questionsManager = QuestionsManager.getInstance()
        // Loaded before the save decision below, which depends on whether any questions exist.
        questions = questionsManager.loadQuestion(requireContext())
        // These reads require an arguments bundle; getLong yields 0 for a missing key, but a
        // missing "previousFragment" makes the !! on it throw.
        timeRemaining = arguments?.getLong("timeRemaining")!!
        idQuiz = arguments?.getLong("idQuiz")!!
        previousFragment = arguments?.getString("previousFragment")!!
        requireArguments().apply {
            // getBoolean defaults to false, so a bundle without this key takes the upload path.
            isAlreadySaved = getBoolean("isAlreadySaved")
        }

        quizDetail = QuizDetail()
        if (previousFragment != "SchoolHomeFragment") binding.btnRetry.visibility = View.VISIBLE
        else binding.btnRetry.visibility = View.GONE
        // Turns the spinner once per second with no easing and repeats until rotation.end() in
        // setAdapter.
        rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        rotation.start()
        adManager = AdManager()
        // Set here and again in createAd, which also registers the failure listener before showing
        // the ad.
        adManager.setOnAdClosedListener(this)

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnSaveMinisterialQuizResultListener(this)
        retrofitQuizPatente.setOnGetQuizDetailsListener(this)

        //BUTTONS
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            backController()
        }

        binding.arrow.setOnClickListener {
            backController()
        }

        // With no scrim, the collapsing header's colours come only from the offset listener below.
        binding.collapsingLayout.setContentScrim(null)

        // Height in dp. For example, 2400 px at density 3.0 gives 800 dp, which meets the
        // threshold and applies the negative minimum height.
        val screenHeightDp = resources.displayMetrics.heightPixels / resources.displayMetrics.density
        if (screenHeightDp >= 800f){
            binding.collapsingLayout.setMinimumHeight(Helper.convertDpToPixel(-100f))
        }

        customMessage = CustomMessageView(requireActivity())
        window = requireActivity().window

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        // The upload runs only for an unsaved quiz with at least one stored question. A null or
        // empty list falls through to the plain details fetch, even when isAlreadySaved is false.
        if (!isAlreadySaved && questions != null && questions!!.isNotEmpty()) {
            val answers = ArrayList<Answers>()
            questions!!.forEach { questionsDetail ->
                if (questionsDetail.answer != null) {
                    val answerTemp = Answers(questionsDetail.id, questionsDetail.answer!!)
                    answers.add(answerTemp)
                }
            }
            // Requires a loaded user with a non-null authToken; otherwise the !! throws before any
            // request is made.
            retrofitQuizPatente.saveMinisterialQuizResult(user?.authToken!!, idQuiz, answers)
        } else {
            retrofitQuizPatente.getQuizDetails(user?.authToken!!, idQuiz)

        }

        // Clears the stored questions first so the restarted MinisterialQuizFragment begins clean,
        // and reuses the same idQuiz and previousFragment.
        binding.btnRetry.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                questionsManager.deleteQuestion(requireContext())
                val bundle = Bundle()
                bundle.putLong("idQuiz", idQuiz)
                bundle.putString("previousFragment", previousFragment)
                Helper.startFragment(
                    context as AppCompatActivity,
                    MinisterialQuizFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        // As the header collapses, verticalOffset moves from 0 toward minus the scroll range.
        // Example with a height of 600: an offset of 0 gives abs(800), which is at least 380, so
        // the fraction is 0; an offset of -450 gives 350, so the fraction is (380-350)/100 = 0.3.
        binding.headerLayout.addOnOffsetChangedListener { _, verticalOffset ->
            val imageHeightTemp = binding.collapsingLayout.height

            val transitionFraction = calculateTransitionFraction(
                abs(verticalOffset + imageHeightTemp + 200),
                380,
                280
            )

            // blendColors weights its first colour by the fraction, so at 0 this yields the second
            // colour and at 1 the first.
            val blendedImageColor = blendColors(
                Color.rgb(0xF7, 0xF7, 0xF7),
                Color.rgb(0x1C, 0x27, 0x42),
                transitionFraction
            )

            val startColor = Color.rgb(0x1C, 0x27, 0x42)
            val endColor = Color.WHITE

            val intermediateColor = blendColors(startColor, endColor, transitionFraction)

            val topNavigationEndColor = Color.TRANSPARENT
            val topNavigationStartColor = Color.rgb(0xF7, 0xF7, 0xF7)

            // ArgbEvaluator returns its start value at fraction 0. Here that start is TRANSPARENT,
            // so the bar is fully transparent while expanded and becomes opaque as the fraction
            // reaches 1. Alpha is interpolated too, which blendColors does not do.
            val argbEvaluator = ArgbEvaluator()
            val topNavigationColor = argbEvaluator.evaluate(
                transitionFraction,
                topNavigationEndColor,
                topNavigationStartColor
            ) as Int

            binding.resultText.setTextColor(blendedImageColor)
            binding.topNavigation.setBackgroundColor(topNavigationColor)
            binding.kmText.setTextColor(blendedImageColor)
            binding.quizTitle.setTextColor(intermediateColor)
            binding.arrow.setColorFilter(intermediateColor)

            // Uses a narrower window (265 down to 205) than the text colours, so the status bar
            // starts changing later and finishes sooner.
            val transitionFractionStatusBar = calculateTransitionFraction(
                abs(verticalOffset + imageHeightTemp + 200),
                265,
                205
            )

            // The status bar is only tinted once the quiz details have been loaded
            if (quizDetail.completed != null) {
                // Each branch blends light_gray with an outcome colour, so the end colour shows at
                // fraction 0 and light_gray at 1. This can overwrite the colour setView assigned
                // to the status bar.
                val midStartColor = ContextCompat.getColor(requireContext(), R.color.light_gray)
                val statusColor = if (quizDetail.completed == false) {
                    val midEndColor = Color.rgb(0x73, 0x73, 0x73)
                    val midBlendedColor =
                        blendColors(midStartColor, midEndColor, transitionFractionStatusBar)
                    midBlendedColor
                } else {
                    // A completed quiz with a null result falls into the last branch, the same as
                    // a passed quiz.
                    if (quizDetail.result != null && quizDetail.result == 0) {
                        val midEndColor = Color.rgb(0xFF, 0x6C, 0x6C)
                        val midBlendedColor =
                            blendColors(midStartColor, midEndColor, transitionFractionStatusBar)
                        midBlendedColor
                    } else {
                        val midEndColor = Color.rgb(0x2A, 0xCC, 0xB0)
                        val midBlendedColor =
                            blendColors(midStartColor, midEndColor, transitionFractionStatusBar)
                        midBlendedColor
                    }
                }
                window.statusBarColor = statusColor
            }
        }

        // Sets the header fonts once. setView and the tab listeners later reassign the three tab
        // labels to mark the selected tab.
        isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())

        if (isFontDyslexia) {
            binding.resultText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.kmText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnTryAgain.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.wrongLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.wrongText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rightLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rightText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.wrongLabelIn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rightLabelIn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.incompleteLabelIn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.quizTitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    /**
     * Clears the stored questions before the attached-state check, so they are removed even when
     * navigation is skipped. Any previousFragment other than the three named values, including
     * null, leads to QuizControllerFragment.
     */
    private fun backController(){
        questionsManager.deleteQuestion(requireContext())
        if (isAdded && !isStateSaved && context != null) {
            when (previousFragment) {
                "SchoolHomeFragment" -> {
                    (context as AppCompatActivity).let {
                        val schoolHomeFragment = SchoolHomeFragment()
                        Helper.startFragment(
                            it,
                            schoolHomeFragment,
                            R.id.fragmentContainerView,
                            null,
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                }

                "StatsFragment" -> {
                    (context as AppCompatActivity).let {
                        // StatsFragment is opened with tabToOpen set to "detail" so it lands on
                        // that tab.
                        val bundle = Bundle()
                        bundle.putString("tabToOpen", "detail")
                        val statsFragment = StatsFragment()
                        Helper.startFragment(
                            it,
                            statsFragment,
                            R.id.fragmentContainerView,
                            bundle,
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                }

                "HomeFragment" -> {
                    (context as AppCompatActivity).let {
                        val homeFragment = HomeFragment()
                        Helper.startFragment(
                            it,
                            homeFragment,
                            R.id.fragmentContainerView,
                            null,
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                }

                else -> {
                    (context as AppCompatActivity).let {
                        // The fallback passes tabToOpen "ministerial" to QuizControllerFragment.
                        val bundle = Bundle()
                        bundle.putString("tabToOpen", "ministerial")
                        val quizHomeFragment = QuizControllerFragment()
                        Helper.startFragment(
                            it,
                            quizHomeFragment,
                            R.id.fragmentContainerView,
                            bundle,
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                }

            }
        }

    }

    /**
     * Maps currentHeight linearly from startHeight (gives 0) to endHeight (gives 1), which assumes
     * startHeight is greater than endHeight. Example with 380 and 280: a value of 330 gives 50/100
     * = 0.5. When startHeight equals endHeight, the first two branches cover every input, so the
     * division never runs.
     */
    private fun calculateTransitionFraction(
        currentHeight: Int,
        startHeight: Int,
        endHeight: Int
    ): Float {
        return when {
            currentHeight >= startHeight -> 0f
            currentHeight <= endHeight -> 1f
            else -> (startHeight - currentHeight).toFloat() / (startHeight - endHeight).toFloat()
        }

    }

    /**
     * ratio weights color1 and 1 - ratio weights color2 for each channel. Alpha is dropped, so the
     * result is always opaque, and channels are truncated. Example for red with ratio 0.25: 0xF7
     * (247) and 0x1C (28) give 61.75 + 21 = 82.75, which becomes 82.
     */
    private fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val inverseRatio = 1f - ratio
        val r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio
        val g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio
        val b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio
        return Color.rgb(r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * Fills the header from quizDetail and wires the three result tabs. Only completed == false
     * gives the incomplete layout; otherwise a result of 0 means failed, and any other result,
     * including null, means passed.
     */
    private fun setView() {
        var image = 0

        binding.wrongText.text = quizDetail.wrongAnswers.toString()
        binding.rightText.text = quizDetail.correctAnswers.toString()
        binding.kmText.text = "Hai percorso ${quizDetail.addedKmAmount} km"

        if (quizDetail.completed == false) {
            topBarColor = R.color.grey
            image = R.drawable.image_incomplete
            binding.resultText.text = "Quiz incompleto"
            // The incomplete tab is shown only for an incomplete quiz, and the weight sum is
            // widened here so the extra tab fits.
            binding.selectorIn.weightSum = 11f
            binding.incompleteSelectorIn.visibility = View.VISIBLE
            binding.wrongLabelIn.text = "Sbagliate"
            binding.rightLabelIn.text = "Giuste"
        } else {
            if (quizDetail.result == 0) {
                topBarColor = R.color.red
                image = R.drawable.image_failed
                binding.resultText.text = "Bocciato"
            } else {
                topBarColor = R.color.green
                image = R.drawable.image_promoted
                binding.resultText.text = "Promosso"
            }
        }

        binding.postMinisterialQuiz.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                topBarColor
            )
        )
        // Sets the status bar to the outcome colour immediately; the offset listener may replace
        // it once the header scrolls.
        window.statusBarColor = ContextCompat.getColor(requireContext(), topBarColor)

        // Loads a local drawable resource id into the header image, with no transformation
        // applied.
        Glide.with(requireContext())
            .load(image)
            .dontTransform()
            .into(binding.topImage)

        // The wrong-answers tab starts selected, which matches the setAdapter(false) call made
        // right after setView in onGetQuizDetails.
        binding.wrongSelectedIn.visibility = View.VISIBLE
        binding.rightSelectedIn.visibility = View.GONE
        binding.incompleteSelectedIn.visibility = View.GONE

        if (isFontDyslexia) {
            binding.wrongLabelIn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rightLabelIn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.incompleteLabelIn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
        } else {
            binding.wrongLabelIn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.rightLabelIn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.incompleteLabelIn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
        }
        // Each tab listener logs its analytics event, shows only its own selection marker, bolds
        // only its own label and rebuilds the list with false (wrong), true (right) or null
        // (unanswered).
        binding.wrongSelectorIn.setOnClickListener {
            analyticsManager.logEvent("quiz_completed__tab_wrong")
            binding.wrongSelectedIn.visibility = View.VISIBLE
            binding.rightSelectedIn.visibility = View.GONE
            binding.incompleteSelectedIn.visibility = View.GONE
            if (isFontDyslexia) {
                binding.wrongLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.rightLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
                binding.incompleteLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            } else {
                binding.wrongLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                binding.rightLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
                binding.incompleteLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            }
            if (context != null) setAdapter(false)

        }
        binding.rightSelectorIn.setOnClickListener {
            analyticsManager.logEvent("quiz_completed__tab_correct")
            binding.wrongSelectedIn.visibility = View.GONE
            binding.rightSelectedIn.visibility = View.VISIBLE
            binding.incompleteSelectedIn.visibility = View.GONE
            if (isFontDyslexia) {
                binding.wrongLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
                binding.rightLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.incompleteLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            } else {
                binding.wrongLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
                binding.rightLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                binding.incompleteLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            }
            if (context != null) setAdapter(true)
        }
        binding.incompleteSelectorIn.setOnClickListener {
            analyticsManager.logEvent("quiz_completed__tab_incomplete")
            binding.wrongSelectedIn.visibility = View.GONE
            binding.rightSelectedIn.visibility = View.GONE
            binding.incompleteSelectedIn.visibility = View.VISIBLE
            if (isFontDyslexia) {
                binding.wrongLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
                binding.rightLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
                binding.incompleteLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            } else {
                binding.wrongLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
                binding.rightLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
                binding.incompleteLabelIn.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            }
            if (context != null) setAdapter(null)
        }
    }

    /**
     * Filters quizDetail.answers, which must be non-null, by type: false keeps answered items
     * whose userAnswer differs from correctAnswer, true keeps items where they are equal, and null
     * keeps unanswered items. The layout then switches between an empty message and the list.
     */
    private fun setAdapter(type: Boolean?) {
        var done: ArrayList<QuizDetailAnswer> = ArrayList()
        done.clear()
        if (type == false) {
            quizDetail.answers!!.forEach { quizDetailAnswer ->
                if (quizDetailAnswer.userAnswer != quizDetailAnswer.correctAnswer) {
                    if (quizDetailAnswer.userAnswer != null) {
                        done.add(quizDetailAnswer)
                    }
                }
            }
        } else if (type == true) {
            quizDetail.answers!!.forEach { quizDetailAnswer ->
                if (quizDetailAnswer.userAnswer == quizDetailAnswer.correctAnswer) {
                    done.add(quizDetailAnswer)
                }
            }
        } else {
            quizDetail.answers!!.forEach { quizDetailAnswer ->
                if (quizDetailAnswer.userAnswer == null) {
                    done.add(quizDetailAnswer)
                }
            }
        }

        // With nothing to show, the header is pinned to the bottom and its scroll flags are
        // cleared, so it no longer collapses and the offset listener has nothing to animate.
        if (done.isEmpty()) {
            binding.answersRV.visibility = View.GONE
            binding.noQuizText.visibility = View.VISIBLE

            if (type == true) {
                binding.noQuizText.text = "Non ci sono risposte giuste"
            } else if (type == null) {
                binding.noQuizText.text = "Non ci sono domande senza risposta"
            } else {
                binding.noQuizText.text = "Non ci sono risposte sbagliate"
            }

            val layoutParams =
                binding.headerLayout.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.gravity = Gravity.BOTTOM
            binding.headerLayout.layoutParams = layoutParams
            val params = binding.collapsingLayout.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = 0
            binding.collapsingLayout.layoutParams = params
        } else {
            binding.answersRV.visibility = View.VISIBLE
            binding.noQuizText.visibility = View.GONE

            // With items, the header is centred with a 200 dp top margin; at density 2.75 that is
            // 550 px.
            val layoutParams =
                binding.headerLayout.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            // Ottieni la conversione da dp a px
            val scale: Float = requireContext().resources.displayMetrics.density
            // Converti 200dp in px
            val marginInDp = 200 * scale
            val marginInPx = marginInDp.toInt()
            // Imposta la margin superiore in px
            layoutParams.topMargin = marginInPx
            binding.headerLayout.layoutParams = layoutParams

            val params = binding.collapsingLayout.layoutParams as AppBarLayout.LayoutParams
            // SCROLL with EXIT_UNTIL_COLLAPSED lets the header collapse down to its minimum height
            // as the list scrolls, which drives the offset listener.
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            binding.collapsingLayout.layoutParams = params

            binding.answersRV.layoutManager = LinearLayoutManager(requireContext())
            val answerAdapter =
                AnswerAdapter(done, requireContext(), requireActivity(), user?.pro!!)
            answerAdapter.setOnItemClickListener(this)
            binding.answersRV.adapter = answerAdapter
            // Adds 300 dp of bottom padding, which is 900 px at density 3. Because clipToPadding
            // is false, items can still scroll through that padded area.
            val marginBottomInDp = 300
            val scaleRV = requireContext().resources.displayMetrics.density
            val marginBottomInPx = (marginBottomInDp * scaleRV).toInt()

            binding.answersRV.setPadding(
                binding.answersRV.paddingLeft,
                binding.answersRV.paddingTop,
                binding.answersRV.paddingRight,
                marginBottomInPx
            )
            binding.answersRV.clipToPadding = false
        }
        // Runs on every call, including tab switches, and by then the loader is already hidden.
        rotation.end()
        binding.loader.visibility = View.GONE
    }

    /**
     * Registers both outcome listeners, so whether the interstitial closes or fails to load,
     * control reaches goToQuestionExplanation.
     */
    private fun createAd() {
        adManager.setOnAdClosedListener(this)
        adManager.setOnInterstitialFailedToLoadListener(this)
        adManager.showInterstitialAd(requireActivity(), InterstitialPlacement.QUIZ)
    }

    /**
     * Re-enables list clicks that onItemClickListener disabled, then navigates inside the view's
     * lifecycle scope. userAnswer is sent as the string "true", "false" or "null".
     */
    private fun goToQuestionExplanation() {
        binding.answersRV.isClickable = true
        if (isAdded && !isStateSaved && context != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                val bundle = Bundle()
                bundle.putLong("idQuiz", idQuiz)
                bundle.putString("previousFragment", previousFragment)
                bundle.putInt("idQuestion", idQuestion);
                bundle.putString("userAnswer", userAnswer.toString())
                (context as AppCompatActivity).let {
                    val questionDetailFragment = QuestionDetailFragment()
                    Helper.startFragment(
                        it,
                        questionDetailFragment,
                        R.id.fragmentContainerView,
                        bundle,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
            }
        }
    }

    /**
     * The response body is not read; success only triggers the details fetch. If the fragment is
     * no longer attached, nothing follows and the details are never requested.
     */
    override fun onSaveMinisterialQuizResult(saveQuizResponse: SaveQuizResponse) {
        if (isAdded && activity != null && context != null) {
            retrofitQuizPatente.getQuizDetails(user?.authToken!!, idQuiz)
        }
    }

    /**
     * Uses the same three-way split as setView to choose the analytics event. The field is
     * assigned before setView and setAdapter because both, like the offset listener, read
     * this.quizDetail rather than the parameter.
     */
    override fun onGetQuizDetails(quizDetail: QuizDetail) {
        if (isAdded && activity != null && context != null) {
            if (quizDetail.completed == false) {
                analyticsManager.logEvent("quiz_completed__incomplete")
            } else {
                if (quizDetail.result == 0) {
                    analyticsManager.logEvent("quiz_completed__failed")
                } else {
                    analyticsManager.logEvent("quiz_completed__passed")
                }
            }
            val review = MyReviewManager(activity as AppCompatActivity)
            review.requestReviewWithDelay()
            this.quizDetail = quizDetail
            if (context != null) setView()
            if (context != null) setAdapter(false)
        }
    }

    /**
     * Errors that are not ApiException show the generic message. Code -802 leaves through
     * backController instead of showing a message.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException) {
            when (error.errorCode) {
                -802 -> {
                    // Goes through backController without an attached-state check; backController
                    // deletes the stored questions and then checks the state itself before
                    // navigating.
                    backController()
                }

                else -> if (isAdded && context != null) {
                    customMessage.showMessage(
                        getString(R.string.unknownError),
                        error.errorCode,
                        "Error"
                    )
                }
            }
        } else if (isAdded && context != null) {
            customMessage.showMessage(getString(R.string.unknownError), null, "Error")
        }
    }

    /**
     * Disables list clicks until goToQuestionExplanation re-enables them. Only pro == true skips
     * the ad; a null pro flag or a missing user takes the ad path.
     */
    override fun onItemClickListener(idQuestion: Int, userAnswer: Boolean?) {
        analyticsManager.logEvent("quiz_completed__open_question")
        binding.answersRV.isClickable = false
        this.idQuestion = idQuestion
        this.userAnswer = userAnswer
        if (user?.pro == true) goToQuestionExplanation()
        else {
            createAd()
        }

    }

    /**
     * A closed ad and a failed load both continue to the explanation, so non-pro users reach it
     * either way.
     */
    override fun onAdClosedListener() {
        goToQuestionExplanation()
    }

    override fun onInterstitialFailedToLoad() {
        goToQuestionExplanation()
    }

}
