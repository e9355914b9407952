/*
 * Section header row of type 0, carrying only a resource id for its title.
 */
package eu.brilavel.quizpatente.models.http.store

class StoreListSection(val titleRes: Int) : IStoreListItem {
    @Transient override var isLastOfSection = false
    override val storeListItemType: Int
        get() = 0
}
