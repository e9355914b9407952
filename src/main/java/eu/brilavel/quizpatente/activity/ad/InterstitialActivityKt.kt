/*
 * Opens the interstitial screen only when AdvManager says ads apply to this user and
 * checkConnection() passes. Otherwise it returns without doing anything.
 */
package eu.brilavel.quizpatente.activity.ad

import android.app.Activity
import android.content.Intent
import eu.brilavel.quizpatente.extensions.checkConnection
import eu.brilavel.quizpatente.manager.AdvManager

fun Activity.startInterstitialActivity() {
    if (!AdvManager.shouldDisplayAdsForUser() || !checkConnection()) return

    startActivity(Intent(this, InterstitialActivity::class.java))
}
