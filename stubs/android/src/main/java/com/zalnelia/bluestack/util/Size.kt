// Stand-in for the BlueStack SDK facade (com.zalnelia.bluestack, missing from the tree): a width and height.
package com.zalnelia.bluestack.util

data class Size(val width: Int, val height: Int)
