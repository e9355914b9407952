/*
 * Runs one header-bidding request against the SAS display SDK for a mediation token and reports at
 * most one outcome to a BluestackSASListener. The constructor reads site, page and format ids and
 * a timeout from the server parameters, prepares a main-thread timeout runnable and configures the
 * SAS SDK, failing early when the server is null or an id is -1. Each create call schedules the
 * timeout and starts a SASBiddingManager load. The first of smartFail or smartLoaded to run clears
 * mSmartActive, cancels the timer, closes the optional MNGStackHB trace, hands the result to the
 * listener and then drops it. The remaining public methods take plain Object arguments, so callers
 * need no SAS types: they build banners or interstitials from a bid response, forward SDK
 * callbacks to a listener by reflection, and read price, currency and preferred height.
 */
package com.zalnelia.bluestack.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.callara.displaysdk.ad.banner.SASBannerView;
import com.callara.displaysdk.ad.interstitial.SASInterstitialManager;
import com.callara.displaysdk.bidding.SASBiddingAdFormatType;
import com.callara.displaysdk.bidding.SASBiddingAdResponse;
import com.callara.displaysdk.bidding.SASBiddingCurrency;
import com.callara.displaysdk.bidding.SASBiddingManager;
import com.callara.displaysdk.exception.SASException;
import com.callara.displaysdk.model.SASAdInfo;
import com.callara.displaysdk.model.SASAdPlacement;
import com.callara.displaysdk.model.SASAdStatus;
import com.callara.displaysdk.util.SASConfiguration;
import com.mngads.MNGAdsAdapter;
import com.mngads.listener.BluestackSASListener;
import com.mngads.util.MNGDebugLog;
import com.mngads.util.MNGFrame;
import com.mngads.util.MNGPreference;
import com.mngads.util.MNGServer;
import com.mngads.util.MNGStackHB;
import com.mngads.util.MNGUtils;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Bluestack SAS Adapter for Header Bidding from Mediation SDK.
 */

public class BluestackBiddingHBSAS extends MNGAdsAdapter {

    /**
     * Stays true until the first outcome (failure, timeout or load) is handled; both smartFail and
     * smartLoaded check it, so later outcomes are ignored.
     */
    private boolean mSmartActive = true;
    /**
     * Only created in debug mode; otherwise stays null and is passed to the listener as null.
     */
    private MNGStackHB mMNGStackHB;
    /**
     * Set to null after the first outcome is delivered, so the listener is notified at most once.
     */
    private BluestackSASListener mBluestackSASListener;
    /**
     * Passed back with every listener callback so the caller can match the outcome to its request.
     */
    private final String mTokenKey;
    private Context mContext;
    private static final String TAG = "BluestackBiddingHBSAS";
    /**
     * Taken at construction; the failure and load logs report the elapsed milliseconds from here.
     */
    private long mStartTime;
    /**
     * Filled by initKey; -1 marks an id that could not be read and makes initSASConfiguration fail
     * the request.
     */
    private long mSiteIdSmart, mPageIdSmart, mFormatIdSmart;
    /**
     * Delay in milliseconds before the timeout runnable fires; stays 0 when the server sends no
     * timeoutms value, and becomes 1100 when reading or parsing it throws.
     */
    private long mSmartServerTimeout;
    //set local timeout
    private Handler mTimeoutHandler;
    /**
     * Both are nulled by cancelTimeOut, after which scheduleTimeOut does nothing.
     */
    private Runnable mRunnable;
    /**
     * Gates the MNGStackHB trace and the load log line.
     */
    private final boolean mIsModeDebug;

    /**
     * All setup happens here, so an early failure (null server, invalid ids) is reported to the
     * listener before any create call.
     */
    public BluestackBiddingHBSAS(MNGServer server,  Context context, BluestackSASListener listener, String tokenKey, boolean Logs) {
        super(context);
        mContext= context;
        mBluestackSASListener = listener;
        mTokenKey = tokenKey;
        mStartTime = System.currentTimeMillis();
        mIsModeDebug = Logs;
        initKey(server);
    }

    /**
     * initTimeout runs before initSASConfiguration so the handler and debug trace already exist
     * when a failure there calls smartFail.
     */
    private void initKey(MNGServer server) {
        if(server != null) {
            mSiteIdSmart = MNGUtils.stringToInt(server.getParameter().get("siteId"));
            try {
                // A missing pageId makes requireNonNull throw and a non-numeric one makes
                // parseLong throw; both land in the catch and give -1.
                mPageIdSmart = Long.parseLong(Objects.requireNonNull(server.getParameter().get("pageId")));
            } catch (Exception e) {
                mPageIdSmart = -1;
            }
            mFormatIdSmart = MNGUtils.stringToInt(server.getParameter().get("formatId"));
            initTimeout(server);
            // Configures the SDK only when all three ids differ from -1.
            initSASConfiguration();
        } else {
            // Reached before initTimeout, so no handler exists yet and later create calls schedule
            // no timeout.
            smartFail("AdUnit Id NULL");
        }
    }

    private void initSASConfiguration() {
        // isValidIdSmart returns true when an id is -1, so invalidIds true means the request must
        // fail.
        boolean invalidIds = isValidIdSmart(mFormatIdSmart, mPageIdSmart, mSiteIdSmart);
        if (!invalidIds) {
            // The configuration is process-wide; the create methods check isConfigured on it
            // before loading.
            SASConfiguration.INSTANCE.configure(mContext);
        } else {
            smartFail("AdUnit Id NULL");
        }
    }

    private void initTimeout(MNGServer server) {
        /**
         * Check if we have a Timeout from the Smart API
         */
        try {
            // Value is in milliseconds, e.g. "800" gives an 800 ms timeout; "abc" throws in
            // parseLong and gives 1100.
            String timeout = server.getParameter().get("timeoutms");
            if(timeout != null) {
                mSmartServerTimeout = Long.parseLong(timeout);
            }
        }
        catch (Exception e) {
            // Value in Milliseconds
            mSmartServerTimeout = 1100;
        }

        if (mIsModeDebug){
            // The start of the trace records the timeout that will be applied.
            mMNGStackHB = new MNGStackHB("smartAdserverRtbHBinApp");
            mMNGStackHB.onStart(String.valueOf(mSmartServerTimeout));
        }

        initTimeoutRunnable();
    }

    private void initTimeoutRunnable() {
        /**
         * Set Time Out Runnable
         */
        mTimeoutHandler= new Handler(mContext.getMainLooper());
        // Runs on the main looper after mSmartServerTimeout ms; if an outcome was already handled,
        // mSmartActive is false and this does nothing.
        mRunnable= new Runnable() {
            @Override
            public void run() {
                /** Only send a timeout error if mSmartActive is still
                 * true. That means the Smart API has not responded
                 * before the Timeout
                 */
                if (mSmartActive) {
                    smartFail("Time Out");
                }
            }
        };

        /**
         * END Set Time Out Runnable
         */

    }

    /**
     * Both overrides only delegate to the base adapter; the bidding requests use the overloads
     * taking an action string.
     */
    @Override
    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        return super.createBanner(frame, preference);
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean testMode) {
        return super.createInterstitial(preference, testMode);
    }

    /**
     * Request ad
     */

    public void createBanner(MNGPreference preference, String action) {
        // Scheduled before the configuration check, so even an immediate failure below goes
        // through smartFail, which cancels it.
        scheduleTimeOut();

        if(SASConfiguration.INSTANCE.isConfigured()){
            // The action string is attached as the placement's supply chain object; prices are
            // requested in EUR.
            SASAdPlacement placement = new SASAdPlacement(mSiteIdSmart, mPageIdSmart, mFormatIdSmart, "banner-inapp-bidding");
            placement.setSupplyChainObjectString(action);
            SASBiddingManager biddingManager = new SASBiddingManager(mContext.getApplicationContext(), placement, SASBiddingAdFormatType.BANNER, SASBiddingCurrency.valueOf("EUR"));
            try {
                // Any exception thrown synchronously by loadAd is reported as a failure instead of
                // propagating to the caller.
                biddingManager.loadAd();
            } catch (Exception e) {
                smartFail("Banner AdUnit NULL");
            }

        } else {
            smartFail("Banner AdUnit NULL");
        }
    }

    /**
     * Takes the text after "semantic=" up to the next ";", e.g. keyword
     * "cat=news;semantic=sport;age=30" gives "sport"; with no ";" after it, the rest of the
     * keyword is returned.
     */
    private String getSemanticTag(MNGPreference preference) {
        String semanticTag = null;
        int semanticTagStart = preference.getKeyword().indexOf("semantic=");
        semanticTag = preference.getKeyword().substring(semanticTagStart + "semantic=".length());
        if (semanticTag != null && semanticTag.contains(";")) {
            int semanticEndPos = semanticTag.indexOf(";");
            semanticTag = semanticTag.substring(0, semanticEndPos);
        }
        return semanticTag;
    }

    /**
     * Same flow as the banner request, but with the interstitial label and ad format type.
     */
    public void createInterstitial(MNGPreference preference, String action) {
        scheduleTimeOut();

        if(SASConfiguration.INSTANCE.isConfigured()) {
            SASAdPlacement placement = new SASAdPlacement(mSiteIdSmart, mPageIdSmart, mFormatIdSmart, "interstitial-inapp-bidding");
            placement.setSupplyChainObjectString(action);
            SASBiddingManager biddingManager = new SASBiddingManager(mContext.getApplicationContext(), placement, SASBiddingAdFormatType.INTERSTITIAL, SASBiddingCurrency.valueOf("EUR"));
            try {
                biddingManager.loadAd();
            } catch (Exception e) {
                smartFail("Interstitial AdUnit NULL");
            }
        } else {
            smartFail("Interstitial AdUnit NULL");
        }
    }

    /**
     * Uses the banner label and BANNER format type, so the bid response is shaped like a banner
     * one.
     */
    public void createInfeed(MNGPreference preference, String action) {
        scheduleTimeOut();

        if(SASConfiguration.INSTANCE.isConfigured()) {
            SASAdPlacement placement = new SASAdPlacement(mSiteIdSmart, mPageIdSmart, mFormatIdSmart, "banner-inapp-bidding");
            placement.setSupplyChainObjectString(action);
            SASBiddingManager biddingManager = new SASBiddingManager(mContext.getApplicationContext(), placement, SASBiddingAdFormatType.BANNER, SASBiddingCurrency.valueOf("EUR"));
            try {
                biddingManager.loadAd();
            } catch (Exception e) {
                smartFail("Infeed AdUnit NULL");
            }
        } else {
            smartFail("Infeed AdUnit NULL");
        }
    }

    public void createRewardedVideo(MNGPreference preference,String action) {

    }


    /**
     * END Request ad
     */

    /**
     *
     * Handling Timeouts
     */

    private void scheduleTimeOut() {
        // With a null handler (failed at construction or already cancelled) nothing is scheduled;
        // with a 0 delay the runnable is queued for the next main-loop pass.
        if(mTimeoutHandler!=null)
            mTimeoutHandler.postDelayed(mRunnable,
                    mSmartServerTimeout);
    }

    /**
     * Called when we receive a response or a failure
     * */
    private void cancelTimeOut() {
        if(mTimeoutHandler != null) {
            mTimeoutHandler.removeCallbacks(mRunnable);
            // Nulling makes the timer one-shot: once any outcome is handled, further
            // scheduleTimeOut calls are no-ops.
            mTimeoutHandler = null;
            mRunnable = null;
        }
    }

    /**
     * END Handling Timeouts
     */


    /**
     *
     * Callbacks and Stacks
     */

    private void smartFail(String message){
        // Smart Timeout Failed
        if (mSmartActive){
            // Remove timeout
            cancelTimeOut();
            // The trace is closed while the timeout message still decides the end code.
            failStack(message);
            mSmartActive = false;
            if (mBluestackSASListener != null) {
                mBluestackSASListener.failSmart(mTokenKey, mMNGStackHB);
            }

            // Cleared even if it was already null, so no later path can reach the listener.
            mBluestackSASListener = null;
        }
    }

    /**
     * The elapsed-time line is logged on every failure; the trace end code is "3" for the "Time
     * Out" message and "2" for any other failure, and only in debug mode.
     */
    private void failStack(String message){
        MNGDebugLog.d(TAG, "Smart Fail - End Task In "+(System.currentTimeMillis()-mStartTime));
        if (mIsModeDebug){
            if (Objects.equals("Time Out", message)) {
                if (mMNGStackHB != null){
                    mMNGStackHB.onEnd("3");
                }
            } else {
                if (mMNGStackHB != null){
                    mMNGStackHB.onEnd("2");
                }
            }
        }
    }

    /**
     * Mirrors smartFail for success: clears the flag first, cancels the timer, ends the trace with
     * "1", then hands the bid response to the listener once.
     */
    private void smartLoaded(SASBiddingAdResponse mSmartAdView){
        if (mSmartActive){
            mSmartActive = false;
            // Remove timeout
            cancelTimeOut();
            loadStack();
            if (mBluestackSASListener != null) {
                mBluestackSASListener.loadSmart(mSmartAdView, mTokenKey, mMNGStackHB);
            }
            mBluestackSASListener = null;
        }
    }

    /**
     * Unlike failStack, both the elapsed-time log and the trace end are limited to debug mode.
     */
    private void loadStack(){
        if (mIsModeDebug){
            MNGDebugLog.d(TAG, "Smart Load - End Task In "+(System.currentTimeMillis()-mStartTime));
            if (mMNGStackHB != null){
                mMNGStackHB.onEnd("1");
            }
        }
    }

    /**
     * END Callbacks and Stacks
     */

    /**
     * Helper Methods
     */
    private  boolean isValidIdSmart(long mFormattedID, long mPageID, long mSiteID){
        // Only -1 counts as invalid; 0 or other values pass.
        if (mFormattedID == -1 || mSiteID == -1 || mPageID == -1) {
            MNGDebugLog.e(TAG, "Verify your Smart Ids");
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns a new SASBannerView that loads the given bid response, or null for any other object
     * type.
     */
    public View getBannerSmart(Object SASBannerView){
        if(SASBannerView instanceof SASBiddingAdResponse) {
            SASBannerView smartBanner = new SASBannerView(mContext);
            smartBanner.loadAd((SASBiddingAdResponse) SASBannerView);
            return smartBanner;
        } else {
            return null;
        }
    }

    /**
     * Needs both a bid response and a context that is an Activity; otherwise returns null and
     * nothing is loaded.
     */
    public Object getInterstitialSmart(Object SASInterstitialManager){
        if(SASInterstitialManager instanceof SASBiddingAdResponse && mContext instanceof Activity) {
            SASInterstitialManager smartInterstitial = new SASInterstitialManager((Activity) mContext, (SASBiddingAdResponse) SASInterstitialManager);
            smartInterstitial.loadAd();
            return smartInterstitial;
        } else {
            return null;
        }
    }

    public Object getRewardedVideoSmart(Object SASVideoManager){
        return null;
    }

    public void enableLogging(boolean enabled){
        SASConfiguration.INSTANCE.setLoggingEnabled(enabled);
    }

    /**
     * The listener's methods are looked up by name on its runtime class at each callback;
     * getMethod finds only public methods with exactly these parameter types, e.g.
     * onInterstitialAdLoaded(Object) and onInterstitialAdFailedToLoad(Exception).
     */
    public void setInterstitialSmartListener(Object smartInterstitial, Object listener){
        if(smartInterstitial instanceof SASInterstitialManager){
            ((SASInterstitialManager) smartInterstitial).setInterstitialManagerListener(new SASInterstitialManager.InterstitialManagerListener() {
                @Override
                public void onInterstitialAdLoaded(SASAdInfo adInfo) {
                    try {
                        // A missing method or an exception thrown inside it is caught and logged,
                        // so the SDK callback never throws.
                        Method onInterstitialAdLoaded = listener.getClass().getMethod("onInterstitialAdLoaded", Object.class);
                        onInterstitialAdLoaded.invoke(listener, adInfo);
                    } catch (Exception e) {
                        MNGDebugLog.e(TAG, "Error invoking onInterstitialAdLoaded: " + e.getMessage());
                    }
                }

                @Override
                public void onInterstitialAdFailedToLoad(SASException e) {
                    try {
                        Method onInterstitialAdFailedToLoad = listener.getClass().getMethod("onInterstitialAdFailedToLoad", Exception.class);
                        onInterstitialAdFailedToLoad.invoke(listener, e);
                    } catch (Exception ex) {
                        MNGDebugLog.e(TAG, "Error invoking onInterstitialAdFailedToLoad: " + ex.getMessage());
                    }
                }

                @Override
                public void onInterstitialAdShown() {
                    try {
                        Method onInterstitialAdShown = listener.getClass().getMethod("onInterstitialAdShown");
                        onInterstitialAdShown.invoke(listener);
                    } catch (Exception e) {
                        MNGDebugLog.e(TAG, "Error invoking onInterstitialAdShown: " + e.getMessage());
                    }
                }

                @Override
                public void onInterstitialAdFailedToShow(SASException e) {
                    try {
                        Method onInterstitialAdFailedToShow = listener.getClass().getMethod("onInterstitialAdFailedToShow", Exception.class);
                        onInterstitialAdFailedToShow.invoke(listener, e);

                    } catch (Exception ex) {
                        MNGDebugLog.e(TAG, "Error invoking onInterstitialAdFailedToShow: " + ex.getMessage());
                    }
                }

                @Override
                public void onInterstitialAdClosed() {
                    try {
                        Method onInterstitialAdClosed = listener.getClass().getMethod("onInterstitialAdClosed");
                        onInterstitialAdClosed.invoke(listener);

                    } catch (Exception e) {
                        MNGDebugLog.e(TAG, "Error invoking onInterstitialAdClosed: " + e.getMessage());
                    }
                }

                @Override
                public void onInterstitialAdClicked() {
                    try {
                        Method onInterstitialAdClicked = listener.getClass().getMethod("onInterstitialAdClicked");
                        onInterstitialAdClicked.invoke(listener);
                    } catch (Exception e) {
                        MNGDebugLog.e(TAG, "Error invoking onInterstitialAdClicked: " + e.getMessage());
                    }
                }

                // The audio start and stop events are not forwarded.
                @Override
                public void onInterstitialAdAudioStart() {

                }

                @Override
                public void onInterstitialAdAudioStop() {

                }
            });
        }
    }

    public void setRewardedVideoSmartListener(Object smartVideo, Object listener){

    }

    /**
     * True only for a SASInterstitialManager whose status is READY; any other object gives false.
     */
    public boolean isInterstitialShowable(Object smartInterstitial){
        return (smartInterstitial instanceof SASInterstitialManager && ((SASInterstitialManager) smartInterstitial).getAdStatus() == SASAdStatus.READY);
    }

    public boolean hasRewardedVideo(Object smartVideo){
        return false;
    }

    /**
     * Ignored for objects that are not a SASInterstitialManager.
     */
    public void showInterstitial(Object smartInterstitial){
        if(smartInterstitial instanceof SASInterstitialManager)
            ((SASInterstitialManager)smartInterstitial).show();
    }

    public void showRewardedVideo(Object smartVideo){

    }

    /**
     * Height for a banner of full screen width: with a 1080 px wide screen and ratio 7, 1080 / 7
     * gives 154 px.
     */
    public int getPreferredHeightGeneric(Object mSmartAdView) {

        if (mSmartAdView instanceof SASAdInfo) {
            SASAdInfo smartAdView = (SASAdInfo) mSmartAdView;
            // Used when the ad info carries no aspect ratio.
            double desiredRatio = 7;
            if (smartAdView.getAspectRatio() != null) {
                desiredRatio = smartAdView.getAspectRatio();
            }
            // Return desired height that matches the proportions for the desired ratio
            if (desiredRatio < 0) {
                // A negative ratio leaves the height to the view's content.
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (desiredRatio > 0) {
                // A ratio of exactly 0 skips both branches and falls through to 50, as does any
                // object that is not a SASAdInfo.
                return (int) (mContext.getResources().getDisplayMetrics().widthPixels / desiredRatio);
            }
        }

        // Fall back to default height
        return 50;
    }

    /**
     * Clears the listener set by setInterstitialSmartListener so the manager holds no reference to
     * it.
     */
    public void releaseInterstitialMemory(Object mSASInterstitialManager){
        if(mSASInterstitialManager instanceof SASInterstitialManager) {
            ((SASInterstitialManager) mSASInterstitialManager).setInterstitialManagerListener(null);
        }
    }

    /**
     * Same reflection bridge as for interstitials: onBannerAdLoaded(Object),
     * onBannerAdFailedToLoad(Exception) and onBannerAdClicked() are forwarded when public on the
     * listener.
     */
    public void setBannerSmartListener(View BannerSmart, Object listener){
        if(BannerSmart instanceof SASBannerView) {
            ((SASBannerView) BannerSmart).setBannerListener(new SASBannerView.BannerListener() {
                @Override
                public void onBannerAdLoaded(SASAdInfo adInfo) {
                    try {
                        Method onBannerLoaded = listener.getClass().getMethod("onBannerAdLoaded", Object.class);
                        onBannerLoaded.invoke(listener, adInfo);
                    } catch (Exception e) {
                        MNGDebugLog.e(TAG, "Error invoking onBannerAdLoaded: " + e.getMessage());
                    }
                }

                @Override
                public void onBannerAdFailedToLoad(SASException e) {
                    try {
                        Method onBannerAdFailedToLoad = listener.getClass().getMethod("onBannerAdFailedToLoad", Exception.class);
                        onBannerAdFailedToLoad.invoke(listener, e);
                    } catch (Exception ex) {
                        MNGDebugLog.e(TAG, "Error invoking onBannerAdFailedToLoad: " + ex.getMessage());
                    }
                }

                @Override
                public void onBannerAdClicked() {
                    try {
                        Method onBannerClicked = listener.getClass().getMethod("onBannerAdClicked");
                        onBannerClicked.invoke(listener);
                    } catch (Exception e) {
                        MNGDebugLog.e(TAG, "Error invoking onBannerAdClicked: " + e.getMessage());
                    }
                }

                // Audio, collapse, expand and close-request events are not forwarded.
                @Override
                public void onBannerAdAudioStart() {

                }

                @Override
                public void onBannerAdAudioStop() {

                }

                @Override
                public void onBannerAdCollapsed() {

                }

                @Override
                public void onBannerAdExpanded() {

                }

                @Override
                public void onBannerAdRequestClose() {

                }
            });
        }
    }

    public double getBiddingAdPrice(Object mSmartAdView){
        if (mSmartAdView instanceof SASBiddingAdResponse) {
            SASBiddingAdResponse smartAdView = (SASBiddingAdResponse) mSmartAdView;
            // The CPM of the bid price; any other object type gives 0.
            return smartAdView.getPrice().getCpm();
        }
        return 0;
    }

    public String getBiddingAdCurrency(Object mSmartAdView){
        if (mSmartAdView instanceof SASBiddingAdResponse) {
            SASBiddingAdResponse smartAdView = (SASBiddingAdResponse) mSmartAdView;
            // The currency enum constant's name, e.g. "EUR"; any other object type gives an empty
            // string.
            return smartAdView.getPrice().getCurrency().name();
        }
        return "";
    }


    /**
     * END Helper Methods
     */
}
