/*
 * Takes the cards produced by CardGenerator and hands them to InitialCardsBinder on the UI thread;
 * Anko skips that step if the fragment behind the async context can no longer be reached.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.app.Activity
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import java.lang.ref.WeakReference
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class InitialCardsReceiver(
    val outer: InitialCardsTask,
    private val asyncContext: AnkoAsyncContext<BnvInfinityHomeFragment>,
    private val weakActivity: WeakReference<Activity>
) : Function1<ArrayList<ICardItem>, Unit> {
    override fun invoke(cards: ArrayList<ICardItem>) {
        asyncContext.uiThread(InitialCardsBinder(this, cards))
    }
}
