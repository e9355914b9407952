/*
 * Response envelope for one ranking card that wraps HttpRankingCardRsData together with a
 * timestamp and optional school data and game settings via ResponseDataAbstract.
 */
package eu.brilavel.quizpatente.models.http.chart

import eu.brilavel.quizpatente.models.http.HttpGameSettings
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchool

class HttpRankingCardRs(
        data: HttpRankingCardRsData,
        timestamp: Long,
        schoolData: HttpSchool?,
        gameSettings: HttpGameSettings?
) : ResponseDataAbstract<HttpRankingCardRsData>(data, timestamp, schoolData, gameSettings)
