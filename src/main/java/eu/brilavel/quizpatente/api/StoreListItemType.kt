/*
 * Limits annotated Int values to the five STORE_LIST_ITEM_TYPE constants; the check happens in
 * lint and leaves no trace at runtime.
 */
package eu.brilavel.quizpatente.api

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
	STORE_LIST_ITEM_TYPE__SECTION,
	STORE_LIST_ITEM_TYPE__STOREITEM,
	STORE_LIST_ITEM_TYPE__STOREITEM_PRO,
	STORE_LIST_ITEM_TYPE__RESTOREPURCHASES,
	STORE_LIST_ITEM_TYPE__LOGINFB
)
annotation class StoreListItemType
