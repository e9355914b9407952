/*
 * Extension functions that build a BindableAdapter over a list or array and install it on the
 * RecyclerView. Callers supply functions that map a position to a view type and item index, and a
 * view type to a holder's setup and binding, plus an optional recycle callback. The overloads
 * taking an Int? count of extra items wrap it in a function and delegate to the overloads that
 * construct the adapter.
 */
package eu.brilavel.quizpatente.utils.view.recycler

import androidx.recyclerview.widget.RecyclerView

/** RecyclerView Adapter Kotlin helpers */
fun <ITEM: Any> RecyclerView.applyAdapter(items: List<ITEM>, extraItems: Int?, pos2ViewTypeItemIndex: BindableAdapter<ITEM>.(Int) -> BindableAdapter.ViewTypeItemIndex, viewType2VhInitBind: BindableAdapter<ITEM>.(Int) -> BindableAdapter.VhInitBind<ITEM>, pOnViewRecycled:(BindableAdapter<ITEM>.(BindableAdapter.VH<ITEM>)->Unit)? = null) {
    // A null count becomes 0, and the value is captured once, so changing the caller's variable
    // later does not alter the count.
    this.applyAdapter(items, {extraItems ?: 0}, pos2ViewTypeItemIndex, viewType2VhInitBind, pOnViewRecycled)
}

fun <ITEM: Any> RecyclerView.applyAdapter(items: Array<out ITEM>, extraItems: Int?, pos2ViewTypeItemIndex: BindableAdapter<ITEM>.(Int) -> BindableAdapter.ViewTypeItemIndex, viewType2VhInitBind: BindableAdapter<ITEM>.(Int) -> BindableAdapter.VhInitBind<ITEM>, pOnViewRecycled:(BindableAdapter<ITEM>.(BindableAdapter.VH<ITEM>)->Unit)? = null) {
    this.applyAdapter(items, {extraItems ?: 0}, pos2ViewTypeItemIndex, viewType2VhInitBind, pOnViewRecycled)
}

/**
 * Assigning the adapter replaces any adapter already set on this view; with the default, no extra
 * items are added.
 */
fun <ITEM: Any> RecyclerView.applyAdapter(items: List<ITEM>, extraItems:() -> Int = {0}, pos2ViewTypeItemIndex: BindableAdapter<ITEM>.(Int) -> BindableAdapter.ViewTypeItemIndex, viewType2VhInitBind: BindableAdapter<ITEM>.(Int) -> BindableAdapter.VhInitBind<ITEM> , pOnViewRecycled:(BindableAdapter<ITEM>.(BindableAdapter.VH<ITEM>)->Unit)? = null) {
    this.adapter = BindableAdapter<ITEM>(items, extraItems, pos2ViewTypeItemIndex, viewType2VhInitBind, pOnViewRecycled)
}

fun <ITEM: Any> RecyclerView.applyAdapter(items: Array<out ITEM>, extraItems:() -> Int = {0}, pos2ViewTypeItemIndex: BindableAdapter<ITEM>.(Int) -> BindableAdapter.ViewTypeItemIndex, viewType2VhInitBind: BindableAdapter<ITEM>.(Int) -> BindableAdapter.VhInitBind<ITEM> , pOnViewRecycled:(BindableAdapter<ITEM>.(BindableAdapter.VH<ITEM>)->Unit)? = null) {
    this.adapter = BindableAdapter<ITEM>(items, extraItems, pos2ViewTypeItemIndex, viewType2VhInitBind, pOnViewRecycled)
}
