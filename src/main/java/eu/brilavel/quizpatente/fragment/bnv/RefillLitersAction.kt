/*
 * Refills the vehicle when a popup button is pressed and reports the result in a second popup. The
 * result popup's OK button then passes the activity to either the refilled or the notRefilled
 * callback.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle

/**
 * It implements (Button) -> Unit, so an instance can be passed directly as a popup button action.
 */
class RefillLitersAction(private val refilled: (CommonParentActivity) -> Unit,
                         private val notRefilled: (CommonParentActivity) -> Unit) : (Button) -> Unit {

    /**
     * If the button is not hosted in a CommonParentActivity, nothing happens and neither callback
     * runs.
     */
    override fun invoke(btn: Button) {
        (btn.getActivity() as? CommonParentActivity)?.also { activity ->
            val gained_liters = RealmVehicle.refill(activity, coinsPerLiter = RealmCoins.coinsForLitersDiscounted())
            // On success the popup shows the liters gained, and refilled runs only when its OK
            // button is pressed.
            gained_liters?.also { liters ->
                activity.showPopup(arrayOf(),
                        activity.getString(R.string.hai_fatto_rifornimento),
                        activity.getString(R.string.hai_aggiunto_xxx_litri_al_veicolo, liters),
                        activity.getString(android.R.string.ok),
                        { _: Button -> refilled(activity) })
            } ?: activity.showPopup(arrayOf(),
                    R.string.non_hai_rifornito,
                    R.string.non_hai_potuto_rifornire,
                    android.R.string.ok,
                    { v1: Button ->
                        (v1.getActivity() as? CommonParentActivity)?.also {
                            // notRefilled runs only when the failure popup's OK button is pressed,
                            // with that button's own activity.
                            notRefilled(it)
                        }
                    })
        }

    }

}
