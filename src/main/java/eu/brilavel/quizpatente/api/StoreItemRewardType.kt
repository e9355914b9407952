/*
 * Restricts Int values annotated with StoreItemRewardType to the five listed constants, a check
 * lint makes at compile time only.
 */
package eu.brilavel.quizpatente.api

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
	STORE_ITEM_REWARD_TYPE__PRO,
	STORE_ITEM_REWARD_TYPE__COINS,
	STORE_ITEM_REWARD_TYPE__VIDEO,
	STORE_ITEM_REWARD_TYPE__REWARD,
	STORE_ITEM_REWARD_TYPE__INVITEFRIENDS
)
annotation class StoreItemRewardType
