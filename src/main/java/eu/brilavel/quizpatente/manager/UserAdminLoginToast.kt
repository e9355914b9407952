/*
 * After an admin login, shows a long toast naming the logged player and then restarts the app, if
 * the activity still exists.
 */
package eu.brilavel.quizpatente.manager

import android.app.Activity
import android.widget.Toast
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.restartApp
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import java.lang.ref.WeakReference

class UserAdminLoginToast(
    private val weakActivity: WeakReference<Activity>): (RealmPlayer) -> Unit {

    override fun invoke(loggedPlayer: RealmPlayer) {
        // The activity is held weakly; once it is gone, neither the toast nor the restart happens.
        weakActivity.get()?.apply {

        Toast.makeText(
            applicationContext,
            loggedPlayer.formatWithName(
                this, R.string.logged_as_xxx),
            Toast.LENGTH_LONG)
            .show()
            this.restartApp(false)
        }
    }
}
