/*
 * Result callback for adding a school code. A non-null school logs an analytics event and shows a
 * welcome popup on the referenced activity. A null school counts as a failure and shows a generic
 * error toast, but only when alerts are enabled. The activity is held weakly, so all UI work is
 * skipped once it is gone.
 */
package eu.brilavel.quizpatente.models.realm

import android.widget.Toast
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.models.http.school.HttpSchool
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import java.lang.ref.WeakReference

class AddSchoolCodeSuccess(private val weakAct: WeakReference<*>?, private val failureAlert: Boolean) : (HttpSchool?) -> Unit {
    override fun invoke(school: HttpSchool?) {
        if (school != null) {
            // The cast is unchecked, so the referenced object must be a CommonParentActivity.
            weakAct?.get()?.also { aON ->
                val act = aON as CommonParentActivity

                act.analyticsEvent("addUserToSchool", "school" to school.name)

                // The popup title greets the player by name. The body uses the school's own
                // welcome message, or falls back to a default text that includes the school name.
                act.showPopup(
                        arrayOf(),
                        CurrentPlayerWrapper.formatWithName(act, R.string.benvenuto_xxx),
                        school.welcomeMessage ?: act.getString(R.string.default_school_welcome_message, school.name),
                        act.getString(android.R.string.ok)
                )
            }
        } else if (failureAlert) {
            // The toast is skipped if the activity can no longer be reached.
            weakAct?.also { aON ->
                (aON.get() as CommonParentActivity?)?.applicationContext?.let {
                    Toast.makeText(it, R.string.error_occourred, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
