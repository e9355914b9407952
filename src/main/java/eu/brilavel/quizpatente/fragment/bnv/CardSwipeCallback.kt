/*
 * Handles swipe-to-dismiss on the home card list. On each swipe it logs the card's type, removes
 * the card from the shared list, starts a background refill when few cards remain, and then
 * refreshes the adapter.
 */
package eu.brilavel.quizpatente.fragment.bnv

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.doAsync

class CardSwipeCallback(
    val fragment: BnvInfinityHomeFragment,
    val cardItems: Ref.ObjectRef<ArrayList<ICardItem>>,
    val hasSchool: Ref.BooleanRef,
    val chapters: String,
    dragDirs: Int,
    swipeDirs: Int
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
    /**
     * Reordering is never allowed, because returning false rejects every drag move.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
        val position = viewHolder.adapterPosition
        // The view type is the card's layout resource id, and a layout not listed here logs an
        // empty card_type.
        val viewType = when (viewHolder.itemViewType) {
            R.layout.card_school -> CARD_SCHOOL_EVENT
            R.layout.card_login -> CARD_LOGIN_EVENT
            R.layout.card_chart -> CARD_CHART_EVENT
            R.layout.card_daily_progress -> CARD_OBIETTIVO_QUOTIDIANO_EVENT
            R.layout.card_theory -> CARD_THEORY_EVENT
            R.layout.card_quick_question -> CARD_TRUE_FALSE_EVENT
            R.layout.card_four_sign -> CARD_FOUR_SIGN_EVENT
            R.layout.card_garage_discount -> CARD_ACQUISTA_VEICOLO_EVENT
            R.layout.card_quiz_min -> CARD_QUIZ_MIN_EVENT
            R.layout.card_answer -> CARD_ANSWER_EVENT
            R.layout.card_quiz_capitolo -> CARD_QUIZ_CAP_EVENT
            R.layout.card_guess_sign -> CARD_INDOVINA_CARTELLO_EVENT
            else -> ""
        }
        fragment.activity.asCPA()?.analyticsEvent("card_delete", "card_type" to viewType)
        // Removal comes before the size check, so a swipe that takes the list from 5 cards to 4 is
        // what triggers the refill.
        cardItems.element.removeAt(position)
        // Generate more cards in the background when only a few are left
        if (cardItems.element.size <= 4) {
            doAsync(task = SwipeRefillTask(this))
        }
        // The whole adapter is refreshed, not just the removed position.
        fragment.view.findViewById<RecyclerView>(R.id.card_container)?.adapter?.notifyDataSetChanged()
    }
}
