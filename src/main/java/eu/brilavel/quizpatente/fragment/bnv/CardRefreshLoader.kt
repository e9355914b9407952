/*
 * Rebinds a chart card after the fact. Each call rereads the card at the holder's current
 * layoutPosition, stores the card's list in the box it shares with CardItemBinder, and applies the
 * ranking adapter again with a copy of that list.
 */
package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import kotlin.jvm.internal.Ref

class CardRefreshLoader(
    private val parent  : CardItemBinder,
    private val vh: BindableAdapter.VH<*>,
    private val rankings: Ref.ObjectRef<Array<BnvRankingFragment.RankingItem>?>,
    private val applyAdapter: RankingAdapterApplier
) : () -> Unit {

    override fun invoke() {
        (parent.parent.parent.parent.parent.cardItems  as ArrayList<CardGenerator.ChartCard> )[vh.layoutPosition].let {
            rankings.element = it.list
            (rankings.element!!).copyOf().let(applyAdapter)
        }
    }
}
