/*
 * Shows the ranking screen: it tints the navigation bar according to whether the current player
 * has gold enabled, then shows a bottom-navigation ranking fragment as its content.
 */
package eu.brilavel.quizpatente.activity.ranking

import android.os.Bundle
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.Colors

class RankingActivity : CommonParentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The activity in the callback may be null, in which case the colour is not set.
    CurrentPlayerWrapper.on(this, this) { realmPlayer, activity ->
      activity?.navigationBarColorInt(
          if (realmPlayer.isGoldEnabled(activity)) Colors.goldColor else Colors.blue_store)
    }

    this.setContentFragment(BnvRankingFragment(true).apply { this.notifyOnBnvDisplayed() })
  }
}
