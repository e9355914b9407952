/*
 * Runs a timed true/false quiz screen: the quiz type and optional chapter list from the intent
 * choose how the Quiz is built, and the activity closes for any other type. A horizontal scroller
 * shows one numbered cell per question plus a final cell that opens the correction, and
 * `showQuestion` keeps the scroller, question text, image and answer buttons in step with
 * `currentQuestionPosition`. Answering marks the cell, updates the remaining count and moves to
 * the next question, so answering the last one leads to correction. A countdown writes elapsed
 * seconds into the quiz and, on expiry, opens the correction, or defers it to `onResume` when the
 * screen is not in front.
 */
package eu.brilavel.quizpatente.activity.quiz.ministeriali

import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.Bundle
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.resString
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.TtsManager
import eu.brilavel.quizpatente.models.local.Quiz
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import eu.brilavel.quizpatente.utils.view.QuizScrollerStateTextView
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter

import kotlinx.android.synthetic.main.activity_quiz_ministeriali.*

import eu.brilavel.quizpatente.utils.eg_quiz_timer_popup_abbandona
import eu.brilavel.quizpatente.utils.eg_quiz_timer_popup_continua
import eu.brilavel.quizpatente.utils.eg_quiz_timer_popup_correggi
import android.app.Activity

class QuizMinActivity : CommonParentActivity() {
    /**
     * -1 means no question has been selected yet, so the first `showQuestion` call has no previous
     * cell to refresh; a value equal to `quiz.questionCount()` stands for the correction cell.
     */
    private var currentQuestionPosition = -1

    private lateinit var quiz: Quiz

    /**
     * Set only in `onResume`/`onPause`, so the timer's `onFinish` can tell whether starting the
     * correction screen is appropriate right now.
     */
    private var isInForeground = false
    private var pendingTimeoutCorrection = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsScreen("QuizViewController")


        // Types 0, 1 and 4 are the values sent by the `startQuiz...` helpers at the bottom of this
        // file; any other value closes the screen before a layout is set.
        val quizType = intent.getIntExtra("EXTRA_QUIZ_TYPE", 0)

        when(quizType) {
            0 -> quiz = Quiz.newQuiz()
            1 -> quiz = Quiz.newQuizErrors()
            // A type 4 launch without a chapter list finishes and returns here, so nothing below
            // runs with an uninitialised `quiz`.
            4 -> quiz = Quiz.newQuizByChapters(intent.getStringExtra("EXTRA_CHAPTER_IDS_LIST")  ?: run {finish(); return} )
            else -> finish().also { return }
        }

        navigationBarColorRes(R.color.grey_darkylight)
        setContentView(R.layout.activity_quiz_ministeriali)

        // Indices outside `0 until itemsRealCount` get the correction layout, so the cell after
        // the last question acts as the "correct now" button.
        scroller.applyAdapter(quiz, 1, { index ->
            if (index < 0 || itemsRealCount <= index) forNoItem(R.layout.li_quiz_scroller_correggi)
            else    forItemAt(R.layout.li_quiz_scroller, index)
        }, { layoutID ->
            // The last scroller item jumps past the questions, which opens the correction
            if (layoutID != R.layout.li_quiz_scroller) BindableAdapter.VhInitBind<SqlQuestion>({ itemView, _, _, _ ->
                itemView.setOnClickListener { v ->
                    (v.getActivity() as? QuizMinActivity)?.let { it.showQuestion(it.quiz.questionCount()) }
                }
            })
            else                        BindableAdapter.VhInitBind<SqlQuestion>({ itemView, _, _, parent ->
                itemView.layoutParams.width = parent.width / 5
                // Each question cell is one fifth of the scroller's width, so about five cells are
                // visible at once.
                itemView.setOnClickListener { v ->
                    (v.getActivity() as? QuizMinActivity)?.showQuestion(adapterPosition)
                }
            }, { itemView, bindPosition, _, payloads ->
                itemView.findViewById<QuizScrollerStateTextView>(R.id.number).run {
                    // An empty payload means a full bind; otherwise payload 0 refreshes only the
                    // selection highlight (sent by `showQuestion`) and payload 1 only the answer
                    // state (sent after answering), which avoids rebinding the whole cell.
                    if (payloads.isNullOrEmpty()) {
                        userAnswer = item?.user_answer
                        text = (bindPosition + 1).toString()
                        isSelected = bindPosition == (getActivity() as? QuizMinActivity)?.currentQuestionPosition
                    } else payloads.forEach { payload ->
                        when (payload) {
                            0 -> isSelected = bindPosition == (itemView.getActivity() as? QuizMinActivity)?.currentQuestionPosition
                            1 -> userAnswer = item?.user_answer
                        }
                    }
                }
            })
        })


        //Remaining Questions
        remaining.run {
            // The plural form and the number both use the count, e.g. 30 unanswered picks the
            // "other" form with 30 filled in.
            quiz.notAnsweredCount().apply { text=resources.getQuantityString(R.plurals.x_remaining, this, this) }
        }

        //Timer
        val reference = weak(this@QuizMinActivity)
        // `maxTime` is in seconds; the countdown runs `maxTime * 1000` ms and ticks once a second.
        quiz.quizParams.maxTime.apply {
            timer.text = DateUtils.formatElapsedTime(this)
            object : CountDownTimer(this*1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // The timer is held only by itself and reaches the activity through a weak
                    // reference, so each callback first checks the activity still exists and is
                    // not destroyed.
                    reference.get()?.let { if (!it.isDestroyed) {
                        it.timer?.text = DateUtils.formatElapsedTime(millisUntilFinished / 1000)
                        // Elapsed seconds are total minus remaining, e.g. maxTime 1800 with 1 795
                        // 000 ms left gives 1800 − 1795 = 5.
                        it.quiz.elapsedTime = (it.quiz.quizParams.maxTime - millisUntilFinished/1000).toInt()
                    } }
                }
                override fun onFinish() {
                    reference.get()?.let { if (!it.isDestroyed) {
                        // Passing true marks the correction as caused by time running out; when
                        // paused, the flag makes `onResume` do it instead.
                        if (it.isInForeground) it.goToCorrection(true)
                        else it.pendingTimeoutCorrection = true
                    } }
                }
            }.start()
        }



        //True/False buttons
        val ansAction: (Boolean) -> Unit = { isTrueAnswer ->
            reference.get()?.apply {
                val questionIndex = currentQuestionPosition
                // When the correction cell is selected, the index equals `questionCount()` and the
                // buttons do nothing.
                if (questionIndex < quiz.questionCount()) {
                    // The remaining counter is recomputed only when `answer` returns true.
                    if (quiz[questionIndex].answer(isTrueAnswer)) {
                        quiz.notAnsweredCount().apply { remaining.text=resources.getQuantityString(R.plurals.x_remaining, this, this) }
                    }
                    scroller.adapter?.notifyItemChanged(questionIndex, 1)
                    // Moving to `questionIndex + 1` after the last question reaches
                    // `questionCount()`, which `showQuestion` turns into a correction.
                    showQuestion(questionIndex + 1)
                }
            }
        }
        btn_true.setOnClickListener { ansAction(true) }
        btn_false.setOnClickListener { ansAction(false) }
        TtsManager.applyListener(question)


        showQuestion(0)


        // The popup offers correct now, abandon (finishing with the propagating result code
        // 100002) or continue.
        timer_layout.setOnClickListener {
            it.getActivity().asCPA()?.showPopup(
                arrayOf(
                    Pair(eg_quiz_timer_popup_correggi()) { v: Button ->
                        (v.getActivity() as? QuizMinActivity)?.goToCorrection()
                    },
                    Pair(eg_quiz_timer_popup_abbandona()) { btn: Button ->
                        btn.getActivity().asCPA()?.finish_propagateFinish(100002)
                    }
                ),
                R.string.cosa_vuoi_fare.resString(it.context),
                R.string.quiz_timer_popup_message.resString(it.context),
                eg_quiz_timer_popup_continua()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        isInForeground = true
        // Clearing the flag first keeps a later resume from opening the correction a second time.
        if (pendingTimeoutCorrection) {
            pendingTimeoutCorrection = false
            goToCorrection(true)
        }
    }

    override fun onPause() {
        super.onPause()
        isInForeground = false
        TtsManager.shutUp()
    }

    fun showQuestion(newSelectedPosition: Int) {
        val previousQuestionPosition = currentQuestionPosition
        currentQuestionPosition = newSelectedPosition
        // Both the old and the new cell get payload 0 so only their highlight is redrawn.
        if (previousQuestionPosition != -1) scroller.adapter?.notifyItemChanged(previousQuestionPosition, 0)
        scroller.adapter?.notifyItemChanged(newSelectedPosition, 0)
        // Scrolling is skipped for positions past the adapter's items, since there is no cell
        // there to scroll to.
        if (newSelectedPosition < scroller.adapter?.itemCount ?: 0) (scroller.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(newSelectedPosition, 0)



        if (newSelectedPosition < quiz.questionCount()) {
            val current = quiz[newSelectedPosition]

            // A drawable id of 0 means the question has no image, so the icon is removed from the
            // layout.
            current.getImageDrawableId(this).apply {
                if (this != 0) {
                    icon.setImageResource(this)
                    icon.visibility = View.VISIBLE
                } else icon.visibility = View.GONE
            }

            question.text = current.getQuestionTextForQuiz()
            // With no answer yet (`user_answer` null) neither button is selected.
            btn_true.isSelected = current.user_answer == true
            btn_false.isSelected = current.user_answer == false
        } else {
            // An empty quiz never opens the correction; with questions, any position past the last
            // one does.
            if (quiz.questionCount() != 0) goToCorrection()
        }
    }

    fun goToCorrection(elapsedTime: Boolean = false) {
        // The whole quiz goes into the extras along with whether the timer expired.
        start(QuizMinPreCorrectionActivity::class, Bundle(quiz) { b ->
            b.putBoolean("EXTRA_ELAPSED_TIME", elapsedTime)
        })
        // Resetting to question 0 means that coming back from the correction screen shows the
        // start of the quiz; with 0 the `else` branch in `showQuestion` cannot start another
        // correction.
        showQuestion(0)
    }

    /**
     * Only result code 100002, the one used by the abandon and exit buttons, makes this screen
     * finish too.
     */
    override fun onActivityResultPropagateFinishCheck(resultCode: Int) = resultCode == 100002

    /**
     * Back asks for confirmation; "exit" finishes with 100002 so the finish is propagated as
     * above.
     */
    override fun onBackPressedAfterPopup() {
        showPopup(
            arrayOf(
                Pair(R.string.esci) { btn: Button ->
                    btn.getActivity().asCPA()?.finish_propagateFinish(100002)
                }
            ),
            R.string.quiz_m_pre_result_popup_esci_title,
            R.string.quiz_m_pre_result_popup_esci_message,
            R.string.annulla
        )
    }

    override fun shouldDisplayBannerAd() = true
}

private const val PAYLOAD_UPDATE_SELECTED_STATE = 0
private const val PAYLOAD_UPDATE_ANSWERED_STATE = 1

const val EXTRA_QUIZ_TYPE = "EXTRA_QUIZ_TYPE"
const val EXTRA_CHAPTER_IDS_LIST =
    "EXTRA_CHAPTER_IDS_LIST" // list of chapter ids in parentheses, e.g. "(3)"

fun Activity.startQuizMinActivity() {
    startQuizActivity(0)
}

fun Activity.startQuizErroriActivity() {
    startQuizActivity(1)
}

fun Activity.startQuizByChaptersActivity(byChaptersListed: String) {
    startQuizActivity(4, byChaptersListed)
}

fun Activity.startQuizByChapterActivity(singleChapterId: Int) {
    // A single chapter is wrapped in parentheses, e.g. id 3 becomes "(3)", the same format as a
    // listed chapter string.
    startQuizActivity(4, "($singleChapterId)")
}

// quiz type 4 (by chapters) needs a chapter list, otherwise nothing is started
private fun Activity.startQuizActivity(quizType: Int, byChaptersListed: String? = null) {
    if (quizType != 4 || byChaptersListed != null) {
        val extras = Bundle()
        extras.putInt(EXTRA_QUIZ_TYPE, quizType)
        // Only type 4 launches are expected to carry the chapter list extra; the other types leave
        // it out.
        if (byChaptersListed != null) {
            extras.putString(EXTRA_CHAPTER_IDS_LIST, byChaptersListed)
        }
        start<QuizMinActivity>(extras)
    }
}
