// Stand-in for CardStackView (yuyakaido): how cards may be swiped (here only by swipe()).
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual
}
