/*
 * Common shape of store list rows, giving a row-type code and a section-end flag.
 */
package eu.brilavel.quizpatente.models.http.store

interface IStoreListItem {
    var isLastOfSection: Boolean
    val storeListItemType: Int
}
