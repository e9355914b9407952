// Stand-in for CardStackView (yuyakaido): lays out the card at topPosition over the whole view; a swipe slides it
// out sideways, moves topPosition on and tells the listener. A new adapter starts again from its first card.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private int topPosition = 0;
    private boolean swiping = false;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    /**
     * These settings are ignored here, while the library applies them, so cards cannot be dragged
     * by hand and no cards are stacked under the top one.
     */
    public void setDirections(List<Direction> directions) {}
    public void setSwipeableMethod(SwipeableMethod method) {}
    public void setCanScrollVertical(boolean canScrollVertical) {}
    public void setStackFrom(StackFrom stackFrom) {}
    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) { swipeAnimationSetting = setting; }

    public int getTopPosition() { return topPosition; }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        topPosition = 0;
        swiping = false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (topPosition >= state.getItemCount()) return;
        View card = recycler.getViewForPosition(topPosition);
        card.setTranslationX(0f);
        addView(card);
        measureChildWithMargins(card, 0, 0);
        layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    void swipe() {
        if (swiping || getChildCount() == 0 || topPosition >= getItemCount()) return;
        swiping = true;
        SwipeAnimationSetting setting = swipeAnimationSetting;
        View card = getChildAt(0);
        int distance = Math.max(getWidth(), 1) * (setting.direction == Direction.Left ? -1 : 1);
        card.animate().translationX(distance).setDuration(setting.duration).setInterpolator(setting.interpolator)
                .withEndAction(() -> {
                    if (!swiping) return;
                    swiping = false;
                    topPosition++;
                    // Only onCardSwiped is reported here, while the library also calls
                    // onCardDisappeared and onCardAppeared.
                    listener.onCardSwiped(setting.direction);
                    requestLayout();
                }).start();
    }
}
