/*
 * Loads more cards as the user scrolls down to the end of the list. A new batch is generated off
 * the main thread, appended to the shared card list on the UI thread, and the whole adapter is
 * then refreshed. The loading flag keeps a second batch from starting while one is pending.
 */
package eu.brilavel.quizpatente.fragment.bnv

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CardGenerator
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PerformOnBnvDisplayedScrollListener(
        private val fragment: BnvInfinityHomeFragment,
        private val hasSchool: Ref.BooleanRef,
        private val chapters: String,
        private val cardItems: Ref.ObjectRef<ArrayList<ICardItem>>
) : RecyclerView.OnScrollListener() {
    var pastVisiblesItems: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    /**
     * True while no batch is pending. It is cleared before the async generation and set again only
     * in the UI-thread callback that appends the cards.
     */
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        if (dy > 0) {
            visibleItemCount = recyclerView.layoutManager!!.childCount
            totalItemCount = recyclerView.layoutManager!!.itemCount
            pastVisiblesItems = (recyclerView.layoutManager!! as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

            if (loading) {
                // Example: 4 attached children, a last fully visible position of 6 and 10 items
                // gives 4 + 6 >= 10, so a batch is requested.
                if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    loading = false
                    if (fragment.activity!!.isDestroyed.not()) {
                        doAsync {
                            CardGenerator.generate(NEW_CARD_NUMBER, recyclerView.context, hasSchool.element, chapters) { newElements ->
                                uiThread {
                                    cardItems.element.addAll(newElements)
                                    recyclerView.adapter!!.notifyDataSetChanged()
                                    loading = true
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
