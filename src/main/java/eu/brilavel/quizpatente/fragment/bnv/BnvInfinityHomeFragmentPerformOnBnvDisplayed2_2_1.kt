package eu.brilavel.quizpatente.fragment.bnv

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import kotlin.jvm.internal.Lambda

/**
 * Runs on the UI thread once the first batch exists. It stores the batch, binds it to the card
 * list, then schedules follow-up work.
 */
internal class BnvInfinityHomeFragmentPerformOnBnvDisplayed2_2_1(val outer: BnvInfinityHomeFragmentPerformOnBnvDisplayed2_2, private val cards: ArrayList<ICardItem>) : Lambda(1), Function1<BnvInfinityHomeFragment, Unit> {
    override fun invoke(it: BnvInfinityHomeFragment) {
        // Stored in the shared reference before binding, so later reads of that reference see this
        // batch.
        outer.outer.cardItems.element = cards

        // If the container is not found, nothing is bound, but the batch stays stored.
        outer.outer.fragment.view.findViewById<RecyclerView>(R.id.card_container)?.applyAdapter(outer.outer.cardItems.element, onItemClickListener = BnvInfinityHomeFragmentPerformOnBnvDisplayed2_2_1_1(this), onItemLongClickListener = BnvInfinityHomeFragmentPerformOnBnvDisplayed2_2_1_2(this))
        // The follow-up runs one second (1000 ms) later on this thread's looper.
        Handler().postDelayed(BnvInfinityHomeFragmentPerformOnBnvDisplayed2_2_1_3(this, it), 1000)
    }
}
