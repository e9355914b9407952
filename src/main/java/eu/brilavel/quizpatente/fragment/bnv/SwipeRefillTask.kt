/*
 * Runs in the background, started by CardSwipeCallback when four or fewer cards remain. It
 * requests NEW_CARD_NUMBER (10) more cards and passes them, with the async context, to
 * SwipeRefillReceiver.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.app.Activity
import eu.brilavel.quizpatente.models.local.CardGenerator
import org.jetbrains.anko.AnkoAsyncContext

internal class SwipeRefillTask(
    val outer: CardSwipeCallback
) : Function1<AnkoAsyncContext<CardSwipeCallback>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<CardSwipeCallback>) {
        val activity: Activity = outer.fragment.activity
        // No cards are generated once the activity is destroyed.
        if (!activity.isDestroyed) {
            // The optional callback before the last one keeps its default value
            CardGenerator.generate(NEW_CARD_NUMBER, outer.fragment.activity, outer.hasSchool.element, outer.chapters) { newElements ->
                SwipeRefillReceiver(this, asyncContext).invoke(newElements)
            }
        }
    }
}
