// Stand-in for the BlueStack SDK facade (com.zalnelia.bluestack, missing from the tree): makes the ads factories.
package com.zalnelia.bluestack

import android.app.Activity
import android.content.Context
import com.mngads.MNGAdsFactory

object AdFactoryProvider {
    fun provide(context: Context): MNGAdsFactory? = MNGAdsFactory(context)

    fun createAdsFactory(activity: Activity): MNGAdsFactory? = MNGAdsFactory(activity)

    fun createFactory(activity: Activity): MNGAdsFactory? = MNGAdsFactory(activity)
}
