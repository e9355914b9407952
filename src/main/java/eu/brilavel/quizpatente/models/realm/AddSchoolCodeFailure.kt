/*
 * Error callback for adding a school code. When alerts are enabled, it shows a short generic error
 * toast using the referenced activity's application context.
 */
package eu.brilavel.quizpatente.models.realm

import android.widget.Toast
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import java.lang.ref.WeakReference

class AddSchoolCodeFailure(private val failureAlert: Boolean, private val weakAct: WeakReference<*>?) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (failureAlert) {
            // No toast appears if the reference is null, the activity has been collected, or its
            // context is null.
            weakAct?.also { aON ->
                (aON.get() as CommonParentActivity?)?.applicationContext?.let { context ->
                    Toast.makeText(context, R.string.error_occourred, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
