// Stand-in for the BlueStack SDK facade (com.zalnelia.bluestack, missing from the tree): SDK start-up.
package com.zalnelia.bluestack

import android.content.Context
import com.zalnelia.bluestack.initialization.InitializationListener

object BlueStack {
    fun initialize(context: Context, appId: String, listener: InitializationListener) {
        SdkComponents.initializer().setInitializationListener(listener)
        SdkComponents.initializer().initialize(context, appId)
    }
}
