// Stand-in for the BDGhostover ad overlay SDK: overlay events, all empty by default.
package com.calrolin.ghostover;

public abstract class BDGhostoverListener {
    public void ghostOverDidFailToReceiveAd(BDGhostover ghostover, BDGhostoverError error) {
    }

    public void ghostOverReadyToPlay(BDGhostover ghostover) {
    }

    public void ghostOverWillPresentLandingScreen(BDGhostover ghostover) {
    }
}
