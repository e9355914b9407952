/*
 * Handles a tap on a true/false quick-question card, scoring it once and then changing the card,
 * the player's coins or the vehicle's liters. Shared state comes through the chain of outer
 * references: the binder's adapter and the cardItems list that backs it. If the activity is still
 * alive and the vehicle has at least one liter, both answer buttons are cleared and the answer is
 * stored on the question, on the card item and in Realm. A correct answer then pays coins and
 * removes the card after a delay. A wrong answer costs liters and fades in the explanation. With
 * no fuel, a popup offers a refill through RefillLitersAction or the garage.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button

import androidx.core.content.res.ResourcesCompat

import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_card
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.RealmCardAnswer
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.models.realm.OutOfFuelNoOp
import eu.brilavel.quizpatente.models.realm.RefilledNoOp
import eu.brilavel.quizpatente.models.realm.NotRefilledNoOp
import eu.brilavel.quizpatente.models.realm.OpenGarageClick
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter

import eu.brilavel.quizpatente.utils.eg_giocatore_sei_rimasto_a_piedi__message

/**
 * Keeps the binder, the view holder, the card's root view and the question, so onClick can find
 * the card's entry in cardItems and the buttons inside the card.
 */
internal class QuickQuestionClickListener(private val outer: QuickQuestionCardBinder,
                                          private val holder: BindableAdapter.VH<*>,
                                          private val itemView: View,
                                          private val question: SqlQuestion) : View.OnClickListener {

    /**
     * v is the tapped view, and its id decides the answer.
     */
    override fun onClick(v: View?) {
        // The analytics event is logged before any check, so it is sent on every tap, including
        // taps that end in the out-of-fuel popup.
        outer.outer.outer.outer.outer.outer.activity.asCPA()?.also {
            it.analyticsEvent("card_click", "card_type" to "card_vero_falso")
        }
        // The activity is held weakly; if it has been collected, the tap does nothing past the
        // analytics event.
        if (outer.outer.outer.outer.weakActivity.get() != null) {
            val activity = outer.outer.outer.outer.weakActivity.get() as CommonParentActivity
            with(CurrentVehicleWrapper.get()) {
                // At least one liter is needed to answer; below that, the out-of-fuel popup is
                // shown instead.
                if (availableLiters >= 1) {
                    // Clearing both listeners makes each card answerable once, so a second tap
                    // cannot pay or charge again.
                    itemView.findViewById<ComfortaaButton>(R.id.quick_question_true).setOnClickListener(null)
                    itemView.findViewById<ComfortaaButton>(R.id.quick_question_false).setOnClickListener(null)

                    // The answer is true only when the tapped view has the true button's id; for
                    // example, tapping quick_question_false stores false.
                    question.user_answer = v!!.id == itemView.findViewById<ComfortaaButton>(R.id.quick_question_true).id
                    (outer.outer.outer.outer.outer.cardItems[holder.layoutPosition] as CardGenerator.QuickQuestionCard).answer = question.user_answer
                    CurrentPlayerWrapper.get()
                    // Records the card's question as answered in the current player's realm,
                    // before the answer is judged.
                    RealmCardAnswer.new(CurrentPlayerWrapper.get().realm, (outer.outer.outer.outer.outer.cardItems[holder.layoutPosition] as CardGenerator.QuickQuestionCard).question)
                    // This branch chooses between the reward path and the penalty path.
                    if (question.isCorrectAnswer()) {
                        val rewardView = itemView.findViewById<ComfortaaTextView>(R.id.quick_question_reward)
                        rewardView.visibility = View.VISIBLE

                        v.background = ResourcesCompat.getDrawable(outer.outer.outer.outer.outer.outer.activity.applicationContext.resources,
                                R.drawable.btn_green_round,
                                outer.outer.outer.outer.outer.outer.activity.theme)
                        with(CurrentPlayerWrapper.get()) {
                            // A correct answer records the card's coin (action COINS_ACTION_card), then adds 1
                            // through addCoinsKilometers without animation.
                            RealmCoins.new(playerId = this.threadSafeUid, amount = COINS_AMOUNT_CORRECT_ANSWER, action = COINS_ACTION_card)
                            addCoinsKilometers(1, sync = true)
                        }
                        // The card is removed after 500 ms so the green button and the reward stay
                        // visible first. The card is taken at the tap and found again when the delay ends.
                        val answeredCard = outer.outer.outer.outer.outer.cardItems[holder.layoutPosition]
                        Handler().postDelayed({
                            // The card is looked up again because other removals during the 500 ms
                            // may have shifted its index; a result of -1 means it is already gone
                            // and nothing is removed.
                            val position = outer.outer.outer.outer.outer.cardItems.indexOf(answeredCard)
                            if (position >= 0) {
                                outer.outer.outer.outer.outer.cardItems.removeAt(position)
                                // The same index is reported to the adapter, so the adapter stays
                                // in step with cardItems.
                                outer.adapter.notifyItemRemoved(position)
                            }
                        }, 500)
                    } else {
                        val penaltyView = itemView.findViewById<ComfortaaTextView>(R.id.quick_question_penalty)
                        penaltyView.visibility = View.VISIBLE

                        v.background = ResourcesCompat.getDrawable(outer.outer.outer.outer.outer.outer.activity.applicationContext.resources,
                                R.drawable.btn_red_round,
                                outer.outer.outer.outer.outer.outer.activity.theme)
                        // -1 litro al veicolo
                        RealmVehicle.updateLiters(amount = LITERS_AMOUNT_WRONG_ANSWER, sync = true)
                        // After 250 ms, while the red button shows, the question's comment fades
                        // in over 500 ms.
                        Handler().postDelayed({
                            AnimationUtils.loadAnimation(outer.outer.outer.outer.outer.outer.activity, android.R.anim.fade_in)
                                    .also {
                                        it.duration = 500
                                    }.also {
                                        // If the card's view has no comment view, this returns
                                        // from the posted lambda only, and nothing else is shown.
                                        if (itemView.findViewById<ComfortaaTextView>(R.id.quick_question_comment) == null) return@postDelayed
                                        itemView.findViewById<ComfortaaTextView>(R.id.quick_question_comment).startAnimation(it)
                                        itemView.findViewById<ComfortaaTextView>(R.id.quick_question_comment).visibility = View.VISIBLE
                                        itemView.findViewById<ComfortaaTextView>(R.id.quick_question_comment).text = question.comment
                                    }
                        }, 250)
                    }
                } else {
                    // no liters available
                    OutOfFuelNoOp(activity)
                    // With no liters left, the popup offers an immediate refill or the garage. Its
                    // cancel button runs the same NotRefilledNoOp callback as a failed
                    // refill.
                    activity.showPopup(
                            arrayOf(activity.getString(R.string.fai_rifornimento_subito) to RefillLitersAction(RefilledNoOp, NotRefilledNoOp),
                                    activity.getString(R.string.vai_al_garage) to OpenGarageClick),
                            CurrentPlayerWrapper.formatWithName(activity, R.string.xxx_sei_rimasto_a_piedi),
                            eg_giocatore_sei_rimasto_a_piedi__message(),
                            activity.getString(R.string.cancel),
                            { v2: Button ->
                                (v2.getActivity() as? CommonParentActivity)?.also {
                                    NotRefilledNoOp(it)
                                }
                            })
                }
            }
        }
    }

}
