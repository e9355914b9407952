/*
 * Binds the driving-school card, using location permission to decide between searching for a
 * school and asking for permission first. Each bind stores a callback on the card that fills in
 * the school name and wires the button once the school has loaded. That button starts the school
 * flow. A positive result marks the home binder as having a school, removes every school card from
 * the shared list and refreshes the whole adapter.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.school.startSchoolFound
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.models.local.CardGenerator
import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter

/**
 * Stored on the card and run once its school is loaded; it writes into the item view captured at
 * bind time.
 */
private class SchoolCardBindWhenLoaded(
    private val outer: SchoolCardBinder,
    private val itemView: View
) : () -> Unit {
    override fun invoke() {
        itemView.findViewById<ComfortaaTextView>(R.id.card_school_subtitle).text = CardGenerator.SchoolCard.school?.info?.name
        itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).text =
            outer.outer.outer.outer.outer.outer.activity.getText(R.string.card_school_btn)

        itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).setOnClickListener {
            outer.outer.outer.outer.outer.outer.activity.asCPA()
                ?.analyticsEvent("card_click", "card_type" to "card_scuola_guida")

            outer.outer.outer.outer.outer.outer.activity.startSchoolFound(
                CardGenerator.SchoolCard.school!!.info.id
            ) {
                // Only a true result changes state. Removing cards shifts positions, so the whole
                // data set is refreshed rather than a single item.
                if (it) {
                    outer.outer.outer.outer.outer.hasSchool = true
                    outer.outer.outer.outer.outer.cardItems.removeAll { ci -> ci is CardGenerator.SchoolCard }
                    outer.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}

internal class SchoolCardBinder(

    val parent: BnvInfinityHomeBinder,

    val adapter: BindableAdapter<ICardItem>

) : (BindableAdapter.VH<ICardItem>, View, Int, Int?, List<Any?>) -> Unit {

	val outer get() = parent

	override fun invoke(holder: BindableAdapter.VH<ICardItem>, itemView: View, viewType: Int, extra: Int?, payload: List<Any?>) {
		val item = parent.cardItems[holder.layoutPosition] as CardGenerator.SchoolCard
		// Replaced on every bind so the callback writes into the view currently showing this card,
		// not one recycled from an earlier bind.
		item.bindWhenItsLoaded = SchoolCardBindWhenLoaded(this@SchoolCardBinder, itemView)

		val searchSchool = SchoolLocationLoader(this@SchoolCardBinder, holder, itemView)
		// With permission, a player who already has a school gets no search and a button with no
		// click action.
		if (ContextCompat.checkSelfPermission(parent.fragment.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
			if (!CurrentPlayerWrapper.get().hasSchool()) {
				parent.hasSchool = false
				searchSchool()
			} else {
				parent.hasSchool = true
				itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).setOnClickListener(null)
			}
		} else {
			// Without permission, the button asks for it and carries searchSchool, so a grant
			// runs the same search.
			itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).text = parent.fragment.activity.getText(R.string.abilita_permessi)
			itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).setOnClickListener(SchoolButtonClickListener(this@SchoolCardBinder, searchSchool))
		}
	}
}
