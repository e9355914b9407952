/*
 * Shows the results screen after a quiz finishes. onViewCreated reads the answer counts, quiz type
 * and origin from the arguments, sets the title, and sends the result to the server through
 * RetrofitQuizPatente. Listeners are registered before the request so the reply can reach this
 * fragment. When one of the three save callbacks fires, the fragment writes the new daily-goal
 * progress into the locally stored Home. It then fills in the km gained, the goal bar and the
 * close button, and slides the result card into view. Back presses and the close controls return
 * to a screen chosen by previousFragment.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentQuizCompletedBinding
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.fragments.support.RedeemRewardFragment
import com.calrolin.quizpatente.fragments.theory.SubjectDetailFragment
import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.models.quiz.SaveQuizResponse
import com.calrolin.quizpatente.models.theory.ParagraphDetail
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.HomeManager
import com.calrolin.quizpatente.utils.managers.MyReviewManager
import com.calrolin.quizpatente.utils.managers.ParagraphDetailManager
import com.calrolin.quizpatente.utils.managers.UserManager
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements all three save-result listeners, so one RetrofitQuizPatente instance can report to
 * this fragment whichever quiz type was saved; the single onError override serves all of them.
 */
class QuizCompletedFragment : Fragment(), RetrofitQuizPatente.OnSaveTheoryQuizResult,
    RetrofitQuizPatente.OnSaveGuessSignQuizResult,
    RetrofitQuizPatente.OnSaveFourSignsQuizResult {
    private lateinit var binding: FragmentQuizCompletedBinding
    private lateinit var paragraphDetailManager: ParagraphDetailManager
    private lateinit var userManager: UserManager
    private lateinit var homeManager: HomeManager
    private var user: User? = null
    private var home: Home? = null
    private var paragraphDetail: ParagraphDetail? = null
    /**
     * Chooses the request in setBottom: "theoryQuiz", "guessSign" or "fourSigns". Any other value
     * sends nothing, so no callback runs and the card stays hidden.
     */
    private var quizType: String = ""
    /**
     * Drives both the title choice and the destination in backBeforeQuiz.
     */
    private var previousFragment: String = ""
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * For theory quizzes this is sent as isCorrect. When the stored paragraph detail has
     * questions, it also picks the title.
     */
    private var isVerified: Boolean? = null
    private var timeLeft: Long = 0
    private var correctAnswers = 0
    private var wrongAnswers = 0
    private var totalQuestion: Int? = null
    private lateinit var customMessage: CustomMessageView
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var coinText: TextView
    private lateinit var coinIcon: ImageView
    private lateinit var coinLayout: LinearLayout
    private lateinit var reviewManager: MyReviewManager

    private var chapterId = 0
    private var chapterNumber = 0
    /**
     * Assigned only when previousFragment is "TheoryQuizFragment". backBeforeQuiz reads it only in
     * that same branch, so other origins never touch the uninitialized property.
     */
    private lateinit var chapterDescription: String
    private var paragraphId = 0
    /**
     * Forwarded to RedeemRewardFragment; it becomes "theory" for theory quizzes and stays "quiz"
     * otherwise.
     */
    private var section: String = "quiz"


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQuizCompletedBinding.inflate(inflater, container, false)
        return binding.root
    }

    private var quizID: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These coin views are looked up in the host activity's layout, not in this fragment's
        // binding, so they exist only if the activity provides those ids.
        coinText = requireActivity().findViewById(R.id.coinText)
        coinIcon = requireActivity().findViewById(R.id.coinIcon)
        coinLayout = requireActivity().findViewById(R.id.coinLayout)
        // The card stays invisible until animateCard runs, which happens only after a successful
        // save response.
        binding.card.visibility = View.INVISIBLE
        analyticsManager = AnalyticsManager.getInstance()
        customMessage = CustomMessageView(requireActivity())

        //Back Handled
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The callback is tied to viewLifecycleOwner, so it is removed with the view. It
            // replaces the default back behaviour; if previousFragment matches no branch, pressing
            // back does nothing.
            backBeforeQuiz()
        }


        paragraphDetailManager = ParagraphDetailManager.getInstance()
        paragraphDetail = paragraphDetailManager.loadParagraphDetail(requireContext())
        // The !! throws if the arguments or the "previousFragment" key are missing.
        previousFragment = arguments?.getString("previousFragment")!!
        quizType = arguments?.getString("quizType")!!
        // Bundle.getBoolean returns false for an absent key, so isVerified is null only when there
        // are no arguments at all.
        isVerified = arguments?.getBoolean("isVerified")
        quizID = arguments?.getString("quizID")

        if (quizType == "guessSign") {
            analyticsManager.logEvent("guess_game__completed")
        } else if (quizType == "fourSigns") {
            analyticsManager.logEvent("4sign_game__completed")

        }
        // if is a theory quiz
        if (previousFragment == "TheoryQuizFragment") {
            section = "theory"
            paragraphId = requireArguments().getInt("paragraphId")
            chapterId = requireArguments().getInt("chapterId")
            chapterNumber = requireArguments().getInt("chapterNumber")
            chapterDescription = requireArguments().getString("chapterDescription").toString()
        }

        // getInt returns 0 for an absent key; the !! only guards against a null arguments bundle.
        correctAnswers = arguments?.getInt("correctAnswers")!!
        wrongAnswers = arguments?.getInt("wrongAnswers")!!
        totalQuestion = arguments?.getInt("totalQuestion")!!
        // getLong already yields 0 for a missing key, and the elvis operator covers a null bundle.
        timeLeft = arguments?.getLong("timeLeft") ?: 0


        userManager = UserManager.getInstance()
        homeManager = HomeManager.getInstance()
        user = userManager.loadUser(requireContext())
        home = homeManager.loadHome(requireContext())


        analyticsManager = AnalyticsManager.getInstance()

        //Implementation of the correct text depending on the game


        if(paragraphDetail?.questions != null){
            // With paragraph questions, the title follows isVerified: false gives a wrong-answer
            // title (theory-specific when coming from the theory quiz), and true or null gives
            // success.
            if(isVerified == false){
                if(previousFragment == "TheoryQuizFragment"){
                    binding.title.text = getString(R.string.quiz_completed_tehory_wrong)
                }else{
                    binding.title.text = getString(R.string.quiz_completed_wrong)
                }
            }else{
                binding.title.text = getString(R.string.quiz_completed_success)
            }
        }else{
            // Without paragraph questions, the counts decide: 28 correct out of 30 shows the
            // wrong-answer title, while 30 out of 30 shows success.
            if (correctAnswers < totalQuestion!!) {
                binding.title.text = getString(R.string.quiz_completed_wrong)
            } else {
                binding.title.text = getString(R.string.quiz_completed_success)
            }
        }

        // Listeners must be set before setBottom starts the request, or the response would have no
        // receiver.
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnSaveTheoryQuizResultListener(this)
        retrofitQuizPatente.setOnSaveGuessSignQuizResultListener(this)
        retrofitQuizPatente.setOnSaveFourSignsQuizResultListener(this)
        // Fires the save request; the km amount, goal texts and button behaviour are filled in
        // only when the response arrives.
        setBottom()


        binding.wrongText.text = wrongAnswers.toString()
        binding.rightText.text = correctAnswers.toString()
        binding.dayString.text = getDayOfWeek()

        // The bar starts at the locally stored progress (0 if home or its goal is missing), so the
        // later animation grows from the old value to the new one.
        setViewWeight(binding.fillBar, home?.dailyGoal?.completed?.toFloat() ?: 0f)

        val activity: AppCompatActivity? = activity as AppCompatActivity?
        activity?.let {
            // reviewManager is assigned only when the host is an AppCompatActivity, yet the click
            // handlers below use it without a check.
            reviewManager = MyReviewManager(it)
        }

        // This link is made visible only when the daily goal is reached (see setQuizResponse).
        binding.closeText.setOnClickListener {
            backBeforeQuiz()
            reviewManager.requestReviewWithDelay()
        }



        // Swaps every result-screen text view to the bold easy-reading font when the user has
        // enabled it.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.kmAmount.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.title.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.wrongText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.wrongLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rightText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rightLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.dailyGoalLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.dayString.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.dailyGoalStatus.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnCloseText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.closeText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    /**
     * Waits 500 ms so the card has been laid out and its height is known. It then slides the card
     * from one card-height below down to 0 over 500 ms; a 600 px card starts 600 px lower.
     */
    private fun animateCard() {
        binding.card.postDelayed({
            binding.card.visibility = View.VISIBLE
            val startY = binding.card.height.toFloat()
            val endY = 0f

            val animator = ObjectAnimator.ofFloat(binding.card, "translationY", startY, endY)
            animator.duration = 500
            animator.start()
        }, 500)
    }

    /**
     * Skips navigation when the fragment is detached or its state is saved, since requireContext
     * would throw when detached. Each branch pushes a new fragment onto the back stack rather than
     * popping back. Origins other than the three listed do nothing.
     */
    private fun backBeforeQuiz() {
        if (isAdded && !isStateSaved && context != null) {
            when (previousFragment) {
                "TheoryQuizFragment" -> {
                    // from QuizFragment back to the subject detail
                    val bundle = Bundle()
                    // The bundle rebuilds SubjectDetailFragment's arguments from the values read
                    // from this fragment's own arguments in onViewCreated.
                    bundle.putInt("chapterId", chapterId) // Pass chapterId here
                    bundle.putInt("chapterNumber", chapterNumber)
                    bundle.putString("chapterDescription", chapterDescription)
                    bundle.putInt("paragraphId", paragraphId)

                    // The cast assumes the fragment's context is the hosting AppCompatActivity.
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        SubjectDetailFragment(),
                        R.id.fragmentContainerView,
                        bundle,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        addToBackStack = true
                    )
                }

                "HomeFragment" -> {
                    // from QuizFragment back to HomeFragment
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        HomeFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        addToBackStack = true
                    )


                }

                "GuessSignQuizFragment" -> {
                    // from QuizFragment back to QuizControllerFragment
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        QuizControllerFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        addToBackStack = true
                    )


                }
            }
        }
    }


    /**
     * DAY_OF_WEEK runs 1..7, so subtracting 1 indexes the Italian names; Wednesday gives 4, index
     * 3, "Mercoledì".
     */
    private fun getDayOfWeek(): String {
        val calendar = Calendar.getInstance()
        val daysOfWeek = arrayOf(
            "Domenica",
            "Lunedì",
            "Martedì",
            "Mercoledì",
            "Giovedì",
            "Venerdì",
            "Sabato"
        )
        // Get the day of the week (1 = Sunday, ..., 7 = Saturday)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        // Return the corresponding day name
        return daysOfWeek[dayOfWeek - 1]
    }

    // Helper function to set layout_weight
    private fun setViewWeight(view: View, weight: Float) {
        // The cast requires the view's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.weight = weight
        view.layoutParams = params
    }

    // Helper function to animate layout_weight
    private fun animateViewWeight(
        view: View,
        startWeight: Float,
        endWeight: Float,
    ): Float {
        // Create ValueAnimator to animate the weight value
        val animator = ValueAnimator.ofFloat(startWeight, endWeight).apply {
            // The weight moves from start to end over one second, and each frame is reapplied
            // through setViewWeight.
            duration = 1000
            addUpdateListener { valueAnimator ->
                val animatedWeight = valueAnimator.animatedValue as Float
                // Set the new weight as the animation value updates
                setViewWeight(view, animatedWeight)
            }
        }
        animator.start()
        return startWeight + endWeight
    }


    /**
     * Sends exactly one save request matching quizType. It requires a loaded user with an auth
     * token; the theory case also needs a course id and a stored paragraph detail, and any missing
     * one throws at its !!. A theory result is sent only when isVerified is non-null.
     */
    private fun setBottom() {
        when (quizType) {
            "theoryQuiz" -> {
                if (isVerified != null) {
                    retrofitQuizPatente.saveTheoryQuizResult(
                        user?.authToken!!,
                        user?.course?.id!!,
                        chapterId,
                        paragraphDetail?.id!!,
                        correctAnswers,
                        wrongAnswers,
                        timeLeft,
                        isCorrect = isVerified!!
                    )
                }
            }

            "guessSign" -> {

                // quizID may be null here if the argument was never supplied.
                retrofitQuizPatente.saveGuessSignQuizResult(user?.authToken!!, quizID)
            }

            "fourSigns" -> {


                retrofitQuizPatente.saveFourSignsQuizResult(user?.authToken!!, quizID)

            }
        }
    }

    /**
     * Replaces the argument counts with the server's counts, then builds the bottom part of the
     * card from the response.
     */
    private fun setQuizResponse(saveQuizResponse: SaveQuizResponse) {

        this.correctAnswers = saveQuizResponse.quizResult.correctAnsersCount
        this.wrongAnswers = saveQuizResponse.quizResult.wrongAnsersCount
        this.totalQuestion = saveQuizResponse.quizResult.totalQuestionsCount


        // Km added
        binding.kmAmount.text = "+ " + saveQuizResponse.addedKmAmount + " km"

        //daily goal
        if (saveQuizResponse.dailyGoal.completed >= 100) {

            // This branch is taken once completed reaches 100 or more; below that, the else branch
            // shows progress instead.
            binding.dailyGoalLabel.text = "Obiettivo giornaliero raggiunto!"

            // canBeAchieved only changes the button label here; the click handler checks it again
            // to choose the destination.
            if (saveQuizResponse.dailyGoal.canBeAchieved) {
                binding.btnCloseText.text = "Riscatta il premio"
            } else {
                binding.btnCloseText.text = "Torna domani per riscattare il premio"
            }

            // The handler reads completed from the stored Home, which the save callback has just
            // updated with the same server value. A null home or goal throws at the !!.
            binding.btnClose.setOnClickListener {
                reviewManager.requestReviewWithDelay()
                //go to redeem if can redeem, if not go back to Home
                if (home?.dailyGoal?.completed!! >= 100) {

                    if (saveQuizResponse.dailyGoal.canBeAchieved) {
                        // The same attachment and saved-state guard as backBeforeQuiz prevents
                        // navigating from a detached fragment.
                        if (isAdded && !isStateSaved && context != null) {
                            val activity = requireContext() as AppCompatActivity
                            val bundle = Bundle().apply {
                                putString("section", section)
                            }
                            Helper.startFragment(
                                activity,
                                RedeemRewardFragment(),
                                R.id.fragmentContainerView,
                                bundle,
                                R.anim.fade_in,
                                R.anim.fade_out,
                                addToBackStack = true
                            )
                        }


                    } else {
                        if (isAdded && !isStateSaved && context != null) {

                            Helper.startFragment(
                                requireContext() as AppCompatActivity,
                                HomeFragment(),
                                R.id.fragmentContainerView,
                                null,
                                R.anim.fade_in,
                                R.anim.fade_out,
                                addToBackStack = true
                            )
                        }
                    }
                }
            }

            // When the goal is reached, the main button may lead to the reward, so this link stays
            // as the way back to the previous screen.
            binding.closeText.visibility = View.VISIBLE

            binding.dailyGoalStatus.text =
                saveQuizResponse.dailyGoal.completed.toString() + "/" + saveQuizResponse.dailyGoal.target
            // A reached goal fills the bar immediately with no animation.
            setViewWeight(binding.fillBar, 100f)
        } else {


            binding.dailyGoalLabel.text = "Il tuo obiettivo giornaliero"
            binding.btnCloseText.text = "Chiudi"
            binding.closeText.visibility = View.GONE

            binding.btnClose.setOnClickListener {
                reviewManager.requestReviewWithDelay()
                backBeforeQuiz()
            }

            // The starting weight is the one applied in onViewCreated from the stored home, before
            // the callback overwrote it. With stored 40 and a server value of 60, the bar animates
            // from 40 to 60.
            val startWeight = (binding.fillBar.layoutParams as LinearLayout.LayoutParams).weight
            // Runs in the view's lifecycle scope, so the one-second delay and animation are
            // cancelled if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(1000)
                animateViewWeight(
                    binding.fillBar,
                    startWeight,
                    saveQuizResponse.dailyGoal.completed.toFloat()
                )
            }

            binding.dailyGoalStatus.text =
                saveQuizResponse.dailyGoal.completed.toString() + "/" + saveQuizResponse.dailyGoal.target
        }

        animateCard()

    }

    /**
     * The guard drops responses that arrive after the fragment is detached. The stored Home is
     * updated before drawing, so other screens reading HomeManager see the new progress.
     */
    override fun onSaveTheoryQuizResult(saveQuizResponse: SaveQuizResponse) {
        if (isAdded && activity != null && context != null) {
            //save user daily goal
            home?.dailyGoal?.completed = saveQuizResponse.dailyGoal.completed
            home?.let { homeManager.saveHome(requireContext(), it) }
            setQuizResponse(saveQuizResponse)
        }
    }

    /**
     * Same steps as the theory callback, for the guess-the-sign save.
     */
    override fun onSaveGuessSignQuizResult(saveQuizResponse: SaveQuizResponse) {
        if (isAdded && activity != null && context != null) {
            //save user daily goal
            home?.dailyGoal?.completed = saveQuizResponse.dailyGoal.completed
            home?.let { homeManager.saveHome(requireContext(), it) }
            setQuizResponse(saveQuizResponse)
        }
    }

    /**
     * Same steps as the theory callback, for the four-signs save.
     */
    override fun onSaveFourSignsQuizResult(saveQuizResponse: SaveQuizResponse) {
        if (isAdded && activity != null && context != null) {
            //save user daily goal
            home?.dailyGoal?.completed = saveQuizResponse.dailyGoal.completed
            home?.let { homeManager.saveHome(requireContext(), it) }
            setQuizResponse(saveQuizResponse)
        }
    }

    /**
     * All three save requests report failures here. animateCard is never reached on this path, so
     * the result card stays hidden.
     */
    override fun onError(error: Throwable) {


        if (error is ApiException) {
            // Errors with code -140 show no message. Errors that are not ApiException show the
            // generic message.
            if (error.errorCode != -140 && isAdded && context != null) {
                // The API error code is passed to the message view along with the generic text.
                customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")

            }
        } else if (isAdded && context != null) {
            customMessage.showMessage(getString(R.string.unknownError), null, "Error")
        }

    }

}
