/*
 * Declares a single mutable integer kilometer amount.
 */
package eu.brilavel.quizpatente.models.interfaces

interface IKilometer {
    var amount: Int
}
