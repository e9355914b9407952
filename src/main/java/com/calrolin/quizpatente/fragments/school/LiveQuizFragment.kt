/*
 * Runs a live school quiz: it fetches one quiz from the server, shows its true/false questions one
 * at a time, sends each answer back, and counts down a time limit. A fetch ends in onGetLiveQuiz,
 * which calls setCallback to build the numbered index strip, show the current question and start
 * the timer. A tap calls answer, which sends the choice; onSaveLiveQuizQuestionAnswer then marks
 * the question answered, redraws the feedback and the count, and opens the end sheet once every
 * question is answered. Flings and index-strip scrolls change currentQuestionIndex and animate the
 * card through newQuestion. The timer is stopped on pause, restarted on resume from timeRemaining,
 * and ends the quiz as expired in onTimerFinish.
 */
package com.calrolin.quizpatente.fragments.school

import android.content.res.Resources
import android.os.Bundle
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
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
import com.calrolin.quizpatente.databinding.FragmentLiveQuizBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetLiveQuizEnd
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.quiz.MinisterialQuizResponse
import com.calrolin.quizpatente.models.quiz.Question
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.AudioManager
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.calrolin.quizpatente.utils.timerUtils.TimerUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Receives three kinds of callback: the fetched quiz, the saved answer and the timer's end, plus
 * onError for failed requests.
 */
class LiveQuizFragment : Fragment(), RetrofitQuizPatente.OnGetLiveQuiz,
    RetrofitQuizPatente.OnSaveLiveQuizQuestionAnswer,
    TimerUtils.TimerCallback {

    internal lateinit var binding: FragmentLiveQuizBinding
    /**
     * Position in questions of the question on the card; every navigation path moves it before
     * calling newQuestion.
     */
    internal var currentQuestionIndex = 0

    /**
     * Replaced by each fetch, and shared with the IndexAdapter built in setCallback.
     */
    private var questions = ArrayList<Question>()
    /**
     * Holds at most one entry per question id, because answer replaces an earlier entry, so its
     * size is the count shown as "x di y".
     */
    private var questionsAnswered = ArrayList<Question>()
    private lateinit var currentQuestion : Question
    /**
     * The question whose save request is in flight; the save callback marks this one answered,
     * falling back to currentQuestion when it is null.
     */
    private var savingQuestion: Question? = null

    /**
     * Cleared by the first true/false tap and set again only by setQuestion, so one card takes one
     * tap until it is redrawn.
     */
    private var isClickable = true

    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    private val halfScreenWidth = screenWidth / 2
    private val itemWidth = 80 // Larghezza approssimativa di un item in pixels
    /**
     * Side padding that lets the first and last index items sit at the screen centre, e.g. a 1080
     * px screen gives 540 − 40 = 500 px.
     */
    val padding = halfScreenWidth - itemWidth / 2

    private var user: User? = null

    private lateinit var titleText: TextView
    private lateinit var timerText: TextView

    private lateinit var btnBack: ImageView
    private lateinit var audioManager: AudioManager

    private lateinit var quizNumberText: TextView

    private lateinit var gestureDetector: GestureDetector
    /**
     * Id of the loaded quiz; it is 0 before the first fetch, so the first reply never counts as
     * the same quiz.
     */
    private var idQuiz = 0L

    /**
     * Set by onPause and onStop; onResume only acts when it is true.
     */
    private var wasOnPause = false
    /**
     * Milliseconds left, as reported by the stopTimer callbacks; onResume and a reload of the same
     * quiz restart from it.
     */
    private var timeRemaining = 0L
    private lateinit var timerUtils: TimerUtils
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    private lateinit var customMessage: CustomMessageView




    private var teacherQuizTime : Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLiveQuizBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires the activity's header views and all listeners, loads the user and starts the first
     * fetch. The update-button listener uses retrofitQuizPatente and timerUtils, which are set
     * further down; this is fine because they are only used on a click.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        audioManager = AudioManager()


        // These header views come from the activity layout, not from this fragment's binding.
        titleText = requireActivity().findViewById(R.id.titleText)
        // timerText is the view with id quizNumberText and gets the "answered di total" count;
        // quizNumberText is the view with id timerText and gets the clock from TimerUtils.
        timerText = requireActivity().findViewById(R.id.quizNumberText)
        quizNumberText = requireActivity().findViewById(R.id.timerText)


        btnBack = requireActivity().findViewById(R.id.btnBack)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            if(isAdded && !isStateSaved){
                context?.let {
                    Helper.startFragment(it as AppCompatActivity, SchoolHomeFragment(), R.id.fragmentContainerView,
                        null, R.anim.fade_in, R.anim.fade_out,true)
                }
            }
        }
        // Goes back to SchoolHomeFragment with fades. The isStateSaved check keeps a fragment
        // transaction from running after the state has been saved.
        btnBack.setOnClickListener {
            if(isAdded && !isStateSaved){
                context?.let {
                    Helper.startFragment(it as AppCompatActivity, SchoolHomeFragment(), R.id.fragmentContainerView,
                        null, R.anim.fade_in, R.anim.fade_out,true)
                }
            }
        }

        binding.updateButton.setOnClickListener {
            if(isAdded && !isStateSaved){
                context?.let {
                    // Stops the timer before reloading. When the reload brings back the same quiz,
                    // onGetLiveQuiz resumes the timer from timeRemaining.
                    timerUtils.stopTimer(quizNumberText) { remainingTime ->
                        timeRemaining =
                            remainingTime // Salva il tempo rimanente quando il timer si ferma
                    }
                    // Shows the shimmer and hides every content view until onGetLiveQuiz or
                    // onError redraws the screen.
                    binding.layoutShimmer.visibility = View.VISIBLE
                    binding.questionCard.visibility = View.GONE
                    binding.selector.visibility = View.GONE
                    binding.questionIndexRV.visibility = View.GONE
                    binding.noQuestions.visibility = View.GONE

                    retrofitQuizPatente.getLiveQuiz(user?.authToken!!)

                }
            }
        }
        customMessage = CustomMessageView(requireActivity())
        userManager = UserManager.getInstance()
        // The user must be loaded before getLiveQuiz, because the request needs its auth token.
        user = userManager.loadUser(requireContext())
        retrofitQuizPatente = RetrofitQuizPatente()
        // Both listeners are registered before the request is sent, so the replies reach this
        // fragment.
        retrofitQuizPatente.setOnGetLiveQuizListener(this)
        retrofitQuizPatente.setOnSaveLiveQuizQuestionAnswerListener(this)
        retrofitQuizPatente.getLiveQuiz(user?.authToken!!)
        timerUtils = TimerUtils
        customMessage = CustomMessageView(requireActivity())


        // Placeholder texts shown until the first quiz arrives.
        titleText.text = ""
        timerText.text = "- di -"
        quizNumberText.text = "--:--"

        // Screen height converted to dp, then multiplied back by density below, so the card height
        // is heightPixels / 1.46; e.g. 2340 px gives a 1602 px card.
        val heightDp = resources.displayMetrics.heightPixels/resources.displayMetrics.density

        val layCardQuiz = binding.questionCard.layoutParams
        layCardQuiz.height = (heightDp/1.46*resources.displayMetrics.density).toInt()


        // The listen, true and false buttons only get their listeners after a one-second delay, so
        // taps in the first second do nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)

            binding.btnListen.setOnClickListener {
                // Guards against an empty or shorter question list before reading the audio field.
                if (currentQuestionIndex < questions.size) {
                    audioManager.listen(questions[currentQuestionIndex].audio)
                }
            }

            binding.btnTrue.setOnClickListener {
                // answer runs at most once per card; the flag is reset when setQuestion draws the
                // next card.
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

        // Turns horizontal flings into question changes: a right fling goes back one question and
        // a left fling goes forward one, within the list bounds.
        gestureDetector = GestureDetector(context, object : SimpleOnGestureListener() {
            private val SWIPE_THRESHOLD = 100
            private val SWIPE_VELOCITY_THRESHOLD = 100

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                val diffY = e2.y - e1!!.y
                val diffX = e2.x - e1.x
                // Only mostly horizontal flings count. For example, diffX −150, diffY 40 and
                // velocityX −800 passes both 100 thresholds and moves to the next question.
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            // Audio from the old question is stopped before the card changes,
                            // whether or not the index can move.
                            audioManager.stopIfPlaying()
                            // Swipe to the right
                            if (currentQuestionIndex > 0) {
                                currentQuestionIndex--
                                newQuestion(R.anim.slide_in_quiz)
                                // Scrolls the index strip so it follows the new
                                // currentQuestionIndex.
                                viewLifecycleOwner.lifecycleScope.launch {
                                    binding.questionIndexRV.smoothScrollToPosition(currentQuestionIndex)
                                }
                            }
                        } else {
                            audioManager.stopIfPlaying()
                            // Swipe to the left
                            if (currentQuestionIndex < questions.size - 1) {
                                currentQuestionIndex++
                                newQuestion(R.anim.slide_out_quiz)
                                viewLifecycleOwner.lifecycleScope.launch {
                                    binding.questionIndexRV.smoothScrollToPosition(currentQuestionIndex)
                                }
                            }
                        }
                        // Returns true for any fling that passes the thresholds, even at the first
                        // or last question, so the event counts as consumed.
                        return true
                    }
                }
                return false
            }
        })

        // The gesture detector sees each touch first; if it does not take the event, the scroll
        // view handles it as usual.
        binding.scrollView.setOnTouchListener { touchedView, event -> gestureDetector.onTouchEvent(event) || touchedView.onTouchEvent(event) }

        binding.questionIndexRV.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Any scroll state change stops the audio. When the strip comes to rest, the rest that
            // follows the centering scroll is skipped by clearing isCentering; any other rest
            // triggers centering.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                audioManager.stopIfPlaying()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Controlla se il centramento è già stato avviato
                    if (isCentering) {
                        // Se il centramento è già stato avviato, non fare nulla
                        isCentering = false
                    } else {
                        // Altrimenti, centra gli elementi
                        centerIndexItem()
                    }
                }
            }
        })


        // Flings over the index strip also go through the gesture detector. When it reports one,
        // the strip hands the gesture to this listener, whose onTouchEvent does nothing with it.
        binding.questionIndexRV.addOnItemTouchListener(object :
            RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                audioManager.stopIfPlaying()
                return gestureDetector.onTouchEvent(e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Switches the quiz texts to the easier-reading font when the user has turned on the
        // dyslexia setting.
        if(userManager.isDyslexiaFontEnabled(requireContext())){
            binding.quizTitle.typeface =  ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.textTrue.typeface =  ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.quizBody.typeface =  ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.listen.typeface =  ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.textFalse.typeface =  ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

    }

    /**
     * wasOnPause is set here and kept through onStop, so onResume restarts the timer after any
     * pause, including one followed by a stop.
     */
    override fun onPause() {
        super.onPause()
        // Ferma il timer e salva il tempo rimanente
        timerUtils.stopTimer(quizNumberText) { remainingTime ->
            timeRemaining = remainingTime // Salva il tempo rimanente quando il timer si ferma
        }

        wasOnPause = true
    }

    override fun onStop() {
        super.onStop()
        wasOnPause = true
    }

    /**
     * Nothing happens before the first pause, because wasOnPause starts false; with no questions
     * loaded, neither branch runs.
     */
    override fun onResume() {
        super.onResume()
        // The flag is cleared only when the timer restarts, so once every question is answered
        // each later resume opens the end sheet again.
        if (wasOnPause) {
            // Verifica se tutte le domande sono state risposte
            if (questions.any { !it.isAnswered }) {
                // Se ci sono ancora domande senza risposta, riavvia il timer
                timerUtils.resumeTimer(timeRemaining,quizNumberText,this)
                wasOnPause = false
            } else if (questions.isNotEmpty()) {
                // Se tutte le domande sono state risposte, mostra il dialogo di fine quiz
                context?.let { showDialogLiveQuizEnd() }
            }
        }
    }


    /**
     * Stops the clock, saving what is left, then opens the end sheet with the question count;
     * isExpired is true only when called from onTimerFinish.
     */
    private fun showDialogLiveQuizEnd(isExpired: Boolean = false){

        timerUtils.stopTimer(quizNumberText) { remainingTime ->
            timeRemaining = remainingTime // Salva il tempo rimanente quando il timer si ferma
        }

        val bottomSheetLiveQuizEnd = BottomSheetLiveQuizEnd.newInstance(questions.size,isExpired)

        val dismissListener = object : BottomSheetLiveQuizEnd.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                if(bottomSheetLiveQuizEnd.isAdded)
                    // Closing the sheet triggers a back press through the sheet's activity, and
                    // only while the sheet is still attached.
                    bottomSheetLiveQuizEnd.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            fun onGoBestInTheSchool() {
                if(bottomSheetLiveQuizEnd.isAdded)
                    bottomSheetLiveQuizEnd.dismiss()
            }


        }

        bottomSheetLiveQuizEnd.setBottomSheetDismissListener(dismissListener)
        bottomSheetLiveQuizEnd.show(childFragmentManager, bottomSheetLiveQuizEnd.tag)
    }

    /**
     * Replaces the quiz area with the no-questions view and the update button, so the user can
     * retry the fetch.
     */
    private fun showDialogLiveQuizError(){

        binding.layoutShimmer.visibility = View.GONE
        binding.questionCard.visibility = View.GONE
        binding.selector.visibility = View.GONE
        binding.questionIndexRV.visibility = View.GONE
        binding.noQuestions.visibility = View.VISIBLE
        binding.updateButton.visibility = View.VISIBLE


    }

    /**
     * Records the choice on the current Question and sends it to the server; the card stays
     * disabled until the save callback turns it back on.
     */
    private fun answer(answer: Boolean) {
        // An index past the end of the list opens the end sheet instead of recording an answer.
        if (currentQuestionIndex >= questions.size) {
            context?.let { showDialogLiveQuizEnd() }
            return
        }

        binding.questionCard.isEnabled = false
        audioManager.stopIfPlaying()
        currentQuestion = questions[currentQuestionIndex]
        // For example, correctAnswer true and a "false" tap give isCorrect false and answer false.
        currentQuestion.isCorrect = currentQuestion.correctAnswer == answer
        currentQuestion.answer = answer
        currentQuestion.index = currentQuestionIndex
        // Answering the same question id again overwrites its entry instead of adding one.
        val existingIndex = questionsAnswered.indexOfFirst { it.id == currentQuestion.id }
        if (existingIndex != -1) {
            questionsAnswered[existingIndex] = currentQuestion
        } else {
            questionsAnswered.add(currentQuestion)
        }

        // A question that is already answered changes only locally; only the first answer is sent.
        if (!currentQuestion.isAnswered) {
            savingQuestion = currentQuestion
            retrofitQuizPatente.saveLiveQuizQuestionAnswer(
                user?.authToken!!,
                user?.course?.id!!,
                idQuiz.toInt(),
                currentQuestion.id!!,
                answer
            )
        }

    }

    /**
     * Shows the explanation text and, when there is one, its image loaded with Glide; without an
     * image, the image view is hidden.
     */
    private fun setComment(currentQuestion: Question) {
        binding.questionExplanation.visibility = View.VISIBLE
        binding.commentImage.apply {
            if (currentQuestion.comment?.image != null) {
                visibility = View.VISIBLE
                val image = currentQuestion.comment!!.image
                Glide.with(requireContext()).load(image).dontTransform().into(this)
            } else visibility = View.GONE
        }
        binding.commentText.text = currentQuestion.comment?.text
    }

    /**
     * Redraws both answer buttons for the question at currentQuestionIndex. A correct answer turns
     * the chosen button green and a wrong one turns it red, with a tick or a cross on the chosen
     * side only.
     */
    private fun setFeedback() {
        // Both buttons first go back to the blue outline, so colours from the previous card never
        // carry over.
        binding.btnTrue.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
        binding.textTrue.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_note))
        binding.btnFalse.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
        binding.textFalse.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_note))

        val question = questions[currentQuestionIndex]

        // isCorrect is nullable; only a true value gives the green "Risposta corretta!".
        if (question.isCorrect == true) {
            binding.answer.text = "Risposta corretta!"
            binding.answer.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.green
                )
            )
        } else {
            binding.answer.text = "Risposta errata"
            binding.answer.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red
                )
            )
        }

        // Each branch pairs the chosen side with correctness, e.g. answer false and isCorrect
        // false puts a red background and a cross on the false button and greys the true label.
        if (question.isAnswered) {

            if (question.answer == true && question.isCorrect == true) {
                binding.btnTrue.setBackgroundResource(R.drawable.background_green_radius_all_8)
                binding.btnFalse.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)

                binding.textFalse.visibility = View.VISIBLE
                binding.textFalse.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.light_grey
                    )
                )

                binding.tickTrue.visibility = View.VISIBLE
                binding.textTrue.visibility = View.GONE
                binding.tickFalse.visibility = View.GONE
                binding.crossTrue.visibility = View.GONE
                binding.crossFalse.visibility = View.GONE

            } else if (question.answer == false && question.isCorrect == true) {
                binding.btnFalse.setBackgroundResource(R.drawable.background_green_radius_all_8)

                binding.btnTrue.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)

                binding.textTrue.visibility = View.VISIBLE
                binding.textTrue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.light_grey
                    )
                )

                binding.tickFalse.visibility = View.VISIBLE
                binding.textFalse.visibility = View.GONE
                binding.tickTrue.visibility = View.GONE
                binding.crossTrue.visibility = View.GONE
                binding.crossFalse.visibility = View.GONE

            } else if (question.answer == true && question.isCorrect == false) {
                binding.btnTrue.setBackgroundResource(R.drawable.background_red_radius_all_8)

                binding.btnFalse.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)

                binding.textFalse.visibility = View.VISIBLE
                binding.textFalse.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.light_grey
                    )
                )

                binding.crossTrue.visibility = View.VISIBLE
                binding.textTrue.visibility = View.GONE
                binding.tickTrue.visibility = View.GONE
                binding.tickFalse.visibility = View.GONE
                binding.crossFalse.visibility = View.GONE

            } else if (question.answer == false && question.isCorrect == false) {
                binding.btnFalse.setBackgroundResource(R.drawable.background_red_radius_all_8)
                binding.btnTrue.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)

                binding.textTrue.visibility = View.VISIBLE
                binding.textTrue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.light_grey
                    )
                )

                binding.crossFalse.visibility = View.VISIBLE
                binding.textFalse.visibility = View.GONE
                binding.tickFalse.visibility = View.GONE
                binding.tickTrue.visibility = View.GONE
                binding.crossTrue.visibility = View.GONE
            }
        } else {
            // An unanswered question shows both plain labels, with no tick or cross.
            binding.btnTrue.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)

            binding.btnFalse.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)

            binding.textTrue.visibility = View.VISIBLE
            binding.tickTrue.visibility = View.GONE
            binding.crossTrue.visibility = View.GONE
            binding.textFalse.visibility = View.VISIBLE
            binding.tickFalse.visibility = View.GONE
            binding.crossFalse.visibility = View.GONE
        }
    }

    /**
     * Set while a centering scroll runs, so that the idle event it causes does not start another
     * centering.
     */
    private var isCentering = false // Flag per tracciare se il centramento è già stato avviato

    /**
     * Finds the index item whose centre lies closest to the middle of the screen, scrolls it there
     * and shows its question.
     */
    private fun centerIndexItem() {

        // Evita di avviare nuovamente il processo di centramento
        if (isCentering) return

        // childCount covers only the attached children, so only items on screen are compared.
        val visibleItemCount = binding.questionIndexRV.childCount
        var closestCenterDistance = Int.MAX_VALUE
        var closestItemPosition = -1

        // Trova l'elemento che si trova più vicino al centro
        for (i in 0 until visibleItemCount) {
            val child = binding.questionIndexRV.getChildAt(i)
            val childCenter = child.left + child.width / 2
            // For example, with halfScreenWidth 540, a child spanning 600–680 has centre 640 and
            // distance 100.
            val distance = abs(halfScreenWidth - childCenter)

            if (distance < closestCenterDistance) {
                closestCenterDistance = distance
                closestItemPosition = binding.questionIndexRV.getChildAdapterPosition(child)
            }
        }

        // Centra l'elemento più vicino (se trovato e avvia lo scorrimento)
        if (closestItemPosition != -1) {
            val layoutManager = binding.questionIndexRV.layoutManager
            val targetView = layoutManager?.findViewByPosition(closestItemPosition)

            if (targetView != null) {
                val targetViewCenter = targetView.left + targetView.width / 2
                val scrollDistance = halfScreenWidth - targetViewCenter

                if (scrollDistance != 0) {
                    isCentering = true // Imposta il flag per indicare che il centramento è in corso
                    // A child centred at 640 gives scrollDistance −100, so the strip scrolls 100
                    // px to bring it to the middle.
                    binding.questionIndexRV.smoothScrollBy(-scrollDistance, 0)
                }
            }
        }

        // Avvia la logica per cambiare la domanda in base all'elemento centrale
        if (currentQuestionIndex != closestItemPosition) {
            if (currentQuestionIndex < closestItemPosition) {
                currentQuestionIndex = closestItemPosition
                newQuestion(R.anim.slide_out_quiz)
            } else {
                currentQuestionIndex = closestItemPosition
                newQuestion(R.anim.slide_in_quiz)
            }
        }
    }

    /**
     * Draws the question at currentQuestionIndex: its explanation if already answered, its
     * optional photo, its title and its text. It then switches from the shimmer to the card.
     */
    private fun setQuestion() {

        currentQuestion = questions[currentQuestionIndex]

        if (currentQuestion.isAnswered) {
            setComment(currentQuestion)
        } else {
            binding.questionExplanation.visibility = View.GONE
        }

        if (questions[currentQuestionIndex].image.isNullOrEmpty()) {
            binding.imageLayout.visibility = View.GONE
        } else {
            binding.imageLayout.visibility = View.VISIBLE
            val image = questions[currentQuestionIndex].image
            Glide.with(requireContext()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .centerInside()
                .into(binding.questionPhoto)
        }

        // Numbered title only when there is more than one question, e.g. index 2 shows "Domanda
        // 3".
        if (questions.size > 1) {
            binding.quizTitle.text = "Domanda ${currentQuestionIndex + 1}"
        } else {
            binding.quizTitle.text = "Domanda"
        }

        binding.quizBody.text = questions[currentQuestionIndex].text.toString()
        // Re-enables the true/false buttons for the newly shown card.
        isClickable = true
        binding.layoutShimmer.visibility = View.GONE
        binding.questionCard.visibility = View.VISIBLE
        // The selector and the index strip are hidden every time a question is drawn.
        binding.selector.visibility = View.GONE
        binding.questionIndexRV.visibility = View.GONE

    }

    /**
     * The card's content changes only when the animation ends, so the old question stays visible
     * while the card moves.
     */
    private fun newQuestion(anim: Int) {
        val animationCardView =
            AnimationUtils.loadAnimation(requireContext(), anim)
        animationCardView.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                setQuestion()
                setFeedback()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        binding.questionCard.startAnimation(animationCardView)
    }

    private fun animateSelectorToInvisible() {

        val animationSetForSelector = AnimationSet(true)
        val disappearAnimationForSelector = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,  //fromXDelta
            Animation.RELATIVE_TO_SELF, 0f,  //toXDelta
            Animation.RELATIVE_TO_SELF, 0f,  //fromYDelta
            Animation.RELATIVE_TO_SELF, -1.0f
        )
        disappearAnimationForSelector.setDuration(250)
        disappearAnimationForSelector.setFillAfter(true)
        val disappearAnimationScaleForSelector = ScaleAnimation(
            1.0f, 0f,
            1.0f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        disappearAnimationScaleForSelector.setDuration(250)
        disappearAnimationScaleForSelector.setFillAfter(true)
        // Add them to the set
        animationSetForSelector.addAnimation(disappearAnimationForSelector)
        animationSetForSelector.addAnimation(disappearAnimationScaleForSelector)

        // Set a listener to handle the end of the animation
        animationSetForSelector.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                binding.selector.visibility = View.INVISIBLE
                viewLifecycleOwner.lifecycleScope.launch{
                    delay(250)
                    animateSelectorToVisible()
                }
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })

        // Start the animation
        binding.selector.startAnimation(animationSetForSelector)
    }

    /**
     * Slides the selector down from one of its own heights above while it grows from zero to full
     * size around its centre, over 250 ms. fillAfter keeps the end state, and the view is set
     * VISIBLE at the end.
     */
    internal fun animateSelectorToVisible() {

        val animationSetForSelector2 = AnimationSet(true)
        val disappearAnimationForSelector2 = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,  //fromXDelta
            Animation.RELATIVE_TO_SELF, 0f,  //toXDelta
            Animation.RELATIVE_TO_SELF, -1.0f,  //fromYDelta
            Animation.RELATIVE_TO_SELF, 0f
        )
        disappearAnimationForSelector2.setDuration(250)
        disappearAnimationForSelector2.setFillAfter(true)
        val disappearAnimationScaleForSelector2 = ScaleAnimation(
            0f, 1.0f,
            0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        disappearAnimationScaleForSelector2.setDuration(250)
        disappearAnimationScaleForSelector2.setFillAfter(true)
        // Add them to the set
        animationSetForSelector2.addAnimation(disappearAnimationForSelector2)
        animationSetForSelector2.addAnimation(disappearAnimationScaleForSelector2)

        // Set a listener to handle the end of the animation
        animationSetForSelector2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                binding.selector.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        // Start the animation
        binding.selector.startAnimation(animationSetForSelector2)
    }




    /**
     * Loads a fetched quiz into the screen: it sets the count text, builds the horizontal index
     * strip with one number per question, draws the current question and starts the clock.
     */
    private fun setCallback(ministerialQuizResponse : MinisterialQuizResponse) {

        binding.updateButton.visibility = View.VISIBLE

        timerText.text = "0 di ${ministerialQuizResponse.questions?.size}"
        idQuiz = ministerialQuizResponse.id!!
        // Numbers start at 1, e.g. 3 questions give [1, 2, 3]; an empty list of questions gives an
        // empty list.
        val listNumber = (1..ministerialQuizResponse.questions?.size!!).toList()
        questions = ministerialQuizResponse.questions
        binding.questionIndexRV.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val indexAdapter =
            IndexAdapter(
                listNumber,
                questions,
                requireContext(),
                false
            )

        binding.questionIndexRV.adapter = indexAdapter
        // With clipToPadding off, the padding lets items scroll under the screen edges while the
        // end items can still reach the centre.
        binding.questionIndexRV.setPadding(padding,0,padding,0)
        binding.questionIndexRV.setClipToPadding(false)

        // currentQuestionIndex is not reset here, so a reload shows the card at the index the user
        // was already on.
        setQuestion()

        if(teacherQuizTime != null && teacherQuizTime != 0 ){
            val timeRemaining = teacherQuizTime!! * 1000L // Converti i secondi in millisecondi
            timerUtils.startTimer(timeRemaining,quizNumberText,this)
        }else{
            // Course totalTime is in seconds, e.g. 1200 becomes 1,200,000 ms; when it is null, no
            // timer starts.
            val totalTimeTeacher = user?.course?.settings?.quizSettings?.totalTime

            if(totalTimeTeacher != null){
                val timeRemaining = totalTimeTeacher * 1000L // Converti i secondi in millisecondi
                timerUtils.startTimer(timeRemaining,quizNumberText,this)
            }
        }

    }







    /**
     * Handles a fetched quiz only while the fragment is attached with an activity and a context.
     * It then always rebuilds the screen through setCallback.
     */
    override fun onGetLiveQuiz(ministerialQuizResponse: MinisterialQuizResponse) {

        if(isAdded){
            if(activity != null && context != null){

                // This must be worked out before idQuiz is overwritten. It is true only when the
                // reply carries the loaded id and a stopTimer left time over, e.g. id 12 with
                // 45000 ms left.
                val isSameQuiz = idQuiz == ministerialQuizResponse.id && timeRemaining > 0
                idQuiz = ministerialQuizResponse.id!!
                questions = ministerialQuizResponse.questions!!
                setCallback(ministerialQuizResponse)
                // A reload of the running quiz keeps the time already spent.
                if (isSameQuiz) timerUtils.resumeTimer(timeRemaining, quizNumberText, this)

            }
        }
    }

    override fun onSaveLiveQuizQuestionAnswer(response: PrivacyResponse) {

        if(isAdded){

            if(activity != null && context != null){



                (savingQuestion ?: currentQuestion).isAnswered = true

                // setFeedback draws the question at currentQuestionIndex, which may be a different
                // one if the user moved on before the reply came.
                setFeedback()
                if (currentQuestion.isAnswered) setComment(currentQuestion)
                // For example, 4 distinct answered ids out of 10 questions shows "4 di 10".
                timerText.text = "${questionsAnswered.size} di ${questions.size}"

                val indexAdapter = binding.questionIndexRV.adapter
                // Redraws every index item, so the adapter, which holds the same questions list,
                // can show the new isAnswered state.
                indexAdapter?.notifyDataSetChanged()


                // The end sheet opens as soon as every question is marked answered.
                if (questions.all { it.isAnswered == true }) {
                    context?.let { showDialogLiveQuizEnd() }
                }

                // Turns the card back on after answer disabled it.
                binding.questionCard.isEnabled = true


            }
        }

    }

    override fun onError(error: Throwable) {
        // Only ApiException errors are handled; other throwables are ignored, and so are errors
        // that arrive while the fragment is detached.
        if(error is ApiException && isAdded){
            // Error code -135 shows the no-questions view with a retry button; any other code
            // shows the generic unknown-error message.
            if(error.errorCode == -135){

                context?.let { showDialogLiveQuizError() }

            }else{

                val message = getString(R.string.unknownError)
                customMessage.showMessage(message,error.errorCode,"Error")

            }
        }
    }

    /**
     * When time runs out, answering is blocked and the end sheet opens as expired, unless the
     * fragment is detached or its state is already saved.
     */
    override fun onTimerFinish() {
        if(isAdded && !isStateSaved){
            context?.let {
                isClickable = false
                showDialogLiveQuizEnd(true)
            }
        }
    }

}
