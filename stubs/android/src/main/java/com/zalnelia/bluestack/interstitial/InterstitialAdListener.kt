// Stand-in for the BlueStack SDK facade (com.zalnelia.bluestack, missing from the tree): interstitial events.
package com.zalnelia.bluestack.interstitial

import com.zalnelia.bluestack.FullScreenAdListener

interface InterstitialAdListener : FullScreenAdListener
