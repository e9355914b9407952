// Stand-in for the MNG Ads SDK (com.mngads): the adapters' initialization status (never reported here).
package com.mngads.models;

import java.util.List;

public interface BlueStackInitializationStatus {
    List<BlueStackAdapterStatus> getAdapterStatus();
}
