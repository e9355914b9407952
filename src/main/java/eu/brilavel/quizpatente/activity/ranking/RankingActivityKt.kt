/*
 * Lets any View open the ranking screen.
 */
package eu.brilavel.quizpatente.activity.ranking

import android.view.View
import eu.brilavel.quizpatente.extensions.start

fun View.startRankingActivity() = this.start(RankingActivity::class)
