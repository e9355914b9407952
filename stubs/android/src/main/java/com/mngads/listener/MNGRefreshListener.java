// Stand-in for the MNG Ads SDK (com.mngads): banner refresh events.
package com.mngads.listener;

public interface MNGRefreshListener {
    void onRefreshFailed(Exception refreshException);

    void onRefreshSucceed();
}
