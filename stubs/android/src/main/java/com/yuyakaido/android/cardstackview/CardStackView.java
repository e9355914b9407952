// Stand-in for CardStackView (yuyakaido, not served): a RecyclerView whose CardStackLayoutManager shows the top card;
// swipe() throws it out with the manager's swipe animation setting.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    public CardStackView(Context context) { super(context); }
    public CardStackView(Context context, AttributeSet attrs) { super(context, attrs); }
    public CardStackView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) ((CardStackLayoutManager) getLayoutManager()).swipe();
    }
}
