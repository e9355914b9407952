// Stand-in for the BlueStack SDK facade (com.zalnelia.bluestack, missing from the tree): banner view events.
package com.zalnelia.bluestack.banner

import com.zalnelia.bluestack.util.Size

interface BannerViewListener {
    fun onAdLoad(preferredHeightDP: Int)
    fun onAdFailToLoad(exception: Exception)
    fun onAdRefresh()
    fun onAdFailToRefresh(exception: Exception)
    fun onAdClick()
    fun onResize(size: Size)
}
