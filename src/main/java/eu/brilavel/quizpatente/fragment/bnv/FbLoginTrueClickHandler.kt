/*
 * Turns the two-argument login action into a button handler that always passes true.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button

internal class FbLoginTrueClickHandler(private val fbLogin: Function2<Button, Boolean, Unit>) : Function1<Button, Unit> {
    override fun invoke(btn: Button) {
        fbLogin(btn, true)
    }
}
