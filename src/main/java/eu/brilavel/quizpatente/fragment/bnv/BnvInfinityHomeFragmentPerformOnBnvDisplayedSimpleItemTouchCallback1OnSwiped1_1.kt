package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.models.interfaces.ICardItem
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Receives the refill batch off the UI thread and posts the append there, the same thread swipe
 * removals run on.
 */
internal class BnvInfinityHomeFragmentPerformOnBnvDisplayedSimpleItemTouchCallback1OnSwiped1_1(
    val outer: BnvInfinityHomeFragmentPerformOnBnvDisplayedSimpleItemTouchCallback1OnSwiped1,
    private val doAsync: AnkoAsyncContext<BnvInfinityHomeFragmentPerformOnBnvDisplayedSimpleItemTouchCallback1>
) : Function1<ArrayList<ICardItem>, Unit> {
    override fun invoke(newElements: ArrayList<ICardItem>) {
        doAsync.uiThread(BnvInfinityHomeFragmentPerformOnBnvDisplayedSimpleItemTouchCallback1OnSwiped1_1_1(this, newElements))
    }
}
