/*
 * Binds one chart card. It sets the card's title, fills the card's inner ranking list, and
 * registers a CardRefreshLoader on the card so the same holder can be rebound when the ranking
 * data arrives.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import kotlin.jvm.internal.Ref

class CardItemBinder (val parent : BnvInfinityHomeBinder) : (  BindableAdapter.VH<ICardItem> ,  View , Int , Int? ,  List<Any>  ) -> Unit {
    override fun invoke(  vh: BindableAdapter.VH<ICardItem>,   itemView: View ,  _pos :Int,  _count: Int?,    payload: List<Any> ) {
        val rankings        = Ref.ObjectRef<Array<BnvRankingFragment.RankingItem>?>()
        // The card is looked up by layoutPosition in cardItems, which must hold ChartCard entries.
        // The Ref box is shared with the refresh loader, which later overwrites it.
        rankings.element    = (parent.parent.parent.parent.cardItems as ArrayList<CardGenerator.ChartCard>)[vh.layoutPosition].list
        itemView.findViewById<ComfortaaTextView>(R.id.chart_title).text = parent.parent.parent.parent.parent.activity!!.getString(R.string.chart_title, (parent.parent.parent.parent.cardItems as ArrayList<CardGenerator.ChartCard>)[vh.layoutPosition].title)
        // An empty ranking shows a single loading row until the data arrives
        if (rankings.element!!.isEmpty()) {
            rankings.element = arrayOf(BnvRankingFragment.LoadingRankingItem) as Array<BnvRankingFragment.RankingItem>
        }
        val applyAdapter = RankingAdapterApplier(itemView)
        (parent.parent.parent.parent.cardItems as ArrayList<CardGenerator.ChartCard>)[vh.layoutPosition].bindWhenItsLoaded = CardRefreshLoader(this,vh,rankings,applyAdapter)
        // The adapter gets a copy, so later writes to the shared box do not swap out the array it
        // is showing.
        applyAdapter.invoke(rankings.element!!.copyOf())
    }
}
