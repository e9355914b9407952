/*
 * A concrete envelope whose payload is a plain HttpResponseData; its constructor requires a
 * non-null timestamp.
 */
package eu.brilavel.quizpatente.models.http

import eu.brilavel.quizpatente.models.http.school.HttpSchool

open class ResponseDataResult(data: HttpResponseData, timestamp:Long, schoolData: HttpSchool?, gameSettings: HttpGameSettings?)
    : ResponseDataAbstract<HttpResponseData>(data, timestamp, schoolData,gameSettings)
