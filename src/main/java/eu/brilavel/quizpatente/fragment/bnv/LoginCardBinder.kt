/*
 * Binds the login card by attaching a LoginCardClickListener to its button. The listener receives
 * this binder so it can reach the activity through the outer chain.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View
import comfortaa.ComfortaaButton
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter.VH

internal class LoginCardBinder(val outer: BnvInfinityHomeBinder) : Function5<VH<ICardItem>, View, Int, Int?, List<Any?>, Unit> {
    override fun invoke(item: VH<ICardItem>, liView: View, position: Int, offset: Int?, payloads: List<Any?>) {
        // The item, position, offset and payloads are not read, because every login card gets the
        // same listener.
        liView.findViewById<ComfortaaButton>(R.id.card_login_btn).setOnClickListener(LoginCardClickListener(this))
    }
}
