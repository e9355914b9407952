/*
 * Holds a file-private constant for the server's wrong-password error code.
 */
package eu.brilavel.quizpatente.models.http

private const val RESPONSE_ERROR_CODE_WRONG_PASSWORD = 1006
