/*
 * Shows a paged feed of true/false questions and two cards that open GuessSignQuizFragment in its
 * "guessSign" or "fourSigns" mode. onViewCreated loads the stored user and requests the first page
 * through RetrofitQuizPatente. Later pages are requested when the scroll view reaches its bottom
 * or when fewer than three questions remain after an answer. Results come back through the
 * callback methods: onGetTrueFalseQuiz appends questions to the list given to FastQuizAdapter, and
 * onSaveTrueFalseQuiz stores the new coin and liter totals and marks the answered row. The adapter
 * then calls onResponseReceived, which after 300 ms removes a graded question or opens the error
 * sheet for a wrong one.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.adapters.FastQuizAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentFastQuizBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetError
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetRefill
import com.calrolin.quizpatente.fragments.shop.StoreFragment
import com.calrolin.quizpatente.models.quiz.Question
import com.calrolin.quizpatente.models.quiz.Quiz
import com.calrolin.quizpatente.models.quiz.SaveQuestionResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.QuestionManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FastQuizFragment : Fragment(), FastQuizAdapter.OnItemClickListener,
    FastQuizAdapter.OnResponseReceived, RetrofitQuizPatente.OnGetTrueFalseQuiz,
    RetrofitQuizPatente.OnSaveTrueFalseQuiz {

    /**
     * List handed to FastQuizAdapter; pages are appended to it and graded questions are removed
     * from it in the same steps as adapter.removeQuestion.
     */
    lateinit var questions: ArrayList<Question>
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Start index of the next page. It is advanced by limit as soon as each request is sent, not
     * when the response arrives.
     */
    private var offset: Int = 0
    /**
     * Stops the scroll listener from sending a second request while one is pending; cleared by
     * onGetTrueFalseQuiz and onError.
     */
    private var isLoading: Boolean = false
    private lateinit var bottomNavigationView : BottomNavigationView
    /**
     * Page size, so successive requests use offsets 0, 5, 10 and so on.
     */
    private var limit: Int = 5
    private var user: User? = null
    private var questionToRemove: Question? = null
    lateinit var adapter: FastQuizAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var userManager: UserManager
    /**
     * questionId and userAnswer hold the question whose save is pending; onSaveTrueFalseQuiz looks
     * the row up by questionId, and onResponseReceived resets both.
     */
    var questionId: Int = 0
    var userAnswer: Boolean? = null

    private lateinit var binding: FragmentFastQuizBinding
    private lateinit var customMessage: CustomMessageView

    private lateinit var rotation: ObjectAnimator
    private lateinit var analyticsManager: AnalyticsManager
    /**
     * Coin and kW totals taken once when the view is created and sent with every quick-result
     * analytics event.
     */
    private var startingCoins : Int = 0
    private var startingKW : Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFastQuizBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

        // The checks compare with false, so a missing settings chain keeps both game cards
        // visible.
        if (user?.course?.settings?.extra?.hasQuizGuessTheSign == false){
            binding.signalQuiz.visibility = View.GONE
        }
        if (user?.course?.settings?.extra?.hasQuiz4Sign == false){
            binding.signal4Quiz.visibility = View.GONE
        }

        //Initialize analytics
        analyticsManager = AnalyticsManager.getInstance()
        startingCoins = user?.currentCoinsAmount ?: 0
        startingKW = user?.vehicle?.availableLiters ?: 0
        analyticsManager.logEvent("quiz__tab_quick")

        // One full spin per second with no end; it turns until rotation.end() is called in
        // updateUIWithNewQuestions or onError.
        rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        customMessage = CustomMessageView(requireActivity())

        questions = ArrayList()
        offset = 0

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetTrueFalseQuizListener(this)
        retrofitQuizPatente.setOnSaveTrueFalseQuizListener(this)

        context?.let {
            loadNewQuestions()
        }

        // The emitted value only tells whether a user exists; the fields are reloaded from storage
        // through loadUser, and only the subtitle is refreshed.
        UserManager.getInstance().userLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                user = userManager.loadUser(requireContext())

                binding.fastQuizzesFeedSubtitle.text =
                    if (it.pro == true) getString(R.string.fastQuizSubtitlePro) else getString(R.string.fastQuizSubtitle)
            }
        }


        // canScrollVertically(1) is false once the bottom is reached. With offset 5 this requests
        // questions 5 to 9 and moves offset to 10.
        binding.layoutLoaded.setOnScrollChangeListener { _, _,  _, _, _ ->
        when {
            !binding.layoutLoaded.canScrollVertically(1) && !isLoading -> {
                isLoading = true
                retrofitQuizPatente.getTrueFalseQuiz(
                    user?.authToken!!,
                    user?.course?.id.toString(),  offset, limit
                )
                offset += limit
            }


        }
    }

        binding.signalQuiz.setOnClickListener {
            // Skips navigation when the fragment is detached or its state is already saved,
            // because a fragment transaction cannot be committed safely after that.
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("quiz__card_click_game_guess")
                val bundle = Bundle()
                val guessSignQuizFragment = GuessSignQuizFragment()
                // Both cards open the same fragment; only this quizType value selects the mode.
                bundle.putString("quizType", "guessSign")
                bundle.putString("previousFragment", "GuessSignQuizFragment")
                val activity = requireContext() as AppCompatActivity
                Helper.startFragment(
                    activity,
                    guessSignQuizFragment,
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }

        }

        binding.signal4Quiz.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("quiz__card_click_game_4sign")
                val bundle = Bundle()
                val guessSignQuizFragment = GuessSignQuizFragment()
                bundle.putString("quizType", "fourSigns")
                bundle.putString("previousFragment", "GuessSignQuizFragment")
                val activity = requireContext() as AppCompatActivity
                Helper.startFragment(
                    activity,
                    guessSignQuizFragment,
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }

        }
        // The !! throws NullPointerException if any link of the settings chain is null. The value
        // is passed to Helper.formatSecondsToMinutes and shown with a "min" suffix.
        val guess1QuestionTime = user?.course?.settings?.quizSettings?.guessTheSignQuizTotalTime!!
        binding.guessSingTime.text = "${Helper.formatSecondsToMinutes(guess1QuestionTime)} min"
        val guess4QuestionTime = user?.course?.settings?.quizSettings?.fourSignsQuizTotalTime!!
        binding.guess4SingsTime.text = "${Helper.formatSecondsToMinutes(guess4QuestionTime)} min"

        // Sets the subtitle with the same pro rule the user observer uses, from the user loaded
        // above.
        binding.fastQuizzesFeedSubtitle.text =
            if (user?.pro == true) getString(R.string.fastQuizSubtitlePro) else getString(
                R.string.fastQuizSubtitle
            )

        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.guessSingText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.guessSingTime.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.guess4SingsText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.guess4SingsTime.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.fastQuizzesFeedTitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.fastQuizzesFeedSubtitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)

        }


    }

    /**
     * Called once from onViewCreated. The first request goes out before the layout manager and
     * adapter are built, and updateUIWithNewQuestions later relies on adapter being set.
     */
    private fun loadNewQuestions() {
        binding.spinner.visibility = View.VISIBLE
        rotation.start()
        isLoading = true
        retrofitQuizPatente.getTrueFalseQuiz(
            user?.authToken!!,
            user?.course?.id.toString(),  offset, limit
        )
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.fastQuizRV.layoutManager = linearLayoutManager
        adapter = FastQuizAdapter(questions, requireContext(),this)
        adapter.setOnItemClickListener(this)
        adapter.setOnResponseReceived(this)

        binding.fastQuizRV.adapter = adapter
        offset += limit
    }

    /**
     * A null userAnswer opens the refill sheet instead of saving a result.
     */
    override fun onItemClickListener(
        userAnswer: Boolean?, item: Question,  questionsRemaining: Int
    ) {
        // HomeActivity is given the totals already held in user, before the save response brings
        // new ones.
        questionToRemove = item
        (activity as? HomeActivity)?.updateAvailableLitersAndCoins(
            user?.vehicle?.availableLiters!!,
            user?.currentCoinsAmount!!
        )
        this.userAnswer = userAnswer
        questionId = item.id!!
        if (userAnswer != null) {
            analyticsManager.logEvent("quiz__card_quick_answer")
            retrofitQuizPatente.saveTrueFalseQuizResult(
                user?.authToken!!,
                user?.course?.id!!,
                item.id,
                userAnswer
            )
        } else {
            showDialogRefill()
        }

        // This fetch does not check or set isLoading. With 2 questions left and offset 10, it
        // requests 10 to 14 and offset becomes 15.
        when (questionsRemaining < 3) {
            true -> {
                retrofitQuizPatente.getTrueFalseQuiz(
                    user?.authToken!!,
                    user?.course?.id.toString(), offset, limit
                )
                offset += limit
            }
            else -> {
            }
        }

    }

    /**
     * Dismissing closes the sheet. The store action also selects the shop tab in the bottom
     * navigation and opens StoreFragment with the same state guard as the game cards.
     */
    private fun showDialogRefill() {
        val bottomSheet = BottomSheetRefill()
        bottomSheet.setBottomSheetDismissListener(object :
            BottomSheetRefill.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                bottomSheet.dismiss()
            }
        })
        bottomSheet.setBottomSheetToStoreListener(object :
            BottomSheetRefill.BottomSheetToStoreListener {
            override fun onBottomSheetToStore() {
                if (isAdded && !isStateSaved && context != null) {
                    bottomSheet.dismiss()
                    bottomNavigationView.selectedItemId = R.id.navigation_shop
                    val storeFragment = StoreFragment()
                    val activity = requireContext() as AppCompatActivity
                    Helper.startFragment(
                        activity,
                        storeFragment,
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
     * The last graded question from onResponseReceived. A fresh Question() is used as its reset
     * value, and onResume does nothing when isCorrect is null.
     */
    var selectedQuestion: Question = Question()

    /**
     * Saves the wrong question through QuestionManager, then shows the error sheet. The question
     * is removed from the feed 300 ms after the sheet is dismissed.
     */
    private fun showDialogError(question: Question) {
        if (isAdded && !isStateSaved && context != null) {
            QuestionManager.getInstance().saveQuestion( requireContext(),question)

            val e = BottomSheetError.newInstance()
            e.setBottomSheetDismissListener(object :
                BottomSheetError.BottomSheetDismissListener {
                override fun onBottomSheetDismissed() {
                    e.dismissAllowingStateLoss()

                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(300)
                        adapter.removeQuestion(question)
                        questions.remove(question)
                        selectedQuestion = Question()
                    }
                }

            })

            e.show(childFragmentManager, e.tag)
            // Reset right after showing the sheet so a later onResume does not open the error
            // sheet again for the same question.
            selectedQuestion = Question()
        }
    }

    /**
     * Carries out the outcome that onResponseReceived skipped when the result arrived after the
     * state was saved: removing a correct question or showing the error sheet.
     */
    override fun onResume() {
        super.onResume()

        when (selectedQuestion.isCorrect) {
            true -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(300)
                    adapter.removeQuestion(selectedQuestion)
                    questions.remove(selectedQuestion)
                }
            }
            false -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(300)
                    showDialogError(selectedQuestion)
                }
            }
            else -> {

            }

        }

    }

    /**
     * An empty page only swaps the shimmer for the list and stops the spinner. Otherwise the first
     * page triggers a full refresh, and later pages are inserted as a range, e.g. 5 existing plus
     * 5 new gives notifyItemRangeInserted(5, 5).
     */
    fun updateUIWithNewQuestions(newQuestions: List<Question>){
        if(newQuestions.isEmpty()){
            binding.fastQuizRV.visibility = View.VISIBLE
            binding.shimmerRV.visibility = View.GONE

            rotation.end()
            binding.spinner.visibility = View.GONE
        }

        val previousSize = questions.size
        questions.addAll(newQuestions)

        if (previousSize == 0) {
            adapter.notifyDataSetChanged()
            binding.fastQuizRV.visibility = View.VISIBLE
            binding.shimmerRV.visibility = View.GONE
        } else {
            binding.fastQuizRV.adapter?.notifyItemRangeInserted(
                previousSize,
                newQuestions.size
            )
        }
    }
    //RetrofitQuizPatente.OnGetTrueFalseQuiz
    override fun onGetTrueFalseQuiz(quiz: Quiz) {
        // Cleared before the attach check, so a response that arrives after the fragment is
        // detached still unblocks scrolling.
        isLoading = false

        if (!isAdded || activity == null || context == null) {
            return
        }
        // The work is switched straight to Dispatchers.Main, so the list and views are only
        // touched on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
              quiz.questions?.let {
                  updateUIWithNewQuestions(it)
              }
            }
        }
    }

    //RetrofitQuizPatente.OnSaveTrueFalseQuiz
    override fun onSaveTrueFalseQuiz(saveQuestionResponse: SaveQuestionResponse) {

        if (!isAdded || activity == null || context == null) {
            return
        }
        // Taken on the main thread before leaving it, so saving the user does not need the
        // fragment to stay attached.
        val appContext = requireContext().applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            // Track the coins earned with this answer
            val earnedCoins = (saveQuestionResponse.currentCoinsAmount ?: 0) - (user?.currentCoinsAmount ?: 0)
            analyticsManager.trackFastQuizAnswer(earnedCoins)

            // Save user
            user?.currentCoinsAmount = saveQuestionResponse.currentCoinsAmount
            // The !! throws if the response has no liter amount, and then saveUser is never
            // reached.
            user?.vehicle?.availableLiters = saveQuestionResponse.vehicleAvailableLiters!!
            userManager.saveUser(appContext, user!!)
            withContext(Dispatchers.Main) {

                // indexOfFirst gives -1 when no row has questionId, and then no row is changed.
                val questionIndex = questions.indexOfFirst { it.id == questionId }
                when (questionIndex) {
                    -1 -> {

                    }
                    else -> {
                        questions[questionIndex].answered = true
                        questions[questionIndex].isCorrect = saveQuestionResponse.isAnswerCorrect
                        questions[questionIndex].answer = userAnswer
                        adapter.notifyItemChanged(questionIndex)
                    }
                }
            }
        }
    }

    /**
     * Clears the pending save state, so a later save response finds no row unless a new answer has
     * set questionId.
     */
    override fun onResponseReceived( question: Question) {
        userAnswer = null
        questionId = 0
        selectedQuestion = question

        val params = mapOf(
            "answers_in_session" to analyticsManager.getAnswersInSession(),
            "coins_in_session" to analyticsManager.getCoinsInSession(),
            "starting_coins" to startingCoins,
            "starting_kW" to startingKW
        )
        analyticsManager.logEvent("quiz__card_quick_result", params)

        if (isAdded && !isStateSaved && context != null) {
            // Only false opens the error sheet; true or null removes the question after 300 ms.
            // The whole branch is skipped when the state is saved, and onResume then handles it.
            when (selectedQuestion.isCorrect) {
                false -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(300)
                        showDialogError(selectedQuestion)
                    }
                }
                else -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(300)
                        adapter.removeQuestion(selectedQuestion)
                        questions.remove(selectedQuestion)
                    }
                }
            }
        }
    }

    /**
     * Clearing isLoading lets the next bottom scroll send the request again. Only the non-API
     * branch stops the spinner.
     */
    override fun onError(error: Throwable) {
        isLoading = false
        when (error) {
            is ApiException -> {
                // ApiException produces a message with its error code.
                if (isAdded && context != null) customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
            }
            else -> {
                if (isAdded && context != null) {
                    rotation.end()
                    binding.spinner.visibility = View.GONE
                    Toast.makeText(requireContext(), getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
