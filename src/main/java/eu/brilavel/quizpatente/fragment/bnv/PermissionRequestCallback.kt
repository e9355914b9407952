/*
 * A do-nothing callback that ignores its request code, permission names and result codes.
 */
package eu.brilavel.quizpatente.fragment.bnv

object PermissionRequestCallback : (Int, Array<String>, IntArray) -> Unit by { _, _, _ -> }
