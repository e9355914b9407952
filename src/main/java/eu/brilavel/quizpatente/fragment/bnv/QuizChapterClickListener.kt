/*
 * Handles a click on a chapter quiz card by logging a card_click analytics event and opening the
 * quiz for the chapter's id.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View

import eu.brilavel.quizpatente.activity.quiz.ministeriali.startQuizByChapterActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.models.sql.SqlChapter

internal class QuizChapterClickListener(

    private val parent: BnvInfinityHomeBinder,

    private val capitolo: SqlChapter

): View.OnClickListener {

	override fun onClick(view: View) {
		// The activity is held weakly, so if it has already been collected the click does nothing.
		parent.parent.weakActivity.get()?.let {
			// If asCPA returns null, only the logging is skipped and the quiz still starts.
			it.asCPA()?.analyticsEvent("card_click", "card_type" to "card_quiz_capitolo")
			it.startQuizByChapterActivity(capitolo.id)
		}
	}
}
