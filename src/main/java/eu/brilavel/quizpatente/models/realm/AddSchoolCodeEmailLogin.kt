/*
 * Button handler that opens the email login screen through the button's start extension.
 */
package eu.brilavel.quizpatente.models.realm

import android.widget.Button
import eu.brilavel.quizpatente.activity.profile.EmailLoginActivity
import eu.brilavel.quizpatente.extensions.start

object AddSchoolCodeEmailLogin : (Button) -> Unit {
    override fun invoke(btn: Button) {
        btn.start(EmailLoginActivity::class)
    }
}
