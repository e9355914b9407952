package com.zalnelia.bluestack.mediation;

import android.content.Context;

import com.mngads.util.MNGPreference;
import com.mngads.util.MNGUtilsCmp;

/**
 * The primary purpose of this class to provides access to adapters methods in order to avoid them in the main sdk
 * */
public class BluestackBiddingHelper {


    /**
     * Creates a completely different instance of MNGPreference.
     */
    public static MNGPreference preferenceNewCopy(MNGPreference preference,Context pContext) {
        // A null source gives an empty preference rather than null.
        MNGPreference newPreference = new MNGPreference();
        if (preference != null) {
            newPreference.setKeyword(preference.getKeyword());
            newPreference.setAdChoicePosition(preference.getAdChoicePosition());
            //copying gender and age
            if(!MNGUtilsCmp.getDecodeConsentStringTCFOnly(pContext)) {
                newPreference.setAge(preference.getAge());
                newPreference.setGender(preference.getGender());
            }
            newPreference.setContentUrl(preference.getContentUrl());
            newPreference.setLanguage(preference.getLanguage());
            // The location is copied together with the source's consent flag.
            newPreference.setLocation(preference.getLocation(), preference.getConsentFlag(),pContext);
        }
        return newPreference;
    }

    /**
     *  Preference copy method for passing the bid response value in keywords.
     */

    public static MNGPreference preferenceCopy(MNGPreference originalPreference,
                                               Context pContext, String priceCPM) {

        // Appends priceCPM to the keyword with a single ";" separator. For example, "a=1" or
        // "a=1;" plus "p=2" gives "a=1;p=2". A null keyword becomes priceCPM, and an empty
        // priceCPM leaves the keyword unchanged. priceCPM must not be null.
        MNGPreference newPreference = preferenceNewCopy(originalPreference, pContext);
        if (newPreference.getKeyword() != null) {

            //check to see if the original preference has ";" at the end , add another ";" if it does not have

            if (newPreference.getKeyword().endsWith(";") && !priceCPM.isEmpty()) {
                newPreference.setKeyword(newPreference.getKeyword() + priceCPM);
            } else if (!priceCPM.isEmpty()) {
                newPreference.setKeyword(newPreference.getKeyword() + ";" + priceCPM);
            }
        } else {
            if (!priceCPM.isEmpty())
                newPreference.setKeyword(priceCPM);
        }

        return newPreference;
    }

    /**
     * Returns the number of enabled partners that have a response
     * */
    public static int getResponsePartnersBidders(Object mNativeCustomAd, Object mBidderInAppBiddingResponse, BluestackBiddingHBAmazon mBluestackBiddingHBAmazon, BluestackBiddingHBFBANB bluestackBiddingHBA9Responses, boolean mSponsoredBluestackModules, boolean mInAppBiddingEnable, boolean mAmazonDexEnable, boolean mFabBiddingEnable) {
        // A partner counts only when its response is non-null and its flag is enabled, so the
        // result ranges from 0 to 4.
        int responseAmounts = 0;

        if (mNativeCustomAd != null && mSponsoredBluestackModules)
            responseAmounts += 1;

        if (mBidderInAppBiddingResponse != null && mInAppBiddingEnable)
            responseAmounts += 1;

        if(mBluestackBiddingHBAmazon != null && mAmazonDexEnable)
            responseAmounts += 1;

        if(bluestackBiddingHBA9Responses != null && mFabBiddingEnable)
            responseAmounts += 1;

        return responseAmounts;
    }

}
