package eu.brilavel.quizpatente.models.interfaces

interface ICoins {
    /**
     * No range is enforced, so any Int, including negatives, can be stored.
     */
    var amount: Int
    /** One of [CoinsActionType] */
    var action: Int
}
