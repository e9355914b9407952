/*
 * Popup action that starts Facebook login, with restart, on the button's activity; it does nothing
 * if that activity is not a CommonParentActivity.
 */
package eu.brilavel.quizpatente.models.realm

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity

internal object CheckSchoolCodeFacebookLogin : (Button) -> Unit {
    override // registrati con Facebook
    operator fun invoke(btn: Button) {
        (btn.activity as? CommonParentActivity)?.performFbLoginAndRestart(true)
    }
}
