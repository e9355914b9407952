/*
 * Chooses the layout for each position of the home card list. The item's type string at that index
 * selects a layout resource, and the adapter turns that resource and index into its view-type
 * record.
 */
package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter

class CardViewTypeLambda(private val owner: BnvInfinityHomeBinder) : (@kotlin.ParameterName(name = "adapter") BindableAdapter<ICardItem>, @kotlin.ParameterName(name = "index") Int) -> BindableAdapter.ViewTypeItemIndex {
    override fun invoke(adapter: BindableAdapter<ICardItem>, index: Int): BindableAdapter.ViewTypeItemIndex {

        // Any type string not listed falls back to li_wip rather than failing. For example,
        // "quiz_capitolo_dist" gives card_quiz_capitolo. The index must exist in cardItems, or get
        // throws.
        val resource = owner.owner.owner.cardItems.get(index).itemType.let { type ->
            when (type) {
                "theory_card_dist" -> R.layout.card_theory
                "quiz_capitolo_dist" -> R.layout.card_quiz_capitolo
                "quiz_ministeriale_dist" -> R.layout.card_quiz_min
                "four_sign_dist" -> R.layout.card_four_sign
                "indovina_cartello_dist" -> R.layout.card_guess_sign
                "quick_question_dist" -> R.layout.card_quick_question
                "answer_card_dist" -> R.layout.card_answer
                "chart_card_dist" -> R.layout.card_chart
                "school_card_dist" -> R.layout.card_school
                "offerta_garage_dist" -> R.layout.card_garage_discount
                "loading" -> R.layout.li_loading
                "obiettivo_quotidiano_dist" -> R.layout.card_daily_progress
                "login_card_dist" -> R.layout.card_login
                else -> R.layout.li_wip
            }
        }

        return adapter.forItemAt(resource, index)
    }
}
