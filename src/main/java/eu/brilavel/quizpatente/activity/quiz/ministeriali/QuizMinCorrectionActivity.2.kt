package eu.brilavel.quizpatente.activity.quiz.ministeriali

import android.app.Activity
import android.content.Intent
import eu.brilavel.quizpatente.models.local.Quiz
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import org.jetbrains.anko.bundleOf

/**
 * Nothing is started when verify() leaves quizVerified null.
 */
fun Activity.startQuizMinCorrectionActivity(quiz: Quiz, startInterstitial: Boolean) {
    quiz.verify()
    quiz.quizVerified?.let {
        startQuizMinCorrectionActivity(it, startInterstitial)
    }
}
fun Activity.startQuizMinCorrectionActivity(realmQuiz: RealmQuizDetails, startInterstitial: Boolean) {
    // Only the id travels in the extras, so the correction screen needs the record stored under
    // that id.
    startActivity(Intent(this, QuizMinCorrectionActivity::class.java).putExtras(
        bundleOf(
        "startInterstitial" to startInterstitial,
        "RealmQuizDetails.id" to realmQuiz.id
    )))
}
