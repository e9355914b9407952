/*
 * Relaunches the app through its launcher intent, clearing the task and passing the "LOGOUT" flag
 * that SplashActivity reads. It can also open SplashActivity with an optional "bnvPos" extra.
 */
package eu.brilavel.quizpatente.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

fun Activity.restartApp(logout: Boolean) {
    // This holds an Intent. It is null when the package has no launch intent, and then nothing is
    // started.
    val context = packageManager.getLaunchIntentForPackage(packageName)
            ?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ?.putExtra("LOGOUT", logout)

    if (context != null) {
        startActivity(context)
    }
}

fun Context.startSplashActivity(bnvPos: Int? = null) {
    val intent = Intent(this, SplashActivity::class.java)

    if (this !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

    bnvPos?.let {
        intent.putExtra("bnvPos", it)
    }

    startActivity(intent)
}
