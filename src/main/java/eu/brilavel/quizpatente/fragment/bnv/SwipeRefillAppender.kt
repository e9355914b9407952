/*
 * Appends a fetched batch of card items to the card list, ignoring the callback it is invoked
 * with.
 */
package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.models.interfaces.ICardItem

internal class SwipeRefillAppender(val outer: SwipeRefillReceiver, private val newElements: ArrayList<ICardItem>) : Function1<CardSwipeCallback, Unit> {
    override fun invoke(it: CardSwipeCallback) {
        outer.outer.outer.cardItems.element.addAll(newElements)
    }
}
