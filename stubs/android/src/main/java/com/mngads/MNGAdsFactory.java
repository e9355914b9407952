// Stand-in for the MNG Ads SDK (com.mngads, not served): no ad network; initialization and every load fail.
package com.mngads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mngads.listener.MAdvertiseRewardedVideoListener;
import com.mngads.listener.MNGAdsSDKFactoryListener;
import com.mngads.listener.MNGBannerListener;
import com.mngads.listener.MNGClickListener;
import com.mngads.listener.MNGInterstitialListener;
import com.mngads.listener.MNGRefreshListener;
import com.mngads.util.MNGFrame;
import com.mngads.util.MNGPreference;

public class MNGAdsFactory {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static MNGAdsSDKFactoryListener sdkListener;

    private String placementId;
    private MNGInterstitialListener interstitialListener;
    private MAdvertiseRewardedVideoListener rewardedVideoListener;
    private MNGBannerListener bannerListener;

    public MNGAdsFactory(Context context) {
    }

    public static void setMNGAdsSDKFactoryListener(MNGAdsSDKFactoryListener listener) {
        sdkListener = listener;
    }

    public static void initialize(Context context, String appId) {
        MAIN.post(() -> {
            if (sdkListener != null) sdkListener.onMNGAdsSDKFactoryDidFailInitialization(noAds());
        });
    }

    private static Exception noAds() {
        return new Exception("Nessun annuncio disponibile");
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setInterstitialListener(MNGInterstitialListener listener) {
        interstitialListener = listener;
    }

    public void setRewardedVideoListener(MAdvertiseRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public void setBannerListener(MNGBannerListener listener) {
        bannerListener = listener;
    }

    /**
     * The refresh and click listeners are dropped here, while the SDK keeps them and reports
     * refreshes and clicks to them.
     */
    public void setRefreshListener(MNGRefreshListener listener) {
    }

    public void setClickListener(MNGClickListener listener) {
    }

    public void loadInterstitial(MNGPreference preference, boolean autoDisplay) {
        loadInterstitial(autoDisplay);
    }

    public void loadInterstitial(boolean autoDisplay) {
        MAIN.post(() -> {
            if (interstitialListener != null) interstitialListener.interstitialDidFail(noAds());
        });
    }

    /**
     * Showing does nothing here, while the SDK shows the loaded interstitial.
     */
    public void displayInterstitial() {
    }

    public void loadRewardedVideo(MNGPreference preference) {
        MAIN.post(() -> {
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoError(noAds());
        });
    }

    public void showRewardedVideo() {
    }

    public void loadBanner(MNGFrame frame, MNGPreference preference) {
        MAIN.post(() -> {
            if (bannerListener != null) bannerListener.bannerDidFail(noAds());
        });
    }

    public void toggleRefresh(boolean enabled) {
    }

    public void releaseMemory() {
        interstitialListener = null;
        rewardedVideoListener = null;
        bannerListener = null;
    }
}
