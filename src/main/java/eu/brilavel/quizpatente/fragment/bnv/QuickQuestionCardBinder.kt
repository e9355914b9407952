/*
 * Binds a quick true/false question card. Each bind first resets both buttons to grey and hides
 * the reward, penalty and comment views, then loads the card's SqlQuestion from the owning list at
 * the holder's layout position. If the card has no answer yet, one QuickQuestionClickListener is
 * shared by both buttons. Otherwise the buttons lose their listeners and the chosen one is painted
 * green or red depending on whether it matches correct_answer, with the comment shown only for
 * wrong answers.
 */
package eu.brilavel.quizpatente.fragment.bnv

import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import android.view.View
import androidx.core.content.res.ResourcesCompat

class QuickQuestionCardBinder(val parent: BnvInfinityHomeBinder, val adapter : BindableAdapter<*>) : (BindableAdapter.VH<ICardItem>, View, Int, Int?, List<Any>) -> Unit {
    val outer get() = parent

    override fun invoke(vh: BindableAdapter.VH<ICardItem>, view:View, pos:Int, id:Int?, payloads: List<Any>) {
        // Recycled views may still carry a previous card's colours and visible labels, so these
        // resets must run before the answered state is applied.
        view.findViewById<ComfortaaButton>(R.id.quick_question_true).background = ResourcesCompat.getDrawable(parent.parent.parent.parent.parent.activity.applicationContext.resources, R.drawable.btn_grey_dark, parent.parent.parent.parent.parent.activity.theme)
        view.findViewById<ComfortaaButton>(R.id.quick_question_false).background = ResourcesCompat.getDrawable(parent.parent.parent.parent.parent.activity.applicationContext.resources, R.drawable.btn_grey_dark, parent.parent.parent.parent.parent.activity.theme)
        view.findViewById<ComfortaaTextView>(R.id.quick_question_reward).visibility=View.GONE
        view.findViewById<ComfortaaTextView>(R.id.quick_question_penalty).visibility=View.GONE
        view.findViewById<ComfortaaTextView>(R.id.quick_question_comment).visibility=View.GONE
        // The card is read by layoutPosition rather than pos, and the cast throws if the item at
        // that position is not a QuickQuestionCard.
        val question: SqlQuestion = (parent.parent.parent.parent.cardItems[vh.layoutPosition] as CardGenerator.QuickQuestionCard).question
        question.applyToTheoryQuestionLi(view.findViewById<ZoomableImageView>(R.id.quick_question_image),
                view.findViewById<ComfortaaTextView>(R.id.quick_question_question))
        // setup listeners
        if ((parent.parent.parent.parent.cardItems[vh.layoutPosition] as CardGenerator.QuickQuestionCard).answer==null) {
            // A single listener is built on each bind and attached to both buttons.
            val listener = QuickQuestionClickListener(this, vh, view, question)
            view.findViewById<ComfortaaButton>(R.id.quick_question_true).setOnClickListener(listener)
            view.findViewById<ComfortaaButton>(R.id.quick_question_false).setOnClickListener(listener)
        }
        else {
            // reset listeners and apply effects
            view.findViewById<ComfortaaButton>(R.id.quick_question_true).setOnClickListener(null)
            view.findViewById<ComfortaaButton>(R.id.quick_question_false).setOnClickListener(null)
            // The value is non-null here because the null case took the other branch.
            val answer = (parent.parent.parent.parent.cardItems[vh.layoutPosition] as CardGenerator.QuickQuestionCard).answer!!
            // Only the button matching the user's answer is recoloured, e.g. answer false with
            // correct_answer true paints the false button red and shows the penalty and the
            // comment, while the true button stays grey.
            if (
                    answer==(parent.parent.parent.parent.cardItems[vh.layoutPosition] as CardGenerator.QuickQuestionCard).question.correct_answer
            ) {
                // correct
                view.findViewById<ComfortaaTextView>(R.id.quick_question_reward).visibility=View.VISIBLE
                // An answer of true maps to the true button and false to the false button.
                if ((parent.parent.parent.parent.cardItems[vh.layoutPosition] as CardGenerator.QuickQuestionCard).answer!!)
                    view.findViewById<ComfortaaButton>(R.id.quick_question_true).background = ResourcesCompat.getDrawable(parent.parent.parent.parent.parent.activity.applicationContext.resources, R.drawable.btn_green_round, parent.parent.parent.parent.parent.activity.theme)
                else
                    view.findViewById<ComfortaaButton>(R.id.quick_question_false).background = ResourcesCompat.getDrawable(parent.parent.parent.parent.parent.activity.applicationContext.resources, R.drawable.btn_green_round, parent.parent.parent.parent.parent.activity.theme)
            } else {
                // incorrect
                view.findViewById<ComfortaaTextView>(R.id.quick_question_penalty).visibility=View.VISIBLE
                if ((parent.parent.parent.parent.cardItems[vh.layoutPosition] as CardGenerator.QuickQuestionCard).answer!!)
                    view.findViewById<ComfortaaButton>(R.id.quick_question_true).background = ResourcesCompat.getDrawable(parent.parent.parent.parent.parent.activity.applicationContext.resources, R.drawable.btn_red_round, parent.parent.parent.parent.parent.activity.theme)
                else
                    view.findViewById<ComfortaaButton>(R.id.quick_question_false).background = ResourcesCompat.getDrawable(parent.parent.parent.parent.parent.activity.applicationContext.resources, R.drawable.btn_red_round, parent.parent.parent.parent.parent.activity.theme)

                // show comment
                view.findViewById<ComfortaaTextView>(R.id.quick_question_comment).visibility=View.VISIBLE
                // Comment text is filled only for wrong answers; for correct ones the view stays
                // hidden from the reset above.
                view.findViewById<ComfortaaTextView>(R.id.quick_question_comment).text = (parent.parent.parent.parent.cardItems[vh.layoutPosition] as CardGenerator.QuickQuestionCard).question.comment
            }
        }
    }
}
