/*
 * Runs on the UI thread with the first generated batch. It swaps the batch into the shared card
 * Ref, attaches an adapter built from it to card_container, and after one second posts the
 * first-launch animation with the activity held weakly.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import java.lang.ref.WeakReference

internal class InitialCardsBinder(val outer: InitialCardsReceiver, private val cards: ArrayList<ICardItem>) : Function1<BnvInfinityHomeFragment, Unit> {
    private val binder = BnvInfinityHomeBinder(outer.outer.cardItems, outer.outer.fragment, outer.outer.hasSchool)

    override fun invoke(it: BnvInfinityHomeFragment) {
        outer.outer.cardItems.element = cards

        outer.outer.fragment.view.findViewById<RecyclerView>(R.id.card_container)?.applyAdapter(outer.outer.cardItems.element, 0, CardViewTypeLambda(binder), binder)
        Handler().postDelayed(FirstLaunchAnimation(WeakReference(it.activity), it), 1000)
    }
}
