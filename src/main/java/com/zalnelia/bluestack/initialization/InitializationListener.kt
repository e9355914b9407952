/*
 * Callback that receives the adapter status map when SDK initialization completes or fails.
 */
package com.zalnelia.bluestack.initialization

interface InitializationListener {
    fun onInitialized(status: InitializationStatus)
}
