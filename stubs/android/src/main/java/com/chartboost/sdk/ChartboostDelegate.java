// Stand-in for the Chartboost SDK (old static API): the ad event callbacks, all empty by default.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public boolean shouldDisplayRewardedVideo(String location) { return true; }
    public void didDismissRewardedVideo(String location) {}
    public void didCloseRewardedVideo(String location) {}
    public void didCompleteRewardedVideo(String location, int reward) {}
}
