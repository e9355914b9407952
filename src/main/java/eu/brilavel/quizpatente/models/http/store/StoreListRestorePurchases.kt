/*
 * Singleton store list row of type 3, with no data beyond the shared flag.
 */
package eu.brilavel.quizpatente.models.http.store

object StoreListRestorePurchases : IStoreListItem {
    @Transient override var isLastOfSection = false
    override val storeListItemType: Int
        get() = 3
}
