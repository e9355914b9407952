package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.models.interfaces.ICardItem

/**
 * On the UI thread, appends the refill batch after the cards already in the shared list.
 */
internal class BnvInfinityHomeFragmentPerformOnBnvDisplayedSimpleItemTouchCallback1OnSwiped1_1_1(val outer: BnvInfinityHomeFragmentPerformOnBnvDisplayedSimpleItemTouchCallback1OnSwiped1_1, private val newElements: ArrayList<ICardItem>) : Function1<BnvInfinityHomeFragmentPerformOnBnvDisplayedSimpleItemTouchCallback1, Unit> {
    override fun invoke(it: BnvInfinityHomeFragmentPerformOnBnvDisplayedSimpleItemTouchCallback1) {
        (outer.outer.outer.cardItems.element as ArrayList<ICardItem>)?.addAll(newElements)
    }
}
