/*
 * Opens the ticket dialog for a question by writing the argument keys the fragment reads back.
 */
@file:JvmName("OpenTicketDialogFragmentKt")

package eu.brilavel.quizpatente.fragment.dialog

import android.app.Activity

import eu.brilavel.quizpatente.extensions.getAs1or0
import eu.brilavel.quizpatente.models.sql.SqlQuestion

import org.jetbrains.anko.bundleOf

fun Activity.showOpenTicketDialogFragment(sqlQuestion: SqlQuestion) {

    val instance = OpenTicketDialogFragment()

    val args = bundleOf(
            "QUESTION_ID" to sqlQuestion.id,
            "USER_ANSWER" to (sqlQuestion.user_answer?.getAs1or0() ?: -1)
    )
    instance.arguments = args
    // The tag names this dialog inside the activity's fragment manager.
    instance.show(this.fragmentManager, "OpenTicketDialogFragment")
}
