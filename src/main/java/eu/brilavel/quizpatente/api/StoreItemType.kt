/*
 * Lint limits annotated Int values to these five constants; SOURCE retention drops the annotation
 * from compiled classes.
 */
package eu.brilavel.quizpatente.api

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
	STORE_ITEM_TYPE__SUBS,
	STORE_ITEM_TYPE__INAPP,
	STORE_ITEM_TYPE__ADS,
	STORE_ITEM_TYPE__REWARD,
	STORE_ITEM_TYPE__INVITEFRIENDS
)
annotation class StoreItemType
