package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.db.HttpCheckDatabaseRs

// True when the server reports that the local database has to be updated.
internal object CheckDatabaseNeedsUpdate :
    Function1<ResponseDataAbstract<HttpCheckDatabaseRs>, Boolean> {

    /**
     * Missing data or a null toUpdate both count as false.
     */
    override fun invoke(response: ResponseDataAbstract<HttpCheckDatabaseRs>) =
        response.data?.toUpdate == true
}
