/*
 * Binds a ministerial quiz card in the home list by reading the card at the holder's position,
 * filling in its question-count text and attaching a click listener that starts the quiz;
 * viewType, extra and payload are ignored.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View

import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter

internal class QuizMinCardBinder(

    val parent: BnvInfinityHomeBinder

) : (BindableAdapter.VH<ICardItem>, View, Int, Int?, List<Any?>) -> Unit {

	override fun invoke(holder: BindableAdapter.VH<ICardItem>, itemView: View, viewType: Int, extra: Int?, payload: List<Any?>) {
		// layoutPosition indexes cardItems directly, and the cast throws if that item is not a
		// QuizMinisterialiCard, so this binder only suits that card type.
		val item = parent.cardItems[holder.layoutPosition] as CardGenerator.QuizMinisterialiCard
		val numQuestion = item.numQuestion
		itemView.findViewById<ComfortaaTextView>(R.id.card_quiz_min_question).text = parent.fragment.activity.resources.getString(R.string.card_quiz_min_question, numQuestion)
		// A new listener is attached on each bind, replacing any listener left on a recycled view.
		itemView.findViewById<ComfortaaButton>(R.id.card_quiz_min_btn).setOnClickListener(QuizMinClickListener(this@QuizMinCardBinder))
	}
}
