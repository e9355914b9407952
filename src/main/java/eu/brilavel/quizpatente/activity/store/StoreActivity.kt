/*
 * Displays the store screen. On creation, it asks CurrentPlayerWrapper.on for the current player
 * and tints the navigation bar gold or store blue according to isGoldEnabled. It then installs a
 * BnvStoreFragment as its content.
 */
package eu.brilavel.quizpatente.activity.store

import android.os.Bundle
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.fragment.bnv.BnvStoreFragment
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.Colors

class StoreActivity : CommonParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity passed to the callback may be null, and then the navigation bar is left
        // untinted.
        CurrentPlayerWrapper.on(this, this){ realmPlayer, activity ->
            activity?.navigationBarColorInt(if (realmPlayer.isGoldEnabled(activity)) Colors.goldColor else Colors.blue_store )
        }
        setContentFragment(BnvStoreFragment(true).apply {
                notifyOnBnvDisplayed()
        })
    }
}
