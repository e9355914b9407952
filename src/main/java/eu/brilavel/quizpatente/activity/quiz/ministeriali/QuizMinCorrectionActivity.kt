/*
 * Shows the correction screen for a finished ministerial quiz. The launcher extensions either
 * verify a Quiz or take a stored RealmQuizDetails, and start the activity with only the record id
 * and an interstitial flag. onCreate reloads the record by that id, rebuilds the quiz and its
 * questions, and closes itself if nothing is found. A RecyclerView then shows one header row with
 * the result, the correct count, an animated progress bar and km, followed by a row per question
 * that opens its explanation when tapped. Passed quizzes may also trigger an in-app review prompt,
 * throttled by a stored timestamp.
 */
package eu.brilavel.quizpatente.activity.quiz.ministeriali

import android.os.Bundle
import android.preference.PreferenceManager
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.play.core.review.ReviewManagerFactory
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.ad.startInterstitialActivity
import eu.brilavel.quizpatente.activity.theory.startExplanationActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.overrideValueAnimatorDurationScale
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.RecyclerViewDividerDecoration
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import android.app.Activity
import android.content.Intent
import eu.brilavel.quizpatente.models.local.Quiz
import org.jetbrains.anko.bundleOf

class QuizMinCorrectionActivity : CommonParentActivity() {

    override fun shouldDisplayBannerAd() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_quiz_min_correction)
        // The extra defaults to false, so launches that omit the flag skip the interstitial.
        if (intent.getBooleanExtra("startInterstitial", false)) {
            startInterstitialActivity()
        }
        val quizId = intent.getStringExtra("RealmQuizDetails.id")
        // A missing id and an id with no stored record both end up as null here, and the activity
        // then finishes before any view is bound.
        val quiz = quizId?.let { id -> RealmQuizDetails.get(id)?.toQuiz() }
        if(quiz == null) {
            finish()
            return
        }

        // This runs before the adapter is built, so the question rows and counts below are bound
        // after the unparcel step.
        quiz.unparcelQuestions()

        navigationBarColorInt(if (quiz.isPassed()) Colors.passedColor else Colors.failColor)

        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(
            RecyclerViewDividerDecoration.Vertical(this))
        // Position 0 is reserved for the header, and every later position is shifted down by one.
        // With 30 questions, position 5 binds question index 4 and position 30 binds index 29.
        findViewById<RecyclerView>(R.id.recyclerview).applyAdapter(quiz, 1,
            { position ->
                if (position == 0) {
                    // index 0 header
                    forNoItem(R.layout.li_quiz_correction_header)
                } else {
                    // index 1..x questions
                    forItemAt(R.layout.li_quiz_correction_question, position - 1)
                }
            },
            { viewType ->
                if (viewType == R.layout.li_quiz_correction_header) { // li_quiz_correction_header

                    // The header binder ignores the bound item and reads everything from the
                    // captured quiz.
                    BindableAdapter.VhInitBind<SqlQuestion>({ itemView, _, _, _ ->
                        // setup Text + Color
                        val isQuestionPassed = quiz.isPassed()
                        val correctAnswers = quiz.correctCount()
                        itemView.setBackgroundColor(if (isQuestionPassed) Colors.passedColor else Colors.failColor)
                        (itemView.findViewById<View>(R.id.correction_emoji) as ComfortaaTextView).text = quiz.resultEmoji()
                        (itemView.findViewById<View>(R.id.correction_result) as ComfortaaTextView).setText(if (isQuestionPassed) R.string.promosso else R.string.bocciato)
                        (itemView.findViewById<View>(R.id.correction_errors) as ComfortaaTextView)
                            .text = itemView.context.resources.getQuantityString(R.plurals.x_correct, correctAnswers, correctAnswers)
                        val completionProgress = itemView.findViewById<ProgressBar>(R.id.correction_completion_progress)
                        // The max and the target are both scaled by 100, so the bounce animation
                        // moves through many steps instead of whole questions. For example, 27
                        // correct out of 30 animates toward 2700 of 3000, which is 90 percent.
                        completionProgress.max = quiz.questionCount() * 100
                        // The bar is reset to zero on each bind, so the animation starts from
                        // empty every time the header is bound.
                        completionProgress.progress = 0

                        // animate progress + km
                        val animation = ObjectAnimator.ofInt(completionProgress, "progress", correctAnswers * 100)
                        overrideValueAnimatorDurationScale()
                        // The bar waits half a second, then bounces to its target over one and a
                        // half seconds.
                        animation.startDelay = 500
                        animation.duration = 1500
                        animation.interpolator = BounceInterpolator()
                        animation.start()
                        (itemView.findViewById<View>(R.id.correction_km) as ComfortaaTextView).text = itemView.context.getString(R.string.xxx_Km, quiz.quizVerified?.km ?: 0)
                    })
                } else {
                    // li_quiz_correction_question
                    BindableAdapter.VhInitBind<SqlQuestion>({ itemView, _, _, _ ->
                        itemView.setOnClickListener { view ->
                            item?.let { question ->
                                view.activity?.let { activity ->
                                    val icon = itemView.findViewById<ImageView>(R.id.question_icon)
                                    // The icon is passed only while it is visible; otherwise null
                                    // is passed in its place.
                                    activity.startExplanationActivity(
                                        question,
                                        if (icon.visibility == View.VISIBLE) icon else null,
                                        itemView.findViewById<ComfortaaTextView>(R.id.question_question),
                                    )
                                }
                            }
                        }
                    }, { itemView, _, _, _ ->
                        item?.applyToQuizCorrectionQuestionLi(
                            itemView.findViewById<ImageView>(R.id.question_icon),
                            itemView.findViewById<ComfortaaTextView>(R.id.question_question),
                            itemView.findViewById<ComfortaaTextView>(R.id.question_answer),
                            itemView.findViewById<FrameLayout>(R.id.question_error_indicator),
                        )
                    })
                }
            })

        // App Review propose
        if (quiz.isPassed()) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            // The default of 0 means a first passed quiz always qualifies for a prompt.
            val nextPropose = prefs.getLong("next_review_proposal", 0)
            val now = System.currentTimeMillis()
            if (nextPropose < now) {
                val manager = ReviewManagerFactory.create(this)
                // Only a successful request launches the flow. A failed request leaves the
                // timestamp unchanged, so the next passed quiz tries again.
                manager.requestReviewFlow().addOnCompleteListener { request ->
                    if (request.isSuccessful) {
                        val reviewInfo = request.result
                        // This listener runs when the flow completes, whatever the user did. The
                        // next proposal is therefore pushed out in every case.
                        manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener {
                            // propose again in three days
                            val define = 1000 * 60 * 60 * 24 * 3
                            PreferenceManager.getDefaultSharedPreferences(this@QuizMinCorrectionActivity)
                                .edit().putLong("next_review_proposal", System.currentTimeMillis() + define).apply()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Verifies the quiz, then launches with its verified record. If quizVerified is still null after
 * verify(), nothing is started.
 */
fun Activity.startQuizMinCorrectionActivity(quiz: Quiz, startInterstitial: Boolean) {
    quiz.verify()
    quiz.quizVerified?.let {
        startQuizMinCorrectionActivity(it, startInterstitial)
    }
}
/**
 * Only the record id and the flag travel in the intent, and onCreate reloads the quiz from that
 * id.
 */
fun Activity.startQuizMinCorrectionActivity(realmQuiz: RealmQuizDetails, startInterstitial: Boolean) {
    startActivity(Intent(this, QuizMinCorrectionActivity::class.java).putExtras(
        bundleOf(
        "startInterstitial" to startInterstitial,
        "RealmQuizDetails.id" to realmQuiz.id
    )))
}
