/*
 * Handles a tap on the button shown for a pending school code. A player with a server token gets
 * the code submitted at once. Anyone else first sees a popup to sign up with Facebook or with
 * email and password.
 */
package eu.brilavel.quizpatente.models.realm

import android.widget.Button
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

internal class CheckSchoolCodeClick(private val sCode: String) : (Button) -> Unit {
    override // sign up
    operator fun invoke(btn: Button) {
        CurrentPlayerWrapper.get().let {
            if (it.isServerLogged)
                // Passes the button's activity as the context, which addSchoolCode uses for its
                // callbacks and popup.
                it.addSchoolCode(sCode, btn.activity, true)
            else btn.activity.asCPA()?.showPopup(
                arrayOf(R.string.registrati_con_facebook to CheckSchoolCodeFacebookLogin,
                    R.string.registrati_con_email_password to CheckSchoolCodeEmailLogin),
                R.string.iscriviti_ora, R.string.per_utilizzare_autoscuola_account,
                R.string.non_ora)
        }
    }
}
