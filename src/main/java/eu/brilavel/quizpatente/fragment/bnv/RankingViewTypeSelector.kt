/*
 * Chooses a layout for each ranking position and passes it with the position to forItemAt, which
 * gives the adapter the view type for that row.
 */
package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter

/**
 * rankingItems must match the adapter's order, since position indexes it directly, and a position
 * past its end throws.
 */
internal class RankingViewTypeSelector(private val rankingItems: Array<BnvRankingFragment.RankingItem>) : Function2<BindableAdapter<BnvRankingFragment.RankingItem>, Int, BindableAdapter.ViewTypeItemIndex> {
    // Picks the row layout from the item's ranking type code
    override fun invoke(bindAdapter:BindableAdapter<BnvRankingFragment.RankingItem>, position: Int) =
        bindAdapter.forItemAt(when (rankingItems[position].getRankingItemType()) {
            -2 -> R.layout.li_error
            -1 -> R.layout.li_loading
            0 -> R.layout.li_generic_section_chart_card
            // For example, type code 1 selects li_ranking_chart_person, and any code outside -2
            // through 1 falls back to li_wip.
            1 -> R.layout.li_ranking_chart_person
            else -> R.layout.li_wip
        }, position)
}
