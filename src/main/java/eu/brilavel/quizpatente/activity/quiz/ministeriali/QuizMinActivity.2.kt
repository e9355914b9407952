package eu.brilavel.quizpatente.activity.quiz.ministeriali

import android.app.Activity
import android.os.Bundle
import eu.brilavel.quizpatente.extensions.start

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
    // A single id is wrapped in parentheses to match the list format, e.g. 3 becomes "(3)".
    startQuizActivity(4, "($singleChapterId)")
}

// quiz type 4 (by chapters) needs a chapter list, otherwise nothing is started
private fun Activity.startQuizActivity(quizType: Int, byChaptersListed: String? = null) {
    if (quizType != 4 || byChaptersListed != null) {
        val extras = Bundle()
        extras.putInt(EXTRA_QUIZ_TYPE, quizType)
        // The chapter list is added only when one is given, so other quiz types start with just
        // the type.
        if (byChaptersListed != null) {
            extras.putString(EXTRA_CHAPTER_IDS_LIST, byChaptersListed)
        }
        start<QuizMinActivity>(extras)
    }
}
