/*
 * Singleton store list row of type 4, with no data beyond the shared flag.
 */
package eu.brilavel.quizpatente.models.http.store

object StoreListFbLoginItem : IStoreListItem {
    @Transient override var isLastOfSection = false
    override val storeListItemType: Int
        get() = 4
}
