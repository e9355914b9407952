/*
 * Converts a sign id to its decimal text for joining ids.
 */
package eu.brilavel.quizpatente.manager

internal object SignIdToString : (Int) -> String {
    override fun invoke(signId: Int): String {
        return "$signId"
    }
}
