/*
 * Starts RewardActivity for a result from a Fragment. onRewardActivityResult returns true only
 * when the request code matches and the result is 99999, the code RewardActivity sets after
 * crediting a reward.
 */
package eu.brilavel.quizpatente.activity.ad

import android.app.Fragment
import android.content.Intent

private const val NEED_REFRESH_STORE = 99999

fun Fragment.startRewardActivity(rewardId: String, requestCode: Int) {
    startActivityForResult(Intent(activity, RewardActivity::class.java).putExtra("rewardId", rewardId), requestCode)
}

fun onRewardActivityResult(rewardRequestCode: Int, requestCode: Int, resultCode: Int): Boolean =
        (rewardRequestCode == requestCode && resultCode == NEED_REFRESH_STORE)
