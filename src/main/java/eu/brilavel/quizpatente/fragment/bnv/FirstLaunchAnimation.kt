/*
 * Plays a one-time hint animation on the home feed. The first time it runs, it clears the
 * "firstLaunch" default-preference flag, which defaults to true, and slides the first card in
 * card_container. It does nothing if the activity has been collected.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.app.Activity
import android.preference.PreferenceManager
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.R
import java.lang.ref.WeakReference

class FirstLaunchAnimation(private val weakActivity: WeakReference<Activity>, private val fragment: BnvInfinityHomeFragment) : Runnable{
    override fun run() {
        if (weakActivity.get() == null) {
            return
        }

        val firstLaunch = PreferenceManager.getDefaultSharedPreferences(weakActivity.get())
                .getBoolean("firstLaunch", true)
        if (firstLaunch) {
            if (weakActivity.get() != null)
                // The flag is cleared before the card lookup, so the hint is spent even if no card
                // is attached yet.
                PreferenceManager.getDefaultSharedPreferences(weakActivity.get()).edit().putBoolean("firstLaunch", false).apply()
            // getChildAt(0) is the first attached child view, which may not be adapter item 0; it
            // is null if the recycler is missing or empty.
            val firstCard = fragment.view.findViewById<RecyclerView>(R.id.card_container)?.getChildAt(0)
            if (firstCard != null) {
                val activity: Activity = fragment.activity
                firstCard.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fake_slide))
            }
        }
    }
}
