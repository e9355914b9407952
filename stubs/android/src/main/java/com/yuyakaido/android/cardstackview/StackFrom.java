// Stand-in for CardStackView (yuyakaido): where the stack is drawn from (only the top card is shown here).
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    Bottom
}
