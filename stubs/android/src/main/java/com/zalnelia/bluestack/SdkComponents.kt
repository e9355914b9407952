// Stand-in for the BlueStack SDK facade (com.zalnelia.bluestack, missing from the tree): the shared SDK parts.
package com.zalnelia.bluestack

import android.content.Context
import com.zalnelia.bluestack.initialization.SdkInitializer
import com.zalnelia.bluestack.privacy.PrivacyState

object SdkComponents {
    private val initializer by lazy { SdkInitializer() }
    private val privacyState = PrivacyState()
    private val privacyManager = PrivacyManager(privacyState)

    internal fun initializer(): SdkInitializer = initializer

    fun privacyState(): PrivacyState = privacyState

    fun privacyManager(): PrivacyManager = privacyManager

    /** No remote SDK configuration here, so no adapter names to wait for. */
    fun config(): Config? = null

    class PrivacyManager(private val privacyState: PrivacyState) {
        fun initialize(context: Context) = privacyState.load(context)
    }

    interface Config {
        fun adapterNames(): List<String>
    }
}
