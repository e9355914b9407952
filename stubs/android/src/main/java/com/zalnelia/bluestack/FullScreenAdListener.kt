// Stand-in for the BlueStack SDK facade (com.zalnelia.bluestack, missing from the tree): full-screen ad events.
package com.zalnelia.bluestack

interface FullScreenAdListener {
    fun onAdLoaded()
    fun onAdDisplayed()
    fun onAdClicked()
    fun onAdDismissed()
    fun onAdFailedToLoad(exception: Exception)
    fun onAdFailedToDisplay(exception: Exception)
}
