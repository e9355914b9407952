package com.calrolin.quizpatente.models.ticket

/**
 * Reply to sending a ticket; the app does not read its body.
 */
class TicketResponse
