/*
 * Builds the Retrofit call that fetches connected users as HttpSchoolPerson entries; it takes no
 * arguments, so one shared object serves every request.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiUser
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchoolPerson
import retrofit2.Call

internal object UserConnectedUsersCall: (ApiUser) -> Call<ResponseDataAbstract<Array<HttpSchoolPerson>>> {

    override fun invoke(apiUser: ApiUser): Call<ResponseDataAbstract<Array<HttpSchoolPerson>>> {

        return apiUser.getConnectedUsers()
    }
}
