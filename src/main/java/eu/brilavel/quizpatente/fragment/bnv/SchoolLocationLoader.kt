/*
 * Finds a driving school for the school card. It reuses a school that is already loaded, and
 * otherwise reads the device's last known location first. The card is looked up by the holder's
 * layout position, and the coordinates are stored on it before it loads the school.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.location.Location
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import comfortaa.ComfortaaButton
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter

internal class SchoolLocationLoader(
    private val outer: SchoolCardBinder,
    private val holder: BindableAdapter.VH<*>,
    private val itemView: View
) : () -> Unit {
    override fun invoke() {
        if (CardGenerator.SchoolCard.school != null) {
            val card = outer.outer.outer.outer.outer.cardItems[holder.layoutPosition] as CardGenerator.SchoolCard
            card.getSchool()
        } else {
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (holder.layoutPosition == RecyclerView.NO_POSITION) return@addOnSuccessListener
                    val card = outer.outer.outer.outer.outer.cardItems[holder.layoutPosition] as CardGenerator.SchoolCard

                    if (outer.outer.outer.outer.weakActivity.get() != null) {
                        itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).text =
                            outer.outer.outer.outer.weakActivity.get()?.getText(R.string.ricerca_autoscuola)

                        // With a null location, the searching text still appears, but no
                        // coordinates are stored and no lookup starts.
                        if (location != null) {
                            card.latitude = location.latitude
                            card.longitude = location.longitude
                            card.getSchool()
                        }
                    }
                }
        }
    }
}
