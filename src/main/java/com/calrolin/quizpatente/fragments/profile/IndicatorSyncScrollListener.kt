package com.calrolin.quizpatente.fragments.profile

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.adapters.IndicatorsAdapter

/**
 * Keeps the garage indicators in step with the owned-vehicles row. When a scroll stops, the row is
 * centred on the nearest vehicle (unless that scroll was the centring itself, which only clears
 * isCentering) and the indicator of the vehicle most in view is marked.
 */
class IndicatorSyncScrollListener(
    private val indicatorAdapter: IndicatorsAdapter,
    private val fragment: GarageFragment
) : RecyclerView.OnScrollListener() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        if (fragment.isCentering) {
            fragment.isCentering = false
        } else {
            fragment.centerIndexItem()
        }

        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION && position != indicatorAdapter.selectedItem) {
            indicatorAdapter.selectedItem = position
            indicatorAdapter.notifyDataSetChanged()
        }
    }
}
