package eu.brilavel.quizpatente.models.sql

import android.content.Context
import android.widget.Toast

const val QUIZ_HELP_MODE_DISABLED = 0
const val QUIZ_HELP_MODE_VISUAL_TOO = 1
const val QUIZ_HELP_MODE_JUST_LOG = 2
/**
 * Holds one of the QUIZ_HELP_MODE_* values and starts disabled.
 */
var quizHelpModeEnabled: Int = QUIZ_HELP_MODE_DISABLED

/**
 * Accepts inputs of the form "help:disable", "help:visual" or "help:log";
 * returns true if the quiz help mode was changed.
 */
fun attemptEnablingQuizHelpMode(context: Context, input: String): Boolean {
    var value: Boolean = false
    // Only input with exactly two colon-separated parts is considered. "help", "help:log:x" or any
    // other prefix return false and leave the mode unchanged.
    input.split(":").let {
        if (it.size == 2) {
            if (it[0] == "help") {
                value = true
                when (it[1]) {
                    "disable" -> {
                        quizHelpModeEnabled = QUIZ_HELP_MODE_DISABLED
                        Toast.makeText(context.applicationContext, "Quiz help mode: disabled", Toast.LENGTH_SHORT).show()
                    }
                    "visual" -> {
                        quizHelpModeEnabled = QUIZ_HELP_MODE_VISUAL_TOO
                        Toast.makeText(context.applicationContext, "Quiz help mode: visual", Toast.LENGTH_SHORT).show()
                    }
                    "log" -> {
                        quizHelpModeEnabled = QUIZ_HELP_MODE_JUST_LOG
                        Toast.makeText(context.applicationContext, "Quiz help mode: log", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // An unknown mode after "help:" is not a change, so the result goes back
                        // to false and no toast is shown.
                        value = false
                    }
                }
            }
        }
    }
    return value
}
