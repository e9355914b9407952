/*
 * Bridges the ad factory's initialization callbacks to one InitializationListener. Constructing an
 * instance registers it with the factory, and initialize starts the factory. Each adapter report
 * replaces the stored status. Once every configured adapter name is present, the instance marks
 * itself initialized, notifies the listener once and drops it, so the listener must be set before
 * reports arrive.
 */
package com.zalnelia.bluestack.initialization

import android.content.Context

import com.zalnelia.bluestack.SdkComponents
import com.mngads.MNGAdsFactory
import com.mngads.listener.MNGAdsSDKFactoryListener
import com.mngads.models.BlueStackInitializationStatus
import com.mngads.util.MNGDebugLog

internal class SdkInitializer : MNGAdsSDKFactoryListener{
    private var initialized = false
    private var status = InitializationStatus()
    private var listener: InitializationListener? = null

    init {
        MNGAdsFactory.setMNGAdsSDKFactoryListener(this)
    }

    fun initialize(context : Context, appId: String) {

        // Runs on every call, including repeat calls after initialization has finished.
        SdkComponents.privacyManager().initialize(context)

        if (initialized) {
            listener?.onInitialized(status)
            return
        }

        MNGAdsFactory.initialize(context, appId)
    }

    /**
     * Presence of a name is enough whatever its state, so a NOT_READY entry counts. A null config
     * gives an empty list, so the first report completes initialization. Returning false once
     * initialized keeps completion from firing twice.
     */
    private fun areAdaptersReady(): Boolean {
        if (initialized)
            return false

        val adapters = SdkComponents.config()?.adapterNames() ?: emptyList<String>()
        for (adapterName in adapters) {
            if (!status.adapterStatusMap.containsKey(adapterName)) {
                return false
            }
        }

        return true
    }
    fun isInitialized(): Boolean {
        return initialized;
    }

    override fun onMNGAdsSDKFactoryDidFinishInitializing() {
    }

    override fun onMNGAdsSDKFactoryDidFailInitialization(adsException: Exception) {
        MNGDebugLog.e("Initializer","SDK failed to initialize: ${adsException.message}")
        // Failure leaves initialized false and keeps the listener, so a later adapter report can
        // still complete initialization.
        listener?.onInitialized(status)
    }

    override fun onMNGAdsSDKFactoryAdapterInitializationStatus(initializationStatus: BlueStackInitializationStatus) {

        this.status = StatusMapper.toInitializationStatus(initializationStatus)

        if (areAdaptersReady()) {
            initialized = true
            listener?.onInitialized(status)
            listener = null
        }

    }

    fun getStatus(): InitializationStatus {
        return status
    }

    fun setInitializationListener(listener: InitializationListener) {
        this.listener = listener
    }

}
