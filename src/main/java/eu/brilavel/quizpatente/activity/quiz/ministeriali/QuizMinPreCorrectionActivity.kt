/*
 * Shows a screen between answering a quiz and its correction, letting the user go back to review,
 * exit, or start the correction. The quiz comes in as a parcel extra. If an intent carries
 * EXTRA_ELAPSED_TIME set to true, the screen is skipped and correction starts right away. This
 * check runs on both the launching intent and any later one. Correction and exit both finish with
 * result code 100002, the same code onActivityResultPropagateFinishCheck accepts.
 */
package eu.brilavel.quizpatente.activity.quiz.ministeriali

import android.content.Intent
import android.os.Bundle
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.getParcelExtra
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.Quiz
import eu.brilavel.quizpatente.utils.Colors
import kotlinx.android.synthetic.main.activity_quiz_min_precorrection.*

class QuizMinPreCorrectionActivity : CommonParentActivity() {

    // Assigned only after the extra check in onCreate; startActivityCorrection reads it, so it
    // must not run before that assignment.
    private lateinit var quiz: Quiz

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_quiz_min_precorrection)

        navigationBarColorRes(R.color.blue)

        // Verify extras
        val quiz = intent.getParcelExtra(Quiz::class)
        if (quiz != null) {
            this.quiz = quiz
        } else {
            // Without a quiz nothing can be shown or corrected, so the activity closes before any
            // view or listener is set up.
            finish()
            return
        }

        // If the countdown has elapsed directly go to the correction activity
        if (onTimeElapsed(intent))
            // The activity is already finishing, so wiring buttons and texts would be wasted work.
            return

        // Button
        btn_rivedi.setOnClickListener { finish() }
        btn_esci.setOnClickListener { showPopup(arrayOf(R.string.esci to {_ ->
            finish_propagateFinish(100002) }), R.string.quiz_m_pre_result_popup_esci_title, R.string.quiz_m_pre_result_popup_esci_message, R.string.annulla) }

        btn_correggi.setOnClickListener { showPopup(arrayOf(R.string.correggi to { _ -> startActivityCorrection() }),
            R.string.quiz_m_pre_result_popup_correggi_title, R.string.quiz_m_pre_result_popup_correggi_message, R.string.annulla, bkgColorInt = Colors.orange) }

        // Messaggio e colore
        val notAnswered = quiz.notAnsweredCount()

        // With 0 unanswered the approval icon and blue colours are used; with 3 the plural message
        // gets 3 as its count and the colours turn orange.
        if (notAnswered == 0) {
            preresult_icon.setImageResource(R.drawable.pic_approval)
            preresult_message.setText(R.string.quiz_m_pre_result_message_completed)
            btn_correggi.setBackgroundResource(R.drawable.btn_blue_store)
            navigationBarColorRes(R.color.blue_store)
        } else {
            preresult_icon.setImageResource(R.drawable.pic_siren)
            preresult_message.text = resources.getQuantityString(R.plurals.quiz_m_pre_result_message_missing, notAnswered, notAnswered)

            btn_correggi.setBackgroundResource(R.drawable.btn_orange)
            navigationBarColorRes(R.color.orange)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Only the new intent is checked here; it is not stored as the activity's intent.
        onTimeElapsed(intent)
    }

    private fun onTimeElapsed(intent: Intent?) : Boolean {
        // If the countdown has elapsed directly go to the correction activity
        if (intent?.extras?.getBoolean(EXTRA_ELAPSED_TIME, false) == true) {
            startActivityCorrection()
            return true
        }
        return false
    }

     // The extragame is recorded before the correction screen opens, and this screen then closes
     // with code 100002.
     fun startActivityCorrection() {
        CurrentPlayerWrapper.get().onExtragamePlayed()
        startQuizMinCorrectionActivity(quiz, true)

        finish_propagateFinish(100002)
    }

    // Accepts only the code this screen itself finishes with.
    override fun onActivityResultPropagateFinishCheck(resultCode: Int): Boolean {
        return resultCode == 100002
    }

    override fun shouldDisplayBannerAd(): Boolean {
        return true
    }

    companion object {
        const val EXTRA_ELAPSED_TIME = "EXTRA_ELAPSED_TIME"
    }
}
