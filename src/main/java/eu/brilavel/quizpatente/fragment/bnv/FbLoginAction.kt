/*
 * Asks the button's host activity, through asCPA, to run performFbLoginAndRestart with the given
 * flag. If getActivity or asCPA yields null, nothing runs.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.getActivity

internal object FbLoginAction : Function2<Button, Boolean, Unit> {
    override fun invoke(btn: Button, rankOrPic: Boolean) {
        btn.getActivity()?.asCPA()?.performFbLoginAndRestart(rankOrPic)
    }
}
