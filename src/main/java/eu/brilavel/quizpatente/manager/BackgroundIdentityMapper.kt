/*
 * Function object that returns its argument unchanged, null included.
 */
package eu.brilavel.quizpatente.manager

internal object BackgroundIdentityMapper:(Any?)->Any? {
	override fun invoke(value: Any?) = value
}
