/*
 * Handles clicks on the ministerial quiz button: if the weakly held activity still exists, it logs
 * a card_click event and starts the ministerial quiz.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View

import eu.brilavel.quizpatente.activity.quiz.ministeriali.startQuizMinActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent

internal class QuizMinClickListener(

    private val parent: QuizMinCardBinder

) : View.OnClickListener {

	override fun onClick(view: View) {
		parent.parent.weakActivity.get()?.let {
			// Logging is skipped when asCPA returns null.
			it.asCPA()?.analyticsEvent("card_click", "card_type" to "card_quiz_ministeriale")
			it.startQuizMinActivity()
		}
	}
}
