/*
 * Declares a contract that exposes a nullable item type string.
 */
package eu.brilavel.quizpatente.models.interfaces

interface ICardItem {

    val itemType: String?
}
