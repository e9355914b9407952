/*
 * Takes a batch of new card items from the background task and passes them to SwipeRefillAppender
 * on the UI thread, so the card list changes only there.
 */
package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.models.interfaces.ICardItem
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SwipeRefillReceiver(
    val outer: SwipeRefillTask,
    private val asyncContext: AnkoAsyncContext<CardSwipeCallback>
) : Function1<ArrayList<ICardItem>, Unit> {
    override fun invoke(newElements: ArrayList<ICardItem>) {
        asyncContext.uiThread(SwipeRefillAppender(this, newElements))
    }
}
