// Stand-in for kizitonwose calendar-view's ViewContainer: holds the view of one day cell.
package com.kizitonwose.calendar.view

import android.view.View

open class ViewContainer(val view: View)
