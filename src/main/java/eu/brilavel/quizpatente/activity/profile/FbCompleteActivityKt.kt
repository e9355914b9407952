/*
 * Launches FbCompleteActivity with the flags and token that its onCreate reads. Name and email are
 * added to the bundle only when they are non-null; otherwise the screen sees them as missing
 * extras.
 */
@file:JvmName("FbCompleteActivityKt")

package eu.brilavel.quizpatente.activity.profile

import android.app.Activity
import androidx.core.os.bundleOf
import eu.brilavel.quizpatente.extensions.start

fun Activity.startFbCompleteActivity(merge: Boolean = true, fbToken: String,name: String?, email: String?, inWalkThrough: Boolean) {
    start(FbCompleteActivity::class,bundleOf(
        "merge" to merge,
        "inWalkThrough" to inWalkThrough,
        "fbToken" to fbToken
    ).also {
        name?.also{ n -> it.putString("name",n) }
        email?.also{ e -> it.putString("email",e) }
    })
}
