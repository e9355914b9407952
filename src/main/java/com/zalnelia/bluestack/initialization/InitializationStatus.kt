/*
 * Holds adapter statuses keyed by adapter name, and is empty before any report arrives.
 */
package com.zalnelia.bluestack.initialization

class InitializationStatus(val adapterStatusMap: Map<String,AdapterStatus> = emptyMap())
