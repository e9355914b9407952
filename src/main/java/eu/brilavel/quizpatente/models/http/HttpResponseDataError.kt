/*
 * A Throwable built from a server error, with the error's text as its message and an optional
 * numeric code.
 */
package eu.brilavel.quizpatente.models.http

class HttpResponseDataError(error: Any, val error_code : Int?) : Throwable(error.toString()) {

    // 1006: wrong password
    val isErrorWrongPassword: Boolean
        get() = (error_code != null && error_code == 1006)

}
