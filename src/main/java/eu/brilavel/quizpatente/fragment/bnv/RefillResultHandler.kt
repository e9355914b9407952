/*
 * Handles the refill button in the out-of-fuel popup by attempting a refill at the discounted
 * coins-per-liter rate on the clicked button's activity. It then shows a success popup whose OK
 * runs `refilled`, or a failure popup whose button runs `notRefilled` through
 * NotRefilledButtonHandler.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle

//after clicking `fai rifornimento subito`, but before user realizes if refilled or not
class RefillResultHandler(
								private val refilled:(CommonParentActivity.() -> Unit),
								private val notRefilled:(CommonParentActivity.() -> Unit)
								) : Function1<Button, Unit> {

	/**
	 * Does nothing when the button's activity is not a CommonParentActivity.
	 */
	override fun invoke(btn:Button){
		(btn.activity as? CommonParentActivity)?.apply {
			val coins = RealmCoins.coinsForLitersDiscounted()
			val refillResp:Int? =
					RealmVehicle.refill(this, coinsPerLiter = coins)
			// Null from refill selects the failure popup; otherwise the returned amount fills the
			// liters-added message.
			if(refillResp != null) showPopup(
					emptyArray(),
					getString(R.string.hai_fatto_rifornimento),
					getString(R.string.hai_aggiunto_xxx_litri_al_veicolo, refillResp),
					getString(android.R.string.ok),
					{ refilled(this) })
			else showPopup(
					emptyArray(),
					R.string.non_hai_rifornito,
					R.string.non_hai_potuto_rifornire,
					android.R.string.ok,
					NotRefilledButtonHandler(notRefilled))
		} //end if activity
	} // end invoke
}
