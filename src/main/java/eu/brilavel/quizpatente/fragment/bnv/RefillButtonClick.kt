/*
 * Handles a refill button click on a CommonParentActivity host, charging coins at the discounted
 * per-litre rate, then shows a success or failure popup whose callback runs refilled or
 * notRefilled on that activity.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle

class RefillButtonClick(val refilled : (CommonParentActivity) -> Unit, val notRefilled : (CommonParentActivity) -> Unit):(Button) -> Unit {override fun invoke(button: Button) {
	(button.activity as? CommonParentActivity)?.run {
		// fuel refilling mechanics
		val refillAmount = RealmVehicle.refill(this, coinsPerLiter = RealmCoins.coinsForLitersDiscounted())
		// A non-null amount means litres were added, and that amount fills the success message's
		// placeholder.
		if(refillAmount != null) showPopup(arrayOf(), getString(R.string.hai_fatto_rifornimento), getString(R.string.hai_aggiunto_xxx_litri_al_veicolo, refillAmount), getString(android.R.string.ok), ActivityButtonClick(refilled)) else {
			// Failure path passes resource ids directly rather than resolved strings.
			showPopup(arrayOf(), R.string.non_hai_rifornito, R.string.non_hai_potuto_rifornire, android.R.string.ok, ActivityButtonClick(notRefilled));
		}
	} }
}
