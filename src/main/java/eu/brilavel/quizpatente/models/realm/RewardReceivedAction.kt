/*
 * Starts the reward cooldown: rewardAvailableAt becomes rewardEvery past nowSeconds(), so
 * canReward is false until then.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.models.http.rewardEvery

internal object RewardReceivedAction : (RealmPlayer) -> Unit {
    override operator fun invoke(it: RealmPlayer) {
        it.rewardAvailableAt = nowSeconds() + rewardEvery
    }
}
