/*
 * Turns an add-to-school response into the school it returns, after saving that school on the
 * current player.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataResult
import eu.brilavel.quizpatente.models.http.school.HttpSchool
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

// return updated school
internal object UserAddToSchoolResult:
    (ResponseDataResult) -> HttpSchool? {

    override fun invoke(responseData: ResponseDataResult): HttpSchool? {

        // Save updated school
        return responseData.schoolData?.apply {
            // apply hands back the same HttpSchool; with no schoolData nothing is saved and null
            // is returned.
            CurrentPlayerWrapper.get().updateSchool(this, true)
        }
    }
}
