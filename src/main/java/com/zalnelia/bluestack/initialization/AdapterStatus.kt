/*
 * Immutable snapshot of one adapter's name, two-valued readiness state and description.
 */
package com.zalnelia.bluestack.initialization

data class AdapterStatus(
    val name: String,
    val state: AdapterState,
    val description: String = ""
) {
    enum class AdapterState {
        READY, NOT_READY
    }
}
