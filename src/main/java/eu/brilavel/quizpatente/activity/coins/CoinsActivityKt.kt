@file:JvmName("CoinsActivityKt")

package eu.brilavel.quizpatente.activity.coins

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * This key must equal the literal read in CoinsActivity.onCreate.
 */
private const val COINS_ACTIVITY_EXTRA_COINS_QTY = "CoinsActivityExtraCoinsQty"

/**
 * Extension to start the coins screen, showing the given amount of unlocked coins
 */
fun Context.startCoinsActivity(amount: Int) {
    val coinsPurseIntent = Intent(this, CoinsActivity::class.java).putExtra(COINS_ACTIVITY_EXTRA_COINS_QTY, amount)

    // Starting from outside an activity requires a new task
    if (this !is Activity) {
        // CLEAR_TASK with NEW_TASK empties any existing task first.
        coinsPurseIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }

    startActivity(coinsPurseIntent)
}
