/*
 * Popup action that opens the email login screen from the tapped button's context.
 */
package eu.brilavel.quizpatente.models.realm

import android.widget.Button
import eu.brilavel.quizpatente.activity.profile.EmailLoginActivity
import eu.brilavel.quizpatente.extensions.start

internal object CheckSchoolCodeEmailLogin : (Button) -> Unit {
    override // registrati con email
    operator fun invoke(btn: Button) {
        btn.start(EmailLoginActivity::class)
    }
}
