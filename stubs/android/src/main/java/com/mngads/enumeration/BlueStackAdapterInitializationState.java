// Stand-in for the MNG Ads SDK (com.mngads): an adapter's initialization state.
package com.mngads.enumeration;

public enum BlueStackAdapterInitializationState {
    READY, NOT_READY
}
