/*
 * Handles a tap on one of the four answer buttons of a four-sign quiz card. It records the chosen
 * answer and logs an analytics event. If the current vehicle has at least one liter, it locks the
 * card's buttons and shows the result. A correct answer shows a green marker and the reward,
 * records coins and removes the card after a second. A wrong answer shows a red marker and the
 * penalty and updates the vehicle's liters. With no fuel it shows a popup offering a refill
 * through RefillPopupClick or a trip to the garage.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.os.Handler
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_card
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.models.realm.OutOfFuelNoOp
import eu.brilavel.quizpatente.models.realm.RefilledNoOp
import eu.brilavel.quizpatente.models.realm.NotRefilledNoOp
import eu.brilavel.quizpatente.models.realm.OpenGarageClick
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

import java.lang.ref.WeakReference

import eu.brilavel.quizpatente.utils.eg_giocatore_sei_rimasto_a_piedi__message

/**
 * index identifies this listener's button and selects both the recorded answer and the entry of
 * results that shows the outcome.
 */
internal class CardFourSignClickListener(private val index: Int, private val fragment: BnvInfinityHomeFragment, private val cardItems: () -> ArrayList<*>, private val weakActivity: WeakReference<*>, private val adapter: RecyclerView.Adapter<*>, private val holder: BindableAdapter.VH<*>,private val buttons: Array<ZoomableImageView>,private val results: Array<View>,private val itemView: View) : View.OnClickListener {

    override fun onClick(view: View) {
        // The card is looked up by holder.layoutPosition at click time, so the listener follows
        // the holder's current position after earlier cards are removed.
        val card = cardItems()[holder.layoutPosition] as CardGenerator.FourSignCard
        // The answer is stored before the fuel check, so it is set even when the out-of-fuel popup
        // appears instead.
        card.answer = index
        fragment.activity!!.asCPA()?.analyticsEvent("card_click", "card_type" to "card_four_sign")
        // If the activity is gone, nothing more happens, but the answer and analytics event are
        // already recorded.
        weakActivity.get()?.let {
            with(weakActivity.get() as CommonParentActivity) {
                // At least one liter is required to answer, so zero available liters leads to the
                // popup branch.
                val litersAvailable = CurrentVehicleWrapper.get().availableLiters >= 1
                if (litersAvailable) {
                    // Clearing every button's listener stops a second answer on the same card.
                    buttons.forEach { it.setOnClickListener(null) }
                    results[index].visibility = View.VISIBLE
                    if (index == (cardItems()[holder.layoutPosition] as CardGenerator.FourSignCard).currentCorrectIdx) {
                        results[index].background = ResourcesCompat.getDrawable(fragment.activity!!.applicationContext.resources, R.drawable.btn_green_round, fragment.activity!!.theme)
                        itemView.findViewById<ComfortaaTextView>(R.id.card_four_sign_reward).visibility = View.VISIBLE
                        // COINS_AMOUNT_CORRECT_ANSWER is recorded with COINS_ACTION_card as the
                        // action.
                        RealmCoins.update(null, COINS_AMOUNT_CORRECT_ANSWER, COINS_ACTION_card, true)
                        // The position is recomputed after 1000 ms because the list may have
                        // changed meanwhile; -1 means the card is already gone. For example,
                        // removing index 3 from six cards leaves five, and items from 3 onward are
                        // rebound so their positions update.
                        Handler().postDelayed({
                            val currentPosition = cardItems().indexOf(card)
                            if (currentPosition >= 0) {
                                cardItems().removeAt(currentPosition)
                                adapter.notifyItemRemoved(currentPosition)
                                adapter.notifyItemRangeChanged(currentPosition, cardItems().size)
                            }
                        }, 1000)
                    } else {
                        results[index].background =  ResourcesCompat.getDrawable(fragment.activity!!.applicationContext.resources, R.drawable.btn_red_round, fragment.activity!!.theme)
                        itemView.findViewById<ComfortaaTextView>(R.id.card_four_sign_penalty).visibility = View.VISIBLE
                        // The card stays in the list after a wrong answer, with its buttons
                        // locked.
                        RealmVehicle.updateLiters(amount = LITERS_AMOUNT_WRONG_ANSWER, sync = true)
                    }
                } else {
                    // Out of fuel: offer an immediate refill or a trip to the garage
                    OutOfFuelNoOp.invoke(this)
                    // Cancelling passes the same NotRefilledNoOp callback that a failed refill uses.
                    showPopup(arrayOf(
                        getString(R.string.fai_rifornimento_subito) to RefillPopupClick(RefilledNoOp, NotRefilledNoOp),
                        getString(R.string.vai_al_garage) to OpenGarageClick
                    ), CurrentPlayerWrapper.formatWithName(this, R.string.xxx_sei_rimasto_a_piedi), eg_giocatore_sei_rimasto_a_piedi__message(), getString(R.string.cancel), ActivityButtonClick(NotRefilledNoOp))
                }
            }
        }
    }
}
