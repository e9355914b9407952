/*
 * Wraps one ticket in a device-parameter request whose f field names the insertTicket operation.
 */
package eu.brilavel.quizpatente.models.http.ticket

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.DeviceParamsRequest

data class HttpInsertTicketRq(
    @Json(name = "ticket")
    val ticket: HttpTicket
) : DeviceParamsRequest() {

    @Json(name = "f")
    override val f = "insertTicket"
}
