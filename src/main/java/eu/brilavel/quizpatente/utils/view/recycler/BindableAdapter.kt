/*
 * A generic RecyclerView adapter over either a list or an array, configured with lambdas instead
 * of subclasses. pos2ViewTypeItemIndex maps each adapter position to a view type and an optional
 * item index. viewType2VhInitBind maps that view type to the init and bind lambdas that VH uses.
 * The view type also serves as the layout resource VH inflates. Extra non-item rows come from
 * extraItems, which is added to the item count, and each constructor leaves exactly one of
 * itemsList and itemsArray non-null.
 */
package eu.brilavel.quizpatente.utils.view.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import eu.brilavel.quizpatente.extensions.inflater

/**
 * The receiver is the holder; it runs once in VH's init after inflation, and the Int is the layout
 * id.
 */
typealias VhInit<ITEM> = BindableAdapter.VH<ITEM>.( //holder: VH<ITEM>,
        View,               //itemView: View,
        Int,                //layout: Int,
        LayoutInflater,     //inflater: LayoutInflater,
        ViewGroup) -> Unit  //parent: ViewGroup
/**
 * Runs on every bind; itemIndex is the raw value from pos2ViewTypeItemIndex, so it may be non-null
 * even when holder.item is null because the index was out of range.
 */
typealias VhBind<ITEM> = BindableAdapter.VH<ITEM>.( //holder: VH<ITEM>,
        View,               //itemView: View,
        Int,                //position: Int,
        Int?,               //itemIndex: Int?,
        List<Any>)->Unit    //payloads: List<Any>

class BindableAdapter<ITEM: Any> : RecyclerView.Adapter<BindableAdapter.VH<ITEM>> {
    //options
    private val itemsList   : List<ITEM>?
    private val itemsArray  : Array<out ITEM>?
    private val extraItems  : () -> Int
    /**
     * Called from both getItemViewType and onBindViewHolder for the same position, so it must give
     * the same view type each time.
     */
    private val pos2ViewTypeItemIndex: BindableAdapter<ITEM>.(position: Int) -> ViewTypeItemIndex
    private val viewType2VhInitBind: BindableAdapter<ITEM>.(viewType: Int) -> VhInitBind<ITEM>
    private val onViewRecycledCustom: (BindableAdapter<ITEM>.(holder: VH<ITEM>) -> Unit)?

    //constructor-1: plain list
    constructor(
            pItems   : List<ITEM>,
            pExtraItems: ()->Int = { 0 },
            pPos2ViewTypeItemIndex: BindableAdapter<ITEM>.(position: Int) -> ViewTypeItemIndex,
            pViewType2VhInitBind: BindableAdapter<ITEM>.(viewType: Int) -> VhInitBind<ITEM>,
            pOnViewRecycled: (BindableAdapter<ITEM>.(holder: VH<ITEM>) -> Unit)? = null
    ) : super() {
        itemsList   = pItems
        itemsArray  = null
        extraItems  = pExtraItems

        pos2ViewTypeItemIndex = pPos2ViewTypeItemIndex
        viewType2VhInitBind = pViewType2VhInitBind
        onViewRecycledCustom = pOnViewRecycled
    }

    //constructor-2: array
    constructor(
            pItems   : Array<out ITEM>,
            pExtraItems: ()->Int = { 0 },
            pPos2ViewTypeItemIndex: BindableAdapter<ITEM>.(position: Int) -> ViewTypeItemIndex,
            pViewType2VhInitBind: BindableAdapter<ITEM>.(viewType: Int) -> VhInitBind<ITEM>,
            pOnViewRecycled: (BindableAdapter<ITEM>.(holder: VH<ITEM>) -> Unit)? = null
    ) : super() {
        itemsList   = null
        itemsArray  = pItems
        extraItems  = pExtraItems

        pos2ViewTypeItemIndex = pPos2ViewTypeItemIndex
        viewType2VhInitBind = pViewType2VhInitBind
        onViewRecycledCustom = pOnViewRecycled
    }

    //methods
    fun getItemSequence(): Sequence<ITEM> {
        return when {
            itemsList != null -> itemsList.asSequence()
            else              -> itemsArray!!.asSequence()
        }
    }

    /**
     * Counts only real items and leaves out the extra rows.
     */
    val itemsRealCount
        get() = if (itemsList != null)
            itemsList.size
        else
            itemsArray!!.size

    data class ViewTypeItemIndex(
        val viewType : Int,
        val itemIndex: Int? = null
    )
    /**
     * Lets a mapping lambda write layoutId.forItemAt(i) or layoutId.forNoItem() inside the
     * adapter's receiver scope.
     */
    fun Int.forItemAt(itemIndex: Int?) = ViewTypeItemIndex(this, itemIndex)
    fun Int.forNoItem()                = ViewTypeItemIndex(this)
    @JvmName("forItemAtLayout") fun forItemAt(layout: Int, itemIndex: Int?) = ViewTypeItemIndex(layout, itemIndex)
    @JvmName("forNoItemLayout") fun forNoItem(layout: Int)                  = ViewTypeItemIndex(layout)

    /**
     * Example: 10 items and extraItems returning 2 give 12 positions; pos2ViewTypeItemIndex
     * decides which of them map to items.
     */
    override fun getItemCount()                           = itemsRealCount + extraItems()
    override fun getItemViewType(position: Int): Int      = pos2ViewTypeItemIndex(this, position).viewType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<ITEM> {
        // The view type is passed as the layout, so every view type must be an inflatable layout
        // resource id.
        val (init, bind) = viewType2VhInitBind(this, viewType)
        return VH<ITEM>(layout = viewType, inflater = parent.context.inflater(), parent = parent,
                init = init, bind = bind)
    }

    override fun onBindViewHolder(holder: VH<ITEM>, position: Int) {
        // Delegates with an empty payload list, so the bind lambda always receives a non-null
        // list.
        onBindViewHolder(holder = holder, position = position, payloads = ArrayList<Any>())
    }

    override fun onBindViewHolder(holder: VH<ITEM>, position: Int, payloads: List<Any>) {
        val itemIndex: Int? = pos2ViewTypeItemIndex(this, position).itemIndex
        // An index that is null, negative or not below itemsRealCount leaves item null instead of
        // throwing; for example, index 10 with 10 items yields null.
        holder.item = ( itemIndex?.takeIf { (it >= 0) && (itemsRealCount > it) }
                ?.let {
                if (itemsList != null)
                    itemsList[it]
                else
                    itemsArray!![it]
            }
        )
        // A holder without a bind lambda only has its item set.
        holder.bind?.run {
            this(
                    /*holder = */ holder,
                    /*itemView = */ holder.itemView,
                    /*position = */ position,
                    /*itemIndex = */ itemIndex,
                    /*payloads = */ payloads
            )
        }
    }

    override fun onViewRecycled(holder: VH<ITEM>) {
        // Does nothing when no recycle callback was given.
        onViewRecycledCustom?.run { this(this@BindableAdapter, holder) }
    }


    //inner classes
    data class VhInitBind <ITEM: Any> (
        val init: VhInit<ITEM>? = null,
        val bind: VhBind<ITEM>? = null
    )

    class VH<ITEM: Any>(layout: Int, inflater: LayoutInflater, parent: ViewGroup
                        , init: VhInit<ITEM>? = null, bind: VhBind<ITEM>? = null

    ) : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        //misc
        var item: ITEM? = null

        /**
         * Kept as a property because onBindViewHolder reads it on every bind, while the init
         * lambda is used only once.
         */
        val bind = bind
        init {
            // Runs after the superclass constructor has inflated the layout, so itemView is
            // available for finding child views.
            init?.run { this(this@VH, itemView, layout, inflater, parent) }
        }
    }
}
