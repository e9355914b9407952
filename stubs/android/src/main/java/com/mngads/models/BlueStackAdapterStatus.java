// Stand-in for the MNG Ads SDK (com.mngads): one adapter's initialization status.
package com.mngads.models;

import com.mngads.enumeration.BlueStackAdapterInitializationState;

public interface BlueStackAdapterStatus {
    String getProvider();

    BlueStackAdapterInitializationState getState();

    String getDescriptionStatus();
}
