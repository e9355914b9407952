/*
 * Builds the Retrofit database-check call from a DbManager.DbInfo, sending its course, language
 * and version as the request parameters.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiDB
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.db.HttpCheckDatabaseRs
import retrofit2.Call

internal class CheckDatabaseCall(private val dbInfo: DbManager.DbInfo) :
    Function1<ApiDB, Call<ResponseDataAbstract<HttpCheckDatabaseRs>>> {
    /**
     * The three fields are read each time invoke runs, not when the object is built.
     */
    override fun invoke(api: ApiDB) =
        api.checkDatabase(course = dbInfo.course, language = dbInfo.language, version = dbInfo.version)
}
