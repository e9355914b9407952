/*
 * Opens PrizeActivity with the weeklyBoost flag attached as an extra.
 */
package eu.brilavel.quizpatente.activity.weekly

import android.content.Context
import android.content.Intent
import eu.brilavel.quizpatente.extensions.tryBaseContextActivity
import java.io.Serializable

fun Context.startPrizeActivity(weeklyBoost: Boolean? = false) {
    // The cast to Serializable? selects the putExtra overload that accepts a nullable value.
    startActivity(Intent(this, PrizeActivity::class.java).putExtra("weeklyBoost", weeklyBoost as Serializable?).apply {
        // When tryBaseContextActivity is null, the intent adds NEW_TASK, which a non-activity
        // context needs to start an activity, and REORDER_TO_FRONT to bring an existing
        // PrizeActivity forward.
        if(tryBaseContextActivity==null) flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
    })
}
