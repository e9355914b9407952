/*
 * Runs in the background, started by doAsync when the home tab is displayed. It asks CardGenerator
 * for INITIAL_CARD_NUMBER (30) cards using the shared school flag and chapter text, and routes the
 * result to InitialCardsReceiver.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.app.Activity
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CardGenerator
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext

internal class InitialCardsTask(
    val fragment: BnvInfinityHomeFragment,
    val hasSchool: Ref.BooleanRef,
    val chapters: String,
    val cardItems: Ref.ObjectRef<ArrayList<ICardItem>>
) : Function1<AnkoAsyncContext<BnvInfinityHomeFragment>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<BnvInfinityHomeFragment>) {
        // The activity is forced non-null, so running after the fragment has lost its activity
        // throws.
        val weakActivity = WeakReference<Activity>(fragment.activity!!)
        CardGenerator.generate(INITIAL_CARD_NUMBER, weakActivity.get(), hasSchool.element, chapters, {}, InitialCardsReceiver(this, asyncContext, weakActivity))
    }
}
