/*
 * Holds a course and language and, given an ApiDB, builds the Retrofit call that downloads the
 * matching database as a raw body.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiDB
import okhttp3.ResponseBody
import retrofit2.Call

internal class DbDownloadCall(private val course: String, private val language: String) :
    Function1<ApiDB, Call<ResponseBody>> {
    override fun invoke(api: ApiDB) =
        api.download(course, language)
}
