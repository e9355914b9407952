/*
 * Puts a ranking array into the card's chart_recyclerview. The view-type selector and the
 * view-holder factory are both built from that same array, so row layouts and binding match the
 * items shown.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter

class RankingAdapterApplier(private val itemView : View) :  (Array<BnvRankingFragment.RankingItem>) -> Unit {
    override fun invoke( rankingItems :  Array<BnvRankingFragment.RankingItem>) {
        RankingViewTypeSelector(rankingItems).let{ (itemView.findViewById<RecyclerView>(R.id.chart_recyclerview)).applyAdapter(rankingItems,null,it, RankingVhFactory(rankingItems)) }
    }

}
