// Stand-in for the BDGhostover ad overlay SDK (not served): every request reports that no ad was received.
package com.calrolin.ghostover;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDGhostover {
    private static final BDGhostover INSTANCE = new BDGhostover();
    private BDGhostoverListener listener;

    public static void initialize(Context context) {
    }

    public static BDGhostover getInstance() {
        return INSTANCE;
    }

    public void setListener(BDGhostoverListener listener) {
        this.listener = listener;
    }

    public void requestAd(String tag) {
        BDGhostoverListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> target.ghostOverDidFailToReceiveAd(this, new BDGhostoverError()));
        }
    }

    public void playAd() {
    }
}
