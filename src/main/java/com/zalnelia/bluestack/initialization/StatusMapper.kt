/*
 * Converts the ad library's initialization report into the SDK's own status types, keyed by
 * adapter name.
 */
package com.zalnelia.bluestack.initialization

import com.mngads.enumeration.BlueStackAdapterInitializationState
import com.mngads.models.BlueStackAdapterStatus
import com.mngads.models.BlueStackInitializationStatus

internal object StatusMapper {
    fun toInitializationStatus(status: BlueStackInitializationStatus): InitializationStatus {
        val map = mutableMapOf<String,AdapterStatus>()
        for (adapterStatus in status.adapterStatus) {
            val astatus = toAdapterStatus(adapterStatus)
            // An entry whose mapped name repeats overwrites the earlier one.
            map[astatus.name] = astatus
        }

        return InitializationStatus(map)
    }

    fun toAdapterStatus(status: BlueStackAdapterStatus): AdapterStatus {
        // Only the provider string com.google.android.gms.ads.MobileAds is renamed, to adMob, and
        // every other provider keeps its own string as the name.
        return AdapterStatus(
            name = if (status.provider == "com.google.android.gms.ads.MobileAds") "adMob" else status.provider,
            state = toAdapterState(status.state),
            description = status.descriptionStatus
        )
    }

    fun toAdapterState(state: BlueStackAdapterInitializationState): AdapterStatus.AdapterState {
        // Every state other than READY maps to NOT_READY.
        return when(state) {
            BlueStackAdapterInitializationState.READY -> AdapterStatus.AdapterState.READY
            else -> AdapterStatus.AdapterState.NOT_READY
        }
    }
}
