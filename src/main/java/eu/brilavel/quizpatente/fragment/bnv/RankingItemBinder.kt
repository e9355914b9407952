/*
 * Fills a ranking row with the name of its item.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View
import android.widget.TextView
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter

internal object RankingItemBinder : Function5<BindableAdapter.VH<BnvRankingFragment.RankingItem>, View, Int, Int?, List<Any?>, Unit> {
    override fun invoke(item: BindableAdapter.VH<BnvRankingFragment.RankingItem>, tv: View, position: Int, offset: Int?, payloads: List<Any?>) {
        // The row view must be a TextView, or this cast throws ClassCastException. A null item
        // sets null text, which shows as empty.
        tv as TextView
        tv.text = item.item?.name
    }
}
