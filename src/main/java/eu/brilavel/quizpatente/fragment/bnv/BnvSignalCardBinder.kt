package eu.brilavel.quizpatente.fragment.bnv

import android.os.Handler
import android.view.View
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.models.interfaces.ICardItem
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
import eu.brilavel.quizpatente.models.sql.SqlSignal
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import eu.brilavel.quizpatente.utils.eg_giocatore_sei_rimasto_a_piedi__message

/**
 * Setup IndovinaCartelloCard view.
 */
internal class BnvSignalCardBinder(
						private val outer:BnvInfinityHomeBinder,
						private val adapter:BindableAdapter<*>,
):(BindableAdapter.VH<ICardItem>, View, Int, Int?, List<*>) -> Unit {

	/**
	 * Binds a guess-the-signal card. Views are recycled, so every bind first hides reward and
	 * penalty and clears button colours and listeners, then applies this card's state.
	 */
	override fun invoke(
							holder:BindableAdapter.VH<ICardItem>,
							view:View,
							i:Int, inviewType:Int?,
							list:List<*>) {

		// There are only three buttons, so a card with more than three signs would go out of
		// bounds in the loops below.
		val buttons = arrayOf(
								view.findViewById<ComfortaaButton>(R.id.card_guess_signal_button_1)!!,
								view.findViewById<ComfortaaButton>(R.id.card_guess_signal_button_2)!!,
								view.findViewById<ComfortaaButton>(R.id.card_guess_signal_button_3)!!)

		//reset views
		val tvReward = view.findViewById<ComfortaaTextView>(R.id.card_guess_sign_reward)!!
		tvReward.visibility = View.INVISIBLE
		val tvPenalty = view.findViewById<ComfortaaTextView>(R.id.card_guess_sign_penalty)!!
		tvPenalty.visibility = View.INVISIBLE
		//end reset views

		//question
		val card = outer.outer.outer.outer.cardItems[holder.layoutPosition] as CardGenerator.IndovinaCartelloCard

		// Sign order matches button order. Both currentCorrectIdx and answer are indexes into this
		// array.
		val cardSigns:Array<SqlSignal> = card.sign

		var iButton = 0
		for (currentSign in cardSigns) {
			//reset buttons
			buttons[iButton].setBackgroundResource(R.drawable.btn_blue_store_round)
			buttons[iButton].setOnClickListener(null)
			//end reset buttons
			iButton++
		}


		// Set up the question
		val questionImage:ZoomableImageView
				= view.findViewById(R.id.card_guess_signal_image)

		//show image for the correct signal only
		// Only the correct sign's image is shown, so currentCorrectIdx must lie within cardSigns.
		val currentSign = cardSigns[card.currentCorrectIdx]
		val drawableId = currentSign.getImageDrawableId(outer.outer.outer.outer.outer.activity)
		questionImage.setImageResource(drawableId)

		// An answered card only gets its colours back. Its buttons keep no listeners, so it can't
		// be answered twice.
		if (card.answer == null) { //Still unanswered

			var iButton2 = 0
			for (currentSign in cardSigns) {
				val button = buttons[iButton2]
				//Set button answer texts
				button.text = currentSign.description
				// This copy lets each listener keep its own button index instead of the loop
				// counter's final value.
				val index = iButton2
				//Set button click listeners
				button.setOnClickListener {
					outer.outer.outer.outer.outer.activity.asCPA()?.analyticsEvent("card_click", "card_type" to "card_indovina_cartello")
					// If the activity is gone, the click does nothing.
					if (outer.outer.outer.weakActivity.get() != null) {
						val activity = outer.outer.outer.weakActivity.get() as CommonParentActivity

						//gestione della benzina
						val currentVehicle = CurrentVehicleWrapper.get()
						val outOfFuel = OutOfFuelNoOp
						val refilled = RefilledNoOp
						val notRefilled = NotRefilledNoOp
						// Answering needs at least one liter. Listeners are cleared and the answer
						// is stored before anything else, so later taps change nothing.
						if (currentVehicle.availableLiters >= 1) {
							// fuel available
							//disable every button
							for (button in buttons) { button.setOnClickListener(null) }

							//store the answer selected by the user
							(outer.outer.outer.outer.cardItems[holder.layoutPosition] as CardGenerator.IndovinaCartelloCard).answer = index

							if (index ==
									(outer.outer.outer.outer.cardItems[holder.layoutPosition]
											as CardGenerator.IndovinaCartelloCard).currentCorrectIdx) { //correct answer
								//change the background of the chosen answer
								buttons[index].setBackgroundResource(R.drawable.btn_green_round)
								//tell the user the he get 1 token
								tvReward.visibility = View.VISIBLE
								//update the coins
								RealmCoins.update(null, COINS_AMOUNT_CORRECT_ANSWER, COINS_ACTION_card, true)

								//show correct answer then remove current item and go to next
								Handler().postDelayed({
									// remove the question and notify the adapter
									val currentPosition = outer.outer.outer.outer.cardItems.indexOfFirst { it === card }
									if (currentPosition >= 0) {
										outer.outer.outer.outer.cardItems.removeAt(currentPosition)
										// Removal waits 1000 ms so the green button stays visible. The
										// range update makes the following items rebind with their new
										// positions.
										adapter.notifyItemRemoved(currentPosition)
										adapter.notifyItemRangeChanged(currentPosition, outer.outer.outer.outer.cardItems.size)
									}
								}, 1000)
							} else { //wrong answer
								//tell the user the he lost some liters
								// A wrong answer leaves the card in the list, marked red, and
								// costs one liter.
								tvPenalty.visibility = View.VISIBLE
								//penalty
								buttons[index].setBackgroundResource(R.drawable.btn_red_round)
								// update the liters, specifying loss
								RealmVehicle.updateLiters(amount = LITERS_AMOUNT_WRONG_ANSWER, sync = true)
							}
						} // end available fuel
						else {
							// out of fuel
							outOfFuel(activity)
							// Out of fuel, the answer is not stored and the listeners stay, so the
							// card can still be answered after refilling. Dismissing the popup
							// runs notRefilled.
							val title = CurrentPlayerWrapper.formatWithName(activity, R.string.xxx_sei_rimasto_a_piedi)
							val message = eg_giocatore_sei_rimasto_a_piedi__message()
							val cancelText = activity.getString(R.string.cancel)
							activity.showPopup(
									arrayOf(
											activity.getString(R.string.fai_rifornimento_subito) to
													RefillResultHandler(refilled, notRefilled),
											activity.getString(R.string.vai_al_garage) to
													OpenGarageClick
									),
									title,
									message,
									cancelText,
									NotRefilledButtonHandler(notRefilled)
							)
						} // end out of fuel
					} // end activity
				}  //end setOnClickListener

				iButton2++
			} // end iterating buttons/answers
		}
		else {
			// Player has answered, colour answers as correct / incorrect
			for ((iText, signText) in cardSigns.withIndex()) { buttons[iText].text = signText.description }
            val chosenAnswer = card.answer
            val correctAnswer = card.currentCorrectIdx
			// chosenAnswer is non-null here because the unanswered case is handled above.
			if(chosenAnswer == null || correctAnswer != chosenAnswer){//wrong answer
				//tell the user the he lost some liters
				tvPenalty.visibility = View.VISIBLE
				//penalty
				buttons[chosenAnswer!!].setBackgroundResource(R.drawable.btn_red_round)
			}
			else{ //correct answer
				buttons[chosenAnswer].setBackgroundResource(R.drawable.btn_green_round)
				tvReward.visibility = View.VISIBLE
			}
		}
	} // end invoke

}
