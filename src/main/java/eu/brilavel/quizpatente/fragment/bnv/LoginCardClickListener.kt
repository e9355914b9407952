/*
 * Handles a tap on the login card by logging a card_click analytics event tagged card_login, then
 * starting EmailLoginActivity.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View
import eu.brilavel.quizpatente.activity.profile.EmailLoginActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.start

internal class LoginCardClickListener(private val outer: LoginCardBinder) : View.OnClickListener {
    override fun onClick(view: View) {
        // Follows the outer references from the binder up to the object that holds the activity.
        val act = outer.outer.outer.outer.outer.outer.activity
        // If asCPA returns null, the event is skipped but the activity still starts.
        act.asCPA()?.analyticsEvent("card_click", "card_type" to "card_login")
        act.start(EmailLoginActivity::class)
    }
}
