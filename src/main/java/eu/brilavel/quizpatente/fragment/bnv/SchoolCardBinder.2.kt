package eu.brilavel.quizpatente.fragment.bnv

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View

import androidx.core.content.ContextCompat

import comfortaa.ComfortaaButton

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter

internal class SchoolCardBinder(

    val parent: CardListOwner,

    val adapter: BindableAdapter<ICardItem>

) : (BindableAdapter.VH<ICardItem>, View, Int, Int?, List<Any?>) -> Unit {

	override fun invoke(holder: BindableAdapter.VH<ICardItem>, itemView: View, viewType: Int, extra: Int?, payload: List<Any?>) {
		// The cast throws if the card at this position is not a SchoolCard.
		val item = parent.cardItems[holder.layoutPosition] as CardGenerator.SchoolCard
		// Reassigned on every bind, so deferred binding uses this itemView.
		item.bindWhenItsLoaded = SchoolCardBindWhenLoaded(this@SchoolCardBinder, itemView)

		val searchSchool2 = SearchSchoolAction(this@SchoolCardBinder, holder, itemView)
		// With permission granted, the search runs at once unless the player already has a school.
		// In that case the button's listener is removed.
		if (ContextCompat.checkSelfPermission(parent.fragment.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
			if (!CurrentPlayerWrapper.get().hasSchool()) {
				parent.hasSchool = false
				searchSchool2()
			} else {
				parent.hasSchool = true
				itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).setOnClickListener(null)
			}
		} else {
			// Without permission, the button asks for it and carries searchSchool2, so a grant
			// runs the same search.
			itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).text = parent.fragment.activity.getText(R.string.abilita_permessi)
			itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).setOnClickListener(SchoolButtonClickListener(this@SchoolCardBinder, searchSchool2))
		}
	}
}
