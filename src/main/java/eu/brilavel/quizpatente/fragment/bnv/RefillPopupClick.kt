/*
 * Button callback that tries to refill the vehicle with coins at the discounted rate, then reports
 * the outcome in a popup. On success the popup states the liters added and its OK runs refilled
 * through RefilledOkAction. On failure its OK runs notRefilled with the hosting activity.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle

class RefillPopupClick(val refilled: (CommonParentActivity) -> Unit, val notRefilled: (CommonParentActivity) -> Unit) : (Button) -> Unit {

    override fun invoke(btn: Button) {
        (btn.activity as? CommonParentActivity)?.let {
            // A null result from refill means no refill happened and selects the failure popup.
            RealmVehicle.refill(it, coinsPerLiter = RealmCoins.coinsForLitersDiscounted())?.let { liters ->
                it.showPopup(arrayOf(
                ), it.getString(R.string.hai_fatto_rifornimento), it.getString(R.string.hai_aggiunto_xxx_litri_al_veicolo, liters), it.getString(android.R.string.ok), RefilledOkAction(it, this))
            } ?: run {
                it.showPopup(arrayOf(
                ), R.string.non_hai_rifornito, R.string.non_hai_potuto_rifornire, android.R.string.ok, {
                    (it.activity as? CommonParentActivity)?.let(notRefilled)
                })
            }
        }
    }

}
