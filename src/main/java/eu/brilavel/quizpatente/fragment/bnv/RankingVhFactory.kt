/*
 * Gives the view-holder setup for each ranking row layout. Person rows bind the avatar, vehicle,
 * pro badge, name and km, and show the "you" marker and the position only on the array's last row.
 * Section rows reuse RankingItemBinder, and any other layout gets a default VhInitBind. The array
 * passed in must be the one the adapter displays, because the last-row test uses its lastIndex.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.models.http.chart.HttpChartPerson
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

class RankingVhFactory(private val rankingItems :  Array<BnvRankingFragment.RankingItem>) : (BindableAdapter<BnvRankingFragment.RankingItem>, Int) -> BindableAdapter.VhInitBind<BnvRankingFragment.RankingItem> {
    override fun invoke(adapater: BindableAdapter<BnvRankingFragment.RankingItem>, layout:Int): BindableAdapter.VhInitBind<BnvRankingFragment.RankingItem> {
        return when (layout){
            R.layout.li_ranking_chart_person ->  { BindableAdapter.VhInitBind<BnvRankingFragment.RankingItem>(null,{ itemView:View, position: Int, count: Int? ,  payload:List<Any> -> val vh = this
                // The cast assumes vh.item is an HttpChartPerson. Any other item type throws here.
                var _person = vh.item as HttpChartPerson
                // An entry without a name stands for the current player
                if ( _person.name == null ){
                    val currentPlayer = CurrentPlayerWrapper.get()
                    // The new row is built from the current player and the current vehicle, with
                    // zeros for two numeric fields. A missing surname becomes an empty string,
                    // which leaves a trailing space after the name.
                    _person = HttpChartPerson(
                        null,
                        currentPlayer.fbid,
                        "${currentPlayer.name} ${currentPlayer.surname ?: ""}",
                        0,
                        currentPlayer.imageUrl,
                        0,
                        CurrentVehicleWrapper.get().icon,
                        CurrentVehicleWrapper.get().color,
                        currentPlayer.isPro,
                        currentPlayer.gender
                    )
                    // Writing the new person back to the holder means later binds of this row find
                    // a named person and skip the rebuild.
                    vh.item = _person
                }

                (vh.item as? HttpChartPerson)?.let { person ->
                    itemView.findViewById<ZoomableImageView>(R.id.chart_person_icon).let(person::loadImageInImageView)
                    itemView.findViewById<ZoomableImageView>(R.id.chart_person_vehicle).let(person::loadVehicleImage)
                    itemView.findViewById<ComfortaaTextView>(R.id.chart_person_proBadge).visibility = if (person.isProBoolean ) View.VISIBLE else View.GONE
                    itemView.findViewById<ComfortaaTextView>(R.id.chart_person_name).text = person.name
                    itemView.findViewById<ComfortaaTextView>(R.id.chart_person_km).text = itemView.resources.getString(R.string.xxx_Km,person.km)
                    // Only the array's last row counts as the player's own entry. For example,
                    // with 4 items only layoutPosition 3 shows the marker and the position.
                    if (rankingItems.lastIndex == vh.layoutPosition) {
                        itemView.findViewById<ComfortaaTextView>(R.id.chart_person_is_you).visibility = View.VISIBLE
                        itemView.findViewById<ComfortaaTextView>(R.id.chart_person_position).visibility = View.VISIBLE
                        // A positive position is formatted with pos_xxx. Zero or a negative value
                        // shows the fixed text through pos_xxs instead.
                        itemView.findViewById<ComfortaaTextView>(R.id.chart_person_position).text = if ( (person.position!! > 0) ) itemView.resources.getString( R.string.pos_xxx,person.position) else itemView.resources.getString( R.string.pos_xxs,"Non Disponibile")
                    } else {
                        itemView.findViewById<ComfortaaTextView>(R.id.chart_person_is_you).visibility = View.GONE
                        itemView.findViewById<ComfortaaTextView>(R.id.chart_person_position).visibility = View.GONE
                    }

                    // The divider is shown only at positions 0 and 1 and is hidden from position 2
                    // onward.
                    itemView.findViewById<View>(R.id.chart_person_divider).visibility = if(vh.layoutPosition > 1) View.GONE else View.VISIBLE

                }
            })}
            R.layout.li_generic_section_chart_card->{ BindableAdapter.VhInitBind( null, RankingItemBinder ) }
            else -> BindableAdapter.VhInitBind()
        }
    }


}
