/*
 * Lets any Activity open TicketActivity through the shared start helper.
 */
@file:JvmName("TicketActivityKt")

package eu.brilavel.quizpatente.activity.school.ticket

import android.app.Activity
import eu.brilavel.quizpatente.extensions.start

fun Activity.startTicketActivity() {
    start(TicketActivity::class)
}
