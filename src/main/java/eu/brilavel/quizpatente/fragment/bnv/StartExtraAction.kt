/*
 * Opens a game activity from a clicked view, logging an analytics event for the two sign games.
 * The game opens only when the current vehicle has at least one liter available. Otherwise a popup
 * offers an immediate refill, built with the start action and the not-refilled action, or a trip
 * to the garage, plus a cancel choice. Nothing happens when the view's activity is not a
 * CommonParentActivity.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.app.Activity
import android.view.View
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.quiz.game.Game4SignalsActivity
import eu.brilavel.quizpatente.activity.quiz.game.GameGuessSignalActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.OutOfFuelNoOp
import eu.brilavel.quizpatente.models.realm.NotRefilledNoOp
import eu.brilavel.quizpatente.models.realm.OpenGarageClick
import eu.brilavel.quizpatente.utils.eg_giocatore_sei_rimasto_a_piedi__message
import kotlin.reflect.KClass

object StartExtraAction : (View, KClass<out Activity>) -> Unit by { btn, activity ->
    val mActivity = btn.activity

    if (mActivity is CommonParentActivity) {
        // Any other activity class starts without an analytics event.
        when {
            activity == GameGuessSignalActivity::class -> mActivity.analyticsEvent("quizGuessWhatOpen")
            activity == Game4SignalsActivity::class -> mActivity.analyticsEvent("quiz4SignsOpen")
        }

        val checkLiters = OutOfFuelNoOp
        val fueled = StartActivityAction(mActivity, activity)
        val notRefilled = NotRefilledNoOp

        // Availability of 1 or more starts the game directly, while 0 shows the popup below.
        if (CurrentVehicleWrapper.get().availableLiters >= 1) {
            mActivity.start(activity)
        } else {
            // Out of fuel: offer a refill or a trip to the garage
            checkLiters(mActivity)
            val title = CurrentPlayerWrapper.formatWithName(mActivity, R.string.xxx_sei_rimasto_a_piedi)
            val message = eg_giocatore_sei_rimasto_a_piedi__message()
            val cancel = mActivity.getString(R.string.cancel)
            // Cancelling runs the same notRefilled action that the refill choice receives.
            val onCancel = ActivityButtonClick(notRefilled)
            mActivity.showPopup(
                    arrayOf(
                            mActivity.getString(R.string.fai_rifornimento_subito) to RefillButtonClick(fueled, notRefilled),
                            mActivity.getString(R.string.vai_al_garage) to OpenGarageClick
                    ),
                    title,
                    message,
                    cancel,
                    onCancel
            )
        }
    }
}
