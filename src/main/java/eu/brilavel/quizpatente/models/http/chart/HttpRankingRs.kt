/*
 * Response envelope for the full ranking that wraps HttpRankingRsData with a timestamp and
 * optional school data and game settings via ResponseDataAbstract.
 */
package eu.brilavel.quizpatente.models.http.chart

import eu.brilavel.quizpatente.models.http.HttpGameSettings
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchool

class HttpRankingRs(
        data: HttpRankingRsData,
        timestamp: Long,
        schoolData: HttpSchool?,
        gameSettings: HttpGameSettings?
) : ResponseDataAbstract<HttpRankingRsData>(data, timestamp, schoolData, gameSettings)
