/*
 * Binds a discount card where the user swipes through vehicles and buys the one on screen. The
 * card comes from the shared card list at the holder's current layout position and is cast to a
 * garage discount card. Its vehicle list feeds both the pager adapter and the buy button. The
 * pager builds one page per vehicle, a tab indicator mirrors those pages, and the button reads the
 * pager's current page when clicked, so the purchase is whichever vehicle is showing.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.inflater
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter

/**
 * Serves as the adapter's bind function; of its arguments, only the holder and its view are read.
 */
internal class GarageDiscountBinder(
    private val outer: BnvInfinityHomeBinder
) : (BindableAdapter.VH<ICardItem>, View, Int, Int?, List<Any>) -> Unit {
    /**
     * @param holder a [BindableAdapter.VH] instance based on the given generic type
     * @param itemView the view of the holder for easiness
     * @param position the position of the item in the [RecyclerView.Adapter]
     */
    override fun invoke(
        holder: BindableAdapter.VH<ICardItem>,
        itemView: View,
        position: Int,
        rvHeight: Int?,
        payloads: List<Any>
    ) {
        // Uses layoutPosition rather than the position argument, so the lookup follows the
        // holder's current place in the list.
        val card = outer.outer.outer.outer.cardItems[holder.layoutPosition] as CardGenerator.GarageDiscountCard
        val vehicles = card.vehicles

        itemView.findViewById<ComfortaaButton>(R.id.card_garage_buy_btn).setOnClickListener {
            outer.outer.outer.outer.outer.activity.asCPA()
                ?.analyticsEvent("card_click", "card_type" to "offerta_garage_dist")
            // Read at click time, so with vehicles A, B and C and page 1 showing, B is purchased.
            val pagerPosition = itemView.findViewById<ViewPager>(R.id.card_garage_pager).currentItem
            RealmVehicle.purchase(outer.outer.outer.outer.outer.activity.asCPA()!!, vehicles[pagerPosition])
        }

        itemView.findViewById<ViewPager>(R.id.card_garage_pager).adapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val inflater = inflater(container.context)
                val layout = inflater.inflate(
                    R.layout.item_garage_discount,
                    container,
                    false
                )
                val vehicle = vehicles[position]
                vehicle.applyTo(
                    layout.findViewById(R.id.item_garage_icon),
                    layout.findViewById(R.id.item_garage_vehicle_name),
                    layout.findViewById(R.id.item_garage_vehicle_speed),
                    layout.findViewById(R.id.item_garage_vehicle_fuel),
                    layout.findViewById(R.id.item_garage_vehicle_cost)
                )
                // Runs after applyTo, so this formatted tank-capacity string replaces whatever
                // applyTo wrote into the fuel view.
                layout.findViewById<ComfortaaTextView>(R.id.item_garage_vehicle_fuel).text =
                    outer.outer.outer.outer.outer.activity.getString(R.string.card_garage_vehicle_fuel, vehicles[position].tankCapacity)
                // The page is added here and also returned, because isViewFromObject matches pages
                // by equality with that same object.
                container.addView(layout)
                return layout
            }

            override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
                container.removeView(view as View)
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

            override fun getCount(): Int = vehicles.size
        }

        // On a move, the parent is told not to intercept, so a horizontal swipe turns pages
        // instead of scrolling the parent. Returning false leaves the event to the pager.
        itemView.findViewById<ViewPager>(R.id.card_garage_pager).setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            false
        }

        // Runs after the adapter is set, so the indicator gets one tab per vehicle; true makes it
        // refresh when the adapter changes.
        itemView.findViewById<TabLayout>(R.id.card_garage_pager_indicator).setupWithViewPager(
            itemView.findViewById(R.id.card_garage_pager),
            true
        )
    }
}
