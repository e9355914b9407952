/*
 * Shows the challenge list in a bottom-navigation tab. Each time the tab is displayed,
 * performOnBnvDisplayed requests the list from ApiManager and hands it two lazily built callbacks.
 * On subscription the RecyclerView gets a one-row loading adapter. When the array arrives, onNext
 * swaps in an adapter that maps each row's element type to a layout and binds it. Both callbacks
 * reach the RecyclerView through weakFragment and skip the update when the fragment or its view is
 * gone.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.bar.Bar
import eu.brilavel.quizpatente.extensions.loadImageUrl
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.toViewVisibility
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.challenge.HttpChallengeElement
import eu.brilavel.quizpatente.models.http.challenge.HttpIChallengeListRow
import eu.brilavel.quizpatente.models.interfaces.displayPersonImageImageView
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import io.reactivex.disposables.Disposable

class BnvChallengesFragment : BnvIFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bnv_challenges, container, false)
    }

    override fun onViewCreated_(view_: View?, savedInstanceState: Bundle?) {
        super.onViewCreated_(view_, savedInstanceState)

        // Reads the fragment's own view rather than the view_ parameter, and the !! throws if it
        // is null at this point.
        view!!.findViewById<Bar>(R.id.bar).barCenterTextColor = Colors.goldColor
    }

    /**
     * Builds a fresh adapter over the received array. pos2ViewTypeItemIndex turns each position
     * into a layout, and viewType2VhInitBind returns the binder for that layout. For example, a
     * row whose elementType is "random" gets li_challenges_other. An unknown type gets li_wip with
     * an empty binder.
     */
    private val onNext : (Array<HttpIChallengeListRow>) -> Unit by lazy {
        { challengesList : Array<HttpIChallengeListRow> ->
            weakFragment.get()?.view?.findViewById<RecyclerView?>(R.id.challenges_recyclerview)?.applyAdapter(items = challengesList, pos2ViewTypeItemIndex = { position ->
                // Picks the row layout from the element type of the row
                forItemAt(when (challengesList[position].elementType) {
                    "challenge" -> R.layout.li_challenges_challenge
                    "tournament",
                    "random",
                    "friends",
                    "chart" -> R.layout.li_challenges_other
                    "___section___" -> R.layout.li_generic_section
                    else -> R.layout.li_wip}, position)
            }, viewType2VhInitBind = { layout ->
                when (layout) {
                    // Binds challenge rows. Rows whose item is not an HttpChallengeElement are
                    // left unbound.
                    R.layout.li_challenges_challenge -> BindableAdapter.VhInitBind<HttpIChallengeListRow>(bind = { itemView, _, _, _ ->
                        (item as? HttpChallengeElement)?.let { element ->
                            itemView.findViewById<ComfortaaTextView>(R.id.challenges_name).text = element.name
                            itemView.findViewById<ComfortaaTextView>(R.id.challenges_description).text = element.description
                            // Shows the divider only when the row is not the last of its section.
                            itemView.findViewById<View>(R.id.challenges_bottom_divider).visibility = (!element.lastOfSection).toViewVisibility
                            // Challenge rows load their picture into a ZoomableImageView through
                            // displayPersonImageImageView.
                            displayPersonImageImageView(itemView.findViewById<ZoomableImageView>(R.id.challenges_zoomable_image), element.image, false)
                            itemView.setOnClickListener { }
                        }
                    })
                    // Binds tournament, random, friends and chart rows. These load the image URL
                    // into a plain ImageView, passing pic_closedbox as the drawable argument.
                    R.layout.li_challenges_other -> BindableAdapter.VhInitBind<HttpIChallengeListRow>(bind = { itemView, _, _, _ ->
                        (item as? HttpChallengeElement)?.let { element ->
                            itemView.findViewById<ComfortaaTextView>(R.id.challenges_name).text = element.name
                            itemView.findViewById<ComfortaaTextView>(R.id.challenges_description).text = element.description
                            itemView.findViewById<View>(R.id.challenges_bottom_divider).visibility = (!element.lastOfSection).toViewVisibility
                            itemView.findViewById<ImageView>(R.id.challenges_normal_image).loadImageUrl(element.image, R.drawable.pic_closedbox)
                        }
                        itemView.setOnClickListener { }
                    })
                    // The root view of li_generic_section is cast to TextView, so that layout's
                    // root must be a TextView or binding throws. A null item sets null text.
                    R.layout.li_generic_section -> BindableAdapter.VhInitBind<HttpIChallengeListRow>(bind = { itemView, _, _, _ ->
                        (itemView as TextView).text = item?.name
                    })
                    else -> BindableAdapter.VhInitBind()
                }
            })
        }
    }

    /**
     * Runs when the request subscribes. It installs an adapter with no items but a count of 1, so
     * exactly one li_loading row is shown until onNext replaces the adapter.
     */
    private val onSubscribe by lazy {
        { _ : Disposable ->
            // Shows a single loading row while the list is fetched
            weakFragment.get()?.view?.findViewById<RecyclerView?>(R.id.challenges_recyclerview)?.applyAdapter(emptyArray<Any>(), 1, pos2ViewTypeItemIndex = { _ ->
                forNoItem(layout = R.layout.li_loading)
            }, viewType2VhInitBind = { _ ->
                BindableAdapter.VhInitBind()
            })
            // Makes the lambda return Unit whatever applyAdapter returns, matching the type
            // subscribeFull expects.
            Unit
        }
    }

    /**
     * Weak reference used by both callbacks to reach the view.
     */
    val weakFragment = weak(this)

    override fun performOnBnvDisplayed() {
        // Issues a new request on every display, so each visit to the tab shows the loading row
        // and then rebuilds the list.
        ApiManager.challenge_getChallengeList().subscribeFull(onNext = onNext, onSubscribe = onSubscribe)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from a launched activity runs the display pass again, which reloads the list.
        notifyOnBnvDisplayed()
    }
}
